/*
 * Shows marketing activities, one row per MarketActivityBean with a date range, a title and
 * content. Rows reuse a tagged ViewHolder, and a null item leaves the row's previous text in
 * place.
 */
package com.galveto.maitian.adapter.newhouse;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.newhouse.StageDetailContent;

/**
 * 营销适配
 */
public class NhMarketAdapter extends BaseAdapter<StageDetailContent.MarketActivityBean> {
    public NhMarketAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // On first use of a row, inflate it and cache its three TextViews in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_nh_market, parent, false);
            holder.date = (TextView) convertView
                    .findViewById(R.id.tv_date);
            holder.title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            holder.content = (TextView) convertView
                    .findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // Returning before binding keeps a null entry from throwing, and the recycled row keeps
        // its old text.
        if (getItem(position) == null) {
            return convertView;
        }

        StageDetailContent.MarketActivityBean marketActivity = getItem(position);
        // The range is startDate, the nh_market_to text and endDate joined by single spaces; a
        // null date is concatenated as "null".
        holder.date.setText(marketActivity.startDate + " " + mContext.getString(R.string.nh_market_to) + " " + marketActivity.endDate);
        holder.title.setText(marketActivity.activityTitle);
        holder.content.setText(marketActivity.activityContent);
        return convertView;
    }


    class ViewHolder {
        TextView date, title, content;
    }
}
