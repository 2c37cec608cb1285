/*
 * Reads the saved test address from the app's files directory, returning "" instead of failing.
 */
package com.lanvibex.kdwf.module.wifi.Util;

import com.lanvibex.kdwf.base.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * 安全检测时 ping 的测试地址，保存在应用 files 目录下的 test_address 文件中
 */
public class FileUtil {

    public static final String FILE_NAME = "test_address";

    /**
     * 读出保存的测试地址，没有时返回 ""
     */
    public String readFromFile() {
        File file = new File(MyApplication.getContext().getFilesDir(), FILE_NAME);
        if (!file.exists()) {
            return "";
        }
        // Only the first line counts, trimmed: a file holding " host " gives "host", and an empty
        // file gives "".
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (IOException e) {
            // Read errors are logged and treated like a missing file.
            e.printStackTrace();
            return "";
        }
    }
}
