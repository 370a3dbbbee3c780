/*
 * Binds each nearby second-hand listing to a recycled list row. getView fills the photo, community
 * name, title, area, room count, floor and prices, and decides whether to hide the match label. It
 * then clears the tag strip and passes the item's display tags to parseTags, which builds one
 * styled TextView per named tag. The showMatching flag is set through setShowMatching before the
 * list draws and is read on every bind; its default of true leaves hiding to the user-role and
 * host-activity checks.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.galveto.maitian.http.net.HouseSecondInfoResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.PredicateLayout;

import java.util.List;

/**
 *  二手房详情 里的 附近二手房列表
 */
public class HouseSecondInfoNearAdapter extends BaseAdapter<HouseSecondInfoResponse.Data.HouseSecondNear>{
	/**
	 * Defaults to true, so only the user-role or host-activity checks hide the match label until
	 * setShowMatching(false) is called.
	 */
	private boolean showMatching=true;
    public HouseSecondInfoNearAdapter(Context context) {
        super(context);
        this.context=context;
    }

    public void setShowMatching(boolean showMatching) {
        this.showMatching = showMatching;
    }

    Context context;

    private int position;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Overwritten on every bind, so it holds the last position drawn rather than any fixed
        // row.
        this.position = position;


        // A recycled row is reused as is, so each field below must be rewritten or it keeps the
        // previous item's text.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fx_ada_look_house_vill_item, null);
        }

        ImageView iv_vr_icon = (ImageView) ViewHolder.get(convertView, R.id.iv_vr_icon);

        ImageView photo = (ImageView) ViewHolder.get(convertView, R.id.look_photo);

        TextView description = (TextView) ViewHolder.get(convertView, R.id.look_description);

        TextView community = (TextView) ViewHolder.get(convertView, R.id.look_community);

        TextView floor = (TextView) ViewHolder.get(convertView, R.id.look_floor);

        TextView area = (TextView) ViewHolder.get(convertView, R.id.look_area);

        TextView sum_room = (TextView) ViewHolder.get(convertView, R.id.look_sum_room);

        TextView money = (TextView) ViewHolder.get(convertView, R.id.look_money);

        TextView look_wan = (TextView) ViewHolder.get(convertView, R.id.look_wan);

        TextView look_price_single = (TextView) ViewHolder.get(convertView, R.id.look_price_single);

        TextView tv_pipeidu = (TextView) ViewHolder.get(convertView, R.id.tv_pipeidu);
        PredicateLayout look_tag_name = (PredicateLayout) ViewHolder.get(convertView, R.id.look_tag_name);
        // Reset before the null-item check, so even an unbound row gets a zero top offset on its
        // tag layout.
        look_tag_name.setmTop(0);
        // A null entry returns the row without rewriting any field.
        if (mList.get(position) == null) {
            return convertView;
        }
        VrHandler.get().setListVrImage(mContext, mList.get(position).VrFlag,iv_vr_icon);

        HttpClientConfig.finalBitmap(mList.get(position).getDefaultPic(),photo);
        String re_Name = mList.get(position).getRE_Name();
        if (!TextUtils.isEmpty(re_Name)) {
            community.setVisibility(View.VISIBLE);
            // Names over 9 characters are cut to the first 8 plus an ellipsis, so a 12-character
            // name becomes 11 characters, while a 9-character name is shown whole.
            if (re_Name.length() >9) {
                community.setText(re_Name.substring(0, 8) + "...");
            } else {
                community.setText(re_Name);
            }
        }else {
            community.setVisibility(View.GONE);
        }

        // The empty case sets an empty string so a recycled row does not keep an old title.
        if (StringUtils.isEmpty(getItem(position).getTitle())) {
            description.setText("");
        } else {
            description.setText(getItem(position).getTitle());
        }

        area.setText(StringUtils.getDoubleCast(getItem(position).getAreaSize())+getString(R.string.ping));
        // Only the first layout entry is shown; a blank first entry shows 0 with the room suffix,
        // and an empty list clears the field.
        if (!ListUtil.isEmpty(getItem(position).getLayout())) {
            if (!StringUtils.isBlankNull(getItem(position).getLayout().get(0))) {
                sum_room.setText(getItem(position).getLayout().get(0)+getString(R.string.tv_house_num));
            } else {
                sum_room.setText("0"+getString(R.string.tv_house_num));
            }
        } else {
            sum_room.setText("");
        }

        // Floors longer than 3 characters keep only the first 3; a null floor leaves the view
        // unchanged.
        if (getItem(position).getFloor() != null) {
            if(getItem(position).getFloor().length()>3){
                floor.setText(getItem(position).getFloor().substring(0, 3));
            }else{
                floor.setText(getItem(position).getFloor());
            }
        }

        // 去掉总价末尾多余的0和小数点
        String totalprice = getItem(position).getPriceTotal();
        // Strips trailing zeros and then the dot, but only while a dot is present: "125.500"
        // becomes "125.5", "120.00" becomes "120", and "1200" is left alone because it has no dot.
        while (totalprice.contains(".")&&(totalprice.endsWith("0")||totalprice.endsWith("."))){
            totalprice = totalprice.substring(0, totalprice.length() - 1);
        }
        money.setText(totalprice);
        look_wan.setText(getItem(position).getPriceTotalUnit());
        look_price_single.setText(getItem(position).getPriceSingle()+mContext.getString(R.string.yuan_ping));

        // This only hides the label; no branch here sets it visible, so rows that pass all three
        // checks keep whatever visibility the layout or the recycled row had.
        if (MyPerference.getInstance(mContext).getString("user", "user").equals("broker")||!(mContext instanceof FX_LookHouseSecAndVillActivity)||!showMatching ) {
            tv_pipeidu.setVisibility(View.GONE);

        }

        // Cleared first because the row may be recycled and would otherwise stack the previous
        // item's tags on top of the new ones.
        look_tag_name.removeAllViews();

        if (!ListUtil.isEmpty(mList.get(position).getDisplayTag())) {

            parseTags(position,description,look_tag_name,mList.get(position).getDisplayTag());
        }
        return convertView;
    }

    /**
     * Tags with an empty name are skipped, yet the view id still uses the loop index, so ids can
     * have gaps. The text color comes from CreateBitmapImage.getColor on the tag style, and the
     * background is a bitmap built from the view and that style.
     */
    private void parseTags(int position, TextView description, PredicateLayout look_tag_name, List<HouseSecondInfoResponse.Data.HouseSecondNear.DisplayTag> tag) {
        for (int i = 0; i < tag.size(); i++) {

            TextView tv_tag_name = new TextView(mContext);
            tv_tag_name.setId(i);
            if (!TextUtils.isEmpty(tag.get(i).getTagName())) {

                tv_tag_name.setText(tag.get(i).getTagName());
                int p_l_r = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
                int p_t_b = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
                tv_tag_name.setPadding(p_l_r, p_t_b, p_l_r, p_t_b);
                String color = CreateBitmapImage.getColor(tag.get(i).getTagStyle());
                tv_tag_name.setTextColor(Color.parseColor(color));

                Bitmap tag_bt = CreateBitmapImage.getInstance().getBitmap(tv_tag_name, tag.get(i).getTagStyle());

                // 加载背景图片
                BitmapDrawable mBitmapDrawable1 = new BitmapDrawable(tag_bt);
                tv_tag_name.setBackgroundDrawable(mBitmapDrawable1);
                // 字体大小
                tv_tag_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                // Width 2 and height 0 are pixel values passed to the PredicateLayout with each
                // tag.
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(2, 0);
                // 添加到父视图
                look_tag_name.addView(tv_tag_name, params1);
            }
        }
    }

}
