/*
 * Holds only a generic click-callback type that reports the position, the item data and the
 * clicked view.
 */
package com.lanvibex.kdwf.module.home.adapter;

import android.view.View;

/**
 * 首页列表适配器；目前只用到它的点击回调接口
 */
public class HomeAdapter {

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data, View view);
    }
}
