// Stand-in for com.tools.speedlib (not served here): written from the app's callers.
package com.tools.speedlib.listener;

/**
 * Gets the measured round trip, as text such as "23ms".
 */
public interface NetDelayListener {
    void result(String delay);
}
