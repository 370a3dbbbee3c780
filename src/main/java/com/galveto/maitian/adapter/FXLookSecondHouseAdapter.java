/*
 * Binds second-hand house listings into list rows of two kinds: a null item becomes a
 * recommendation placeholder row, any other item a full listing row. getItemViewType and
 * getViewTypeCount make the list pass back only a row of the matching kind, and getView then fills
 * a listing row with photo, VR icon, community, title, area, rooms, floor or villa type, prices, a
 * match-score label and tags built by parseTags. HouseCodes, showMatching, recommIndex and the
 * inherited index are read at bind time, so setter changes show only on rows bound later.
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
import com.galveto.maitian.activity.FXLookHouseActivity;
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

public class FXLookSecondHouseAdapter extends BaseAdapter<HouseSecondScoreFXResponse.Data.ListHouseSecond> {

    Context context;
    /**
     * Each row's house code is looked up in this string with contains; a hit colors the title
     * black_40, a miss black_80, and null or empty leaves the title color untouched.
     */
    private String HouseCodes;
    /**
     * False hides the match-score label on all listing rows regardless of user type or host
     * activity.
     */
    private boolean showMatching = true;
    public FXLookSecondHouseAdapter(Context context) {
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
     * Index 1 swaps floor info for villa type, and index 6 hides the match-score label.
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

    // 0：无房源时的推荐提示项，1：普通房源项
    @Override
    public int getItemViewType(int position) {
        if (mList.get(position) == null) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Two matches the values 0 and 1 from getItemViewType; the list then only hands a placeholder
     * row back into case 0 and a listing row back into case 1, so the casts and lookups in each
     * case find the views they expect.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        switch (getItemViewType(position)) {
            case 0:
                if (convertView == null) {
                    view = mInflater.inflate(R.layout.item_house_recommend,
                            null);
                    TextView textView = (TextView) view.findViewById(R.id.nohouse);
                    // The no-house text's visibility is set only when the placeholder is first
                    // inflated; a reused placeholder keeps its earlier state, so a later
                    // setRecommIndex call affects only newly created placeholder rows.
                    if (recommIndex) {
                        textView.setVisibility(View.GONE);
                    } else {
                        textView.setVisibility(View.VISIBLE);
                    }
                } else {
                    view = convertView;
                }
                break;
            case 1:
                if (convertView == null) {
                    view = mInflater.inflate(R.layout.fx_ada_look_house_second_item,
                            null);
                } else view = convertView;
                ImageView vr_icon = ViewHolder.get(view, R.id.iv_vr_icon);
                ImageView look_photo = ViewHolder.get(view, R.id.look_photo);
                TextView look_description = ViewHolder.get(view,
                        R.id.look_description);
                TextView look_community = ViewHolder.get(view,
                        R.id.look_community);
                TextView look_area = ViewHolder.get(view, R.id.look_area);
                TextView look_sum_room = ViewHolder.get(view, R.id.look_sum_room);
                TextView look_floor = ViewHolder.get(view, R.id.look_floor);
                TextView look_money = ViewHolder.get(view, R.id.look_money);
                TextView look_wan = ViewHolder.get(view, R.id.look_wan);
                TextView tv_price = ViewHolder.get(view, R.id.look_price_single);
                TextView tv_pipeidu = ViewHolder.get(view, R.id.tv_pipeidu);
                PredicateLayout look_tag_name = ViewHolder.get(view, R.id.look_tag_name);
                look_tag_name.setmTop(0);

                if (mList.get(position) == null) {
                    return view;
                }
                VrHandler.get().setListVrImage(mContext, mList.get(position).VrFlag, vr_icon);
                HttpClientConfig.finalBitmap(mList.get(position).getTopImg(), look_photo);
                String community = mList.get(position).getHou_Name();
                if (!TextUtils.isEmpty(community)) {
                    look_community.setVisibility(View.VISIBLE);
                    // A name longer than nine characters keeps its first eight plus "...": a
                    // twelve-character name shows 8 characters and the ellipsis, while exactly
                    // nine shows unchanged.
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
                    // Title color changes only when both the title and HouseCodes are non-empty;
                    // otherwise a reused row keeps whatever color it had.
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
                // Only the first layout entry is used; a blank first entry shows "0" with the room
                // suffix, and a null or empty list clears the field.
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
                // Trailing zeros are stripped only while a dot is present: "85.00" becomes "85",
                // "99.90" becomes "99.9", and "200" stays "200".
                String money = String.valueOf(getItem(position).getPriceTotal());

                // 去掉小数部分末尾多余的0和小数点
                while (money.contains(".") && (money.endsWith("0") || money.endsWith("."))) {
                    money = money.substring(0, money.length() - 1);
                }
                look_money.setText(money);
                look_wan.setText(getItem(position).getPriceTotalUnit());
                tv_price.setText(getItem(position).getPriceSingle() + mContext.getString(R.string.yuan_ping));
                // The label needs a non-broker user preference, FXLookHouseActivity as host and
                // showMatching set; index 6 then hides it while still setting its text. An empty
                // score leaves just the label text with no percentage.
                if (!MyPerference.getInstance(mContext).getString("user", "user").equals("broker") && mContext instanceof FXLookHouseActivity && showMatching) {
                    if (index == 6) {
                        tv_pipeidu.setVisibility(View.GONE);
                    } else {
                        tv_pipeidu.setVisibility(View.VISIBLE);
                    }
                    if (TextUtils.isEmpty(mList.get(position).getScore())) {
                        tv_pipeidu.setText("匹配度");
                    } else {
                        tv_pipeidu.setText("匹配度" + mList.get(position).getScore() + "%");
                    }
                } else {
                    tv_pipeidu.setVisibility(View.GONE);
                }
                // The click handler is set even when the label is hidden; it casts mContext to
                // BaseActivity for the custom event, so the adapter must be built with a
                // BaseActivity context.
                tv_pipeidu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mContext.startActivity(new Intent(mContext, FX_MyAddOrUpdateHouseDemandActivity.class).putExtra("indexs", 0));
                        BaseActivity.toYMCustomEvent((BaseActivity) mContext, "CompatibilityIconClickedForBuyHouse");
                    }
                });
                // Tags are cleared before adding so a recycled row does not keep the previous
                // listing's tags.
                look_tag_name.removeAllViews();
                if (!ListUtil.isEmpty(mList.get(position).getDisplayTag())) {
                    parseTags(position, look_description, look_tag_name, mList.get(position).getDisplayTag());
                }
                break;
            default:
                view = convertView;
                break;
        }

        return view;
    }


    /**
     * Shows at most the first three tags; an empty-named tag among them is skipped rather than
     * replaced, so fewer than three can appear. Each tag's text color and bitmap background come
     * from CreateBitmapImage using its style, and its loop index becomes its id.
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

    /**
     * True hides the no-house text in newly inflated placeholder rows; false shows it.
     */
    private boolean recommIndex = false;

    public void setRecommIndex(boolean recommIndex) {
        this.recommIndex = recommIndex;
    }


}
