/*
 * Fills a list row for each recommended second-hand house from its house detail: VR badge, cover
 * image, area, layout, total price and unit, unit price, community name, title, a selection icon
 * and a row of colored tags. Rows are reused when the list view passes back a convertView, so
 * every field is rewritten on each call. Any house carrying the VIP tag has its title replaced by
 * a version prefixed with an icon.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.handler.VrHandler;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.HouseSecondScoreResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.AlignImageSpan;
import com.galveto.maitian.view.PredicateLayout;

public class RecommendHouseAdapterNew extends BaseAdapter<HouseSecondScoreResponse.HouseList> {

    public RecommendHouseAdapterNew(Context context) {
        super(context);
    }

    /**
     * Every widget is set on every call because a recycled row still holds the previous house's
     * values, and skipping a branch would carry that data into this row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.item_house_choose_new, null);

        } else {
            view = convertView;
        }

        // Children are fetched through the ViewHolder utility, keyed by the row view and the child
        // id.
        ImageView ivVrIcon = ViewHolder.get(view, R.id.iv_vr_icon);

        ImageView ivLookPhoto = ViewHolder.get(view, R.id.look_photo);

        TextView tvLookDescription = ViewHolder.get(view, R.id.look_description);

        TextView tvLookArea = ViewHolder.get(view, R.id.look_area);

        TextView tvLookCommunity = ViewHolder.get(view, R.id.look_community);

        // 室
        TextView tvLookSumRoom = ViewHolder.get(view, R.id.look_sum_room);
        // 房价
        TextView tvLookMoney = ViewHolder.get(view, R.id.look_money);

        TextView tvLookWan = ViewHolder.get(view, R.id.look_wan);

        CheckBox isChoose = ViewHolder.get(view, R.id.checkbox_listview);

        PredicateLayout tagLayout = ViewHolder.get(view, R.id.look_tag_name);

        TextView tvLookPriceSingle = ViewHolder.get(view, R.id.look_price_single);

        VrHandler.get().setListVrImage(mContext, mList.get(position).getHouseDetail().VrFlag, ivVrIcon);

        HttpClientConfig.finalBitmap(mList.get(position).getHouseDetail().getHouseImg(), ivLookPhoto);

        tvLookArea.setText(StringUtils.getDoubleCast(mList.get(position).getHouseDetail().getAreaSize()) + getString(R.string.ping));

        // Only the first entry is shown, followed by the room suffix; an empty list leaves it blank.
        tvLookSumRoom.setText(mList.get(position).getHouseDetail().getLayout().isEmpty() ? "" : mList.get(position).getHouseDetail().getLayout().get(0) + mContext.getString(R.string.tv_house_num));

        // The money text is formatted by StringUtils from the unit and the total price as a
        // double, and the unit itself goes into the separate tvLookWan field.
        tvLookMoney.setText(StringUtils.getMoneyValue(mContext, mList.get(position).getHouseDetail().getPriceTotalUnit(),
                Double.valueOf(mList.get(position).getHouseDetail().getPriceTotal())));

        tvLookWan.setText(mList.get(position).getHouseDetail().getPriceTotalUnit());

        tvLookPriceSingle.setText(mList.get(position).getHouseDetail().getPriceSingle() + mContext.getString(R.string.yuan_ping));

        String communityName = mList.get(position).getHouseDetail().getCommunityName();
        if (!TextUtils.isEmpty(communityName)) {
            tvLookCommunity.setVisibility(View.VISIBLE);
            // Names over nine characters are cut to their first eight plus an ellipsis: a
            // ten-character name shows eight characters and "...", while a nine-character name is
            // shown whole.
            if (communityName.length() > 9) {
                tvLookCommunity.setText(communityName.substring(0, 8) + "...");
            } else {
                tvLookCommunity.setText(communityName);
            }
        } else {
            tvLookCommunity.setVisibility(View.GONE);
        }
        // 标题
        if (StringUtils.isEmpty(mList.get(position).getHouseDetail().getTitle())) {
            tvLookDescription.setText(""); // 标题

        } else {
            tvLookDescription.setText(mList.get(position).getHouseDetail().getTitle()); // 标题

        }

        // Only the checkbox's button image follows the house's isChoose flag; its checked state is
        // not set here.
        if (mList.get(position).getHouseDetail().isChoose()) {
            isChoose.setButtonDrawable(R.drawable.img_is_choose);

        } else {
            isChoose.setButtonDrawable(R.drawable.img_not_choose);

        }
        // A reused row's old tags are removed first, then this house's tags are appended.
        tagLayout.removeAllViews();
        if (tagLayout.getChildCount() < mList.get(position).getHouseDetail().getDisplayTag().size()) {
            for (int i = 0; i < mList.get(position).getHouseDetail().getDisplayTag().size(); i++) {
                TextView itemtag = new TextView(mContext);
                itemtag.setId(i);
                itemtag.setText(mList.get(position).getHouseDetail().getDisplayTag().get(i).getTagName());
                final int names = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
                final int names1 = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
                itemtag.setPadding(names, names1, names, names1);
                // This red background is replaced two lines later by a bitmap drawable built from
                // the tag view and its style string.
                itemtag.setBackgroundColor(Color.RED);
                // Color.parseColor needs the tag style as a color string Android can parse, such
                // as "#RRGGBB"; anything else throws IllegalArgumentException and the row fails to
                // bind.
                itemtag.setTextColor(Color.parseColor(mList.get(position).getHouseDetail().getDisplayTag().get(i).getTagStyle()));
                BitmapDrawable bg1 = new BitmapDrawable(CreateBitmapImage.getInstance()
                        .getBitmap(itemtag, mList.get(position).getHouseDetail().getDisplayTag().get(i).getTagStyle()));
                itemtag.setBackgroundDrawable(bg1);
                itemtag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                tagLayout.addView(itemtag, new LinearLayout.LayoutParams(2, 0));
                // When a tag's name equals the VIP tag string, the title is rebuilt with a leading
                // placeholder character covered by a VIP image span over index 0 to 1. An empty
                // title becomes three spaces so the icon still has a character to sit on.
                if (mContext.getString(R.string.vip_house_tag).equals(mList.get(position).getHouseDetail().getDisplayTag().get(i).getTagName())) {
                    SpannableString ss;
                    if (StringUtils.isEmpty(mList.get(position).getHouseDetail().getTitle())) {
                        ss = new SpannableString("   ");
                    } else {
                        ss = new SpannableString(" " + mList.get(position).getHouseDetail().getTitle());
                    }
                    ss.setSpan(new AlignImageSpan(mContext, R.drawable.vip), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvLookDescription.setText(ss);
                    // The house code is stored as the title view's tag only in the VIP case.
                    tvLookDescription.setTag(mList.get(position).getHouseDetail().getHouseCode());
                }

            }
        }
        return view;
    }


}
