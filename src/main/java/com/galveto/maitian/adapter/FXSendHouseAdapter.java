/*
 * Binds house listing rows, each showing photo, community name, title, area, layout, floor, total
 * and unit price, an optional match score and up to three style tags. Selection lives on each
 * item's choose flag. When an item's house code equals codeFirst or codeSecond and the item is not
 * chosen yet, getView marks it chosen and passes it to the FirstObjValue callback, so the codes
 * and callback must be set before rows are drawn for the callback to fire. The row checkbox
 * reflects that flag through its button drawable, and parseTags builds the tag views.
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
import com.galveto.maitian.activity.FX_LookHouseSecAndVillActivity;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.handler.VrHandler;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.HouseSecondScoreFXResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.PredicateLayout;

import java.util.List;

public class FXSendHouseAdapter extends BaseAdapter<HouseSecondScoreFXResponse.Data.ListHouseSecond> {
    Context context;
    /**
     * Overwritten with the row position on every getView call, so it holds whichever row was bound
     * last.
     */
    private int position;
    CheckBoxClick checkClick;
    /**
     * Receives items whose house code matches codeFirst or codeSecond; when null, matching items
     * are still marked chosen but nobody is told.
     */
    FirstObjValue firstObjValue;
    //是否显示匹配度
    private boolean showMatching = true;

    public FirstObjValue getFirstObjValue() {
        return firstObjValue;
    }

    public void setFirstObjValue(FirstObjValue firstObjValue) {
        this.firstObjValue = firstObjValue;
    }


    public CheckBoxClick getCheckClick() {
        return checkClick;
    }

    public void setCheckClick(CheckBoxClick checkClick) {
        this.checkClick = checkClick;
    }


    /**
     * Callback taking a row position; stored and returned through setCheckClick and getCheckClick.
     */
    public interface CheckBoxClick {
        public void click(int position);


    }

    /*传递第一个条数据*/
    public interface FirstObjValue {

        public void setFistData(HouseSecondScoreFXResponse.Data.ListHouseSecond data);

        public void setSecondData(HouseSecondScoreFXResponse.Data.ListHouseSecond data);
    }

    public FXSendHouseAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public String getCodeSecond() {
        return codeSecond;
    }

    public void setCodeSecond(String codeSecond) {
        this.codeSecond = codeSecond;
    }

    public String getCodeFirst() {
        return codeFirst;
    }

    public void setCodeFirst(String codeFirst) {
        this.codeFirst = codeFirst;
    }

    /**
     * Both codes start empty, and an empty code never matches any item in getView.
     */
    String codeFirst = "";
    String codeSecond = "";

    public void setShowMatching(boolean showMatching) {
        this.showMatching = showMatching;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Mutates adapter state on each bind, so the stored value depends on the order in which
        // rows are drawn.
        this.position = position;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fx_ada_house_send_item, null);
        }
        ImageView ivVrIcon = ViewHolder.get(convertView, R.id.iv_vr_icon);
        ImageView look_photo = ViewHolder.get(convertView, R.id.look_photo);
        TextView look_description = ViewHolder.get(convertView, R.id.look_description);
        TextView look_community = ViewHolder.get(convertView, R.id.look_community);
        TextView tv_area = ViewHolder.get(convertView, R.id.look_area);
        TextView look_sum_room = ViewHolder.get(convertView, R.id.look_sum_room);
        TextView tv_floor = ViewHolder.get(convertView, R.id.look_floor);
        TextView look_money = ViewHolder.get(convertView, R.id.look_money);
        TextView look_wan = ViewHolder.get(convertView, R.id.look_wan);
        TextView look_price_single = ViewHolder.get(convertView, R.id.look_price_single);
        TextView tv_pipeidu = ViewHolder.get(convertView, R.id.tv_pipeidu);
        final PredicateLayout look_tag_name = ViewHolder.get(convertView, R.id.look_tag_name);
        look_tag_name.setmTop(0);
        final CheckBox tv_checkBox = ViewHolder.get(convertView, R.id.checkbox_listview);

        // A null item returns the inflated or recycled view without binding any field, so a
        // recycled view keeps the previous row's content.
        if (mList.get(position) == null) {
            return convertView;
        }
        VrHandler.get().setListVrImage(mContext,mList.get(position).VrFlag,ivVrIcon);

        HttpClientConfig.finalBitmap(mList.get(position).getTopImg(), look_photo);
        String houName = mList.get(position).getHou_Name();
        if (!TextUtils.isEmpty(houName)) {
            look_community.setVisibility(View.VISIBLE);
            // Names longer than nine characters keep their first eight plus "...", so a
            // ten-character name shows as eight characters and "...", while a nine-character name
            // shows whole.
            if (houName.length() > 9) {
                look_community.setText(houName.substring(0, 8) + "...");
            } else {
                look_community.setText(houName);
            }
        } else {
            look_community.setVisibility(View.GONE);
        }
        //房源描述
        if (StringUtils.isEmpty(getItem(position).getTitle()))
            look_description.setText("");
        else
            look_description.setText(getItem(position).getTitle());
        //面积
        double areaSize = getItem(position).getAreaSize();

        /*第一个条数据*/
        if (!TextUtils.isEmpty(codeFirst) && codeFirst.equals(getItem(position).getHouseCode()) && !mList.get(position).isChoose()) {
            // Reached only while the item is not yet chosen, so after this the callback does not
            // fire again for it on later redraws. If one item matches both codes, this block
            // chooses it first and the second-code block below is skipped.
            getItem(position).setChoose(true);
            if (firstObjValue != null) {
                firstObjValue.setFistData(getItem(position));
            }
        }
        /*第二条数据*/
        if (!TextUtils.isEmpty(codeSecond) && codeSecond.equals(getItem(position).getHouseCode()) && !mList.get(position).isChoose()) {
            getItem(position).setChoose(true);
            if (firstObjValue != null) {
                firstObjValue.setSecondData(getItem(position));
            }
        }

        // The chosen state is shown by swapping the button drawable, not by the CheckBox's checked
        // state.
        if (mList.get(position).isChoose()) {
            tv_checkBox.setButtonDrawable(R.drawable.img_is_choose);
        } else {
            tv_checkBox.setButtonDrawable(R.drawable.img_not_choose);
        }

        tv_area.setText(StringUtils.getDoubleCast(areaSize) + getString(R.string.ping));

        //户型
        if (!ListUtil.isEmpty(getItem(position).getLayout())) {
            // An empty or null layout list leaves the field blank. A blank first entry shows as
            // "0".
            if (!StringUtils.isBlankNull(getItem(position).getLayout().get(0))) {
                // The first layout entry is the room count, followed by the room-count suffix
                // string.
                look_sum_room.setText(getItem(position).getLayout().get(0) + getString(R.string.tv_house_num));
            } else {
                look_sum_room.setText("0" + getString(R.string.tv_house_num));
            }
        } else {
            look_sum_room.setText("");
        }
        //楼层
        if (index == 1) {
            tv_floor.setText(getItem(position).getVillaType());
        } else {
            tv_floor.setText(getItem(position).getFloorInfo());
        }
        //价格
        String format = String.valueOf(getItem(position).getPriceTotal());
        // Strips trailing zeros and then the dot, but only while a dot remains: "120.50" becomes
        // "120.5", "120.0" becomes "120", and "1200" stays unchanged because it has no dot.
        while (format.contains(".") && (format.endsWith("0") || format.endsWith("."))) {
            format = format.substring(0, format.length() - 1);
        }
        look_money.setText(format);
        look_wan.setText(getItem(position).getPriceTotalUnit());
        look_price_single.setText(getItem(position).getPriceSingle() + mContext.getString(R.string.yuan_ping));

        // The score shows only when the stored "user" preference (default "user") is not "broker",
        // the context is FX_LookHouseSecAndVillActivity, and showMatching is true.
        if (!MyPerference.getInstance(mContext).getString("user", "user").equals("broker")
                && mContext instanceof FX_LookHouseSecAndVillActivity
                && showMatching) {
            tv_pipeidu.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mList.get(position).getScore())) {
                tv_pipeidu.setText("匹配度");
            } else {
                // The score string is parsed as a float and rounded, so "85.6" shows as 86
                // followed by a percent sign.
                tv_pipeidu.setText("匹配度" + Math.round(Float.parseFloat(mList.get(position).getScore())) + "%");
            }
        } else {
            tv_pipeidu.setVisibility(View.GONE);
        }

        // 特色标签
        look_tag_name.removeAllViews();
        // The tag layout is cleared just above so a recycled row does not keep an earlier item's
        // tags; a list longer than three is cut to its first three.
        if (!ListUtil.isEmpty(mList.get(position).getDisplayTag())) {
            List<HouseSecondScoreFXResponse.Data.ListHouseSecond.DisplayTag> displayTags = mList.get(position).getDisplayTag();
            if (displayTags.size() > 3) {
                displayTags = displayTags.subList(0, 3);
            }
            parseTags(position, look_description, look_tag_name, displayTags);
        }

        return convertView;
    }

    /**
     * Adds one 11sp TextView per tag whose name is not empty; a tag with an empty name is skipped,
     * but its index is still used, so later tags keep their list position as their view id.
     */
    private void parseTags(int position, TextView look_description, PredicateLayout look_tag_name, List<HouseSecondScoreFXResponse.Data.ListHouseSecond.DisplayTag> list) {
        for (int i = 0; i < list.size(); i++) {
            TextView childs = new TextView(mContext);
            childs.setId(i);
            if (!TextUtils.isEmpty(list.get(i).getTagName())) {
                childs.setText(list.get(i).getTagName());
                int margin_5 = (int) mContext.getResources().getDimension(
                        R.dimen.horizontal_5);
                int margin_2 = (int) mContext.getResources().getDimension(
                        R.dimen.vertical_2);
                childs.setPadding(margin_5, margin_2, margin_5, margin_2);
                // The tag style picks both the text color, parsed as a color string, and the
                // background bitmap drawn for this view.
                childs.setTextColor(Color.parseColor(CreateBitmapImage.getColor(list.get(i).getTagStyle())));
                childs.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(childs, list.get(i).getTagStyle())));

                childs.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                look_tag_name.addView(childs, new LinearLayout.LayoutParams(2, 0));
            }

        }
    }
}
