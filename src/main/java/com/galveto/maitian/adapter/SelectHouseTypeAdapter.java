/*
 * Lists house types by display name and colours red the row whose getDisplayNOWithEqual equals the
 * inherited select, or row 0 when select is null. All other rows get black_80.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseSelectAdapter;
import com.galveto.maitian.bean.ListHouseTypeBean;
import com.galveto.maitian.util.ViewHolder;

public class SelectHouseTypeAdapter extends BaseSelectAdapter<ListHouseTypeBean> {

    public SelectHouseTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) convertView = mInflater.inflate(R.layout.ada_selsect_item, null);
        TextView tv = (TextView) ViewHolder.get(convertView, R.id.select_tv);
        tv.setText(mList.get(position).getDisplayName());
        if (select == null) {
            if (position == 0)
                tv.setTextColor(mContext.getResources().getColor(R.color.tab_red));
            else
                tv.setTextColor(mContext.getResources().getColor(R.color.black_80));
        } else if (select.equals(mList.get(position).getDisplayNOWithEqual())) {
            // Only the value form is compared, so a select holding a display name matches no row
            // and leaves all rows black_80.
            tv.setTextColor(mContext.getResources().getColor(R.color.tab_red));
        } else {
            tv.setTextColor(mContext.getResources().getColor(R.color.black_80));
        }
        return convertView;
    }
}
