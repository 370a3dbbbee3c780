/*
 * Binds sale listings (SellHouseResponse.HouseInfo) to rows of ada_house_new. getView reuses
 * convertView when given, finds child views through ViewHolder, and fills the image, VR icon,
 * community name, prices, area, room count and title from mList at that position. The tag strip is
 * rebuilt from getDisplayTag on every call, one TextView per tag, whose text color and bitmap
 * background come from the tag's style string. A tag whose name equals the vip_house_tag string
 * also replaces the title with a copy that has an image in front.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.handler.VrHandler;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.SellHouseResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.AlignImageSpan;
import com.galveto.maitian.view.HeadImageView;
import com.galveto.maitian.view.PredicateLayout;

public class AdaHouseAdapter extends BaseAdapter<SellHouseResponse.HouseInfo> {

    public AdaHouseAdapter(Context mContext) {
        super(mContext);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.ada_house_new, parent, false);
        } else {
            view = convertView;
        }
        ImageView lookVrIcon = ViewHolder.get(view, R.id.iv_vr_icon);
        HeadImageView lookPhoto = ViewHolder.get(view, R.id.look_photo);
        TextView lookDescription = ViewHolder.get(view, R.id.look_description);
        TextView lookArea = ViewHolder.get(view, R.id.look_area);
        TextView lookSumRoom = ViewHolder.get(view, R.id.look_sum_room);
        TextView lookMoney = ViewHolder.get(view, R.id.look_money);
        TextView lookWan = ViewHolder.get(view, R.id.look_wan);
        TextView lookCommunity = ViewHolder.get(view, R.id.look_community);
        TextView lookPriceSingle = ViewHolder.get(view, R.id.look_price_single);
        PredicateLayout lookTagName = ViewHolder.get(view, R.id.look_tag_name);

        // VrHandler decides from VrFlag what the VR icon view shows for this row.
        VrHandler.get().setListVrImage(mContext, mList.get(position).VrFlag, lookVrIcon);
        //设置小区名字
        HttpClientConfig.finalBitmap(mList.get(position).getHouseImg(), lookPhoto);
        String CommunityName = mList.get(position).getCommunityName();
        if (!TextUtils.isEmpty(CommunityName)) {
            lookCommunity.setVisibility(View.VISIBLE);
            // Names longer than 9 characters are cut to their first 8 plus "...", so a
            // 10-character name shows 8 characters and an ellipsis while a 9-character name shows
            // in full.
            if (CommunityName.length() > 9) {
                lookCommunity.setText(CommunityName.substring(0, 8) + "...");
            } else {
                lookCommunity.setText(CommunityName);
            }
        } else {
            lookCommunity.setVisibility(View.GONE);
        }

        //设置单价
        lookPriceSingle.setText(mList.get(position).getPriceSingle() + mContext.getString(R.string.yuan_ping));
        //设置描述
        lookDescription.setText(mList.get(position).getTitle());
        //设置面积
        lookArea.setText(StringUtils.getDoubleCast(mList.get(position).getAreaSize()) + getString(R.string.ping));
        //设置室的个数
        if (!mList.get(position).getLayout().isEmpty()) {
            // Only the first layout entry is shown, with the tv_house_num suffix; an empty list
            // clears the text so a recycled row does not keep an old value.
            lookSumRoom.setText(mList.get(position).getLayout().get(0) + mContext.getString(R.string.tv_house_num));
        } else {
            lookSumRoom.setText("");
        }
        //设置总价
        lookMoney.setText(StringUtils.getMoneyValue(mContext,mList.get(position).getPriceTotalUnit(), Double.valueOf(mList.get(position).getPriceTotal())));
        //设置总价单位
        lookWan.setText(mList.get(position).getPriceTotalUnit());
        //设置标签

        /**
         * 动态添加  TextView view
         */
        lookTagName.removeAllViews();
        // removeAllViews has just emptied the layout, so the count here is 0 and the check only
        // skips the loop when there are no tags.
        if (lookTagName.getChildCount() < mList.get(position).getDisplayTag().size()) {
            // Tags are added in list order, and each one's id is its index i2.
            for (int i2 = 0; i2 < mList.get(position).getDisplayTag().size(); i2++) {//遍历所有的数据

                //匹配到VIP后去进行图片替换
                if (mContext.getString(R.string.vip_house_tag).equals(mList.get(position).getDisplayTag().get(i2).getTagName())) {
                    SpannableString ss;
                    // With an empty title, three spaces still give index 0 a character for the
                    // image span to cover.
                    if (StringUtils.isEmpty(getItem(position).getTitle())){
                        ss = new SpannableString("   ");
                    }else {
                        ss = new SpannableString(" " + getItem(position).getTitle());
                    }
                    // The span covers only index 0, the leading space, so the image appears before
                    // the title text.
                    ss.setSpan(new AlignImageSpan(mContext,R.drawable.vip), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    lookDescription.setText(ss);
                    // The description view is tagged with this house's code whenever the VIP title
                    // is applied.
                    lookDescription.setTag(getItem(position).getHouseCode());
                }
                TextView tagView = new TextView(mContext);
                tagView.setId(i2);
                tagView.setText(mList.get(position).getDisplayTag().get(i2).getTagName());
                // Padding sizes come from dimension resources and are cut to whole pixels by the
                // int cast.
                int w = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
                int h = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
                tagView.setPadding(w, h, w, h);
                // getTagStyle must be a string Color.parseColor accepts, such as "#FF0000", or
                // this throws IllegalArgumentException.
                tagView.setTextColor(Color.parseColor(mList.get(position).getDisplayTag().get(i2).getTagStyle()));
                // CreateBitmapImage builds the background from the tag view as configured so far
                // and the same style string.
                BitmapDrawable tabDrawable = new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(tagView, mList.get(position).getDisplayTag().get(i2).getTagStyle()));
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                tagView.setBackgroundDrawable(tabDrawable);

                // Each tag is added with a new LinearLayout.LayoutParams of width 2 and height 0.
                lookTagName.addView(tagView, new LinearLayout.LayoutParams(2, 0));
            }
        }

        return view;
    }

}
