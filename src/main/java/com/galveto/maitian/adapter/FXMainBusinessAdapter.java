/*
 * Fills a list of selectable name rows from RentPriceListBean items, coloring the selected row
 * tab_red and the rest black_80.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseSelectAdapter;
import com.galveto.maitian.bean.RentPriceListBean;
import com.galveto.maitian.util.ViewHolder;

public class FXMainBusinessAdapter extends BaseSelectAdapter<RentPriceListBean> {
    public FXMainBusinessAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.ada_selsect_item,
                    null);
        TextView select_tv = ViewHolder.get(convertView, R.id.select_tv);
        select_tv.setText(getItem(position).getName());
        // With no selection the first row is highlighted as the default; otherwise each row whose
        // name equals the selection is, so duplicate names light up together. Both colors are set
        // on every bind, so a recycled row never keeps a stale highlight.
        if (select == null) {
            if(position==0){
                select_tv.setTextColor(mContext.getResources().getColor(R.color.tab_red));
            }else{
                select_tv.setTextColor(mContext.getResources().getColor(R.color.black_80));
            }
        } else {
            if(select.equals(mList.get(position).getName())){
                select_tv.setTextColor(mContext.getResources().getColor(R.color.tab_red));
            } else{
                select_tv.setTextColor(mContext.getResources().getColor(R.color.black_80));
            }
        }
        return convertView;
    }
}
