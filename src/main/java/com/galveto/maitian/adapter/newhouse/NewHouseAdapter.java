/*
 * Binds building-stage summaries to list rows, looking up each view through ViewHolder.get on
 * every bind. A row shows the VR badge, picture, optional surroundings, activity and discount
 * labels, and the name. It also shows an area range, the average price and a tag strip that is
 * rebuilt each time. The name is greyed when the stage id occurs in HouseCodes, which the caller
 * sets. The action constants and needOrChange are only stored and exposed here for callers.
 */
package com.galveto.maitian.adapter.newhouse;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.newhouse.StageListContent;
import com.galveto.maitian.handler.NewHouseVrHandler;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.PredicateLayoutSSS;

import java.util.List;

/**
 * 楼盘列表适配器
 */
public class NewHouseAdapter extends BaseAdapter<StageListContent> {
    public static final String REFRESH = "refresh";
    public static final String LOAD_MORE = "load_more";
    public static final String SORT = "sort";
    public static final String SEARCH = "search";
    public static final String SELECT = "select";

    private boolean needOrChange = false;

    /**
     * A single string that is searched with contains, not a parsed list of codes.
     */
    private String HouseCodes;

    public NewHouseAdapter(Context context) {
        super(context);
    }

    public String getHouseCodes() {
        return HouseCodes;
    }

    public void setHouseCodes(String houseCodes) {
        HouseCodes = houseCodes;
    }

    public boolean isNeedOrChange() {
        return needOrChange;
    }

    public void setNeedOrChange(boolean needOrChange) {
        this.needOrChange = needOrChange;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ada_new_house_list_item, null);
        }

        ImageView iv_vr_icon = ViewHolder.get(convertView, R.id.iv_vr_icon);
        ImageView iv_img = ViewHolder.get(convertView, R.id.iv_img);
        TextView tv_stage_name = ViewHolder.get(convertView, R.id.tv_stage_name);
        TextView tv_address = ViewHolder.get(convertView, R.id.tv_address);
        TextView tv_area = ViewHolder.get(convertView, R.id.tv_area);
        TextView tv_avg_price = ViewHolder.get(convertView, R.id.tv_avg_price);
        PredicateLayoutSSS mPredicateLayout = ViewHolder.get(convertView, R.id.pl_tags);
        TextView tv_discount = ViewHolder.get(convertView, R.id.tv_discount);
        TextView tv_refer_surround = ViewHolder.get(convertView, R.id.tv_refer_surround);
        TextView tv_market_activity = ViewHolder.get(convertView, R.id.tv_market_activity);
        // A null item returns the row unchanged, so a recycled view keeps the previous item's
        // content.
        if (getItem(position) == null) {
            return convertView;
        }

        NewHouseVrHandler.get().setListVrImage(mContext, getItem(position).vrFlag, iv_vr_icon);

        //图片数据
        HttpClientConfig.finalBitmap(getItem(position).pictureUrl, iv_img);

        //周边标签
        if (!TextUtils.isEmpty(getItem(position).referenceAbout)) {
            tv_refer_surround.setVisibility(View.VISIBLE);
            tv_refer_surround.setText(getItem(position).referenceAbout);
        } else {
            tv_refer_surround.setVisibility(View.GONE);
        }

        if (getItem(position).marketActivity) {
            tv_market_activity.setVisibility(View.VISIBLE);
        } else {
            tv_market_activity.setVisibility(View.GONE);
        }

        //大标签优惠

        if(!StringUtils.isEmpty(getItem(position).discountInfo)){
            tv_discount.setVisibility(View.VISIBLE);
            tv_discount.setText(getItem(position).discountInfo);
        }else{
            // INVISIBLE keeps the label's space in the layout when there is no discount, unlike
            // the GONE used for the labels above.
            tv_discount.setVisibility(View.INVISIBLE);
        }

        if (StringUtils.isEmpty(getItem(position).stageName)) {
            tv_stage_name.setText("");
        } else {
            tv_stage_name.setText(getItem(position).stageName);
            // The text colour is set only when HouseCodes is non-empty. contains is a substring
            // test, so stageId "2" matches within "12,34".
            if (!TextUtils.isEmpty(HouseCodes)) {
                if (HouseCodes.contains(getItem(position).stageId)) {
                    tv_stage_name.setTextColor(Color.parseColor(getString(R.color.black_40)));
                } else {
                    tv_stage_name.setTextColor(Color.parseColor(getString(R.color.black_80)));
                }
            }
        }

        tv_address.setText(getItem(position).stageAddress);

        // Visibility is reset first because a recycled row may have been made invisible by an
        // earlier item.
        tv_area.setVisibility(View.VISIBLE);
        if (StringUtils.isEmpty(getItem(position).minHouseArea) && StringUtils.isEmpty(getItem(position).maxHouseArea)) {
            tv_area.setVisibility(View.INVISIBLE);
        } else {
            // Exactly one bound is empty, so the two are joined and only the present one shows.
            // For example, min "" and max "90" pass "90" to text_area_single.
            if (StringUtils.isEmpty(getItem(position).minHouseArea) != StringUtils.isEmpty(getItem(position).maxHouseArea)) {
                tv_area.setText(mContext.getString(R.string.text_area_single, getItem(position).minHouseArea + getItem(position).maxHouseArea));
            } else {
                // With both bounds present, equal values show once. Min "80" and max "120" fill
                // text_area with both.
                if (getItem(position).minHouseArea.equals(getItem(position).maxHouseArea)) {
                    tv_area.setText(mContext.getString(R.string.text_area_single, getItem(position).maxHouseArea));
                } else {
                    tv_area.setText(mContext.getString(R.string.text_area, getItem(position).minHouseArea, getItem(position).maxHouseArea));
                }
            }
        }

        // An empty avgPrice clears the text from the recycled row.
        if (!TextUtils.isEmpty(getItem(position).avgPrice)) {
            // The unit string is appended directly after the price with no separator.
            tv_avg_price.setText(getItem(position).avgPrice + getItem(position).priceUnit);
        } else {
            tv_avg_price.setText("");
        }
        // Clearing first makes the child count 0, so the size check below passes whenever tagList
        // is non-empty. Tags are rebuilt on every bind.
        mPredicateLayout.removeAllViews();
        List<StageListContent.TagListBean> tagList = mList.get(position).tagList;
        if (!ListUtil.isEmpty(tagList) && mPredicateLayout != null && tagList != null) {
            if (mPredicateLayout.getChildCount() < tagList.size()) {
                for (int i = 0; i < tagList.size(); i++) {
                    StageListContent.TagListBean info = tagList.get(i);
                    String tagTypeValue = info.tagTypeValue;
                    TextView tagTextView = getTagTextView(i, info.tagName, tagTypeValue);
                    // A tag with an empty name still gets a TextView built, but the view is not
                    // added to the layout.
                    if(!StringUtils.isEmpty(info.tagName)){
                        mPredicateLayout.addView(tagTextView, new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * index becomes the view id, so ids repeat across rows. setTextSize(10) uses scaled pixels by
     * default.
     */
    private TextView getTagTextView(int index, String text, String tagTypeValue) {
        TextView tv = new TextView(mContext);
        tv.setId(index);
        tv.setTextSize(10);
        int horizontal = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
        int vertical = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
        tv.setPadding(horizontal, vertical, horizontal, vertical);
        tv.setText(text);
        // tagTypeValue 1 to 4 picks a colour; other numbers keep this default, which matches case
        // 1. A non-numeric value makes Integer.valueOf throw NumberFormatException.
        String colorStr = "#d9a8c6";
        if (!StringUtils.isEmpty(tagTypeValue)) {
            int valueInt = Integer.valueOf(tagTypeValue);
            switch (valueInt) {
                case 1:
                    colorStr = "#d9a8c6";
                    break;
                case 2:
                    colorStr = "#ffc1ae";
                    break;
                case 3:
                    colorStr = "#8383b7";
                    break;
                case 4:
                    colorStr = "#9cc972";
                    break;
            }
        }

        tv.setTextColor(Color.parseColor(colorStr));
        // The background bitmap is built from the same colour string as the text, so text and
        // background share a colour.
        tv.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(tv, colorStr)));
        return tv;
    }

}
