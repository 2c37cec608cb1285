/*
 * Shows apps as rows of name and icon, inflating the layout id given to the constructor. Rows are
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.lanvibex.kdwf.module.wifi.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.module.wifi.Data.AppData;

import java.util.List;

public class KillAdapter extends ArrayAdapter<AppData> {

    /**
     * Layout resource inflated for each new row; it must contain tv_app_name and app_icon.
     */
    private int textViewResourceId;


    public KillAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }


    public KillAdapter(Context context, int textViewResourceId, List<AppData> appList) {
        super(context, textViewResourceId, appList);
        this.textViewResourceId = textViewResourceId;
    }
    @Override
    public View getView(int position, View convertView , ViewGroup parent) {
        AppData app = getItem(position);
        View view;
        ViewHolder viewHolder;
        // New rows inflate and cache their views; recycled rows fetch the cached holder and are
        // fully overwritten below.
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(textViewResourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = view.findViewById(R.id.tv_app_name);
            viewHolder.imageView = view.findViewById(R.id.app_icon);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.textView.setText(app.getApp_name());
        // The icon is set as the view's background, so it is stretched to the ImageView's bounds
        // instead of being scaled as image content.
        viewHolder.imageView.setBackground(app.getIcon());
        return view;
    }

    class ViewHolder {
        ImageView imageView;
        TextView textView;
    }
}
