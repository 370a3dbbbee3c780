/*
 * Binds rental listing rows for a community: photo, rent title, minimum area, room count, rent
 * style, minimum monthly price and feature tags, with the community name always hidden. Numeric
 * fields pass through format, which drops trailing zeros after a decimal point. Each bind clears
 * and rebuilds the tag views, because rows are recycled.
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
import com.galveto.maitian.http.net.FXCommunityDetailResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.PredicateLayout;

import java.util.List;

public class FXVillageRentAdapter extends BaseAdapter<FXCommunityDetailResponse.HouseRentsBean> {
    public FXVillageRentAdapter(Context context) {
        super(context);
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ada_house_new_rent,
                    null);
        }
        ImageView look_photo = (ImageView) ViewHolder.get(convertView, R.id.look_photo);
        TextView look_description = (TextView) ViewHolder.get(convertView, R.id.look_description);
        TextView tv_area = (TextView) ViewHolder.get(convertView, R.id.look_area);
        TextView look_sum_room = (TextView) ViewHolder.get(convertView, R.id.look_sum_room);
        TextView look_rent_type = (TextView) ViewHolder.get(convertView, R.id.look_rent_type);
        TextView look_money = (TextView) ViewHolder.get(convertView, R.id.look_money);
        TextView look_wan = (TextView) ViewHolder.get(convertView, R.id.look_wan);
        TextView look_community = (TextView) ViewHolder.get(convertView, R.id.look_community);
        PredicateLayout look_tag_name = (PredicateLayout) ViewHolder.get(convertView, R.id.look_tag_name);

        HttpClientConfig
                .finalBitmap(mList.get(position).DefaultImg, look_photo);
        look_description.setText(mList.get(position).RentTitle);
        tv_area.setText(format(getItem(position).MinArea + "") + getString(R.string.ping));
        // Rounds the room count, then shows the raw value only when rounding went up. For example
        // 2.5 rounds to 3, which is larger, so "2.5" is shown; 3.0 rounds to 3, which is not
        // larger, so "3" is shown.
        int Hou_roomNum = (int) Math.round(getItem(position).HouPart1);
        if (Hou_roomNum > getItem(position).HouPart1) {
            look_sum_room.setText(getItem(position).HouPart1 + getString(R.string.tv_house_num));
        } else {
            look_sum_room.setText(Hou_roomNum + getString(R.string.tv_house_num));
        }
        look_rent_type.setText(mList.get(position).RentStyleName);
        // Rent rows never show the community name, so a recycled view always has it hidden.
        look_community.setVisibility(View.GONE);
        look_money.setText(format(getItem(position).MinPrice + ""));
        look_wan.setText(getString(R.string.yuan_yue));
        // 特色标签
        look_tag_name.removeAllViews();

        // A null feature list leaves the tag layout empty after the removeAllViews call above.
        List<FXCommunityDetailResponse.FeatureBean> tagList = mList.get(position).Feature;
        if (tagList != null) {
            for (int i = 0; i < tagList.size(); i++) {
                TextView childs = new TextView(mContext);
                // Each tag's view id is its index in the feature list.
                childs.setId(i);
                childs.setText(tagList.get(i).Name);
                int margin_5 = (int) mContext.getResources().getDimension(
                        R.dimen.horizontal_5);
                int margin_2 = (int) mContext.getResources().getDimension(
                        R.dimen.vertical_2);
                childs.setPadding(margin_5, margin_2, margin_5, margin_2);//设置padding
                childs.setBackgroundColor(Color.RED);

                childs.setTextColor(CreateBitmapImage.getTagTextColor(tagList.get(i).Color));

                // This bitmap background, built from the view and the tag's color value, replaces
                // the solid color set a few lines above.
                childs.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(childs, tagList.get(i).Color)));

                childs.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                look_tag_name.addView(childs, new LinearLayout.LayoutParams(2, 0));
            }
        }

        return convertView;
    }

    /**
     * Only strings with a dot after the first character are trimmed. Trailing zeros are removed,
     * then a dot left at the end: "85.50" becomes "85.5", "120.00" becomes "120", while "1200" and
     * ".50" are returned unchanged.
     */
    private String format(String format) {
        if (!TextUtils.isEmpty(format) && format.indexOf(".") > 0) {
            //正则表达 去掉多余的.与0
            format = format.replaceAll("0+?$", "");//去掉后面无用的零
            format = format.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
        }
        return format;

    }
}
