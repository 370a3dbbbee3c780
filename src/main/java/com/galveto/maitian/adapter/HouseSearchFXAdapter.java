/*
 * Binds second-hand house search results into rows of ada_house_new: photo, community name, title,
 * area, first room layout, trimmed total price, unit price, floor or villa type, and tag labels.
 * Which value fills the floor text depends on the inherited index field. Rows are recycled, so
 * each text is reset on every call and the tag container is emptied before tags are rebuilt.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.HouseSecondScoreFXResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.PredicateLayout;

/**
 * 房源查询适配器
 */
public class HouseSearchFXAdapter extends BaseAdapter<HouseSecondScoreFXResponse.Data.ListHouseSecond> {

    public HouseSearchFXAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ada_house_new, null);
        }

        ImageView photo = ViewHolder.get(convertView, R.id.look_photo);
        TextView description = ViewHolder.get(convertView, R.id.look_description);
        TextView area = ViewHolder.get(convertView, R.id.look_area);
        TextView sum_room = ViewHolder.get(convertView, R.id.look_sum_room);
        TextView floor = ViewHolder.get(convertView, R.id.look_floor);
        TextView money = ViewHolder.get(convertView, R.id.look_money);
        TextView wan = ViewHolder.get(convertView, R.id.look_wan);
        TextView community = ViewHolder.get(convertView, R.id.look_community);
        TextView lookPriceSingle = ViewHolder.get(convertView, R.id.look_price_single);
        PredicateLayout look_tag_name = ViewHolder.get(convertView, R.id.look_tag_name);

        HttpClientConfig.finalBitmap(mList.get(position).getTopImg(), photo);

        String hou_Name = mList.get(position).getHou_Name();
        if (!TextUtils.isEmpty(hou_Name)) {
            community.setVisibility(View.VISIBLE);
            // Same cut as in the other list adapters: more than 9 characters shows the first 8
            // plus "...".
            if (hou_Name.length() > 9) {
                community.setText(hou_Name.substring(0, 8) + "...");
            } else {
                community.setText(hou_Name);
            }
        } else {
            community.setVisibility(View.GONE);
        }

        description.setText(getItem(position).getTitle());
        area.setText(StringUtils.getDoubleCast(getItem(position).getAreaSize()) + getString(R.string.ping));
        // Only the first layout entry is used. An empty or null list leaves the field blank.
        if (!ListUtil.isEmpty(getItem(position).getLayout())) {
            sum_room.setText(getItem(position).getLayout().get(0) + getString(R.string.tv_house_num));
        } else {
            sum_room.setText("");
        }

        // Strip trailing zeros and a trailing decimal point from the total price
        String price = String.valueOf(getItem(position).getPriceTotal());
        // Runs only when the text has a decimal point, so whole numbers like 100 keep their zeros;
        // 120.50 becomes 120.5, and 120.0 becomes 120. and then 120.
        while (price.contains(".") && (price.endsWith("0") || price.endsWith("."))) {
            price = price.substring(0, price.length() - 1);
        }

        money.setText(price);
        // index comes from BaseAdapter; the value 1 shows the villa type, and any other value
        // shows the floor info.
        if (index == 1) {
            floor.setText(getItem(position).getVillaType());
        } else {

            floor.setText(getItem(position).getFloorInfo());
        }
        wan.setText(getItem(position).getPriceTotalUnit());
        lookPriceSingle.setText(getItem(position).getPriceSingle() + mContext.getString(R.string.yuan_ping));

        // Clears tags left by a recycled row before this item's tags are added.
        look_tag_name.removeAllViews();
        if (!ListUtil.isEmpty(mList.get(position).getDisplayTag())) {

            for (int j = 0; j < mList.get(position).getDisplayTag().size(); j++) {

                TextView tv = new TextView(mContext);
                tv.setId(j);
                // Tags with an empty name are skipped, yet ids keep the list index, so they can
                // have gaps.
                if (!TextUtils.isEmpty(mList.get(position).getDisplayTag().get(j).getTagName())) {
                    tv.setText(mList.get(position).getDisplayTag().get(j).getTagName());
                    int horizontal = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
                    int vertical = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
                    tv.setPadding(horizontal, vertical, horizontal, vertical);
                    tv.setBackgroundColor(Color.RED);
                    // Throws IllegalArgumentException if the colour returned by getColor cannot be
                    // parsed.
                    tv.setTextColor(Color.parseColor(CreateBitmapImage.getColor(mList.get(position).getDisplayTag().get(j).getTagStyle())));
                    tv.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(tv, mList.get(position).getDisplayTag().get(j).getTagStyle())));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    look_tag_name.addView(tv, new LinearLayout.LayoutParams(2, 0));
                }
            }
        }
        return convertView;
    }
}
