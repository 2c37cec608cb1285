/*
 * Fills a RecyclerView grid with TaskBeans that mix section headers and content tiles. An item
 * whose getIsKey() is 1 becomes a header: it is inflated from titleLayout and shows getKeyName,
 * plus an icon loaded with Glide from StringUtils.setUrl(getKeyUrl()). Every other item is
 * inflated from contentLayout and gets a background image chosen by its absolute adapter position.
 * Only content tiles respond to clicks, forwarding position, TaskBean and view to a
 * HomeAdapter.OnItemClickListener. Both caller-supplied layouts must contain the view ids looked
 * up during binding.
 */
package com.lanvibex.kdwf.module.wifi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.Utils.StringUtils;
import com.lanvibex.kdwf.module.home.adapter.HomeAdapter;
import com.lanvibex.kdwf.module.home.bean.TaskBean;

import java.util.List;

public class WifiTaskGridAdapter extends RecyclerView.Adapter<WifiTaskGridAdapter.MyHolder> {

    /**
     * The caller's list, kept by reference; getItemCount reads its size directly.
     */
    private List<TaskBean> data;
    private Context context;
    /**
     * Layout resources for header rows and content tiles, chosen in onCreateViewHolder by view
     * type.
     */
    private int titleLayout,contentLayout;
    private static final int TYPE_TITLE=0;
    private static final int TYPE_CONTENT=1;
    private HomeAdapter.OnItemClickListener mOnItemClickListener;

    public WifiTaskGridAdapter(Context context, int titleLayout, int contentLayout, List<TaskBean> taskList) {
        this.context = context;
        this.titleLayout=titleLayout;
        this.contentLayout=contentLayout;
        this.data = taskList;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, getIsKey() of 1 gives TYPE_TITLE, while 0, 2 or any other value gives
        // TYPE_CONTENT.
        if(data.get(position).getIsKey()==1){
            return TYPE_TITLE;
        }
        return TYPE_CONTENT;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // viewType comes from getItemViewType, so headers and tiles are inflated and pooled
        // separately.
        if(viewType==TYPE_TITLE){
            view= LayoutInflater.from(context).inflate(titleLayout,parent,false);
        }else{
            view= LayoutInflater.from(context).inflate(contentLayout,parent,false);
        }
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        final TaskBean task = data.get(position);
        // Branches on the holder's own view type, which always matches the layout the holder was
        // inflated with.
        if(holder.getItemViewType()==TYPE_TITLE){
            TextView textView=(TextView) holder.itemView.findViewById(R.id.tv_task_title);
            textView.setText(data.get(position).getKeyName());

            ImageView iv = (ImageView) holder.itemView.findViewById(R.id.image_icon);
            // Glide ties the request to the context's lifecycle, and loading into iv replaces any
            // earlier load still pending on that recycled view.
            Glide.with(context).load(StringUtils.setUrl(task.getKeyUrl())).into(iv);
        }else{
            ImageView iv = (ImageView) holder.itemView.findViewById(R.id.image);
            // Background picked by grid position
            switch (position){
                // Positions count headers too. 1, 2, 4, 5, 7 and 8 map to beijing_1 through
                // beijing_6, and every other position, such as 0, 3, 6 or 9 onward, gets
                // beijing_7.
                case 1:

                    iv.setImageResource(R.mipmap.beijing_1);
                    break;
                case 2:

                    iv.setImageResource(R.mipmap.beijing_2);
                    break;
                case 4:

                    iv.setImageResource(R.mipmap.beijing_3);
                    break;
                case 5:

                    iv.setImageResource(R.mipmap.beijing_4);
                    break;
                case 7:

                    iv.setImageResource(R.mipmap.beijing_5);
                    break;
                case 8:

                    iv.setImageResource(R.mipmap.beijing_6);
                    break;
                default:

                    iv.setImageResource(R.mipmap.beijing_7);
                    break;
            }
            // Set again on every bind. mOnItemClickListener is read at click time, so a listener
            // registered after binding still receives clicks. Holders are pooled per view type, so
            // a header row never inherits this listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    TaskBean task = data.get(position);
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, task, v);
                    }

                }
            });
        }
    }
    @Override
    public int getItemCount() {
        // No null check; the list must be non-null before the RecyclerView asks for a count.
        return data.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        public MyHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Takes HomeAdapter's listener type; the click handler stores it and calls it.
     */
    public void setOnItemClickListener(HomeAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data, View view);
    }

}
