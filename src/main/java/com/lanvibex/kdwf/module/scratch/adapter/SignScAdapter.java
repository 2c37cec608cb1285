/*
 * RecyclerView adapter for the scratch-card sign-in grid; it reuses the daily sign-in cell layout
 * and labels each cell from its position and that day's reward.
 */
package com.lanvibex.kdwf.module.scratch.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.module.scratch.bean.ScratchDayBean;

import java.util.ArrayList;

/**
 * Scratch-card sign-in grid: one cell a day with its reward.
 */
public class SignScAdapter extends RecyclerView.Adapter<SignScAdapter.ViewHolder> {

    private Activity mActivity;
    private ArrayList<ScratchDayBean> list;

    public SignScAdapter(Activity activity, ArrayList<ScratchDayBean> list) {
        this.mActivity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_sign_day, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Days count from 1: position 0 is 第1天, position 6 is 第7天.
        holder.tvDay.setText("第" + (position + 1) + "天");
        // Unlike the weekly sign-in grid, every reward here is shown in 金豆, with no cash case.
        holder.tvNum.setText(list.get(position).getRewardnum() + "金豆");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up both text views once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDay;
        TextView tvNum;

        ViewHolder(View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tv_sign_day);
            tvNum = itemView.findViewById(R.id.tv_sign_num);
        }
    }
}
