/*
 * Fills each new-housing-stage row with its picture, name, average price plus unit, an area text
 * and an address, then rebuilds a flow layout of tag labels. The area text uses a single-value or
 * a range format depending on which bounds are present. Tags are cleared and added again on every
 * bind, so a recycled row doesn't keep labels from its previous item.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.NewHouseStageMapInfo;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.DensityUtil;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.FlowLayout;

public class NewHouseListInfoAdapter extends BaseAdapter<NewHouseStageMapInfo> {

    /**
     * One instance is shared by every tag view in a row; it is recreated on each getView with
     * wrap-content width and a height of 20dp converted to pixels.
     */
    private ViewGroup.LayoutParams params;

    public NewHouseListInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_new_house,null);
        }
        ImageView iv_house = ViewHolder.get(view, R.id.iv_house);
        HttpClientConfig.finalBitmap(mList.get(position).pictureUrl, iv_house);
        TextView tv_house_name = ViewHolder.get(view, R.id.tv_house_name);
        tv_house_name.setText(mList.get(position).stageName);
        TextView tv_house_price = ViewHolder.get(view, R.id.tv_house_price);
        // A null price or unit becomes an empty string, so neither shows as "null"; avgPrice
        // "15000" with a null unit shows just "15000".
        tv_house_price.setText(String.format("%s%s",mList.get(position).avgPrice == null ? "" : mList.get(position).avgPrice, mList.get(position).priceUnit == null ? "" : mList.get(position).priceUnit));
        TextView tv_house_areas = ViewHolder.get(view, R.id.tv_house_areas);
        // The single-value format is used with min when only min is set or min equals max ("90"
        // and "90" shows one value), and with max when only max is set. Otherwise the range format
        // is used, as with "80" and "120", with a null bound replaced by an empty string.
        if ((!TextUtils.isEmpty(mList.get(position).minHouseArea) && mList.get(position).minHouseArea.equals(mList.get(position).maxHouseArea)) || (!TextUtils.isEmpty(mList.get(position).minHouseArea)
                && TextUtils.isEmpty(mList.get(position).maxHouseArea))) {
            tv_house_areas.setText(String.format(mContext.getString(R.string.text_area_single), mList.get(position).minHouseArea));
        } else if (TextUtils.isEmpty(mList.get(position).minHouseArea)
                && !TextUtils.isEmpty(mList.get(position).maxHouseArea)) {
            tv_house_areas.setText(String.format(mContext.getString(R.string.text_area_single), mList.get(position).maxHouseArea));
        } else {
            tv_house_areas.setText(String.format(mContext.getString(R.string.text_area), mList.get(position).minHouseArea == null ? "" : mList.get(position).minHouseArea, mList.get(position).maxHouseArea == null ? "" : mList.get(position).maxHouseArea));
        }
        TextView tv_house_address = ViewHolder.get(view, R.id.tv_house_address);
        tv_house_address.setText(mList.get(position).stageAddress);

        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(mContext, 20f));
        FlowLayout fl_house = ViewHolder.get(view, R.id.fl_house);
        fl_house.setNumWrap(true);
        fl_house.removeAllViews();
        for (NewHouseStageMapInfo.TagListBean tagListBean : mList.get(position).tagList) {
            TextView tv = new TextView(mContext);
            tv.setTextSize(10);
            // The padding is in raw pixels and the text size above is in sp, setTextSize's default
            // unit, while the height comes from dp.
            tv.setPadding(10, 0, 10, 0);
            tv.setLayoutParams(params);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(ContextCompat.getColor(mContext,R.color.color_d9a8c6));
            tv.setBackgroundResource(R.drawable.shape_bg_label_d9a8c6);
            tv.setText(tagListBean.tagName);
            fl_house.addView(tv);
        }
        return view;
    }
}
