/*
 * Binds buy-side house listings with a match score to list rows, using two view types: a null list
 * entry becomes a recommendation header and any other entry a full house row. For house rows,
 * getView fills the photo, VR icon, community, title, area, rooms, villa subtype and prices, and
 * greys titles whose house code appears in the HouseCodes string. It shows a match percentage
 * based on the inherited index, user role, host activity and showMatching flag, then rebuilds the
 * tag strip through parseTags. The setters for villa mode, house codes, showMatching and
 * recommIndex should be called before the list draws, since every bind reads them.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.activity.BJLookVillaActivity;
import com.galveto.maitian.activity.FX_MyAddOrUpdateHouseDemandActivity;
import com.galveto.maitian.activity.LookHouseActivity;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.handler.VrHandler;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.HouseSecondScoreResponse;
import com.galveto.maitian.http.net.SellHouseResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.AlignImageSpan;
import com.galveto.maitian.view.PredicateLayout;

import java.util.List;

public class LookHouseScoreNewAdapter extends BaseAdapter<HouseSecondScoreResponse.HouseList>
{
    /**
     * A plain string searched by substring; any house code contained in it marks that row's title
     * grey.
     */
    private String HouseCodes;

    public LookHouseScoreNewAdapter(Context context)
    {
        super(context);
        this.context = context;
    }

    public String getHouseCodes()
    {
        return HouseCodes;
    }

    public void setHouseCodes(String houseCodes)
    {
        HouseCodes = houseCodes;
    }

    public boolean getVilla()
    {
        return isVilla;
    }

    public void setVilla(boolean isVilla)
    {
        this.isVilla = isVilla;
    }

    /**
     * Defaults to true; false hides the match label on every row.
     */
    private boolean showMatching=true;
    public void setShowMatching(boolean b) {
        this.showMatching = b;
    }


    Context context;
    private boolean isVilla = false;
    private boolean needOrChange = false;

    public boolean isNeedOrChange() {
        return needOrChange;
    }

    public void setNeedOrChange(boolean needOrChange) {
        this.needOrChange = needOrChange;
    }
    /**
     * Header type used for null entries, paired with ITEM_HOUSE so each row is recycled only into
     * a row of the same type.
     */
    private final static int RECOMM_HOUSE = 0;

    /**
     * Read only when a header row is first inflated; true hides the header's no-house text.
     */
    private boolean recommIndex= false;

    private final static int ITEM_HOUSE = 1;
    @Override
    public int getItemViewType(int position) {
        // Null entries mark the header, so a list like [h1, null, h2] shows a header between two
        // houses.
        if (mList.get(position)==null) {
            return RECOMM_HOUSE;
        }else {
            return ITEM_HOUSE;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public  void setRecommIndex(boolean recommIndex){
        this.recommIndex = recommIndex;

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View v = null ;
        switch (type) {
            case RECOMM_HOUSE:
                // The header text visibility is applied only on fresh inflation; a recycled header
                // keeps whatever visibility it already had.
                if (convertView==null) {
                    v = mInflater.inflate(R.layout.item_house_recommend, null);
                    TextView tv_recomm_house = (TextView)v.findViewById(R.id.nohouse);
                    if (recommIndex){
                        tv_recomm_house.setVisibility(View.GONE);
                    }else {
                        tv_recomm_house.setVisibility(View.VISIBLE);
                    }
                }else {
                    v = convertView;
                }

                break;
            case ITEM_HOUSE:
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.ada_look_house_item_new, null);
                }
                ImageView iv_vr_icon = (ImageView) ViewHolder.get(convertView, R.id.iv_vr_icon);

                ImageView photo = (ImageView) ViewHolder.get(convertView, R.id.look_photo);

                TextView description = (TextView) ViewHolder.get(convertView, R.id.look_description);

                TextView community = (TextView) ViewHolder.get(convertView, R.id.look_community);
                TextView look_area = (TextView) ViewHolder.get(convertView, R.id.look_area);
                TextView sum_room = (TextView) ViewHolder.get(convertView, R.id.look_sum_room);
                TextView look_floor = (TextView) ViewHolder.get(convertView, R.id.look_floor);

                TextView look_money = (TextView) ViewHolder.get(convertView, R.id.look_money);

                TextView look_wan = (TextView) ViewHolder.get(convertView, R.id.look_wan);
                TextView look_price_single = (TextView) ViewHolder.get(convertView, R.id.look_price_single);

                TextView tv_pipeidu = (TextView) ViewHolder.get(convertView, R.id.tv_pipeidu);

                PredicateLayout look_tag_name = (PredicateLayout) ViewHolder.get(convertView, R.id.look_tag_name);

                look_tag_name.setmTop(0);

                // Header rows never reach here because getItemViewType routes null entries to
                // RECOMM_HOUSE; a missing detail returns the row unbound.
                if (mList.get(position).getHouseDetail() == null) {
                    return convertView;
                }
                VrHandler.get().setListVrImage(mContext, mList.get(position).getHouseDetail().VrFlag,iv_vr_icon);

                HttpClientConfig.finalBitmap(mList.get(position).getHouseDetail().getHouseImg(), photo);
                String desSubUseId = mList.get(position).getHouseDetail().getDesignSubUseId();
                // The subtype shows only in villa mode with a non-empty value; in every other case
                // the view is hidden.
                if (isVilla && !TextUtils.isEmpty(desSubUseId)) {
                    look_floor.setVisibility(View.VISIBLE);
                    look_floor.setText(desSubUseId);
                }else {
                    look_floor.setVisibility(View.GONE);
                }
                String communityName = mList.get(position).getHouseDetail().getCommunityName();

                if (!TextUtils.isEmpty(communityName)) {
                    community.setVisibility(View.VISIBLE);
                    // Names over 9 characters keep the first 8 and add an ellipsis, so an
                    // 11-character name becomes 8 characters plus "...".
                    if (communityName.length() >9) {
                        community.setText(communityName.substring(0, 8) + "...");
                    } else {
                        community.setText(communityName);
                    }
                }else {
                    community.setVisibility(View.GONE);
                }

                if (StringUtils.isEmpty(getItem(position).getHouseDetail().getTitle())) {
                    description.setText("");
                } else {
                    description.setText(getItem(position).getHouseDetail().getTitle());

                    // Colors change only when house codes were set; with none, a recycled row
                    // keeps the title color it had.
                    if(!TextUtils.isEmpty(HouseCodes)){
                        // Matching is a substring test, so a code that appears inside a longer
                        // listed code also counts as a match.
                        if(HouseCodes.contains(getItem(position).getHouseDetail().getHouseCode())){
                            description.setTextColor(Color.parseColor(getString(R.color.black_40)));
                        }else{
                            description.setTextColor(Color.parseColor(getString(R.color.black_80)));
                        }
                    }
                }

                look_area.setText(StringUtils.getDoubleCast(getItem(position).getHouseDetail().getAreaSize())+getString(R.string.ping));
                // Only the first layout entry is shown; a blank one shows 0 rooms, and an empty
                // list clears the field.
                if (!ListUtil.isEmpty(getItem(position).getHouseDetail().getLayout())) {
                    if (!StringUtils.isBlankNull(getItem(position).getHouseDetail().getLayout().get(0))) {
                        sum_room.setText(getItem(position).getHouseDetail().getLayout().get(0)+getString(R.string.tv_house_num));
                    } else {
                        sum_room.setText("0"+getString(R.string.tv_house_num));
                    }
                } else {
                    sum_room.setText("");
                }


                String priceTotalUnit = getItem(position).getHouseDetail().getPriceTotalUnit();
                // The total price must be numeric text, since Double.valueOf throws
                // NumberFormatException otherwise; the unit string is passed in and also shown
                // beside the amount.
                look_money.setText(StringUtils.getMoneyValue(context, priceTotalUnit, Double.valueOf(getItem(position).getHouseDetail().getPriceTotal())));
                look_wan.setText(priceTotalUnit);
                look_price_single.setText(getItem(position).getHouseDetail().getPriceSingle()+mContext.getString(R.string.yuan_ping));




                // Hidden for broker users, for hosts other than the two house-listing activities,
                // or when showMatching is false; otherwise it is made visible.
                if (MyPerference.getInstance(mContext).getString("user", "user").equals("broker")||!(mContext instanceof LookHouseActivity||mContext instanceof BJLookVillaActivity)||!showMatching ) {
                    tv_pipeidu.setVisibility(View.GONE);
                }else {
                    tv_pipeidu.setVisibility(View.VISIBLE);
                    // index is inherited from BaseAdapter. Any value other than -1 and 0 shows a
                    // percentage, so the score must then parse as a float; a score of "87.6"
                    // rounds to 88 and shows the label plus "88%".
                    if (index != -1) {
                        if (index == 0) {
                            tv_pipeidu.setText(getString(R.string.text_compatibility));
                        }else {
                            tv_pipeidu.setText(getString(R.string.text_compatibility) + Math.round(Float.parseFloat(mList.get((position)).getScore())) + "%");
                        }
                    }else {
                        // With index -1, an empty score shows the label alone, and a non-empty one
                        // is rounded to a whole percent.
                        if(TextUtils.isEmpty(mList.get((position)).getScore())){
                            tv_pipeidu.setText(getString(R.string.text_compatibility));
                        }else{
                            tv_pipeidu.setText(getString(R.string.text_compatibility) + Math.round(Float.parseFloat(mList.get((position)).getScore())) + "%");
                        }
                    }
                }
                // The listener is attached on every bind, even when the label is hidden; it opens
                // the demand screen with indexs 0 and then logs the click event.
                tv_pipeidu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, FX_MyAddOrUpdateHouseDemandActivity.class).putExtra("indexs", 0));
                        BaseActivity.toYMCustomEvent(mContext,"CompatibilityIconClickedForBuyHouse");
                    }
                });
                // Recycled rows would otherwise keep the previous item's tags.
                look_tag_name.removeAllViews();

                if (!ListUtil.isEmpty(mList.get(position).getHouseDetail().getDisplayTag())) {

                    parseTags(position,description,look_tag_name,mList.get(position).getHouseDetail().getDisplayTag());
                }

                v = convertView;

                break;
        }

        return v;
    }

    /**
     * Every tag gets a view even if its name is empty. The style string goes straight to
     * Color.parseColor, so it must be a color string that method accepts, or it throws
     * IllegalArgumentException.
     */
    private void parseTags(int position, TextView description, PredicateLayout look_tag_name, List<SellHouseResponse.HouseInfo.Display> tag) {
        for (int i = 0; i < tag.size(); i++) {
            // A tag equal to the VIP label string replaces the title with a spanned copy carrying
            // the VIP icon.
            if (mContext.getString(R.string.vip_house_tag).equals(tag.get(i).getTagName())) {
                SpannableString spanText = null;
                if (StringUtils.isEmpty(getItem(position).getHouseDetail().getTitle())) {
                    // The icon span covers index 0 to 1, so a leading space is added before the
                    // title, or three spaces are used for an empty title; this way the span
                    // replaces a space rather than a title character.
                    spanText = new SpannableString("   ");
                } else {
                    spanText = new SpannableString(" "+getItem(position).getHouseDetail().getTitle());
                }
                spanText.setSpan(new AlignImageSpan(mContext, R.drawable.vip), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                description.setText(spanText);
                // Stores the house code on the title view as its tag.
                description.setTag(getItem(position).getHouseDetail().getHouseCode());
            }
            TextView tv_tag_name = new TextView(mContext);

            // Each tag view gets the loop index as its id, so ids restart at 0 on every row.
            tv_tag_name.setId(i);

            tv_tag_name.setText(tag.get(i).getTagName());
            int p_l_r = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
            int p_t_b = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
            tv_tag_name.setPadding(p_l_r, p_t_b, p_l_r, p_t_b);
            String color = tag.get(i).getTagStyle();
            tv_tag_name.setTextColor(Color.parseColor(color));

            Bitmap tag_bt = CreateBitmapImage.getInstance().getBitmap(tv_tag_name,tag.get(i).getTagStyle());
            // 加载背景图片
            BitmapDrawable mBitmapDrawable1 = new BitmapDrawable(tag_bt);
            tv_tag_name.setBackgroundDrawable(mBitmapDrawable1);
            // 字体大小
            tv_tag_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            // Width 2 and height 0 are pixel values handed to the PredicateLayout with each tag.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(2, 0);
            // 添加到父视图
            look_tag_name.addView(tv_tag_name, params1);
        }
    }

}
