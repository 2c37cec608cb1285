// Stand-in for com.tools.speedlib (not served here): written from the app's callers.
package com.tools.speedlib.listener;

/**
 * Gets each download/upload sample and the averages at the end, in bytes per second.
 */
public interface SpeedListener {
    void speeding(long downSpeed, long upSpeed);

    void finishSpeed(long downSpeed, long upSpeed);
}
