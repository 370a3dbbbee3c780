/*
 * Builds a list row for each recommended rental house: cover image, title, community, area,
 * layout, rent mode, monthly rent, a selection icon and colored tags. A row is either inflated
 * against the parent without attaching or reused from convertView, and in both cases it is fully
 * rewritten on each bind. Tag labels come from the house trait list, while their colors and
 * backgrounds come from the rent tag list at the same index.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
import com.galveto.maitian.bean.RentHouseInfo;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.PredicateLayout;

public class RecommendRentHouseAdapter extends BaseAdapter<RentHouseInfo> {

    public RecommendRentHouseAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent and attachToRoot false lets the row's root layout params
            // be resolved against the list view.
            convertView = mInflater.inflate(R.layout.item_house_choose_rent_new, parent, false);
        }
        ImageView ivLookPhoto = ViewHolder.get(convertView, R.id.look_photo);

        TextView tvLookDescription = ViewHolder.get(convertView, R.id.look_description);

        TextView tvLookArea = ViewHolder.get(convertView, R.id.look_area);

        TextView tvLookSumRoom = ViewHolder.get(convertView, R.id.look_sum_room);

        TextView tvLookMoney = ViewHolder.get(convertView, R.id.look_money);

        TextView tvLookWan = ViewHolder.get(convertView, R.id.look_wan);

        TextView tvLookRentType = ViewHolder.get(convertView, R.id.look_rent_type);
        TextView tvLookCommunity = ViewHolder.get(convertView, R.id.look_community);
        CheckBox isChoose = ViewHolder.get(convertView, R.id.checkbox_listview);
        PredicateLayout tagLayout = ViewHolder.get(convertView, R.id.look_tag_name);

        TextView tvLookPriceSingle = ViewHolder.get(convertView, R.id.look_price_single);

        // Only the checkbox's button image follows the isChoose flag; its checked state is left as
        // is.
        if (mList.get(position).isChoose()) {
            isChoose.setButtonDrawable(R.drawable.img_is_choose);

        } else {
            isChoose.setButtonDrawable(R.drawable.img_not_choose);

        }

        HttpClientConfig.finalBitmap(mList.get(position).getDefaultImg(), ivLookPhoto);

        tvLookDescription.setText(mList.get(position).getTitle());
        // Unlike the other house rows in these adapters, the community name is set without
        // truncation or hiding, so an empty name just leaves a blank field.
        tvLookCommunity.setText(mList.get(position).getCommunityName());
        tvLookArea.setText(StringUtils.getDoubleCast(mList.get(position).getAreaSize()) + getString(R.string.ping));

        // An empty layout list leaves the room text blank. A blank first entry shows "0" plus
        // the room suffix.
        if (!ListUtils.isEmpty(getItem(position).getLayout())) {
            if (!TextUtils.isEmpty(getItem(position).getLayout().get(0))) {
                tvLookSumRoom.setText(getItem(position).getLayout().get(0) + getString(R.string.tv_house_num));
            } else {
                tvLookSumRoom.setText("0" + getString(R.string.tv_house_num));
            }
        } else {
            tvLookSumRoom.setText("");
        }
        tvLookRentType.setText(getItem(position).getRentMode());
        // The rent is formatted by StringUtils.getDoubleCast and followed by the per-month unit
        // string in tvLookWan.
        tvLookMoney.setText(StringUtils.getDoubleCast(getItem(position).getPriceMonthlyRent()));
        tvLookWan.setText(getString(R.string.yuan_yue));
        // Old tags are cleared first, so the child count below is zero and the loop runs whenever
        // the trait list has entries.
        tagLayout.removeAllViews();
        if (tagLayout.getChildCount() < mList.get(position).getHouseTraitList().size()) {
            for (int i = 0; i < mList.get(position).getHouseTraitList().size(); i++) {
                TextView itemtag = new TextView(mContext);
                itemtag.setId(i);
                itemtag.setText(mList.get(position).getHouseTraitList().get(i));
                final int names = (int) mContext.getResources().getDimension(
                        R.dimen.horizontal_5);
                final int names1 = (int) mContext.getResources().getDimension(
                        R.dimen.vertical_2);
                itemtag.setPadding(names, names1, names, names1);
                itemtag.setBackgroundColor(Color.RED);

                // The style string must parse as a color, or Color.parseColor throws
                // IllegalArgumentException.
                itemtag.setTextColor(Color.parseColor(mList.get(position)
                        .getHouseRentTagList().get(i).getTagStyle()));
                // The bitmap drawable built from the tag view and its style replaces the red
                // background set above.
                BitmapDrawable bg1 = new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(itemtag, mList.get(position).getHouseRentTagList().get(i).getTagStyle()));
                itemtag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                itemtag.setBackgroundDrawable(bg1);
                // Each tag is appended to the PredicateLayout with LayoutParams of width 2 and
                // height 0.
                tagLayout.addView(itemtag, new LinearLayout.LayoutParams(2, 0));
            }
        }
        return convertView;
    }

}
