/*
 * Binds rental listings into search-result rows that can switch into a selection mode. Each row
 * shows photo, title, area, rooms, rent style, price and up to three feature tags. setShowCheck
 * reveals the checkbox and, while it is on, keeps the per-unit monthly price hidden. When the host
 * is FxHouseSeekActivity, getView reads that activity's checkList and marks as chosen any listing
 * whose rent code matches a saved house id. That way, selections survive rebinding, and the
 * checkbox drawable then reflects the choose flag.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.activity.FxHouseSeekActivity;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.CheckHouseBean;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.FeatureListBean;
import com.galveto.maitian.http.net.HouseRentsBean;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.PredicateLayout;

import java.util.List;

public class RentFXSearchAdapter extends BaseAdapter<HouseRentsBean> {

    /**
     * Defaults to false, so rows hide the checkbox and may show the unit price. A change takes
     * effect on each row's next bind.
     */
    private boolean showCheck = false;

    public RentFXSearchAdapter(Context context) {
        super(context);
    }

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {

        if (view == null) {
            // This layout holds the unit-price views read below, unlike the plain search-item
            // layout.
            view = mInflater.inflate(R.layout.ada_look_house_rent_search_item_have_price, null);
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
        CheckBox checkBox = ViewHolder.get(view, R.id.checkbox_listview);
        PredicateLayout tagNameLayout = ViewHolder.get(view, R.id.look_tag_name);

        TextView tvUnitPriceView = ViewHolder.get(view, R.id.tv_unit_price);
        TextView tvUnitPriceUnitView = ViewHolder.get(view, R.id.tv_unit_price_unit);

        HttpClientConfig.finalBitmap(mList.get(position).getDefaultImg(), ivPhoto);

        if (StringUtils.isEmpty(getItem(position).getRentTitle())) {
            tvDescription.setText("");
        } else {
            tvDescription.setText(getItem(position).getRentTitle());
        }

        // Area and room count are trimmed before units are appended, so "75.50" becomes "75.5"
        // plus the R.string.ping text.
        tvArea.setText(rvZeroAndDot(getItem(position).getMinArea()) + getString(R.string.ping));
        tvSumr.setText(rvZeroAndDot(getItem(position).getHouPart1()) + getString(R.string.tv_house_num));
        if (!TextUtils.isEmpty(getItem(position).getRentStyleName())) {
            tvRentType.setText(getItem(position).getRentStyleName());
        } else {
            tvRentType.setText("");
        }
        tvMoney.setText(rvZeroAndDot(getItem(position).getMinPrice()));
        tvWan.setText(getString(R.string.yuan_yue));

        tagNameLayout.removeAllViews();
        if (!ListUtil.isEmpty(mList.get(position).getFeature())) {
            parseTags(position, tvDescription, tagNameLayout,
                    mList.get(position).getFeature());
        }

        checkBox.setVisibility(showCheck ? View.VISIBLE : View.GONE);
        if (mContext instanceof FxHouseSeekActivity) {
            // The loop only sets the flag and never clears it. For example, checkList ids
            // {"R1","R3"} mark rows R1 and R3 chosen and leave R2 as it was. Each bind walks the
            // whole list, so the cost grows with checkList's size.
            for (CheckHouseBean bean : ((FxHouseSeekActivity) mContext).checkList) {
                if (bean.getHouseId().equals(mList.get(position).getRentCode())) {
                    mList.get(position).setChoose(true);
                }
            }
        }
        // Selection is shown by swapping the drawable. The CheckBox's checked state is not set
        // here.
        if (mList.get(position).isChoose()) {
            checkBox.setButtonDrawable(R.drawable.img_is_choose);
        } else {
            checkBox.setButtonDrawable(R.drawable.img_not_choose);
        }

        // Both views are reset to hidden on each bind. They are shown only outside selection mode,
        // for city code XM_CODE, with a price that parses to nonzero. A non-numeric price raises
        // NumberFormatException, which is caught below and leaves both hidden.
        tvUnitPriceView.setVisibility(View.GONE);
        tvUnitPriceUnitView.setVisibility(View.GONE);
        try {
            // While checkboxes are shown, the unit price views stay hidden.
            if (!showCheck) {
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
                            tvUnitPriceView.setText(StringUtils.rvZeroAndDot(monthlyPricePer));
                        }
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
        int size = featureList.size();

        int expSize = 3;
        if (size <= expSize) {
            expSize = featureList.size();
        }
        // Shows the first min(size, 3) features and skips empty names. Ids restart at 0 in every
        // row.
        for (int i = 0; i < expSize; i++) {
            TextView tv = new TextView(mContext);
            tv.setId(i);
            if (!TextUtils.isEmpty(featureList.get(i).getName())) {
                tv.setText(featureList.get(i).getName());
                int horizontal = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
                int vertical = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
                tv.setPadding(horizontal, vertical, horizontal, vertical);
                tv.setTextColor(Color.parseColor(CreateBitmapImage.getColor(featureList.get(i).getColor())));
                tv.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(tv, featureList.get(i).getColor())));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                tag.addView(tv, new LinearLayout.LayoutParams(2, 0));
            }
        }
    }

    /**
     * "12.50" gives "12.5" and "3.00" gives "3". "100" is kept. Empty input is returned as is, and
     * null throws.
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
