/*
 * Fills rental listing rows from FXRentInfoRespone.HouseRentsBean items with photo, title, minimum
 * area, room count, rent style, minimum monthly price and every feature tag. Numeric fields are
 * turned into text by concatenation and passed through format to drop trailing decimal zeros, so a
 * minimum area of 89.0 would show as 89 plus the area unit.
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
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.FXRentInfoRespone;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.PredicateLayout;

import java.util.List;

public class FXRentInfoAdapter extends BaseAdapter<FXRentInfoRespone.HouseRentsBean>{

    public FXRentInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = mInflater.inflate(
                    R.layout.ada_house_new_rent, null);
        ImageView look_photo = ViewHolder
                .get(convertView, R.id.look_photo);
        TextView look_description = ViewHolder.get(convertView,
                R.id.look_description);
        TextView look_area = ViewHolder.get(convertView, R.id.look_area);
        TextView look_sum_room = ViewHolder.get(convertView, R.id.look_sum_room);
        TextView look_rent_type = ViewHolder.get(convertView, R.id.look_rent_type);
        TextView look_money = ViewHolder.get(convertView, R.id.look_money);
        TextView look_wan = ViewHolder.get(convertView, R.id.look_wan);
        TextView look_community = ViewHolder.get(convertView, R.id.look_community);
        PredicateLayout layout = ViewHolder.get(convertView, R.id.look_tag_name);

        HttpClientConfig.finalBitmap(mList.get(position).DefaultImg,
                look_photo);
        look_description.setText(getItem(position).RentTitle);
        look_area.setText(format(""+getItem(position).MinArea)
                + getString(R.string.ping));
        look_sum_room.setText(format(""+getItem(position).HouPart1)
                + getString(R.string.tv_house_num));
        look_rent_type.setText(getItem(position).RentStyleName);
        // The community field is hidden for every rental row.
        look_community.setVisibility(View.GONE);
        look_money.setText(format(""+getItem(position).MinPrice));
        look_wan.setText(getString(R.string.yuan_yue));

        // Old tags are removed first because a recycled row still holds the previous item's tags;
        // every feature in the list is then added, with no limit on count.
        layout.removeAllViews();
        List<FXRentInfoRespone.FeatureBeanX> feature = mList.get(position).Feature;
        if (!ListUtil.isEmpty(feature)) {
            for (int i = 0; i < feature.size(); ++i) {
                final TextView tv = new TextView(mContext);
                tv.setId(i);
                tv.setText(feature.get(i).Name);

                int paddingLeft = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
                int paddingVertical = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
                tv.setPadding(paddingLeft, paddingVertical, paddingLeft, paddingVertical);
                tv.setBackgroundColor(Color.RED);
                // Text color comes from getTagTextColor and the background bitmap from
                // CreateBitmapImage, both keyed by the feature's Color value; the bitmap drawable
                // replaces the plain red background set just above.
                tv.setTextColor(CreateBitmapImage.getTagTextColor(feature.get(i).Color));

                tv.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage
                        .getInstance().getBitmap(tv, feature.get(i).Color)));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                layout.addView(tv, new LinearLayout.LayoutParams(2, 0));
            }
        }
        return convertView;
    }

    /**
     * Trims only strings with a dot after the first character: "25.500" becomes "25.5", "30.0"
     * becomes "30." and then "30", while "300" or ".5" come back unchanged, and null or empty
     * input is returned as given.
     */
    private String format(String s) {
        if (!TextUtils.isEmpty(s)	&& s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

}
