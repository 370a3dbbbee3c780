/*
 * Binds rent listings to list rows, one RentHouseInfo per row. Each call fills a recycled or
 * freshly inflated item view with a comment-status label, a picture, the title, area, room count
 * and monthly rent, and a row of trait tags. The data and context come from the base adapter.
 * Nothing is kept between calls, so every shown field is set again on each bind to stop an earlier
 * row's values from showing.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.RentHouseInfo;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.HeadImageView;
import com.galveto.maitian.view.PredicateLayout;

import java.text.DecimalFormat;

public class RentCommentAdapter extends BaseAdapter<RentHouseInfo> {

    public RentCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with a null parent, so the item layout's own root layout parameters are not
            // applied. Recycled views skip this step and have their fields overwritten below.
            convertView = mInflater.inflate(R.layout.item_house_with_me, null);
        }

        HeadImageView look_photo = ViewHolder.get(convertView, R.id.img_photo);
        TextView look_description = ViewHolder.get(convertView, R.id.tv_house_desc);
        TextView look_area = ViewHolder.get(convertView, R.id.tv_house_area);
        TextView look_sum_room = ViewHolder.get(convertView, R.id.tv_sum_room);
        TextView look_money = ViewHolder.get(convertView, R.id.tv_look_money);
        TextView look_wan = ViewHolder.get(convertView, R.id.look_wan);

        RelativeLayout layout_sell_or_look_desc = ViewHolder.get(convertView, R.id.layout_sell_or_look_desc);

        TextView tv_is_comment = ViewHolder.get(convertView, R.id.tv_is_comment);

        PredicateLayout layout_tag_name = ViewHolder.get(convertView, R.id.layout_tag_name);

        // Hidden for every rent row, whatever its data.
        layout_sell_or_look_desc.setVisibility(View.GONE);

        // Cleared first so a recycled row never keeps an earlier row's status. It stays empty when
        // the entry has no comment record or when no branch below matches.
        tv_is_comment.setText("");
        if (mList.get(position).getHouseRentToComment() != null) {

            // Branch order decides the label. ISCOMMENT 0 is checked first, then HSSTATUS 0 or 3
            // beats any other ISCOMMENT value: for example, ISCOMMENT 1 with HSSTATUS 3 shows
            // not_examine, not is_examine.
            if (mList.get(position).getHouseRentToComment().getISCOMMENT() == 0) {
                tv_is_comment.setText(getString(R.string.not_comment));
            } else if (mList.get(position).getHouseRentToComment().getHSSTATUS() == 0 || mList.get(position).getHouseRentToComment().getHSSTATUS() == 3) {
                tv_is_comment.setText(getString(R.string.not_examine));
            } else if (mList.get(position).getHouseRentToComment().getISCOMMENT() == 1) {
                tv_is_comment.setText(getString(R.string.is_examine));
            } else if (mList.get(position).getHouseRentToComment().getISCOMMENT() == 4 || mList.get(position).getHouseRentToComment().getHSSTATUS() == 6) {
                tv_is_comment.setText(getString(R.string.is_turn_down));
            } else if (mList.get(position).getHouseRentToComment().getISCOMMENT() == 5) {
                tv_is_comment.setText(getString(R.string.is_delect));
            } else if (mList.get(position).getHouseRentToComment().getISCOMMENT() == 2) {
                tv_is_comment.setText(getString(R.string.is_return));
            }
        }


        HttpClientConfig.finalBitmap(mList.get(position).getDefaultImg(), look_photo);
        look_description.setText(mList.get(position).getTitle());
        // Always shows two decimals, so 89.5 becomes 89.50 followed by the unit character.
        look_area.setText(new DecimalFormat("#.00").format(mList.get(position).getAreaSize()) + "平");
        // Only the first layout entry is shown. An empty layout list throws
        // IndexOutOfBoundsException.
        look_sum_room.setText(mList.get(position).getLayout().get(0) + mContext.getString(R.string.tv_house_num));

        // Below 10000 the rent is truncated to a whole number, so 3500.8 shows 3500. From 10000 up
        // it is divided by 10000 first, so 15000 passes 1.5 to getDoubleCast0, and the label
        // switches to the larger unit.
        if (getItem(position).getPriceMonthlyRent() < 10000) {
            look_money.setText((int) getItem(position).getPriceMonthlyRent() + "");
            look_wan.setText(getString(R.string.yuan_yue));  //元/月
        } else {
            look_money.setText(StringUtils.getDoubleCast0(getItem(position).getPriceMonthlyRent() / 10000) + "");
            look_wan.setText(getString(R.string.wanyuan_yue));   //万元/月
        }

        // Cleared first so tags never pile up across recycles. After this the child count is 0, so
        // the check below passes only when the entry has at least one trait.
        layout_tag_name.removeAllViews();
        if (layout_tag_name.getChildCount() < mList.get(position).getHouseTraitList().size()) {
            for (int i = 0; i < mList.get(position).getHouseTraitList().size(); i++) {
                TextView t = new TextView(mContext);
                // IDs restart at 0 for each row, so they are unique only within this tag layout.
                t.setId(i);
                t.setText(mList.get(position).getHouseTraitList().get(i));
                int horlTagPadding = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
                int verTagPadding = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
                t.setPadding(horlTagPadding, verTagPadding, horlTagPadding, verTagPadding);
                t.setBackgroundColor(Color.RED);

                // The text colour comes from the tag list entry at the same index as the trait, so
                // the tag list must be at least as long as the trait list. Color.parseColor throws
                // IllegalArgumentException on a style string it cannot parse.
                t.setTextColor(Color.parseColor((mList.get(position).getHouseRentTagList().get(i)).getTagStyle()));

                // This replaces the red background set above with a drawable built from the view
                // and the same tag style.
                BitmapDrawable bd = new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(t, mList.get(position).getHouseRentTagList().get(i).getTagStyle()));
                t.setBackgroundDrawable(bd);

                layout_tag_name.addView(t, new LinearLayout.LayoutParams(2, 0));
            }
        }
        return convertView;
    }
}
