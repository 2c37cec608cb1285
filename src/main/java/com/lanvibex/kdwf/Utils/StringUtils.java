package com.lanvibex.kdwf.Utils;

import android.text.TextUtils;

import com.lanvibex.library_base.http.RequestAPIUtil;

import java.math.BigDecimal;

/**
 * Text helpers that never throw on empty or malformed input.
 */
public class StringUtils {

    /**
     * The trimmed text, "" for null.
     */
    public static String StrTrim(String str) {
        return str == null ? "" : str.trim();
    }

    /**
     * The number in the text, 0 when it holds none.
     */
    public static int StrTrimInt(String str) {
        if (TextUtils.isEmpty(StrTrim(str))) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(str.trim());
            } catch (NumberFormatException e1) {
                return 0;
            }
        }
    }

    public static int StrTrimInt(int num) {
        return num;
    }

    /**
     * The number with at most two decimals and no trailing zeros: 6.60 gives "6.6", 1.0 gives "1".
     */
    public static String StrTrimFloat(double num) {
        if (Double.isNaN(num) || Double.isInfinite(num)) {
            return "0";
        }
        return new BigDecimal(String.valueOf(num)).setScale(2, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    public static String StrTrimFloat(String str) {
        try {
            return StrTrimFloat(Double.parseDouble(StrTrim(str)));
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    /**
     * A full URL as it is; a path from the server gets the server's address in front.
     */
    public static String setUrl(String url) {
        String str = StrTrim(url);
        if (str.startsWith("http://") || str.startsWith("https://")) {
            return str;
        }
        String base = RequestAPIUtil.getBaseUrl();
        if (base.endsWith("/") && str.startsWith("/")) {
            str = str.substring(1);
        }
        return base + str;
    }
}
