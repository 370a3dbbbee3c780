/*
 * A single-choice list of sort options, inflated from ada_sort_item, with the chosen row in
 * tab_red and the rest in black_80. setSelect stores the chosen option's shown text and redraws
 * the list. Before that, the first row is highlighted.
 */
package com.galveto.maitian.adapter.newhouse;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.newhouse.selectbase.BaseSelectHouseNewBean;
import com.galveto.maitian.util.ViewHolder;

public class SelectSortAdapter<T extends BaseSelectHouseNewBean> extends BaseAdapter<T> {
    /**
     * Shown text of the current sort option; it is null before the first setSelect.
     */
    private String select;
    private Context context;


    public SelectSortAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Redraws at once, so the new highlight shows without the caller refreshing the list.
     */
    public void setSelect(String select) {

        this.select = select;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {

        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell options apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.ada_sort_item, null);
        }
        TextView select_tv = ViewHolder.get(convertView, R.id.select_tv);
        select_tv.setText(mList.get(position).getShowTxt());
        // Position 0 acts as the default choice while nothing is selected.
        if (select == null) {
            if (position == 0) {
                select_tv.setTextColor(context.getResources().getColor(R.color.tab_red));
            } else {
                select_tv.setTextColor(context.getResources().getColor(
                        R.color.black_80));
            }

        } else {

            // The highlight is decided by a label match, not by position, so the chosen row stays
            // red even if the list is reordered.
            if (select.equals(mList.get(position).getShowTxt())) {
                select_tv.setTextColor(context.getResources().getColor(R.color.tab_red));
            } else {
                select_tv.setTextColor(context.getResources().getColor(
                        R.color.black_80));
            }
        }

        return convertView;
    }

}
