/*
 * Shows installed apps in a RecyclerView, one row per AppData, with an icon, a name and a checkbox
 * image that mirrors the item's isBo flag. setTaskList supplies the data and redraws every row.
 * Row clicks go straight to the hosting KillAppActivity, which decides what happens. The Context
 * passed in must therefore be that activity, and setTaskList must run before the RecyclerView asks
 * for a count, because getItemCount reads the list directly.
 */
package com.lanvibex.kdwf.module.wifi.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.IViewHolder;
import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.module.wifi.Data.AppData;
import com.lanvibex.kdwf.module.wifi.KillAppActivity;

import java.util.ArrayList;

public class AppAdapter extends RecyclerView.Adapter<AppAdapter.BaseViewHolder> {


    private ArrayList<AppData> taskList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public AppAdapter(Context context){
        this.mContext = context;
    }

    /**
     * Keeps the caller's list itself, not a copy. Later edits by the caller appear only after
     * another notify, and this one rebinds every visible row because there is no per-item diff.
     */
    public void setTaskList(ArrayList<AppData> taskList){
        this.taskList = taskList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.layout_app_list, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, final int position) {
        AppData data = taskList.get(position);
        // onCreateViewHolder only ever creates ViewHolder, so this cast holds for every row.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_title.setText(data.getApp_name());
        viewHolder.image_task.setImageDrawable(data.getIcon());

        // Both branches set an image, so a recycled row never keeps the previous item's checkbox
        // state.
        if(data.isBo()){
            viewHolder.btn_coin.setImageResource(R.drawable.list_checkbox_on);
        }else{
            viewHolder.btn_coin.setImageResource(R.drawable.list_checkbox_off);
        }
        // Hands the row's current position to the activity (the one bound here is stale once a row
        // above is removed); the activity decides what the click does.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((KillAppActivity)mContext).setData(holder.getBindingAdapterPosition());
            }
        });

    }


    @Override
    public int getItemCount() {
        return taskList.size();
    }


    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Common holder type the adapter is parameterised with; ViewHolder is the only subclass it
     * creates.
     */
    class BaseViewHolder extends IViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ViewHolder extends BaseViewHolder {

        public ImageView image_task;
        public TextView tv_title;
        public ImageView btn_coin;



        /**
         * Looks up the three child views once per inflated row, so binding never searches the view
         * tree again.
         */
        public ViewHolder(View view) {
            super(view);
            image_task = view.findViewById(R.id.image_task);
            tv_title = view.findViewById(R.id.tv_title);
            btn_coin = view.findViewById(R.id.btn_coin);
        }
    }


    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data, View view);
    }

    private void startTime(long mTime) {
    }
}
