/*
 * Binds one house from the inherited list into a comparison-list row: photo, area, first layout
 * entry, prices, community, title, tag chips and a check box. Rows are recycled, so each call sets
 * every field again. Tag chips are rebuilt as new TextViews on every call, and a tag whose name
 * equals the VIP tag string also rewrites the title with a leading icon. The check box only
 * mirrors the item's checkbox field; nothing here writes it back.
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
import com.galveto.maitian.bean.HouseList;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.SellHouseResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.AlignImageSpan;
import com.galveto.maitian.view.PredicateLayout;

public class ContrastSecondAdapter extends BaseAdapter<HouseList> {

    public ContrastSecondAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A view is inflated only when no recycled one is offered; otherwise the existing row is
        // reused and all its fields are overwritten below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_house_choose_new, parent, false);
        }
        ImageView look_photo = ViewHolder.get(convertView, R.id.look_photo);
        TextView look_description = ViewHolder.get(convertView, R.id.look_description);
        TextView look_area = ViewHolder.get(convertView, R.id.look_area);
        TextView look_community = ViewHolder.get(convertView, R.id.look_community);
        TextView look_sum_room = ViewHolder.get(convertView, R.id.look_sum_room);
        TextView look_money = ViewHolder.get(convertView, R.id.look_money);
        TextView look_wan = ViewHolder.get(convertView, R.id.look_wan);
        CheckBox checkbox_listview = ViewHolder.get(convertView, R.id.checkbox_listview);
        PredicateLayout look_tag_name = ViewHolder.get(convertView, R.id.look_tag_name);
        TextView look_price_single = ViewHolder.get(convertView, R.id.look_price_single);
        HttpClientConfig.finalBitmap(mList.get(position).getHouseImg(), look_photo);
        look_area.setText(StringUtils.getDoubleCast(mList.get(position).getAreaSize()) + "" + getString(R.string.ping));
        // Only the first layout entry is shown; an empty layout list leaves the field blank.
        if (ListUtil.isEmpty(mList.get(position).getLayout())) {
            look_sum_room.setText("");
        } else {
            look_sum_room.setText(mList.get(position).getLayout().get(0) + mContext.getString(R.string.tv_house_num));
        }
        look_money.setText(mList.get(position).getPriceTotal() + "");
        look_wan.setText(mList.get(position).getPriceTotalUnit());
        look_price_single.setText(mList.get(position).getPriceSingle() + mContext.getString(R.string.yuan_ping));
        String communityName = mList.get(position).getCommunityName();
        // Names longer than nine characters are cut to their first eight plus an ellipsis: a
        // ten-character name shows eight characters then "...", while a nine-character name is
        // shown whole. An empty or null name hides the view.
        if (!TextUtils.isEmpty(communityName)) {
            look_community.setVisibility(View.VISIBLE);
            if (communityName.length() > 9) {
                look_community.setText(communityName.substring(0, 8) + "...");
            } else {
                look_community.setText(communityName);
            }

        } else {
            look_community.setVisibility(View.GONE);
        }

        // The title is reset on every bind so a recycled row never keeps a previous house's text
        // or VIP icon; the VIP branch below may replace it.
        if (StringUtils.isEmpty(mList.get(position).getTitle())) {
            look_description.setText("");
        } else {
            look_description.setText(mList.get(position).getTitle());
        }
        // Old tag views from a recycled row are cleared before this house's tags are added, so
        // chips never accumulate.
        look_tag_name.removeAllViews();
        if (!ListUtil.isEmpty(mList.get(position).getDisplayTag())) {
            for (int i = 0; i < mList.get(position).getDisplayTag().size(); i++) {
                TextView text = new TextView(mContext);
                text.setId(i);
                text.setText(mList.get(position).getDisplayTag().get(i).getTagName());
                int horizontal = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
                int vertical = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
                text.setPadding(horizontal, vertical, horizontal, vertical);
                text.setBackgroundColor(Color.RED);
                //设置标签颜色
                text.setTextColor(Color.parseColor(mList.get(position).getDisplayTag().get(i).getTagStyle()));
                // The solid red background set above is replaced here by a bitmap built from the
                // text view and its style.
                BitmapDrawable bd = new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(text,
                        mList.get(position).getDisplayTag().get(i).getTagStyle()));
                text.setBackgroundDrawable(bd);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                look_tag_name.addView(text, new LinearLayout.LayoutParams(2, 0));
                //当标签内容包含VIP认证时，房源标题增加VIP标识
                if (mContext.getString(R.string.vip_house_tag).equals(mList.get(position).getDisplayTag().get(i).getTagName())) {
                    SpannableString showString;
                    if (StringUtils.isEmpty(mList.get(position).getTitle())) {
                        // With no title, three spaces still give the image span a character to
                        // replace at index 0.
                        showString = new SpannableString("   ");
                    } else {
                        showString = new SpannableString(" " + mList.get(position).getTitle());
                    }

                    AlignImageSpan span = new AlignImageSpan(mContext, R.drawable.vip);
                    // The span covers only index 0, the leading space added before the title, so
                    // the VIP drawable takes that space and the title text follows unchanged.
                    showString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    look_description.setText(showString);
                    // The house code is stored as the description view's tag for VIP rows only.
                    look_description.setTag(mList.get(position).getHouseCode());

                }
            }
        }
        //控制对比小框的显示
        if (mList.get(position).getCheckbox() == 0) {
            checkbox_listview.setChecked(false);
        } else {
            checkbox_listview.setChecked(true);
        }

        return convertView;
    }
}
