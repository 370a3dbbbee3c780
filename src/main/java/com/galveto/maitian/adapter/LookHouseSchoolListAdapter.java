/*
 * Binds nearby school entries to list rows, reusing recycled rows. Each row shows the school's
 * photo, name, middle-school count, on-sale count, community count and lowest sale price. A null
 * entry is returned unbound, and an entry with no school data shows only its photo.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.HouseSchoolInfoResponse;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;

/**
 * 附近中小学列表
 */
public class LookHouseSchoolListAdapter extends BaseAdapter<HouseSchoolInfoResponse.Data.ListHouseSchool>{

    public LookHouseSchoolListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    Context context;
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ada_look_house_school_item, null);
        }

        ImageView photo = (ImageView) ViewHolder.get(convertView, R.id.look_photo);

        TextView description = (TextView) ViewHolder.get(convertView, R.id.look_description);

        TextView community = (TextView) ViewHolder.get(convertView, R.id.look_community);

        TextView look_house_onsale = (TextView) ViewHolder.get(convertView, R.id.look_house_onsale);

        TextView sum_room = (TextView) ViewHolder.get(convertView, R.id.look_sum_room);

        TextView money = (TextView) ViewHolder.get(convertView, R.id.look_money);

        // Returns before anything is written, so a recycled row keeps the previous entry's
        // content.
        if (mList.get(position) == null) {
            return convertView;
        }
        HttpClientConfig.finalBitmap(mList.get(position).getDefaultPic(),photo);
        // The photo has already been loaded at this point, and all text fields are left as they
        // were.
        if (mList.get(position).getHouseSchool() == null) {
            return convertView;
        }
        String tagName = mList.get(position).getHouseSchool().getName();
        community.setVisibility(View.VISIBLE);
        description.setText(tagName);

        if(getItem(position).getHouseSchool() != null ){
            // A blank count shows a plain 0 without the unit suffix, unlike the other counts in
            // this method.
            if(!StringUtils.isBlankNull(getItem(position).getHouseSchool().getMiddleSchoolCout())){
                sum_room.setText(getItem(position).getHouseSchool().getMiddleSchoolCout()+getString(R.string.ge));
            }else{
                sum_room.setText("0");
            }
        }

        // The lowest sale price is shown only when the unit price is non-empty; otherwise the
        // price field is cleared.
        if (!TextUtils.isEmpty(getItem(position).getHouseSchool().getUnitPrice())) {
            money.setText(mList.get(position).getHouseSchool().getLowestSalePrice());
        }else {
            money.setText("");
        }

        if (!TextUtils.isEmpty(getItem(position).getHouseSchool().getSaleNum())) {
            look_house_onsale.setText(mList.get(position).getHouseSchool().getSaleNum() + getString(R.string.tao));
        }else {
            look_house_onsale.setText("0" + getString(R.string.tao));
        }

        if (!TextUtils.isEmpty(getItem(position).getHouseSchool().getReNum())) {
            // A non-empty count gets a literal suffix, while an empty one shows 0 followed by the
            // ge string resource.
            community.setText(""+mList.get(position).getHouseSchool().getReNum() + "个");
        }else {
            community.setText("0" + getString(R.string.ge));
        }
        return convertView;
    }


}
