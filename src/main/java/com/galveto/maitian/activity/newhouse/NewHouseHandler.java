/*
 * Formats new-house detail values for display. It builds price lines from a base-info bean, shows
 * a marketing banner only when there is activity text, and adds a unit suffix chosen by type code.
 * Each method that sets views returns early when a view or the bean is null. The stored Context is
 * used only to load string resources.
 */
package com.galveto.maitian.activity.newhouse;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.bean.newhouse.StageDetailContent;

public class NewHouseHandler {

    /**
     * Type codes for appendUnit; any other value returns the text without a suffix.
     */
    public static final int  UNIT_YEAR            = 1;//年
    public static final int  UNIT_SQUARE_METERS   = 2;//平米
    public static final int  UNIT_YUAN_PING_YUE   = 3;//元/平/月
    public static final int  UNIT_PERCENT         = 4;//百分比

    private Context context;

    public NewHouseHandler(Context context){
        this.context=context;
    }


    /**
     * 楼盘项目介绍部分，“参考价”
     * @param tv
     */
    public void appendStagePrice(TextView tv, StageDetailContent.BaseInfoBean dataBean){
        if (tv==null || dataBean==null) {
            return;
        }
        // Builds "referenceAbout avgPrice priceUnit"; for example, "about", "20000" and "/m2" give
        // "about 20000/m2". The space and the right gravity are added only when referenceAbout is
        // present.
        StringBuffer referencePrice = new StringBuffer();
        if (!TextUtils.isEmpty(dataBean.referenceAbout)) {
            referencePrice.append(dataBean.referenceAbout);
            referencePrice.append(" ");
            tv.setGravity(Gravity.RIGHT);
        }
        referencePrice.append(dataBean.avgPrice);
        referencePrice.append(dataBean.priceUnit);
        // StringBuffer.append writes a null field as the text "null", so the absent string appears
        // only when every part is empty or empty-string.
        if (!TextUtils.isEmpty(referencePrice.toString())) {
            tv.setText(referencePrice.toString());
        } else {
            tv.setText(context.getString(R.string.absent));
        }
    }

    /**
     * 楼栋，“参考价”
     * @param tv
     */
    public void appendReferancePrice(TextView tv, StageDetailContent.BaseInfoBean dataBean){
        if (tv==null || dataBean==null) {
            return;
        }
        // Unlike appendStagePrice, priceDescUnsure is put in front only when referenceAbout is
        // present. No space separates referenceAbout from avgPrice, and gravity is not changed.
        // For example, "unsure", "about", "20000" and "/m2" give "unsure about20000/m2".
        StringBuffer referencePrice = new StringBuffer();
        if (!TextUtils.isEmpty(dataBean.referenceAbout)) {
            if (!TextUtils.isEmpty(dataBean.priceDescUnsure)) {
                referencePrice.append(dataBean.priceDescUnsure);
                referencePrice.append(" ");
            }
            referencePrice.append(dataBean.referenceAbout);
        }
        referencePrice.append(dataBean.avgPrice);
        referencePrice.append(dataBean.priceUnit);
        if (!TextUtils.isEmpty(referencePrice.toString())) {
            tv.setText(referencePrice.toString());
        } else {
            tv.setText(context.getString(R.string.absent));
        }
    }

    /**
     * 楼盘项目介绍部分的活动信息横幅，无活动时隐藏
     * @param dataBean
     * @param market
     * @param marketInfo
     */
    public void setStageDetailMarket(StageDetailContent.BaseInfoBean dataBean,TextView market,View marketInfo){
        if (dataBean==null || market==null || marketInfo==null) {
            return;
        }
        // The text and its container are shown or hidden together, so the banner never appears
        // half set.
        if (!TextUtils.isEmpty(dataBean.marketActivity)) {
            market.setVisibility(View.VISIBLE);
            marketInfo.setVisibility(View.VISIBLE);
            market.setText(dataBean.marketActivity);
        } else {
            market.setVisibility(View.GONE);
            marketInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 根据类型拼接字符串
     * @param original
     * @param type
     */
    public String appendUnit(String original, int type){
        // A null or empty input is returned unchanged, null included, before any suffix is added.
        // For example, appendUnit("70", UNIT_PERCENT) gives "70" followed by the green_ratio_uint
        // string.
        StringBuffer buffer = new StringBuffer();
        if (TextUtils.isEmpty(original)) {
            return original;
        }
        switch (type) {
            case UNIT_YEAR:
                buffer.append(original);
                buffer.append(context.getString(R.string.nian));
                break;
            case UNIT_SQUARE_METERS:
                buffer.append(original);
                buffer.append(context.getString(R.string.ping_mi));
                break;
            case UNIT_YUAN_PING_YUE:
                buffer.append(original);
                buffer.append(context.getString(R.string.new_house_yuan_ping));
                break;
            case UNIT_PERCENT:
                buffer.append(original);
                buffer.append(context.getString(R.string.green_ratio_uint));
                break;
            default:
                buffer.append(original);
                break;
        }
        return buffer.toString();
    }

}
