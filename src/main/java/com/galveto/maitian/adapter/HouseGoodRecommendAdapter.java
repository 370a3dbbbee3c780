/*
 * Binds recommended house listings from a community-info response into rows of
 * fx_ada_look_house_vill_item: photo, VR badge, community and title text, floor, area, room count,
 * prices, a match-degree label and coloured tags. A null item leaves the row as inflated, apart
 * from resetting the tag layout's top. The match-degree label is hidden for broker users, for
 * every host other than FX_LookHouseSecAndVillActivity, and inside that activity when
 * setShowMatching(false) was called. Tag views are built in parseTags after the container is
 * emptied.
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
import com.galveto.maitian.activity.FX_LookHouseSecAndVillActivity;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.handler.VrHandler;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.CommInfoResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.PredicateLayout;

import java.util.List;

/**
 * 优选房源 推荐房源适配器
 */
public class HouseGoodRecommendAdapter extends BaseAdapter<CommInfoResponse.Data.CommunityInfo.YXFYHouseList> {
    Context context;
    /**
     * Overwritten with the row index at the start of each getView, so it holds the most recently
     * bound position.
     */
    private int position;
    /**
     * Defaults to true and is read during getView, so a change shows only on rows bound
     * afterwards.
     */
    private boolean showMatching = true;

    public void setShowMatching(boolean isShow) {
        this.showMatching = isShow;
    }

    public HouseGoodRecommendAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        this.position = position;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fx_ada_look_house_vill_item, null);
        }

        ImageView ivVrIcon = ViewHolder.get(convertView, R.id.iv_vr_icon);
        ImageView photo = ViewHolder.get(convertView, R.id.look_photo);
        TextView description = ViewHolder.get(convertView, R.id.look_description);
        TextView community = ViewHolder.get(convertView, R.id.look_community);
        TextView floor = ViewHolder.get(convertView, R.id.look_floor);
        TextView area = ViewHolder.get(convertView, R.id.look_area);
        TextView sum_room = ViewHolder.get(convertView, R.id.look_sum_room);
        TextView money = ViewHolder.get(convertView, R.id.look_money);
        TextView wan = ViewHolder.get(convertView, R.id.look_wan);
        TextView lookPriceSingle = ViewHolder.get(convertView, R.id.look_price_single);
        TextView tvPipeidu = ViewHolder.get(convertView, R.id.tv_pipeidu);
        PredicateLayout look_tag_name = ViewHolder.get(convertView, R.id.look_tag_name);
        look_tag_name.setmTop(0);
        // A null entry returns right after setmTop(0), so a recycled view keeps its previous text
        // and image.
        if (mList.get(position) == null) {
            return convertView;
        }

        VrHandler.get().setListVrImage(mContext, mList.get(position).VrFlag, ivVrIcon);

        // The top image is loaded into photo the same way whether or not its URL contains
        // no_pic.jpg.
        if (!TextUtils.isEmpty(mList.get(position).getTopImg())
                && mList.get(position).getTopImg().contains("no_pic.jpg")) {
            HttpClientConfig.finalBitmap(mList.get(position).getTopImg(), photo);
        } else {
            HttpClientConfig.finalBitmap(mList.get(position).getTopImg(), photo);
        }

        String re_Name = mList.get(position).getRe_Name();
        if (!TextUtils.isEmpty(re_Name)) {
            community.setVisibility(View.VISIBLE);
            // More than 9 characters shows the first 8 plus "..."; e.g. an 11-character name
            // becomes 8 characters and the ellipsis.
            if (re_Name.length() > 9) {
                community.setText(re_Name.substring(0, 8) + "...");
            } else {
                community.setText(re_Name);
            }
        } else {
            community.setVisibility(View.GONE);
        }

        // Set to an empty string rather than skipped, so a recycled row never keeps an older
        // title.
        if (StringUtils.isEmpty(getItem(position).getHouse_Title())) {
            description.setText("");
        } else {
            description.setText(getItem(position).getHouse_Title());
        }
        area.setText(getItem(position).getHou_area() + getString(R.string.ping));

        if (getItem(position) != null) {
            if (!StringUtils.isBlankNull(getItem(position).getHou_part1())) {
                sum_room.setText(getItem(position).getHou_part1() + getString(R.string.tv_house_num));
            } else {
                // A blank room count falls back to 0 rooms instead of an empty field.
                sum_room.setText("0" + getString(R.string.tv_house_num));
            }
        }

        floor.setText(getItem(position).getFloorInfo());
        money.setText(getItem(position).getHouse_price());
        wan.setText(getString(R.string.wan_yuan));
        lookPriceSingle.setText(getItem(position).getPrice_Single() + mContext.getString(R.string.yuan_ping));

        MyPerference mp = MyPerference.getInstance(mContext);
        // The user type comes from preferences under key user and defaults to user, so only a
        // stored broker value hides the label at this step.
        String type = mp.getString("user", "user");
        if (type.equals("broker")) {
            tvPipeidu.setVisibility(View.GONE);
        } else {
            if (mContext instanceof FX_LookHouseSecAndVillActivity) {
                // When showMatching is true the label's visibility is not touched here.
                if (!showMatching) {
                    tvPipeidu.setVisibility(View.GONE);
                }
            } else {
                tvPipeidu.setVisibility(View.GONE);
            }
        }

        look_tag_name.removeAllViews();
        if (!ListUtil.isEmpty(mList.get(position).getDisplayTag())) {
            parseTags(position, description, look_tag_name, mList.get(position).getDisplayTag());
        }
        return convertView;
    }

    private void parseTags(int mPosition, TextView description, PredicateLayout look_tag_name,
                           List<CommInfoResponse.Data.CommunityInfo.YXFYHouseList.DisplayTag> displayTags) {

        for (int j = 0; j < displayTags.size(); j++) {

            TextView tv = new TextView(mContext);
            tv.setId(j);
            // Tags with an empty name get no view, but ids still follow the list index; e.g. tags
            // named A, empty, B get ids 0 and 2.
            if (!TextUtils.isEmpty(displayTags.get(j).getTagName())) {
                tv.setText(displayTags.get(j).getTagName());
                int horizontal = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
                int vertical = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
                tv.setPadding(horizontal, vertical, horizontal, vertical);
                // The text colour comes from CreateBitmapImage.getColor for the style, and
                // parseColor throws IllegalArgumentException if that result is not a parseable
                // colour.
                tv.setTextColor(Color.parseColor(CreateBitmapImage.getColor(displayTags.get(j).getTagStyle())));

                tv.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance()
                        .getBitmap(tv, displayTags.get(j).getTagStyle())));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                look_tag_name.addView(tv, new LinearLayout.LayoutParams(2, 0));
            }
        }

    }
}
