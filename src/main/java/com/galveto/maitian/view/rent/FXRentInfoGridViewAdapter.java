/*
 * Adapts a list of facility beans to centred TextViews showing each bean's Name, reusing the
 * recycled view when it is a TextView.
 */
package com.galveto.maitian.view.rent;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galveto.maitian.http.net.FXRentInfoRespone;

import java.util.List;

/**
 * 租房详情的房屋配套：每项显示配套名称。
 */
public class FXRentInfoGridViewAdapter extends BaseAdapter {

    private final Context context;
    private final List<FXRentInfoRespone.FacilitieListBean> list;

    public FXRentInfoGridViewAdapter(Context context, List<FXRentInfoRespone.FacilitieListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid, so getItem and getView are not asked for any position.
        return list == null ? 0 : list.size();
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
        // The style is reapplied on every call, so reused views look the same. The padding is 8dp
        // top and bottom, for example 24px at density 3.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(13);
        tv.setTextColor(0xff333333);
        tv.setText(list.get(position).Name);
        return tv;
    }
}
