/*
 * Fills each row of a rental list with one HouseRentsBean: photo, title, area, room count, rent
 * style, monthly price, an optional relative unit price and a row of colored feature tags. getView
 * reuses a recycled row when one is offered, so it resets every view it touches on each call.
 * Area, room count and price pass through format, which drops trailing decimal zeros. The
 * unit-price pair is shown only when the current city code equals XM_CODE and MonthlyPricePer
 * parses to a nonzero number.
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

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.FXRentInfoRespone;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.PredicateLayout;

import java.util.List;

/**
 * 单价模式 租房适配器
 */


public class FXRentInfoAdapterUnitPrice extends BaseAdapter<FXRentInfoRespone.HouseRentsBean> {

    public FXRentInfoAdapterUnitPrice(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when no recycled view is offered; every later step must
            // overwrite old content because the same view returns for other positions.
            convertView = mInflater.inflate(R.layout.ada_house_new_rent_unit, null);

        }

        TextView tvUnitPrice = (TextView) ViewHolder.get(convertView, R.id.tv_unit_price);//相对价
        TextView tvUnitPriceUnit = (TextView) ViewHolder.get(convertView, R.id.tv_unit_price_unit);//相对价
        ImageView look_photo = (ImageView) ViewHolder.get(convertView, R.id.look_photo);
        TextView look_disscription = (TextView) ViewHolder.get(convertView, R.id.look_description);
        TextView look_area = (TextView) ViewHolder.get(convertView, R.id.look_area);
        TextView look_sum_room = (TextView) ViewHolder.get(convertView, R.id.look_sum_room);
        TextView look_type = (TextView) ViewHolder.get(convertView, R.id.look_rent_type);
        TextView look_money = (TextView) ViewHolder.get(convertView, R.id.look_money);
        TextView look_wan = (TextView) ViewHolder.get(convertView, R.id.look_wan);
        TextView look_community = (TextView) ViewHolder.get(convertView, R.id.look_community);
        PredicateLayout predicateLayout = ViewHolder.get(convertView, R.id.look_tag_name);

        HttpClientConfig.finalBitmap(mList.get(position).DefaultImg, look_photo);
        look_disscription.setText(getItem(position).RentTitle);
        // The "" + turns the field into text before trimming, so a value that prints as "85.50" is
        // shown as "85.5" followed by the ping string.
        look_area.setText(format("" + getItem(position).MinArea) + getString(R.string.ping));
        look_sum_room.setText(format("" + getItem(position).HouPart1) + getString(R.string.tv_house_num));
        look_type.setText(getItem(position).RentStyleName);
        // The community line is hidden on every bind in this adapter, whatever the item holds.
        look_community.setVisibility(View.GONE);
        look_money.setText(format("" + getItem(position).MinPrice));
        look_wan.setText(getString(R.string.yuan_yue));

        // Both unit-price views are hidden before the try block. A recycled row then never keeps
        // an earlier item's price, and any exception thrown below leaves them hidden.
        tvUnitPrice.setVisibility(View.GONE);
        tvUnitPriceUnit.setVisibility(View.GONE);
        try {
            // Float.parseFloat throws on text that is not a number, and the catch below only
            // prints it, so such a row shows no unit price. A value like "0.00" parses to zero and
            // is treated like a missing one.
            if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
                String monthlyPricePer = getItem(position).MonthlyPricePer;//相对价
                if (!TextUtils.isEmpty(monthlyPricePer)) {
                    if (0 == Float.parseFloat(monthlyPricePer)) {
                        tvUnitPrice.setVisibility(View.GONE);
                        tvUnitPriceUnit.setVisibility(View.GONE);
                    } else {
                        tvUnitPrice.setVisibility(View.VISIBLE);
                        tvUnitPriceUnit.setVisibility(View.VISIBLE);
                        tvUnitPrice.setText(StringUtils.rvZeroAndDot(monthlyPricePer));
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Tags are added as new child views on each bind. Without this clear, a recycled row would
        // keep the tags of every item it showed before.
        predicateLayout.removeAllViews();
        final List<FXRentInfoRespone.FeatureBeanX> Tags = mList.get(position).Feature;

        if (!ListUtil.isEmpty(Tags)) {
            TextView tagView;
            for (int i = 0; i < Tags.size(); i++) {
                tagView = new TextView(mContext);
                // Ids run 0..n-1 within this row only, so they repeat across rows.
                tagView.setId(i);
                tagView.setText(Tags.get(i).Name);
                // getDimension returns pixels as a float; the int cast drops the fraction.
                int hor_5 = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
                int ver_2 = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
                tagView.setPadding(hor_5, ver_2, hor_5, ver_2);
                tagView.setBackgroundColor(Color.RED);
                // The text color and the background bitmap are both derived from the same tag
                // Color value through CreateBitmapImage.
                tagView.setTextColor(CreateBitmapImage.getTagTextColor(Tags.get(i).Color));
                tagView.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage
                        .getInstance().getBitmap(tagView,
                                Tags.get(i).Color)));
                // The size is set in scaled pixels, so it follows the user's font-size setting.
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        2, 0);

                predicateLayout.addView(tagView, lp);
            }
        }


        return convertView;
    }

    //去掉带有小数点的多余的0
    private String format(String s) {
        // Trims only when there is a dot after the first character. "30.0" becomes "30." and then
        // "30"; "12.500" becomes "12.5". "300" has no dot and is kept, so integer zeros are never
        // stripped. Null or empty input is returned unchanged.
        if (!TextUtils.isEmpty(s) && s.indexOf(".") > 0) {
            //正则表达
            s = s.replaceAll("0+?$", "");//去掉后面无用的零
            s = s.replaceAll("[.]$", "");//如小数点后面全是零则去掉小数点
        }
        return s;
    }

}
