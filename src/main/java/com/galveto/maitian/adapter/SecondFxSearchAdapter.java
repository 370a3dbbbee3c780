/*
 * Binds house listings from a search response into list rows, and a null list entry becomes a
 * separate placeholder row instead of a listing. getView picks the layout from getItemViewType,
 * then fills a listing row field by field from the entry at that position and passes its display
 * tags to parseTags. Several values set from outside change what each row shows: showMatching,
 * showCheck, recommIndex, HouseCodes and the inherited index. They take effect at the next bind.
 * The hosting Context is also checked: the matching label depends on the activity type, and
 * FxHouseSeekActivity's checkList marks entries as chosen.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_LookHouseSecAndVillActivity;
import com.galveto.maitian.activity.FX_MyAddOrUpdateHouseDemandActivity;
import com.galveto.maitian.activity.FxHouseSeekActivity;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.CheckHouseBean;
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

/**
 * 放心搜 的房源到适配器
 */
public class SecondFxSearchAdapter extends BaseAdapter<HouseSecondScoreFXResponse.Data.ListHouseSecond> {

    Context context;
    /**
     * Codes are searched by plain substring match, so a listing whose code occurs anywhere in this
     * string gets a dimmed title.
     */
    private String HouseCodes;
    /**
     * Defaults to showing the matching label, and false hides it on every row.
     */
    private boolean showMatching = true;
    private boolean needOrChange = false;
    private boolean showCheck = false;
    /**
     * When true, placeholder rows hide their nohouse text. It is read only when a placeholder view
     * is first inflated.
     */
    private boolean recommIndex = false;

    public SecondFxSearchAdapter(Context context) {
        super(context);
        this.context = context;
    }
    public boolean isNeedOrChange() {
        return needOrChange;
    }

    public void setNeedOrChange(boolean needOrChange) {
        this.needOrChange = needOrChange;
    }


    /**
     * Exposes the inherited index, which switches the floor slot to villa type at 1 and hides the
     * matching label at 6.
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

    public void setShowCheck(boolean showCheck) {
        this.showCheck = showCheck;
    }

    public void setShowMatching(boolean showMatching) {
        this.showMatching = showMatching;
    }

    /**
     * A null entry marks a placeholder slot, so it gets type 0 and the recommend layout, and any
     * real listing gets type 1. getViewTypeCount must stay 2 to cover both, so that views are
     * recycled only within their own type.
     */
    @Override
    public int getItemViewType(int position) {
        if (mList.get(position) == null) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public void setRecommIndex(boolean recommIndex) {
        this.recommIndex = recommIndex;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                // The nohouse visibility is applied only when the placeholder is inflated, so a
                // later change to recommIndex shows only on newly inflated placeholder rows.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.item_house_recommend, null);
                    TextView nohouse = (TextView) convertView.findViewById(R.id.nohouse);
                    if (recommIndex) {
                        nohouse.setVisibility(View.GONE);
                    } else {
                        nohouse.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 1:
                // A recycled listing view keeps the values from the row it last showed, so each
                // field below is set on every bind, including fields set to empty.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.fx_ada_look_house_second_search_item, null);
                }
                ImageView iv_vr_icon = (ImageView) ViewHolder.get(convertView, R.id.iv_vr_icon);
                ImageView look_photo = (ImageView) ViewHolder.get(convertView, R.id.look_photo);
                TextView look_description = (TextView) ViewHolder.get(convertView, R.id.look_description);
                TextView look_community = (TextView) ViewHolder.get(convertView, R.id.look_community);
                TextView look_area = (TextView) ViewHolder.get(convertView, R.id.look_area);
                TextView look_sum_room = (TextView) ViewHolder.get(convertView, R.id.look_sum_room);
                TextView look_floor = (TextView) ViewHolder.get(convertView, R.id.look_floor);
                TextView look_money = (TextView) ViewHolder.get(convertView, R.id.look_money);
                TextView look_wan = (TextView) ViewHolder.get(convertView, R.id.look_wan);
                TextView look_price_single = (TextView) ViewHolder.get(convertView, R.id.look_price_single);
                CheckBox checkBox = (CheckBox) ViewHolder.get(convertView, R.id.checkbox_listview);
                final TextView tv_pipeidu = (TextView) ViewHolder.get(convertView, R.id.tv_pipeidu);
                PredicateLayout predicateLayout = (PredicateLayout) ViewHolder.get(convertView, R.id.look_tag_name);
                predicateLayout.setmTop(0);
                if (mList.get(position) == null) {
                    return convertView;
                }

                //设置VR图
                VrHandler.get().setListVrImage(mContext, mList.get(position).VrFlag, iv_vr_icon);

                // 图片
                HttpClientConfig.finalBitmap(mList.get(position).getTopImg(), look_photo);
                // 小区
                String name = mList.get(position).getHou_Name();
                // Names longer than 9 characters are cut to the first 8 plus "...". An
                // 11-character name shows 8 characters and the ellipsis, while a 9-character name
                // is shown whole.
                if (!TextUtils.isEmpty(name)) {
                    look_community.setVisibility(View.VISIBLE);
                    if (name.length() > 9) {
                        look_community.setText(name.substring(0, 8) + "...");
                    } else {
                        look_community.setText(name);
                    }

                } else {
                    look_community.setVisibility(View.GONE);
                }

                // 描述
                if (StringUtils.isEmpty(getItem(position).getTitle())) {
                    look_description.setText("");
                } else {
                    // 标题
                    look_description.setText(getItem(position).getTitle());

                    // With HouseCodes empty or null the title colour is not touched, so it keeps
                    // whatever colour the recycled view last had.
                    if (!TextUtils.isEmpty(HouseCodes)) {
                        if (HouseCodes.contains(getItem(position).getHouseCode())) {
                            look_description.setTextColor(Color.parseColor(getString(R.color.black_40)));
                        } else {
                            look_description.setTextColor(Color.parseColor(getString(R.color.black_80)));
                        }
                    }
                }

                // 面积
                look_area.setText(StringUtils.getDoubleCast(getItem(position).getAreaSize()) + getString(R.string.ping));
                // 楼室
                if (!ListUtil.isEmpty(getItem(position).getLayout())) {
                    // Only the first layout entry is shown, and a blank one displays as "0" with
                    // the room suffix. An empty or null layout list leaves the field blank.
                    if (!StringUtils.isBlankNull(getItem(position).getLayout().get(0))) {
                        look_sum_room.setText(getItem(position).getLayout().get(0) + getString(R.string.tv_house_num));
                    } else {
                        look_sum_room.setText("0" + getString(R.string.tv_house_num));
                    }

                } else {
                    look_sum_room.setText("");
                }
                //楼层
                if (index == 1) {
                    look_floor.setText(getItem(position).getVillaType());
                } else {
                    look_floor.setText(getItem(position).getFloorInfo());
                }
                //总价
                String priceTotal = String.valueOf(getItem(position).getPriceTotal());

                // Trailing zeros and then the dot are stripped only while a dot remains. So
                // "125.50" becomes "125.5", "120.0" becomes "120." and then "120", and "120" is
                // left alone because it has no dot.
                while (priceTotal.contains(".") && (priceTotal.endsWith("0") || priceTotal.endsWith("."))) {
                    priceTotal = priceTotal.substring(0, priceTotal.length() - 1);
                }
                look_money.setText(priceTotal);
                look_wan.setText(getItem(position).getPriceTotalUnit());

                //单价
                look_price_single.setText(getItem(position).getPriceSingle() + mContext.getString(R.string.yuan_ping));

                //匹配度
                String member = MyPerference.getInstance(mContext).getString("user", "user");
                // The label needs all three conditions: a non-broker user, a host of type
                // FX_LookHouseSecAndVillActivity, and showMatching. Even then, index 6 still hides
                // it. An empty score shows the bare label, and a score of "85" shows the label
                // followed by "85%".
                if (!member.equals("broker") && mContext instanceof FX_LookHouseSecAndVillActivity && showMatching) {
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

                // A new listener is attached on every bind, even when the label is hidden. A click
                // opens the house demand screen with "indexs" set to 0 and records a custom event.
                // mContext has to be a BaseActivity for the cast, or the click throws
                // ClassCastException.
                tv_pipeidu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, FX_MyAddOrUpdateHouseDemandActivity.class).putExtra("indexs", 0));
                        BaseActivity activity = (BaseActivity) mContext;
                        BaseActivity.toYMCustomEvent(mContext, "CompatibilityIconClickedForBuyHouse");
                    }
                });

                // Tags from the row this view showed before are cleared first, because parseTags
                // only adds views.
                predicateLayout.removeAllViews();
                List<HouseSecondScoreFXResponse.Data.ListHouseSecond.DisplayTag> tags = mList.get(position).getDisplayTag();
                if (!ListUtil.isEmpty(tags)) {
                    parseTags(position, look_description, predicateLayout, tags);
                }
                // 是否可对比
                if (showCheck) {
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    checkBox.setVisibility(View.GONE);
                }
                // Entries are only ever set to chosen here, never cleared. The flag is stored on
                // the list item itself, so it stays set on later binds.
                if (mContext instanceof FxHouseSeekActivity) {
                    List<CheckHouseBean> checkList = ((FxHouseSeekActivity) mContext).checkList;//选中的房源
                    for (int i = 0; i < checkList.size(); i++) {
                        if (checkList.get(i).getHouseId().equals(mList.get(position).getHouseCode())) {
                            mList.get(position).setChoose(true);
                        }
                    }
                }
                // The checked look comes from the item's choose flag through custom button
                // drawables. The CheckBox's own checked state is not set here.
                if (mList.get(position).isChoose()) {
                    checkBox.setButtonDrawable(R.drawable.img_is_choose);
                } else {
                    checkBox.setButtonDrawable(R.drawable.img_not_choose);
                }
                break;
        }
        return convertView;
    }

    /**
     * Adds at most the first 3 tags as styled TextViews. With 5 tags only indexes 0 to 2 are
     * considered, and with 2 tags both are. A tag with an empty name is skipped but still uses one
     * of the 3 slots, so 3 tags with an empty middle one yield 2 views.
     */
    private void parseTags(int position, TextView tv_title, PredicateLayout predicateLayout, List<HouseSecondScoreFXResponse.Data.ListHouseSecond.DisplayTag> tags) {

        int tagSize = 3;
        if (tags.size() <= 3) {
            tagSize = tags.size();
        }
        for (int i = 0; i < tagSize; i++) {
            TextView rentalTagView = new TextView(mContext);
            // Each tag view gets its loop index as its id, so ids restart at 0 for every row.
            rentalTagView.setId(i);
            if (!TextUtils.isEmpty(tags.get(i).getTagName())) {
                rentalTagView.setText(tags.get(i).getTagName());
                int p_h5 = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
                int p_v2 = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
                rentalTagView.setPadding(p_h5, p_v2, p_h5, p_v2);
            } else {
                continue;
            }
            // Text colour and the background bitmap both come from the tag style. The bitmap is
            // built by CreateBitmapImage from this view and the style after the text and padding
            // are set.
            rentalTagView.setTextColor(Color.parseColor(CreateBitmapImage.getColor(tags.get(i).getTagStyle())));
            BitmapDrawable bd = new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(rentalTagView, tags.get(i).getTagStyle()));
            rentalTagView.setBackgroundDrawable(bd);
            rentalTagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);

            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(2, 0);
            predicateLayout.addView(rentalTagView, params);
        }
    }
}
