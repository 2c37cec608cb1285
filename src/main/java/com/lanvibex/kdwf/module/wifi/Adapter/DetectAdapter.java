/*
 * Shows a list of Detect items, each row with a name, a rotating image and a static image. While
 * an item's isBo is true its first image spins without end; otherwise no spin is started. Each
 * bind builds a fresh ObjectAnimator and stores it on the row's holder, so the next bind of that
 * row can cancel it. mCircleAnimator ends up holding only the animator of the most recently bound
 * row. The list is held by reference, so item changes show only once the adapter redraws.
 */
package com.lanvibex.kdwf.module.wifi.Adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.module.wifi.Data.Detect;

import java.util.List;

public class DetectAdapter extends BaseAdapter {

    private List<Detect> list;
    private Context context;

    private ObjectAnimator mCircleAnimator;

    public DetectAdapter(Context context, List<Detect> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the Detect item, so callers read items from their own
        // list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row inflates the layout and caches its views in the tag; a recycled row reuses
        // that holder, including the animator it last ran.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.detect_item, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = convertView.findViewById(R.id.img_detect);
            viewHolder.textView = convertView.findViewById(R.id.tv_detect);
            viewHolder.imageView2 = convertView.findViewById(R.id.img_detect_jintai);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(list.get(position).getName());
        viewHolder.imageView.setBackgroundResource(list.get(position).getImg_id());
        viewHolder.imageView2.setBackgroundResource(list.get(position).getImg_id_jin());

        // Rotating from 360 to 0 turns the icon counter-clockwise, one full turn per 300 ms,
        // restarting from 360 each cycle. The row's earlier animator is cancelled first, so a
        // reused row spins with one animator at most.
        if (viewHolder.animator != null) {
            viewHolder.animator.cancel();
        }
        mCircleAnimator = ObjectAnimator.ofFloat(viewHolder.imageView,"rotation",360f, 0f);
        viewHolder.animator = mCircleAnimator;
        mCircleAnimator.setDuration(300);
        mCircleAnimator.setInterpolator(new LinearInterpolator());
        mCircleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        mCircleAnimator.setRepeatMode(ObjectAnimator.RESTART);

        // Only items flagged isBo spin; for the others the new animator is built but never
        // started.
        if(list.get(position).isBo()){
            mCircleAnimator.start();
        }else{
            mCircleAnimator.cancel();
        }


        return convertView;
    }

    /**
     * Caches the row's views plus the animator last attached to it.
     */
    class ViewHolder{
        ImageView imageView;
        ImageView imageView2;
        TextView textView;
        ObjectAnimator animator;
    }

}
