/*
 * Lists school-area regions in the school item layout and colours the chosen row red. Only
 * getRegionNOWithEqual is compared with select, not the region name shown, so a name stored in
 * select matches no row. With select null, row 0 is highlighted, and setSelect updates the value
 * and redraws.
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

public class SelectAddressSchoolAdapter extends BaseAdapter<ListRegionBean> {
    private String select;
    public void setSelect(String select1){
        this.select = select1;
        notifyDataSetChanged();
    }

    public SelectAddressSchoolAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) convertView = mInflater.inflate(R.layout.ada_select_address_school_item, null);
        TextView tv = (TextView) ViewHolder.get(convertView, R.id.select_tv_cencle);
        tv.setText(mList.get(position).getRegionName());
        if (select == null) {
            if (position == 0)
                tv.setTextColor(mContext.getResources().getColor(R.color.tab_red));
            else
                tv.setTextColor(mContext.getResources().getColor(R.color.black_80));
        } else if (select.equals(mList.get(position).getRegionNOWithEqual())) {
            // Every branch sets a colour, so a recycled view never keeps the colour of the row it
            // showed before.
            tv.setTextColor(mContext.getResources().getColor(R.color.tab_red));
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.black_80));
        }

        return convertView;
    }

}
