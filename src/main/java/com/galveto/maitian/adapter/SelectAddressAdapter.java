/*
 * Lists a fixed array of address names and colours one row red: the row whose text equals select,
 * or row 0 when select is null. setSelect replaces the selection and redraws the list.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.util.ViewHolder;

public class SelectAddressAdapter extends BaseAdapter {
    private Context context;
    private String[] address;
    /**
     * Compared by equals against each address string, and null means no choice has been made.
     */
    private String select;

    public void setSelect(String select1) {
        select = select1;
        notifyDataSetChanged();
    }

    public SelectAddressAdapter(Context context, String[] address, String select) {
        this.context = context;
        this.address = address;
        this.select = select;
    }

    @Override
    public int getCount() {
        return address.length;
    }

    /**
     * Rows are addressed by position into address, so no item object or id is exposed: getItem
     * always returns null and getItemId always returns 0.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) convertView = View.inflate(context, R.layout.ada_select_address_left_item, null);
        TextView tv = (TextView) ViewHolder.get(convertView, R.id.select_tv_cencle);
        tv.setText(address[position]);
        // With no selection row 0 gets tab_red here, and other rows get black_80.
        if (select == null) {
            if (position == 0)
                tv.setTextColor(context.getResources().getColor(R.color.tab_red));
            else
                tv.setTextColor(context.getResources().getColor(R.color.black_80));
        } else if (select.equals(address[position])) {
            // A select value that matches no entry leaves every row black_80.
            tv.setTextColor(context.getResources().getColor(R.color.tab_red));
        } else {
            tv.setTextColor(context.getResources().getColor(R.color.black_80));
        }
        return convertView;
    }

}
