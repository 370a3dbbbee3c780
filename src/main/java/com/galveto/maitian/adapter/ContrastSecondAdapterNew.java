/*
 * Binds each HouseSecondScoreResponse.HouseList into a row for picking houses to compare, showing
 * its photo, VR icon, area, layout, villa floor, prices, community, title and colored tag chips.
 * Two preselected house codes, codeFirst and codeSecond, are matched against each row as it binds.
 * A matching row is flagged as chosen and handed to the FirstObjValue receiver, while checkbox
 * taps are only forwarded as positions to CheckBoxClick. Set the codes and listeners before rows
 * are drawn, because getView reads them on every bind. Each checkbox's checked state is copied
 * from the item's choose flag.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.handler.VrHandler;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.HouseSecondScoreResponse;
import com.galveto.maitian.http.net.SellHouseResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.AlignImageSpan;
import com.galveto.maitian.view.PredicateLayout;

public class ContrastSecondAdapterNew extends BaseAdapter<HouseSecondScoreResponse.HouseList> {
    /**
     * When true, the floor text (the design sub-use id) is shown on rows that have one.
     */
    private boolean isVilla = false;//是否属于别墅
    /**
     * An empty code means nothing is preselected, and getView skips the match.
     */
    String codeFirst = "";
    String codeSecond = "";
    Context context;

    public ContrastSecondAdapterNew(Context context) {
        super(context);
        this.context = context;
    }

    public boolean isVilla() {
        return isVilla;
    }

    public void setVilla(boolean villa) {
        isVilla = villa;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every view below is reset on each bind, including the hidden or
        // visible states in both branches.
        View view;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.item_house_choose_new, parent, false);
        } else {
            view = convertView;
        }
        ImageView vrImage = ViewHolder.get(view, R.id.iv_vr_icon);   //虚拟现实
        ImageView ivPhoto = ViewHolder.get(view, R.id.look_photo);
        TextView lookDescription = ViewHolder.get(view, R.id.look_description);
        TextView lookAree = ViewHolder.get(view, R.id.look_area);
        TextView lookCommunity = ViewHolder.get(view, R.id.look_community);
        TextView lookSumRoom = ViewHolder.get(view, R.id.look_sum_room);
        TextView lookFloor = ViewHolder.get(view, R.id.look_floor);
        TextView lookMoney = ViewHolder.get(view, R.id.look_money);
        TextView lookWan = ViewHolder.get(view, R.id.look_wan);
        CheckBox cbChoose = ViewHolder.get(view, R.id.checkbox_listview);
        PredicateLayout lookLayout = ViewHolder.get(view, R.id.look_tag_name);
        TextView lookPriceS = ViewHolder.get(view, R.id.look_price_single);
        /**
         * 是否带有虚拟现实
         */
        VrHandler.get().setListVrImage(mContext, mList.get(position).getHouseDetail().VrFlag, vrImage);
        HttpClientConfig.finalBitmap(mList.get(position).getHouseDetail().getHouseImg(), ivPhoto);
        lookAree.setText(StringUtils.getDoubleCast(mList.get(position).getHouseDetail().getAreaSize()) + getString
                (R.string.ping));
        //设置户型
        lookSumRoom.setText(ListUtil.isEmpty(mList.get(position).getHouseDetail().getLayout()) ? "" : mList.get(position).getHouseDetail().getLayout().get(0) + mContext.getString(R.string
                .tv_house_num));
        //设置楼层/只针对别墅
        final String floor = mList.get(position).getHouseDetail().getDesignSubUseId();
        // The floor shows only in villa mode with a non-empty value. Otherwise it is set GONE, so
        // a recycled row does not keep an old floor.
        if (isVilla && !TextUtils.isEmpty(floor)) {
            lookFloor.setVisibility(View.VISIBLE);
            lookFloor.setText(floor);
        } else {
            lookFloor.setVisibility(View.GONE);
        }

        // Total price is formatted with two as the extra getDoubleCast argument. The "" prefix
        // only turns the result into a String.
        lookMoney.setText("" + StringUtils.getDoubleCast(mList.get(position).getHouseDetail().getPriceTotal(), 2));
        lookWan.setText(mList.get(position).getHouseDetail().getPriceTotalUnit());
        lookPriceS.setText(mList.get(position).getHouseDetail().getPriceSingle() + mContext.getString(R.string
                .yuan_ping));
        String communityName = mList.get(position).getHouseDetail().getCommunityName();
        // 小区名
        if (!TextUtils.isEmpty(communityName)) {
            lookCommunity.setVisibility(View.VISIBLE);
            // Names longer than 9 characters keep their first 8 plus "...". For example, a
            // 10-character name shows 8 characters and "...", while a 9-character name shows
            // whole.
            if (communityName.length() > 9) {
                lookCommunity.setText(communityName.substring(0, 8) + "...");
            } else
                lookCommunity.setText(communityName);
        } else {
            lookCommunity.setVisibility(View.GONE);
        }
        //描述
        if (StringUtils.isEmpty(mList.get(position).getHouseDetail().getTitle()))
            lookDescription.setText("");
        else
            lookDescription.setText(mList.get(position).getHouseDetail().getTitle());

        //是否选择
        if (!TextUtils.isEmpty(codeFirst) && codeFirst.equals(getItem(position).getHouseDetail().getHouseCode())
                && !mList.get(position).getHouseDetail().isChoose()) {
            // The choose flag lives on the data item and stays set, so the isChoose guard reports
            // each preselected item to the receiver only once, not on every rebind.
            getItem(position).getHouseDetail().setChoose(true);
            if (firstObjValue != null) {
                firstObjValue.setFistData(getItem(position));
            }
        }

        // This runs after the first-code check. An item matching both codes is already chosen by
        // then, so it is reported only through setFistData.
        if (!TextUtils.isEmpty(codeSecond) && codeSecond.equals(getItem(position).getHouseDetail().getHouseCode())
                && !mList.get(position).getHouseDetail().isChoose()) {
            getItem(position).getHouseDetail().setChoose(true);
            if (firstObjValue != null) {
                firstObjValue.setSecondData(getItem(position));
            }
        }
        // The listener is replaced on every bind so it carries this row's position. It does not
        // change the choose flag; the checkbox is reset from that flag below.
        cbChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (checkClick != null) {
                    checkClick.click(position);
                }
            }
        });
        // Chips from the row's previous item are cleared before this item's tags are added.
        lookLayout.removeAllViews();
        if (!ListUtil.isEmpty(mList.get(position).getHouseDetail().getDisplayTag())) {
            for (int i = 0; i < mList.get(position).getHouseDetail().getDisplayTag().size(); i++) {
                TextView textview = new TextView(mContext);
                textview.setId(i);
                textview.setText(mList.get(position).getHouseDetail().getDisplayTag().get(i).getTagName());
                int padding = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
                int topPadding = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
                textview.setPadding(padding, topPadding, padding, topPadding);
                textview.setBackgroundColor(Color.RED);

                // Text color comes from the tag style string. Color.parseColor throws on a string
                // it cannot parse, which fails the whole bind.
                textview.setTextColor(Color.parseColor(mList.get(position).getHouseDetail().getDisplayTag().get(i)
                        .getTagStyle()));
                // The chip background is a bitmap built by CreateBitmapImage from the text view
                // and the tag style.
                textview.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(textview,
                        mList.get(position).getHouseDetail().getDisplayTag().get(i).getTagStyle())));
                textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                lookLayout.addView(textview, new LinearLayout.LayoutParams(2, 0));
                //置顶
                if (mContext.getString(R.string.vip_house_tag).equals(mList.get(position).getHouseDetail()
                        .getDisplayTag().get(i).getTagName())) {
                    // For the top tag, the title is rebuilt with a leading space that the vip
                    // image span covers (index 0 to 1). An empty title becomes three spaces so the
                    // image still has a character to sit on.
                    SpannableString ss;
                    if (StringUtils.isEmpty(mList.get(position).getHouseDetail().getTitle()))
                        ss = new SpannableString("   ");
                    else
                        ss = new SpannableString(" " + mList.get(position).getHouseDetail().getTitle());
                    ImageSpan span = new AlignImageSpan(mContext, R.drawable.vip);
                    ss.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    lookDescription.setText(ss);
                    // The row's house code is stored as the description view's tag.
                    lookDescription.setTag(mList.get(position).getHouseDetail().getHouseCode());
                }
            }
        }
        // This is applied after the preselection step, so a row matched in this pass is already
        // shown checked.
        if (!mList.get(position).getHouseDetail().isChoose()) {
            cbChoose.setChecked(false);
        } else {
            cbChoose.setChecked(true);
        }
        return view;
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

    /**
     * Receives checkbox taps. When null, taps are ignored.
     */
    CheckBoxClick checkClick;

    public CheckBoxClick getCheckClick() {
        return checkClick;
    }

    public void setCheckClick(CheckBoxClick checkClick) {
        this.checkClick = checkClick;
    }

    /**
     * Called with the adapter position of the tapped row's checkbox.
     */
    public interface CheckBoxClick {
        void click(int position);
    }

    /**
     * Receives the preselected items. When null, matching items are still flagged as chosen but
     * are not reported.
     */
    FirstObjValue firstObjValue;

    public FirstObjValue getFirstObjValue() {
        return firstObjValue;
    }

    public void setFirstObjValue(FirstObjValue firstObjValue) {
        this.firstObjValue = firstObjValue;
    }

    /**
     * setFistData gets the item matching codeFirst, and setSecondData gets the item matching
     * codeSecond.
     */
    public interface FirstObjValue {
        public void setFistData(HouseSecondScoreResponse.HouseList item);

        public void setSecondData(HouseSecondScoreResponse.HouseList houseDetail);
    }
}
