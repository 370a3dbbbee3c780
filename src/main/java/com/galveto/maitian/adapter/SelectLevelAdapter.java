/*
 * Lists level options in the more-item layout, showing each display name and colouring red the
 * option whose getDisplayNOWithEqual equals the inherited select. Every branch sets a colour, so a
 * recycled view always gets its colour reset.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseSelectAdapter;
import com.galveto.maitian.bean.ListLevelBean;
import com.galveto.maitian.util.ViewHolder;

public class SelectLevelAdapter extends BaseSelectAdapter<ListLevelBean> {

    public SelectLevelAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) convertView = mInflater.inflate(R.layout.ada_select_more_item, null);
        TextView tv = (TextView) ViewHolder.get(convertView, R.id.more_tv);
        tv.setText(mList.get(position).getDisplayName());
        // With no selection only row 0 is coloured here, and other rows use the normal colour.
        if (select == null) {
            if (position == 0)
                tv.setTextColor(mContext.getResources().getColor(R.color.tab_red));
            else
                tv.setTextColor(mContext.getResources().getColor(R.color.black_80));
        } else if (select.equals(mList.get(position).getDisplayNOWithEqual())) {
            // A select that matches no level's value leaves every row black_80.
            tv.setTextColor(mContext.getResources().getColor(R.color.tab_red));
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.black_80));
        }

        return convertView;
    }
}
