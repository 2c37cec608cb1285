// Stand-in for com.tools.speedlib (not served here): written from the app's callers.
package com.tools.speedlib.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats a speed in bytes per second and places it on the dial's 0-100 scale.
 */
public class ConverUtil {

    /** {value, unit}, e.g. 2500000 gives {"2.38", "MB/s"}; the value always parses as a double. */
    public static String[] fomartSpeed(long speed) {
        DecimalFormat df = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US));
        if (speed < 1024) {
            return new String[]{df.format(Math.max(speed, 0)), "B/s"};
        } else if (speed < 1024 * 1024) {
            return new String[]{df.format(speed / 1024.0), "KB/s"};
        }
        return new String[]{df.format(speed / (1024.0 * 1024.0)), "MB/s"};
    }

    /** Dial position 0-100 on a log scale: 1 KB/s or less is 0, 100 MB/s or more is 100. */
    public static int getSpeedPercent(long speed) {
        double kb = speed / 1024.0;
        if (kb <= 1) {
            return 0;
        }
        int percent = (int) Math.round(Math.log10(kb) / Math.log10(100 * 1024) * 100);
        return Math.min(100, percent);
    }
}
