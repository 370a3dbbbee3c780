/*
 * Shows region names in a list and colours the selected one red, with row 0 red when there is no
 * selection. A row counts as selected when select equals either the region's NOWithEqual value or
 * its name, so the selection may be stored in either form. setSelect changes it and redraws the
 * list.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.util.ViewHolder;

public class SelectAddressCenterAdapter extends BaseAdapter<ListRegionBean> {
    private String select;
    public void setSelect(String select1){
        this.select = select1;
        notifyDataSetChanged();
    }

    public SelectAddressCenterAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) convertView = mInflater.inflate(R.layout.ada_select_address_left_item, null);
        TextView tv = (TextView) ViewHolder.get(convertView, R.id.select_tv_cencle);
        tv.setText(mList.get(position).getRegionName());
        // With no selection the first row is highlighted, and all others get black_80.
        if (select == null) {
            if (position == 0)
                tv.setTextColor(mContext.getResources().getColor(R.color.tab_red));
            else
                tv.setTextColor(mContext.getResources().getColor(R.color.black_80));
        } else if (select.equals(mList.get(position).getRegionNOWithEqual()) ||
                select.equals(mList.get(position).getRegionName())) {
            // A select that matches neither form for any region leaves every row black_80.
            tv.setTextColor(mContext.getResources().getColor(R.color.tab_red));
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.black_80));
        }
        return convertView;
    }

}
