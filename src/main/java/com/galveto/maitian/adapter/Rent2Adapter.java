/*
 * Binds each rental listing to a row of the rent house list: VR badge, cover image, community
 * name, title, area, layout, rent mode, monthly rent and a row of colored tags. A recycled
 * convertView is reused as is, and every field, including the tag row, is rewritten for the
 * current position. Tag labels and colors both come from the listing's rent tag list, which is
 * skipped when ListUtil reports it empty.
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
import com.galveto.maitian.bean.RentHouseInfo;
import com.galveto.maitian.handler.RentVrHandler;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.PredicateLayout;

/**
 * description： 出租房源列表页
 */

public class Rent2Adapter extends BaseAdapter<RentHouseInfo> {


    public Rent2Adapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent means the layout params declared on the row's XML root
            // are not applied.
            convertView = mInflater.inflate(R.layout.ada_house_new_rent, null);
        }
        ImageView ivLookPhoto = ViewHolder.get(convertView, R.id.look_photo);

        TextView tvLookDescription = ViewHolder.get(convertView, R.id.look_description);
        // 面积
        TextView tvLookArea = ViewHolder.get(convertView, R.id.look_area);
        // 居室
        TextView tvLookSumRoom = ViewHolder.get(convertView, R.id.look_sum_room);
        // 出租方式
        TextView tvLookRentType = ViewHolder.get(convertView, R.id.look_rent_type);
        // 租金数值
        TextView tvLookMoney = ViewHolder.get(convertView, R.id.look_money);
        // 租金单位
        TextView tvLookWan = ViewHolder.get(convertView, R.id.look_wan);
        //小区
        TextView tvLookCommunity = ViewHolder.get(convertView, R.id.look_community);
        PredicateLayout tagLayout = ViewHolder.get(convertView, R.id.look_tag_name);
        ImageView ivVrIcon = ViewHolder.get(convertView, R.id.iv_vr_icon);

        // RentVrHandler sets the VR icon from the listing's VR flag.
        RentVrHandler.get().setListVrImage(mContext, mList.get(position).getVrFlag(), ivVrIcon);

        HttpClientConfig.finalBitmap((mList.get(position).getDefaultImg()), ivLookPhoto);
        String communityName = mList.get(position).getCommunityName();
        if (!TextUtils.isEmpty(communityName)) {
            tvLookCommunity.setVisibility(View.VISIBLE);
            // Names longer than nine characters keep their first eight characters plus "..."; a
            // name of exactly nine characters is shown in full.
            if (communityName.length()>9){
                tvLookCommunity.setText(communityName.substring(0, 8)+"...");
            }else{
                tvLookCommunity.setText(communityName);
            }

        } else {
            tvLookCommunity.setVisibility(View.GONE);
        }

        tvLookDescription.setText(getItem(position).getTitle());//房源描述
        tvLookArea.setText(StringUtils.getDoubleCast(getItem(position).getAreaSize()) + getString(R.string.ping)); // 面积
        // An empty or null layout list leaves the field blank. A blank first entry shows "0" plus
        // the room suffix.
        if (!ListUtil.isEmpty(getItem(position).getLayout())) {
            if (!StringUtils.isBlankNull(getItem(position).getLayout().get(0))) {
                tvLookSumRoom.setText(getItem(position).getLayout().get(0) + getString(R.string.tv_house_num));
            } else {
                tvLookSumRoom.setText("0" + getString(R.string.tv_house_num));
            }
        } else {
            tvLookSumRoom.setText("");
        }
        tvLookRentType.setText(getItem(position).getRentMode());
        // Casting to int truncates the rent, so 2999.9 becomes "2999", and the unit is shown
        // separately in tvLookWan.
        tvLookMoney.setText(((int) getItem(position).getPriceMonthlyRent()) + ""); // 价格
        tvLookWan.setText(getString(R.string.yuan_yue));
        // Tags from a recycled row are removed before new ones are added, so the row never shows
        // another listing's tags.
        tagLayout.removeAllViews();
        /***************** 显示标签 *******************************/
        if (!ListUtil.isEmpty(mList.get(position).getHouseRentTagList())) {
            for (int i = 0; i < mList.get(position).getHouseRentTagList().size(); i++) {
                TextView itemtag = new TextView(mContext);
                itemtag.setId(i);
                // Unlike RecommendRentHouseAdapter, the label and the style both come from the
                // same rent tag entry.
                itemtag.setText(mList.get(position).getHouseRentTagList().get(i).getTagName());
                final int names = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
                final int names1 = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
                itemtag.setPadding(names, names1, names, names1);
                itemtag.setBackgroundColor(Color.RED);
                // A tag style that Color.parseColor can't read throws IllegalArgumentException and
                // stops the bind.
                itemtag.setTextColor(Color.parseColor(mList.get(position)
                        .getHouseRentTagList().get(i).getTagStyle()));
                // The bitmap built from the tag view and its style becomes the background,
                // replacing the red set above.
                BitmapDrawable bg1 = new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(itemtag, mList.get(position).getHouseRentTagList().get(i).getTagStyle()));
                itemtag.setBackgroundDrawable(bg1);
                itemtag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                // Tags are added in list order with LayoutParams of width 2 and height 0.
                tagLayout.addView(itemtag, new LinearLayout.LayoutParams(2, 0));

            }
        }

        // The same convertView, now filled, is returned so the list view can reuse it.
        return convertView;
    }
}
