/*
 * Binds rental listings into recycled list rows. Each row gets a photo, title, area, room count,
 * rent style, price, up to three feature tags, a match-score label and, for one city code, a
 * per-unit monthly price. getView reads each item through mList and getItem and writes into views
 * found with ViewHolder. It resets or overwrites every view it touches on each bind, because a
 * reused row still holds the last item's state. Two things shape binding: the HouseCodes string
 * decides which titles are drawn lighter, and the stored user type in MyPerference decides whether
 * the match label appears at all.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.galveto.maitian.activity.FX_RentHouseDemandActivity;
import com.galveto.maitian.activity.HouseSeekActivity;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.FeatureListBean;
import com.galveto.maitian.http.net.HouseRentsBean;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.PredicateLayout;

import java.util.List;

public class RentFXAdapter extends BaseAdapter<HouseRentsBean> {

    /**
     * Codes whose titles get the lighter black_40 colour. Matching uses String.contains, so the
     * field can hold several codes in one string and any occurrence of an item's rent code counts.
     * When it is null or empty, the title colour is not touched.
     */
    private String HouseCodes;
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

    private boolean needOrChange;

    public RentFXAdapter(Context context) {
        super(context);
        needOrChange = false;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {

        if (view == null) {
            // A new row is inflated only when no recycled view is passed in. Every field below is
            // rewritten on each bind, so a reused row shows nothing left over from its last item.
            view = mInflater.inflate(R.layout.ada_look_house_rent_item_new_, null);
        }

        TextView tvCommunity = ViewHolder.get(view, R.id.look_community);
        ImageView ivPhoto = ViewHolder.get(view, R.id.look_photo);
        TextView tvDescription = ViewHolder.get(view, R.id.look_description);
        TextView tvArea = ViewHolder.get(view, R.id.look_area);
        TextView tvSumr = ViewHolder.get(view, R.id.look_sum_room);
        TextView tvRentType = ViewHolder.get(view, R.id.look_rent_type);
        TextView tvMoney = ViewHolder.get(view, R.id.look_money);
        TextView tvWan = ViewHolder.get(view, R.id.look_wan);
        TextView tv_pipeidu = ViewHolder.get(view, R.id.tv_pipeidu);

        PredicateLayout tagNameLayout = ViewHolder.get(view, R.id.look_tag_name);

        TextView tvUnitPriceView = ViewHolder.get(view, R.id.tv_unit_price);
        TextView tvUnitPriceUnitView = ViewHolder.get(view, R.id.tv_unit_price_unit);

        HttpClientConfig.finalBitmap(mList.get(position).getDefaultImg(), ivPhoto);

        if (StringUtils.isEmpty(getItem(position).getRentTitle())) {
            tvDescription.setText("");
        } else {
            tvDescription.setText(getItem(position).getRentTitle());
            // Colour is set only when both the title and HouseCodes are non-empty. For example,
            // HouseCodes "R1,R2" with rent code "R2" gives black_40, and rent code "R3" gives
            // black_80.
            if (!TextUtils.isEmpty(HouseCodes)){
                if (HouseCodes.contains(getItem(position).getRentCode())){
                    tvDescription.setTextColor(Color.parseColor(getString(R.color.black_40)));
                }else{
                    tvDescription.setTextColor(Color.parseColor(getString(R.color.black_80)));
                }
            }
        }

        // Area and room count pass through rvZeroAndDot before the unit text is appended, so
        // "89.50" shows as "89.5" followed by the R.string.ping text.
        tvArea.setText(rvZeroAndDot(getItem(position).getMinArea()) + getString(R.string.ping));
        tvSumr.setText(rvZeroAndDot(getItem(position).getHouPart1()) + getString(R.string.tv_house_num));
        if (!TextUtils.isEmpty(getItem(position).getRentStyleName())) {
            tvRentType.setText(getItem(position).getRentStyleName());
        } else {
            tvRentType.setText("");
        }
        tvMoney.setText(rvZeroAndDot(getItem(position).getMinPrice()));
        tvWan.setText(getString(R.string.yuan_yue));

        // The match label shows only when the stored user type is not "broker". With no stored
        // value, the default "user" counts as a non-broker.
        if(!MyPerference.getInstance(mContext).getString(
                "user", "user").equals("broker")) {
            tv_pipeidu.setVisibility(View.VISIBLE);
            // index sets how the label reads. A value of 6 hides the text but keeps its space, 0
            // shows the bare label, and -1 or any other value appends the rounded score when one
            // is present. Example: a score of "87.6" gives Math.round(87.6f) = 88 and the text
            // 匹配度88%.
            if (index == 6){
                tv_pipeidu.setVisibility(View.INVISIBLE);
            } else{
                tv_pipeidu.setVisibility(View.VISIBLE);
                if (index != -1) {
                    if (index == 0) {
                        tv_pipeidu.setText("匹配度");
                    } else {
                        if (TextUtils.isEmpty(mList.get(position).getLuceneScore())) {
                            tv_pipeidu.setText("匹配度");
                        } else {
                            // The score has to be a numeric string here, since this
                            // Float.parseFloat sits outside any try block.
                            tv_pipeidu.setText("匹配度"+Math.round(Float.parseFloat(mList.get(position).getLuceneScore()))+"%");
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(mList.get(position).getLuceneScore())) {
                        tv_pipeidu.setText("匹配度");
                    } else {
                        tv_pipeidu.setText("匹配度"+Math.round(Float.parseFloat(mList.get(position).getLuceneScore()))+"%");
                    }
                }
            }
            // This check runs after the index branches, so inside HouseSeekActivity the label is
            // removed from layout whatever those branches set.
            if (mContext instanceof HouseSeekActivity){
                tv_pipeidu.setVisibility(View.GONE);
            }
        }else {
            tv_pipeidu.setVisibility(View.GONE);
        }

        // The listener is attached on every bind, whether the label is visible or not. A tap opens
        // FX_RentHouseDemandActivity with the extra "indexs" set to 1.
        tv_pipeidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext,FX_RentHouseDemandActivity.class).putExtra("indexs",1));
            }
        });

        // Tags from the previous item are cleared first, so a row whose item has no features shows
        // none.
        tagNameLayout.removeAllViews();
        if (!ListUtil.isEmpty(mList.get(position).getFeature())) {
            parseTags(position, tvDescription, tagNameLayout,
                    mList.get(position).getFeature());
        }

        // Both unit-price views start hidden on each bind. They appear only for city code XM_CODE
        // with a price that parses to nonzero. The catch takes a NumberFormatException from a
        // non-numeric price and leaves both hidden.
        tvUnitPriceView.setVisibility(View.GONE);
        tvUnitPriceUnitView.setVisibility(View.GONE);
        try {
            if (com.galveto.maitian.Constants.CITY_CODE_CURRENT.equals(com.galveto.maitian.Constants.XM_CODE)){
                String monthlyPricePer = mList.get(position).getMonthlyPricePer();
                if (!TextUtils.isEmpty(monthlyPricePer)) {
                    float monthlyPricePer_ = Float.parseFloat(monthlyPricePer);
                    // A zero or empty price leaves both the value and its unit hidden.
                    if (0.0f == monthlyPricePer_) {
                        tvUnitPriceView.setVisibility(View.GONE);
                        tvUnitPriceUnitView.setVisibility(View.GONE);
                    } else {
                        tvUnitPriceView.setVisibility(View.VISIBLE);
                        tvUnitPriceUnitView.setVisibility(View.VISIBLE);
                        // The price string itself is trimmed and shown, not the parsed float.
                        tvUnitPriceView.setText(StringUtils.rvZeroAndDot(monthlyPricePer));
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return view;
    }

    private void parseTags(int position, TextView desTv, PredicateLayout tag,
                           List<FeatureListBean> featureList) {
        // Shows the first min(size, 3) features, so five features give three tags and two give
        // two. An entry with an empty name is skipped without a replacement, so a row can show
        // fewer than three tags even when more features exist.
        int size = featureList.size();

        int expSize = 3;
        if (size <= expSize) {
            expSize = featureList.size();
        }
        for (int i = 0; i < expSize; i++) {
            TextView tv = new TextView(mContext);
            // Ids are the loop index 0 to 2, so they repeat in every row.
            tv.setId(i);
            if (!TextUtils.isEmpty(featureList.get(i).getName())) {
                tv.setText(featureList.get(i).getName());
                int horizontal = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
                int vertical = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
                tv.setPadding(horizontal, vertical, horizontal, vertical);
                // Text colour and the background bitmap both derive from the feature's colour
                // value through CreateBitmapImage. Color.parseColor throws if the string it
                // returns is not a colour it recognises.
                tv.setTextColor(Color.parseColor(CreateBitmapImage.getColor(featureList.get(i).getColor())));
                tv.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(tv, featureList.get(i).getColor())));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                tag.addView(tv, new LinearLayout.LayoutParams(2, 0));
            }
        }

    }

    /**
     * Drops trailing zeros after a decimal point, then a bare trailing dot: "12.50" gives "12.5"
     * and "3.00" gives "3". Integers such as "100" keep their zeros. Empty input is returned as
     * is, and null input throws.
     */
    public String rvZeroAndDot(String s) {
        if (s.isEmpty()) {
            return s;
        }
        // The dot must not be the first character, so ".50" is returned unchanged.
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");// 去掉后面无用的零
            s = s.replaceAll("[.]$", "");// 小数点后面全是零则去掉小数点
        }
        return s;
    }


}
