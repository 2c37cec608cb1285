/*
 * Formats a double to exactly two decimals, so 22.857 becomes "22.86" and 3 becomes "3.00".
 */
package com.lanvibex.kdwf.module.tool;

import java.text.DecimalFormat;

public class CalculateUtil {

    public static String doubleToString(double num) {
        //使用0.00不足位补0，#.##仅保留有效位
        return new DecimalFormat("0.00").format(num);
    }
}
