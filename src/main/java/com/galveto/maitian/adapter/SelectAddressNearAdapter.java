/*
 * Shows nearby-area entries by display name and colours the selected row red, falling back to row
 * 0 when select is null. Only getDisplayNOWithEqual is compared, not the name shown, so select
 * must hold that value for any row to turn red. setSelect stores a new value and redraws the list.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.ListNearBean;
import com.galveto.maitian.util.ViewHolder;

public class SelectAddressNearAdapter extends BaseAdapter<ListNearBean> {
    private String select;

    public void setSelect(String select1) {
        this.select = select1;
        notifyDataSetChanged();
    }

    public SelectAddressNearAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.ada_select_address_left_item, null);
        TextView tv = (TextView) ViewHolder.get(convertView, R.id.select_tv_cencle);
        tv.setText(mList.get(position).getDisplayName());
        // A null select highlights row 0 and leaves every other row black_80.
        if (select == null) {
            if (position == 0)
                tv.setTextColor(mContext.getResources().getColor(R.color.tab_red));
            else
                tv.setTextColor(mContext.getResources().getColor(R.color.black_80));
        } else if (select.equals(mList.get(position).getDisplayNOWithEqual())) {
            tv.setTextColor(mContext.getResources().getColor(R.color.tab_red));
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.black_80));
        }

        return convertView;
    }

}
