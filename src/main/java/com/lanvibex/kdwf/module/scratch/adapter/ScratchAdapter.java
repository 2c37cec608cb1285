/*
 * RecyclerView adapter that shows each card as "刮刮卡 No." plus its id and forwards taps, with the
 * row's position and bean, to an optional listener. The list is kept by reference, so changes the
 * caller makes appear after a notify call.
 */
package com.lanvibex.kdwf.module.scratch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.module.scratch.bean.LuckListBean;

import java.util.ArrayList;

/**
 * 刮刮卡列表: one row per card; a tap hands the card to the listener.
 */
public class ScratchAdapter extends RecyclerView.Adapter<ScratchAdapter.MyHolder> {

    private Context context;
    private ArrayList<LuckListBean> data;
    private OnItemClickListener mOnItemClickListener;

    public ScratchAdapter(Context context, ArrayList<LuckListBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_scratch, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        final LuckListBean bean = data.get(position);
        holder.tv_card.setText("刮刮卡 No." + bean.getId());
        // A new click listener is set on every bind, so a recycled row reports the bean it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(position, bean, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_card;

        MyHolder(View itemView) {
            super(itemView);
            tv_card = itemView.findViewById(R.id.tv_card);
        }
    }

    /**
     * Generic in T, but this adapter always passes a LuckListBean as data.
     */
    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data, View view);
    }
}
