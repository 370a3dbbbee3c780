/*
 * Binds rental listings into rows of a picker that chooses listings to compare. Each row shows
 * photo, title, area, rooms, rent style, price and up to three feature tags, plus a checkbox whose
 * drawable mirrors the item's choose flag. Codes set through setCodeFirst and setCodeSecond mark
 * listings as preselected. The first bind of a matching item sets its choose flag and hands the
 * bean to the FirstObjValue listener for the first or second slot. This class sets the flag but
 * never clears it.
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
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.FeatureListBean;
import com.galveto.maitian.http.net.HouseRentsBean;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.PredicateLayout;

import java.util.List;

public class RentFXContrastSearchAdapter extends BaseAdapter<HouseRentsBean> {

    /**
     * Receives the beans for the first and second slots. When it is null, matching items are still
     * marked chosen but no one is told.
     */
    private FirstObjValue firstObjValue;
    public RentFXContrastSearchAdapter(Context context) {
        super(context);
    }

    public FirstObjValue getFirstObjValue() {
        return firstObjValue;
    }

    public void setFirstObjValue(FirstObjValue firstObjValue) {
        this.firstObjValue = firstObjValue;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {

        if (view == null) {
            view = mInflater.inflate(R.layout.ada_look_house_rent_search_item, null);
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
        CheckBox checkBox= ViewHolder.get(view, R.id.checkbox_listview);
        checkBox.setVisibility(View.VISIBLE);

        HttpClientConfig.finalBitmap(mList.get(position).getDefaultImg(), ivPhoto);

        if (StringUtils.isEmpty(getItem(position).getRentTitle())) {
            tvDescription.setText("");
        } else {
            tvDescription.setText(getItem(position).getRentTitle());
        }

        // Numbers are trimmed by rvZeroAndDot before units are appended, so an area of "60.0"
        // shows as "60" and then the R.string.ping text.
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
            parseTags(position, tvDescription, tagNameLayout, mList.get(position).getFeature());
        }

        //对比第一套房源
        if (!TextUtils.isEmpty(codeFirst) && codeFirst.equals(getItem(position).getRentCode()) && !mList.get(position).isChoose()){
            // The isChoose test makes the callback fire once per item. After this bind sets the
            // flag, later binds of the same row skip both blocks.
            getItem(position).setChoose(true);
            if (firstObjValue != null)
                firstObjValue.setFistData(getItem(position));
        }

        // This check runs after the first-code check. If both codes name the same listing, the
        // item is already chosen and only setFistData fires: codeFirst = codeSecond = "R7" reports
        // R7 to the first slot only.
        if (!TextUtils.isEmpty(codeSecond) && codeSecond.equals(getItem(position).getRentCode()) && !mList.get(position).isChoose()){
            getItem(position).setChoose(true);
            if (firstObjValue != null)
                firstObjValue.setSecondData(getItem(position));
        }

        // Selection is shown by swapping the button drawable. The CheckBox's checked state is not
        // set here.
        if (mList.get(position).isChoose()){
            checkBox.setButtonDrawable(R.drawable.img_is_choose);
        } else {
            checkBox.setButtonDrawable(R.drawable.img_not_choose);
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
        // Adds at most three tags and skips any with an empty name. For example, features named
        // "A", "", "B", "C" yield tags A and B only, because the loop stops after index 2.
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
     * Same trimming as elsewhere: "12.50" gives "12.5", "100" stays as is, empty input is returned
     * as is.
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

    /**
     * Both default to empty, which getView's TextUtils.isEmpty checks treat as no preselection.
     * Each is compared with equals against every bound item's rent code.
     */
    private String codeFirst = "";//第一套房源
    private String codeSecond = "";//第二套房源

    /**
     * Implemented by the host to receive preselected beans. It is called from getView, so it runs
     * while rows are being bound.
     */
    public interface FirstObjValue {         //更新UI所需参数
        void setFistData(HouseRentsBean bean);
        void setSecondData(HouseRentsBean bean);
    }

    public String getCodeFirst() {
        return codeFirst;
    }

    public void setCodeFirst(String codeFirst) {
        this.codeFirst = codeFirst;
    }

    public String getCodeSecond() {
        return codeSecond;
    }

    public void setCodeSecond(String codeSecond) {
        this.codeSecond = codeSecond;
    }

    private CheckBoxClick checkClick;

    public CheckBoxClick getCheckClick() {
        return checkClick;
    }

    public void setCheckClick(CheckBoxClick checkClick) {
        this.checkClick = checkClick;
    }

    public interface CheckBoxClick{
        void click(int position);
    }
}
