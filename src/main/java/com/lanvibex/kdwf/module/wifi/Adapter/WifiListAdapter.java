/*
 * Lists Wi-Fi networks in a RecyclerView, each row showing the network's name and its description2
 * text, both passed through StringUtils.StrTrim. The list given to the constructor is kept by
 * reference, and a null list yields zero rows. On a click, the adapter resolves the row's current
 * position, looks up the IWifi there, and passes the position, the network and the clicked view to
 * the registered OnItemClickListener, if one is set.
 */
package com.lanvibex.kdwf.module.wifi.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aspsine.irecyclerview.IViewHolder;
import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.Utils.StringUtils;
import com.hacknife.wifimanager.IWifi;

import java.util.ArrayList;

public class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.BaseViewHolder> {


    private ArrayList<IWifi> taskList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;

    public WifiListAdapter(Context context,ArrayList<IWifi> task){
        this.mContext = context;
        this.taskList = task;
    }


    /**
     * Every row uses the same layout, so onCreateViewHolder ignores viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_wifi, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, final int position) {
        IWifi data = taskList.get(position);
        // Safe to cast, since onCreateViewHolder only creates ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_name.setText(StringUtils.StrTrim(data.name()));
        viewHolder.tv_desc.setText(StringUtils.StrTrim(data.description2()));


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at click time, so it can differ from the
                // position captured at bind once rows move. A row being removed has none.
                int pos = holder.getIAdapterPosition();
                if (pos < 0) {
                    return;
                }
                IWifi task = taskList.get(pos);
                // The listener is optional; without one a click does nothing.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(pos, task, v);
                }
            }
        });


    }


    @Override
    public int getItemCount() {
         // A null list is treated as empty, so the RecyclerView shows no rows instead of failing.
         return taskList == null ? 0:taskList.size();
    }

    /**
     * Stored as a raw type, so onItemClick receives the IWifi with no compile-time check against
     * the listener's T.
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    class BaseViewHolder extends IViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public class ViewHolder extends BaseViewHolder {

        public  TextView tv_name;
        public  TextView tv_desc;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_desc = view.findViewById(R.id.tv_desc);
        }
    }


    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data, View view);
    }

}
