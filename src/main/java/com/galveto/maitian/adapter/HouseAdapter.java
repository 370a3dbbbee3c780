/*
 * Binds HouseList items into rows of the ada_house_new layout: photo, VR badge, community name,
 * title, area, room layout, total and unit price, and a row of coloured tag labels. Rows are
 * recycled, so each field is set or cleared on every call, and the tag container is emptied before
 * this item's tags are added.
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
import com.galveto.maitian.bean.HouseList;
import com.galveto.maitian.handler.VrHandler;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.PredicateLayout;

public class HouseAdapter extends BaseAdapter<HouseList> {

    public HouseAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the inflater applies no parent layout parameters to
            // the root; a convertView passed in by the list is reused as is.
            convertView = mInflater.inflate(R.layout.ada_house_new, null);
        }
        ImageView ivVrIcon = ViewHolder.get(convertView, R.id.iv_vr_icon);
        ImageView photo = ViewHolder.get(convertView, R.id.look_photo);

        TextView description = ViewHolder.get(convertView, R.id.look_description);
        TextView area = ViewHolder.get(convertView, R.id.look_area);
        TextView sum_room = ViewHolder.get(convertView, R.id.look_sum_room);
        TextView money = ViewHolder.get(convertView, R.id.look_money);
        TextView wan = ViewHolder.get(convertView, R.id.look_wan);
        TextView community = ViewHolder.get(convertView, R.id.look_community);
        TextView lookPriceSingle = ViewHolder.get(convertView, R.id.look_price_single);
        PredicateLayout look_tag_name = ViewHolder.get(convertView, R.id.look_tag_name);

        VrHandler.get().setListVrImage(mContext, mList.get(position).VrFlag, ivVrIcon);

        HttpClientConfig.finalBitmap(mList.get(position).getHouseImg(), photo);

        String communityName = mList.get(position).getCommunityName();
        if (!TextUtils.isEmpty(communityName)) {
            community.setVisibility(View.VISIBLE);
            // Names longer than 9 characters show their first 8 plus an ellipsis, e.g. a
            // 12-character name becomes 8 characters followed by "..."; a 9-character name is
            // shown whole.
            if (communityName.length() > 9) {
                community.setText(communityName.substring(0, 8) + "...");
            } else {
                community.setText(communityName);
            }
        } else {
            community.setVisibility(View.GONE);
        }

        description.setText(getItem(position).getTitle());
        area.setText(StringUtils.getDoubleCast(getItem(position).getAreaSize()) + getString(R.string.ping));

        // Only the first layout entry is shown. An empty or null list leaves the field blank.
        if (!ListUtil.isEmpty(getItem(position).getLayout())) {
            sum_room.setText(getItem(position).getLayout().get(0) + getString(R.string.tv_house_num));
        } else {
            sum_room.setText("");
        }

        // Prefixing an empty string turns the value into text, so setText never treats a numeric
        // price as a resource id.
        money.setText("" + getItem(position).getPriceTotal());
        wan.setText(getItem(position).getPriceTotalUnit());
        lookPriceSingle.setText(getItem(position).getPriceSingle() + mContext.getString(R.string.yuan_ping));

        // Clears tags left over from a recycled row; without this the new tags would be appended
        // after the old ones.
        look_tag_name.removeAllViews();
        if (!ListUtil.isEmpty(mList.get(position).getDisplayTag())) {

            for (int j = 0; j < mList.get(position).getDisplayTag().size(); j++) {

                TextView tv = new TextView(mContext);
                // Ids are the tag's index in the list, so they restart at 0 in each row.
                tv.setId(j);
                tv.setText(mList.get(position).getDisplayTag().get(j).getTagName());
                int horizontal = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
                int vertical = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
                tv.setPadding(horizontal, vertical, horizontal, vertical);
                tv.setBackgroundColor(Color.RED);
                // parseColor throws IllegalArgumentException if the tag style is not a colour
                // string Android can parse.
                tv.setTextColor(Color.parseColor(mList.get(position).getDisplayTag().get(j).getTagStyle()));
                // The bitmap background built from the tag view and its style replaces the red
                // colour set above.
                tv.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(tv, mList.get(position).getDisplayTag().get(j).getTagStyle())));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                look_tag_name.addView(tv, new LinearLayout.LayoutParams(2, 0));
            }
        }
        return convertView;
    }
}
