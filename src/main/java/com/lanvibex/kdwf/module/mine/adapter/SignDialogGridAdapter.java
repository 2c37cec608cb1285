/*
 * Grid adapter that splits one week of sign-in rewards across two grids: it binds either the first
 * or the second list, and offsets positions by the first list's size so day numbers and the
 * highlighted day continue across both grids.
 */
package com.lanvibex.kdwf.module.mine.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.module.mine.bean.DayReward;

import java.util.List;

/**
 * Sign-in popup grid: which 1 shows days 1-3 (list1), which 2 days 4-7 (list2); the day at index
 * (0-based in the week) is today and is drawn in red.
 */
public class SignDialogGridAdapter extends BaseAdapter {

    private Activity mActivity;
    private List<DayReward> list;
    /**
     * 0 for the first grid, list1.size() for the second; added to a position it gives the 0-based
     * day in the week.
     */
    private int offset;
    private int index;

    public SignDialogGridAdapter(Activity context, List<DayReward> list1, List<DayReward> list2,
            int which, int index) {
        this.mActivity = context;
        this.list = which == 1 ? list1 : list2;
        this.offset = which == 1 ? 0 : list1.size();
        this.index = index;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_sign_day, parent, false);
        }
        TextView tvDay = convertView.findViewById(R.id.tv_sign_day);
        TextView tvNum = convertView.findViewById(R.id.tv_sign_num);
        DayReward reward = list.get(position);
        // Example: list1 has 3 days and which is 2, so position 0 gives day 3, shown as 第4天 and
        // drawn red when index is 3.
        int day = offset + position;
        tvDay.setText("第" + (day + 1) + "天");
        // Reward type 1 is shown in 元, every other type in 金豆.
        tvNum.setText(reward.getRewardnum() + (reward.getRewwardtype() == 1 ? "元" : "金豆"));
        tvDay.setTextColor(day == index ? Color.parseColor("#fc4d3a") : Color.parseColor("#333333"));
        return convertView;
    }
}
