/*
 * Binds second-hand house listings from a HouseSecondScoreFXResponse list into list rows,
 * inflating a row when none is passed in and otherwise refilling the recycled one. getView fills
 * the photo, VR icon, community, title, area, room count, floor or villa type, total and unit
 * price, a match-score label and tags, and hands tag building to parseTags. HouseCodes,
 * showMatching and the inherited index are read during each bind, so changing them through the
 * setters only affects rows bound afterwards.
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
import com.galveto.maitian.activity.FX_LookHouseSecAndVillActivity;
import com.galveto.maitian.activity.FX_MyAddOrUpdateHouseDemandActivity;
import com.galveto.maitian.base.BaseActivity;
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

public class FXLookHouseScoreSecondAdapter extends BaseAdapter<HouseSecondScoreFXResponse.Data.ListHouseSecond> {

    Context context;
    /**
     * Each row's house code is searched in this string with String.contains; a hit colors the
     * title black_40, a miss black_80, and when this is null or empty the title color is left as
     * it was.
     */
    private String HouseCodes;
    /**
     * When false, the match-score label is hidden on every row, whatever the user type or host
     * activity.
     */
    private boolean showMatching = true;
    public FXLookHouseScoreSecondAdapter(Context context) {
        super(context);
        this.context = context;
    }


    private boolean needOrChange = false;

    public boolean isNeedOrChange() {
        return needOrChange;
    }

    public void setNeedOrChange(boolean needOrChange) {
        this.needOrChange = needOrChange;
    }

    /**
     * The inherited index picks row content: 1 shows the villa type in place of floor info, and 6
     * hides the match-score label.
     */
    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    public String getHouseCodes() {
        return HouseCodes;
    }

    public void setHouseCodes(String houseCodes) {
        HouseCodes = houseCodes;
    }


    public void setShowMatching(boolean showMatching) {
        this.showMatching = showMatching;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fx_ada_look_house_vill_item,
                    null);
        }
        ImageView vr_icon = ViewHolder.get(convertView, R.id.iv_vr_icon);
        ImageView look_photo = ViewHolder.get(convertView, R.id.look_photo);
        TextView look_description = ViewHolder.get(convertView,
                R.id.look_description);
        TextView look_community = ViewHolder.get(convertView,
                R.id.look_community);
        TextView look_area = ViewHolder.get(convertView, R.id.look_area);
        TextView look_sum_room = ViewHolder.get(convertView, R.id.look_sum_room);
        TextView look_floor = ViewHolder.get(convertView, R.id.look_floor);
        TextView look_money = ViewHolder.get(convertView, R.id.look_money);
        TextView look_wan = ViewHolder.get(convertView, R.id.look_wan);
        TextView tv_price = ViewHolder.get(convertView, R.id.look_price_single);
        TextView tv_pipeidu = ViewHolder.get(convertView, R.id.tv_pipeidu);
        PredicateLayout look_tag_name = ViewHolder.get(convertView, R.id.look_tag_name);
        look_tag_name.setmTop(0);

        // A null item returns early with nothing reset, so a recycled row keeps the texts, images
        // and tags of whatever item it showed before.
        if (mList.get(position)==null){
            return convertView;
        }
        VrHandler.get().setListVrImage(mContext,mList.get(position).VrFlag,vr_icon);
        HttpClientConfig.finalBitmap(mList.get(position).getTopImg(), look_photo);
        String community = mList.get(position).getHou_Name();
        if (!TextUtils.isEmpty(community)) {
            look_community.setVisibility(View.VISIBLE);
            // Names over nine characters are cut to their first eight plus an ellipsis: a
            // ten-character name shows 8 characters and "...", while a nine-character name shows
            // in full.
            if (community.length() > 9) {
                look_community.setText(community.substring(0, 8) + "...");
            } else {
                look_community.setText(community);
            }
        } else {
            look_community.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(getItem(position).getTitle())) {
            look_description.setText("");
        } else {
            look_description.setText(getItem(position).getTitle());
            // The color is only set when a title exists and HouseCodes is non-empty; otherwise a
            // recycled row keeps its last title color.
            if (!TextUtils.isEmpty(HouseCodes)) {
                if (HouseCodes.contains(getItem(position).getHouseCode())) {
                    look_description.setTextColor(Color.parseColor(getString(R.color.black_40)));
                } else {
                    look_description.setTextColor(Color.parseColor(getString(R.color.black_80)));
                }
            }
        }
        look_area.setText(StringUtils.getDoubleCast((getItem(position)
                .getAreaSize())) + getString(R.string.ping));
        // Only the first layout entry is shown; a blank entry becomes "0" before the suffix, and a
        // null or empty list leaves the field blank.
        if (!ListUtil.isEmpty(getItem(position).getLayout())) {
            if (!StringUtils.isBlankNull(getItem(position).getLayout().get(0))) {
                look_sum_room.setText(getItem(position).getLayout().get(0) + getString(R.string.tv_house_num));
            } else {
                look_sum_room.setText("0" + getString(R.string.tv_house_num));
            }
        } else {
            look_sum_room.setText("");
        }
        if (index == 1) {
            look_floor.setText(getItem(position).getVillaType());
        } else {
            look_floor.setText(getItem(position).getFloorInfo());
        }
        // The loop below stops once no dot remains, so "120.50" becomes "120.5" and "300.0"
        // becomes "300", while a value without a dot such as "100" keeps its zeros.
        String money = String.valueOf(getItem(position).getPriceTotal());

        // 去掉小数部分末尾多余的0和小数点
        while (money.contains(".") && (money.endsWith("0") || money.endsWith("."))) {
            money = money.substring(0, money.length() - 1);
        }
        look_money.setText(money);
        look_wan.setText(getItem(position).getPriceTotalUnit());
        tv_price.setText(getItem(position).getPriceSingle() + mContext.getString(R.string.yuan_ping));
        // The label is only considered when the stored user type is not "broker", the host is
        // FX_LookHouseSecAndVillActivity and showMatching is true; index 6 then hides it, though
        // its text is still set. An empty score shows the label with no percentage.
        if(!MyPerference.getInstance(mContext).getString("user","user").equals("broker")&&mContext instanceof FX_LookHouseSecAndVillActivity && showMatching){
            if(index==6)
            {
                tv_pipeidu.setVisibility(View.GONE);
            }else{
                tv_pipeidu.setVisibility(View.VISIBLE);
            }
            if(TextUtils.isEmpty(mList.get(position).getScore())){
                tv_pipeidu.setText("匹配度");
            }else{
                tv_pipeidu.setText("匹配度"+mList.get(position).getScore()+"%");
            }
        }else{
            tv_pipeidu.setVisibility(View.GONE);
        }
        // The listener is attached on every bind, visible or not; the click casts mContext to
        // BaseActivity, so the adapter must be built with a BaseActivity for the click to work.
        tv_pipeidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext,FX_MyAddOrUpdateHouseDemandActivity.class).putExtra("indexs",0));
                BaseActivity.toYMCustomEvent((BaseActivity)mContext,"CompatibilityIconClickedForBuyHouse");
            }
        });
        // Clearing first stops a recycled row from piling up tags from earlier items.
        look_tag_name.removeAllViews();
        if (!ListUtil.isEmpty(mList.get(position).getDisplayTag())) {
            parseTags(position, look_description, look_tag_name, mList.get(position).getDisplayTag());
        }
        return convertView;
    }


    /**
     * Adds at most the first three tags; entries with empty names are skipped without pulling in a
     * later one, so five tags with an empty second name yield only the first and third. Each tag
     * gets its loop index as id, and its text color and bitmap background come from
     * CreateBitmapImage keyed by the tag style.
     */
    private void parseTags(int position, TextView textView, PredicateLayout look_tag_name,
            List<HouseSecondScoreFXResponse.Data.ListHouseSecond.DisplayTag> list) {

        int end = list.size() <= 3 ? list.size() : 3;
        for (int i = 0; i < end; ++i) {
            final TextView tv = new TextView(mContext);
            tv.setId(i);
            String tagName = list.get(i).getTagName();
            if (TextUtils.isEmpty(tagName)) {
                continue;
            }
            tv.setText(list.get(i).getTagName());

            int paddingLeft = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
            int paddingVertical = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
            tv.setPadding(paddingLeft, paddingVertical, paddingLeft, paddingVertical);
            tv.setTextColor(Color.parseColor(CreateBitmapImage.getColor(list.get(i).getTagStyle())));
            tv.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance()
                    .getBitmap(tv, list.get(i).getTagStyle())));

            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            look_tag_name.addView(tv, new LinearLayout.LayoutParams(2, 0));
        }
    }


}
