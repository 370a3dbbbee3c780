/*
 * Binds one rental listing per list row: photo, VR badge, title, area, layout, rent mode, monthly
 * rent, community name, a match-score label and a row of coloured tags. HouseCodes is set by the
 * caller, and listings whose id appears in it get a greyed title. The match label depends on the
 * stored user role, the hosting activity and the index value, and tapping it opens the rental
 * demand screen. Tag views are removed and rebuilt on every bind because rows are recycled.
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
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.RentHouseInfo;
import com.galveto.maitian.handler.RentVrHandler;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.GetHouseRentResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.PredicateLayout;

import java.util.List;

/**
 * 租房适配器
 */
public class RentNewAdapter extends BaseAdapter<RentHouseInfo> {


    /**
     * Each row's house id is looked up in this text with String.contains. A null or empty value
     * leaves title colours untouched.
     */
    private String HouseCodes;

    public String getHouseCodes() {
        return HouseCodes;
    }

    public void setHouseCodes(String houseCodes) {
        HouseCodes = houseCodes;
    }

    public RentNewAdapter(Context context) {
        super(context);
    }

    public boolean isNeedOrChange() {
        return needOrChange;
    }

    public void setNeedOrChange(boolean needOrChange) {
        this.needOrChange = needOrChange;
    }

    private boolean needOrChange = false;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the list has no recycled row to reuse. A reused row
        // still holds the previous listing's values, so the bindings below overwrite them.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ada_look_house_rent_item_new, null);
        }
        TextView tvCommunity = ViewHolder.get(convertView, R.id.look_community);
        ImageView ivVr = ViewHolder.get(convertView, R.id.iv_vr_icon);
        ImageView ivPhoto = ViewHolder.get(convertView, R.id.look_photo);
        TextView tvHouseTitle = ViewHolder.get(convertView, R.id.look_description);
        TextView tvHouseArea = ViewHolder.get(convertView, R.id.look_area);
        TextView tvHouseLayout = ViewHolder.get(convertView, R.id.look_sum_room);
        TextView tvRentType = ViewHolder.get(convertView, R.id.look_rent_type);
        TextView tvHousePrice = ViewHolder.get(convertView, R.id.look_money);
        TextView tvPriceUnit = ViewHolder.get(convertView, R.id.look_wan);
        TextView tvPiPeiDu = ViewHolder.get(convertView, R.id.tv_pipeidu);
        PredicateLayout predicateLayout = ViewHolder.get(convertView, R.id.look_tag_name);

        HttpClientConfig.finalBitmap(mList.get(position).getDefaultImg(), ivPhoto);
        RentVrHandler.get().setListVrImage(mContext, mList.get(position).getVrFlag(), ivVr);
        // An item with no default image still has its text fields and tags bound below.

        if (StringUtils.isEmpty(getItem(position).getTitle())) {
            tvHouseTitle.setText("");
        } else {
            tvHouseTitle.setText(getItem(position).getTitle());

            // This is a substring test on the whole code string. With HouseCodes "A12,B7" and id
            // "B7" the title turns black_40, and with id "C3" it turns black_80.
            if (!TextUtils.isEmpty(HouseCodes)) {
                if (HouseCodes.contains(getItem(position).getHouseId())) {
                    tvHouseTitle.setTextColor(Color.parseColor(getString(R.color.black_40)));
                } else {
                    tvHouseTitle.setTextColor(Color.parseColor(getString(R.color.black_80)));
                }

            }
        }


        // The area is formatted by StringUtils.getDoubleCast and followed by the ping unit string.
        tvHouseArea.setText(StringUtils.getDoubleCast(getItem(position).getAreaSize()) + getString(R.string.ping));


        // Only the first layout entry is shown. A blank entry shows as "0" plus the room suffix,
        // and an empty list leaves the text blank.
        if (!ListUtils.isEmpty(getItem(position).getLayout())) {
            if (!TextUtils.isEmpty(getItem(position).getLayout().get(0))) {
                tvHouseLayout.setText(getItem(position).getLayout().get(0) + getString(R.string.tv_house_num));
            } else {
                tvHouseLayout.setText("0" + getString(R.string.tv_house_num));
            }
        } else {
            tvHouseLayout.setText("");
        }

        if (!TextUtils.isEmpty(getItem(position).getRentMode())) {
            tvRentType.setText(getItem(position).getRentMode());
            // A rent mode equal to the text_rent_mode string shows in tab_red, and any other value
            // in black_100. An empty mode leaves the text and colour as they were.
            if (getString(R.string.text_rent_mode).equals(getItem(position).getRentMode())) {
                tvRentType.setTextColor(Color.parseColor(getString(R.color.tab_red)));
            } else {
                tvRentType.setTextColor(Color.parseColor(getString(R.color.black_100)));
            }
        }


        tvHousePrice.setText(StringUtils.getDoubleCast(getItem(position).getPriceMonthlyRent()));
        tvPriceUnit.setText(getString(R.string.yuan_yue));

        //小区名标签
        String communityName = mList.get(position).getCommunityName();
        if (!TextUtils.isEmpty(communityName)) {
            tvCommunity.setVisibility(View.VISIBLE);
            // Names longer than nine characters are cut to eight plus "...". A 10-character name
            // shows 8 characters and the ellipsis, while a 9-character name shows in full.
            if (communityName.length() > 9) {
                String str = communityName.substring(0, 8) + "...";
                tvCommunity.setText(str);
            } else {
                tvCommunity.setText(communityName);
            }
        } else {
            tvCommunity.setVisibility(View.GONE);
        }

        //匹配度
        String role = MyPerference.getInstance(mContext).getString("user", "user");
        // The role comes from the "user" preference and defaults to "user". Only the value
        // "broker" hides the match label.
        if (role.equals("broker")) {//置业顾问看不到匹配度
            tvPiPeiDu.setVisibility(View.GONE);
        } else {
            tvPiPeiDu.setVisibility(View.VISIBLE);
            // When index is 0 the label shows no percentage. Any index other than 0 or -1 always
            // appends the rounded score, while -1 appends it only if the score is non-empty. A
            // score of "87.6" rounds to 88 and shows as 匹配度88%.
            if (index != -1) {
                if (index == 0) {
                    tvPiPeiDu.setText("匹配度");
                } else {
                    tvPiPeiDu.setText("匹配度" + Math.round(Float.parseFloat(mList.get(position).getScore())) + "%");
                }
            } else {
                if (TextUtils.isEmpty(mList.get(position).getScore())) {
                    tvPiPeiDu.setText("匹配度");
                } else {
                    tvPiPeiDu.setText("匹配度" + Math.round(Float.parseFloat(mList.get(position).getScore())) + "%");
                }
            }

            // Inside HouseSeekActivity the label is hidden even for non-brokers, overriding the
            // VISIBLE set above.
            if (mContext instanceof HouseSeekActivity) {
                tvPiPeiDu.setVisibility(View.GONE);
            }
        }

        // The listener is attached whatever the label's visibility. The cast requires the
        // adapter's context to be a BaseActivity, and the demand screen receives the extra
        // indexs=1.
        tvPiPeiDu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mContext.startActivity(new Intent(mContext, FX_RentHouseDemandActivity.class).putExtra("indexs", 1));
                ((BaseActivity)mContext).toYMCustomEvent(mContext, "CompatibilityIconClickedForBuyHouse");
            }
        });

        // Clearing first stops tags from a previously bound listing from piling up in a recycled
        // row.
        predicateLayout.removeAllViews();

        if (!ListUtil.isEmpty(mList.get(position).getHouseRentTagList())) {
            List<GetHouseRentResponse.HouseRentTagList> houseRentTagListS = mList.get(position).getHouseRentTagList();

            for (int i = 0; i < houseRentTagListS.size(); i++) {
                TextView textView = new TextView(mContext);
                textView.setId(i);
                textView.setText(mList.get(position).getHouseRentTagList().get(i).getTagName());
                int paddingLR = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
                int paddingTB = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
                textView.setPadding(paddingLR, paddingTB, paddingLR, paddingTB);
                textView.setBackgroundColor(Color.RED);
                // Color.parseColor throws IllegalArgumentException if tagStyle is not a colour
                // string it understands.
                textView.setTextColor(Color.parseColor(mList.get(position).getHouseRentTagList().get(i).getTagStyle()));
                // CreateBitmapImage builds the background bitmap from the configured TextView and
                // the tag style. It replaces the plain red background set just before.
                BitmapDrawable bg = new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(textView, mList.get(position).getHouseRentTagList().get(i).getTagStyle()));
                textView.setBackgroundDrawable(bg);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
                predicateLayout.addView(textView, new LinearLayout.LayoutParams(2, 0));
            }

        }

        return convertView;
    }

}
