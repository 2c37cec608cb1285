/*
 * Lists devices as rows of IP address plus a category icon and label worked out from the device's
 * vendor name. Exact string matches sort vendors into Apple, Android or PC groups. Any other
 * non-null name is shown as it is, with the unknown icon, and a null name shows "Unknow". A
 * non-null getChange_name replaces the label last, whatever the category. Rows are recycled
 * through a ViewHolder kept in the view's tag.
 */
package com.lanvibex.kdwf.module.wifi.Adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvibex.kdwf.R;
import com.lanvibex.kdwf.module.wifi.Data.DericeData;

import java.util.List;

public class DericeAdapter extends ArrayAdapter<DericeData> {

    /**
     * Row layout that getView inflates for new rows; only the three-argument constructor stores
     * it.
     */
    private int textViewResourceId;

    public DericeAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }


    public DericeAdapter(Context context, int textViewResourceId, List<DericeData> dericeList) {
        super(context, textViewResourceId, dericeList);
        this.textViewResourceId = textViewResourceId;
    }
    @Override
    public View getView(final int position, View convertView , ViewGroup parent) {
        DericeData device = getItem(position);
        View view;
        final ViewHolder viewHolder;
        // A new row inflates the layout and caches its views. A recycled row reuses the holder
        // from its tag, so every field below must be set on each call to overwrite the old
        // device's values.
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(textViewResourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = view.findViewById(R.id.der_ip);
            viewHolder.derice_name = view.findViewById(R.id.derice_name);
            viewHolder.imageView = view.findViewById(R.id.icon);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.textView.setText(device.getIp());

        // Map the vendor name to a device category icon and label
        if("Apple".equals(device.getDerice_name())){
            viewHolder.imageView.setBackgroundResource(R.drawable.icon_apple_device);
            viewHolder.derice_name.setText("Apple Device");
        }else if("HUAWEI".equals(device.getDerice_name()) || "Xiaomi Communications".equals(device.getDerice_name()) ||
                "Samsung".equals(device.getDerice_name()) || "ZTE".equals(device.getDerice_name())
                || "Samsung Electronics Co".equals(device.getDerice_name())
                || "Huawei Technologies Co".equals(device.getDerice_name()) || "HTC".equals(device.getDerice_name())
                 || "Lenovo".equals(device.getDerice_name())
                || "Samsung techwin".equals(device.getDerice_name())){
            viewHolder.imageView.setBackgroundResource(R.drawable.icon_android_device);
            viewHolder.derice_name.setText("Android Device");
        }else if("HP".equals(device.getDerice_name()) || "ASUSTek".equals(device.getDerice_name())
                || "Dell".equals(device.getDerice_name())){
            viewHolder.imageView.setBackgroundResource(R.drawable.icon_pc_device);
            viewHolder.derice_name.setText("PC Device");
        }else{
            // Names that match none of the lists land here. The matching is exact and
            // case-sensitive, so "apple" or "Dell Inc" also fall through and are shown raw with
            // the unknown icon.
            if(device.getDerice_name()==null){
                viewHolder.imageView.setBackgroundResource(R.drawable.icon_unknow_device);
                viewHolder.derice_name.setText("Unknow");
                if("196.168.0.1".equals(device.getIp())){
                    viewHolder.derice_name.setText(device.getDerice_name());
                }
            }else{
                viewHolder.imageView.setBackgroundResource(R.drawable.icon_unknow_device);
                viewHolder.derice_name.setText(device.getDerice_name());
            }

        }
        // Only the label is overridden; the icon chosen by the vendor checks stays.
        if(device.getChange_name()!=null){
            viewHolder.derice_name.setText(device.getChange_name());
        }


        // Logs the raw vendor name on every bind, as "null" when it is absent.
        Log.d("device",""+device.getDerice_name());
        return view;
    }

    /**
     * Per-row cache of the icon, IP text and label views, stored as the row's tag.
     */
    class ViewHolder {
        ImageView imageView;
        TextView textView;
        TextView derice_name;
    }
}
