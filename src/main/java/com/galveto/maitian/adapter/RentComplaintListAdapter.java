/*
 * Shows each rental complaint as a row with its content and complaint time, reusing convertView
 * when the list supplies one.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.http.net.RentBjComplaintListResponse;
import com.galveto.maitian.util.ViewHolder;

/**
 * 描述： 租房投诉列表
 */
public class RentComplaintListAdapter extends BaseAdapter<RentBjComplaintListResponse.Data> {

    public RentComplaintListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null parent is passed to inflate, so XML layout params on the row root are not
        // applied.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_rent_complaint, null);
        }

        TextView title = ViewHolder.get(convertView, R.id.tv_title);

        TextView tvTime = ViewHolder.get(convertView, R.id.tv_time);

        // Null content or time is shown as an empty string, so a recycled row never keeps the
        // previous complaint's text.
        title.setText(mList.get(position).getComplaintContent() == null ? "" : mList.get(position).getComplaintContent());
        tvTime.setText(mList.get(position).getComplainTime() != null ? mList.get(position).getComplainTime() : "");


        return convertView;
    }
}
