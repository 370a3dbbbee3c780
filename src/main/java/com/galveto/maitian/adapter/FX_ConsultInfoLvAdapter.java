/*
 * Binds one house from the inherited list into a consult-info row that shows photo, community,
 * floor, per-unit and total price, title, area, first layout entry and tag chips. Each call
 * overwrites every field of a possibly recycled row, then rebuilds the tag chips from the house's
 * display tags. A tag named like the VIP tag string also replaces the plain title with one
 * carrying a leading VIP icon, which is why the title is set before the tag loop.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.SellHouseResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.AlignImageSpan;
import com.galveto.maitian.view.HeadImageView;
import com.galveto.maitian.view.PredicateLayout;

public class FX_ConsultInfoLvAdapter extends BaseAdapter<SellHouseResponse.HouseInfo> {

    public FX_ConsultInfoLvAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fx_consultinfo_lv_item, parent, false);
        }
        HeadImageView look_photo = ViewHolder.get(convertView, R.id.look_photo);
        TextView look_description = ViewHolder.get(convertView, R.id.look_description);
        TextView look_area = ViewHolder.get(convertView, R.id.look_area);
        TextView look_sum_room = ViewHolder.get(convertView, R.id.look_sum_room);
        TextView look_level = ViewHolder.get(convertView, R.id.look_level);
        TextView look_money = ViewHolder.get(convertView, R.id.look_money);
        TextView look_wan = ViewHolder.get(convertView, R.id.look_wan);
        TextView tv_com_name = ViewHolder.get(convertView, R.id.look_community);
        TextView look_price_single = ViewHolder.get(convertView, R.id.look_price_single);
        PredicateLayout layout_tag_name = ViewHolder.get(convertView, R.id.look_tag_name);
        HttpClientConfig.finalBitmap(mList.get(position).getHouseImg(), look_photo);

        String communityName = mList.get(position).getCommunityName();

        // Longer than nine characters keeps the first eight plus "...", so "abcdefghij" shows as
        // "abcdefgh..."; an empty or null name hides the view.
        if (!TextUtils.isEmpty(communityName)) {
            tv_com_name.setVisibility(View.VISIBLE);
            if (communityName.length() > 9) {
                tv_com_name.setText(communityName.substring(0, 8) + "...");
            } else {
                tv_com_name.setText(communityName);
            }

        } else {
            tv_com_name.setVisibility(View.GONE);
        }

        look_level.setText(mList.get(position).getFloor());
        look_price_single.setText(mList.get(position).getPriceSingle() + mContext.getString(R.string.yuan_ping));
        // Plain title first; the VIP branch in the tag loop may overwrite it with a spanned
        // version.
        look_description.setText(mList.get(position).getTitle());
        double areaSize = mList.get(position).getAreaSize();
        look_area.setText(StringUtils.getDoubleCast(areaSize) + getString(R.string.ping));
        // The layout list must be non-null and hold at least one entry, or get(0) throws
        // IndexOutOfBoundsException.
        look_sum_room.setText(mList.get(position).getLayout().get(0) + mContext.getString(R.string.tv_house_num));
        look_money.setText(mList.get(position).getPriceTotal() + "");
        look_wan.setText(mList.get(position).getPriceTotalUnit());
        // A recycled row's old tags are removed first, so this house's tags are always added.
        layout_tag_name.removeAllViews();
        // Right after removeAllViews the child count is 0, so this is true whenever the house has
        // at least one display tag; the tag list itself must not be null.
        if (layout_tag_name.getChildCount() < mList.get(position).getDisplayTag().size()) {
            for (int i = 0; i < mList.get(position).getDisplayTag().size(); i++) {
                //当标签内容包含VIP认证时，房源标题增加VIP标识
                if (mContext.getString(R.string.vip_house_tag).equals(mList.get(position).getDisplayTag().get(i).getTagName())) {
                    SpannableString showString;
                    if (StringUtils.isEmpty(mList.get(position).getTitle())) {
                        // Without a title three spaces are used so index 0 still exists for the
                        // icon span.
                        showString = new SpannableString("   ");
                    } else {
                        showString = new SpannableString(" " + mList.get(position).getTitle());
                    }

                    AlignImageSpan span = new AlignImageSpan(mContext, R.drawable.vip);
                    // The span replaces only the first character, the added leading space, with
                    // the VIP drawable.
                    showString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    look_description.setText(showString);
                    // Only VIP rows get the house code stored as the description view's tag.
                    look_description.setTag(mList.get(position).getHouseCode());
                }
                TextView text = new TextView(mContext);
                text.setId(i);
                text.setText(mList.get(position).getDisplayTag().get(i).getTagName());
                int horizontal = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
                int vertical = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
                text.setPadding(horizontal, vertical, horizontal, vertical);
                text.setBackgroundColor(Color.RED);
                //设置标签颜色
                text.setTextColor(Color.parseColor(CreateBitmapImage
                        .getColor(mList.get(position).getDisplayTag().get(i).getTagStyle())));
                // Replaces the red background set above with a bitmap built from this view and its
                // style.
                BitmapDrawable bd = new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(text,
                        mList.get(position).getDisplayTag().get(i).getTagStyle()));
                text.setBackgroundDrawable(bd);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                layout_tag_name.addView(text, new LinearLayout.LayoutParams(2, 0));

            }
        }
        return convertView;
    }
}
