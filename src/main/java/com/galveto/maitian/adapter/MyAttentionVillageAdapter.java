/*
 * Fills each followed-community row with its picture, name, alias, household count, average
 * second-hand price with its unit label, and counts of listings and transactions. A row is
 * inflated only when no recycled view is passed in, and its children are looked up through
 * ViewHolder.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.MyAttentionHouseResponse;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.HeadImageView;

public class MyAttentionVillageAdapter extends BaseAdapter<MyAttentionHouseResponse.HouseData> {

    public MyAttentionVillageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null){
            view = mInflater.inflate(R.layout.item_myattention_village,null);
        }


        HeadImageView img_house_photos = ViewHolder.get(view, R.id.img_house_photos);
        TextView tv_community_name = ViewHolder.get(view, R.id.tv_community_name);
        TextView tv_asname = ViewHolder.get(view, R.id.tv_asname);
        TextView tv_sum_room = ViewHolder.get(view, R.id.tv_sum_room);
        TextView tv_secondaverage_price = ViewHolder.get(view, R.id.tv_secondaverage_price);
        TextView tv_online_sales = ViewHolder.get(view, R.id.tv_online_sales);
        TextView tv_history_sell_value = ViewHolder.get(view, R.id.tv_history_sell_value);
        TextView tv_prices = ViewHolder.get(view, R.id.tv_prices);

        HttpClientConfig.finalBitmap(mList.get(position).getCommunityPicUrl(),img_house_photos);
        tv_community_name.setText(mList.get(position).getCommunityInfo().getCommunityName());
        tv_asname.setText(mList.get(position).getCommunityInfo().getAsName());
        // The household total gets the 户 suffix directly, so 350 shows "350户".
        tv_sum_room.setText(mList.get(position).getCommunityInfo().getHouseTotal()+"户");
        // The average price is formatted through StringUtils.getDoubleCast and shown next to the
        // separate yuan_ping unit label set on the following line.
        tv_secondaverage_price.setText(""+StringUtils.getDoubleCast(mList.get(position).getCommunityChangeInfo().getSecondAveragePrice()));
        tv_prices.setText(mContext.getResources().getString(R.string.yuan_ping));
        // Both counts are cast to int before the 套 suffix is added, which drops any fractional
        // part: 12.0 and 12.7 both show "12套".
        tv_online_sales.setText((int)mList.get(position).getCommunityChangeInfo().getOnlineSales()+"套");
        tv_history_sell_value.setText((int)mList.get(position).getCommunityChangeInfo().getTransaction()+"套");

        return view;
    }
}
