// Stand-in for com.aspsine:irecyclerview (not served here): written from the app's callers.
package com.aspsine.irecyclerview;

/**
 * Called when the user pulls the list down past its refresh header.
 */
public interface OnRefreshListener {
    void onRefresh();
}
