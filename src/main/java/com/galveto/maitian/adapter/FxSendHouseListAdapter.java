/*
 * Fills the rows of a list of pushed houses, and shows at most the first three items. Each call to
 * getView binds one item in a fixed order: cover image, title, then either the new-house fields or
 * the resale fields, then the total price and finally the coloured tag chips. The constructor's
 * houseType and the item's own flags choose which of these views are shown. It decides between
 * hiding and filling a view, so a recycled row is reset only where a branch sets that view again.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.HouseSecondScoreFXResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.PredicateLayout;

/**
 * 推送的房源列表数据
 *
 */
public class FxSendHouseListAdapter extends BaseAdapter<HouseSecondScoreFXResponse.Data.ListHouseSecond> {
    /**
     * Compared only to "2", which hides the unit price, and "3", which shows the villa type in
     * place of the floor info; any other value takes the default branches.
     */
    private String houseType;
    private boolean showMatching = false;
    private int position;


    public FxSendHouseListAdapter(Context context, String houseType) {
        super(context);
        this.houseType = houseType;
    }
    @Override
    public int getCount() {
        // Caps the rows at three, so with five items getCount returns 3 and only positions 0 to 2
        // are ever bound.
        if(mList.size()<=3){
            return mList.size();
        }else {
            return 3;
        }
    }

    public void setShowMatching(boolean showMatching) {
        this.showMatching = showMatching;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        this.position = position;

        // Recycled rows are reused as they are, so every later step has to overwrite whatever the
        // previous item left in the views.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fx_msg_sendhouse, null);
        }

        RelativeLayout re_single = ViewHolder.get(convertView, R.id.re_community_price_single);

        ImageView details_iv = ViewHolder.get(convertView, R.id.look_photo);

        TextView street = ViewHolder.get(convertView, R.id.tv_address_nh);// 街区
        TextView details_tv = ViewHolder.get(convertView, R.id.look_description);//描述
        TextView tv_apartment = ViewHolder.get(convertView, R.id.look_community);// 小区
        TextView tv_area = ViewHolder.get(convertView, R.id.look_area);// 面积
        TextView tv_sum_room = ViewHolder.get(convertView, R.id.look_sum_room);//户型
        TextView tv_floor = ViewHolder.get(convertView, R.id.look_floor);// 楼层
        TextView tv_money = ViewHolder.get(convertView, R.id.look_money);//总价
        TextView tv_wan = ViewHolder.get(convertView, R.id.look_wan);//单位
        TextView tv_price_single = ViewHolder.get(convertView, R.id.look_price_single);//单价
        PredicateLayout tv_tag_name = ViewHolder.get(convertView, R.id.look_tag_name);//标签

        tv_tag_name.setmTop(0);

        // A null item returns the row without binding, and the views keep the content of the last
        // item drawn into them.
        if (mList.get(position) == null) {
            return convertView;
        }


        String areaName = mList.get(position).getAreaValue();
        // A null area loads no image. Otherwise the Fuzhou code is chosen when the area equals the
        // Fuzhou value or is contained in the Fuzhou name with "市" appended, so both the bare name
        // and the suffixed name match; every other area uses the Xiamen code.
        if (areaName != null) {
            // 福州的图片
            if (Constants.FZ_CODE_VALUE.equals(areaName) || (Constants.FZ_CODE_STR + "市").contains(areaName)) {
                HttpClientConfig.finalBitmap_FX(
                        mList.get(position).getTopImg(), details_iv,
                        Constants.FZ_CODE);
                // 厦门的图片
            } else {
                HttpClientConfig.finalBitmap_FX(
                        mList.get(position).getTopImg(), details_iv,
                        Constants.XM_CODE);
            }
        }
        // 房源描述
        String detailsText;
        // A missing title becomes an empty string so the VR prefix below can be added without
        // producing "null".
        if (TextUtils.isEmpty(getItem(position).getTitle())) {
            detailsText = "";
        } else {
            detailsText = getItem(position).getTitle();
        }

        // Only the exact string "1" in tagVR adds the VR label in front of the title.
        if ("1".equals((getItem(position)).tagVR)) {
            detailsText = getString(R.string.text_vr_look_house) + detailsText;
        }
        details_tv.setText(detailsText);

        // 1 是新房
        if ("1".equals(getItem(position).getIsNewHouse())) {
            // A new house hides the unit price row, the area, the room count and the floor, and
            // shows a street line instead.
            re_single.setVisibility(View.GONE);
            tv_area.setVisibility(View.GONE);
            tv_sum_room.setVisibility(View.GONE);
            tv_floor.setVisibility(View.GONE);

            String name = mList.get(position).getNhAddress();
            // The street view is made visible only when the address has text; otherwise its
            // visibility is left unchanged.
            if (!TextUtils.isEmpty(name)) {
                street.setVisibility(View.VISIBLE);
                street.setText(mList.get(position).getNhAddress());
            }

        } else {
            re_single.setVisibility(View.VISIBLE);
            tv_area.setVisibility(View.VISIBLE);
            tv_sum_room.setVisibility(View.VISIBLE);
            tv_floor.setVisibility(View.VISIBLE);
            if ("2".equals(houseType)) {
                tv_price_single.setVisibility(View.GONE);
            } else {
                // The unit text is appended only when a unit price exists; an empty price shows an
                // empty view rather than the unit alone.
                String priceSingleText = getItem(position).getPriceSingle() + mContext.getString(R.string.yuan_ping);
                tv_price_single.setText(TextUtils.isEmpty(getItem(position).getPriceSingle()) ? "" : priceSingleText);
            }

            tv_area.setText(StringUtils.getDoubleCast(getItem(position).getAreaSize()) + getString(R.string.ping));

            // 小区名
            String name = mList.get(position).getHou_Name();
            if (!TextUtils.isEmpty(name)) {
                tv_apartment.setVisibility(View.VISIBLE);
                // Names longer than nine characters become the first eight plus "..."; a
                // ten-character name shows 8 characters and the ellipsis, while a nine-character
                // name is shown whole.
                if (name.length() > 9) {
                    String substring = name.substring(0, 8);
                    tv_apartment.setText(substring + "...");
                } else {
                    tv_apartment.setText(name);
                }
            } else {
                tv_apartment.setVisibility(View.GONE);
            }

            // Only the first layout entry is shown: a blank entry shows "0" with the room suffix,
            // and an empty or missing list clears the text.
            if (!ListUtils.isEmpty(getItem(position).getLayout())) {
                if (!StringUtils.isBlankNull(getItem(position).getLayout().get(0))) {

                    tv_sum_room.setText(getItem(position).getLayout().get(0) + getString(R.string.tv_house_num));
                } else {

                    tv_sum_room.setText("0" + getString(R.string.tv_house_num));
                }

            } else {
                tv_sum_room.setText("");
            }
            // 别墅
            if ("3".equals(houseType)) {
                tv_floor.setText(TextUtils.isEmpty(getItem(position).getVillaType()) ? "" : getItem(position).getVillaType());
            } else {
                tv_floor.setText(TextUtils.isEmpty(getItem(position).getFloorInfo()) ? "" : getItem(position).getFloorInfo());
            }

        }
        // Trailing zeros and a trailing dot are cut only while the text still has a dot, so "50.0"
        // becomes "50." and then "50", "12.50" becomes "12.5", and "100" is left untouched.
        String money = String.valueOf(getItem(position).getPriceTotal());
        // 去掉多余0 “50.0”
        while (money.contains(".") && (money.endsWith("0") || money.endsWith("."))) {
            money = money.substring(0, money.length() - 1);
        }
        tv_money.setText(money);
        tv_wan.setText(TextUtils.isEmpty(getItem(position).getPriceTotalUnit()) ? "" : getItem(position).getPriceTotalUnit());
        // Old chips are removed first, because a recycled row would otherwise keep the previous
        // item's tags as well.
        tv_tag_name.removeAllViews();
        if (!ListUtil.isEmpty(mList.get(position).getDisplayTag())) {
            for (int i = 0; i < mList.get(position).getDisplayTag().size(); i++) {
                TextView textView = new TextView(mContext);
                // Each chip's view id is its index in the tag list.
                textView.setId(i);
                String tagText;
                if (TextUtils.isEmpty(mList.get(position).getDisplayTag().get(i).getTagName())) {
                    tagText = "";
                } else {
                    tagText = mList.get(position).getDisplayTag().get(i).getTagName();
                }

                // Tags with an empty name add no chip, so the list can have fewer chips than tags.
                if (!TextUtils.isEmpty(tagText)) {
                    textView.setText(tagText);
                    int padding = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
                    int padding2 = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
                    textView.setPadding(padding, padding2, padding, padding2);
                    // The red background is the default; a non-empty tag style replaces it below.
                    textView.setBackgroundColor(Color.RED);
                    if (!TextUtils.isEmpty(mList.get(position).getDisplayTag().get(i).getTagStyle())) {
                        try {
                            // The style is turned into a colour string by CreateBitmapImage; if
                            // Color.parseColor rejects it, the text falls back to red.
                            textView.setTextColor(Color.parseColor(CreateBitmapImage.getColor(mList.get(position).getDisplayTag().get(i).getTagStyle())));
                        } catch (Exception e) {
                            textView.setTextColor(Color.RED);
                            e.printStackTrace();
                        }

                        // With a style set, the background becomes a bitmap that CreateBitmapImage
                        // builds from the styled TextView, replacing the plain red fill.
                        Drawable drawable = new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(textView, mList.get(position).getDisplayTag().get(i).getTagStyle()));
                        textView.setBackgroundDrawable(drawable);
                    }
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(2, 0);
                    tv_tag_name.addView(textView, layoutParams);
                }

            }
        }
        return convertView;
    }


}
