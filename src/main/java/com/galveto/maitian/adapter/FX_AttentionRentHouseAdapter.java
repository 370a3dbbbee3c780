/*
 * Fills each row of a list of followed rental listings from
 * FX_MyAttentionRentHouseResponse.DataInfo items held by BaseAdapter. getView reuses or inflates
 * the row, binds photo, VR icon, community name, title, size, layout, rent mode, monthly rent and
 * match label, then rebuilds the tag chips. parseTags runs after the title is set and may
 * overwrite it with a VIP icon, so that order must be kept.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_LookHouseSecAndVillActivity;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.handler.RentVrHandler;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.FX_MyAttentionRentHouseResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.AlignImageSpan;
import com.galveto.maitian.view.HeadImageView;
import com.galveto.maitian.view.PredicateLayout;

import java.util.List;

/**
 * 我的关注_租房
 */
public class FX_AttentionRentHouseAdapter extends BaseAdapter<FX_MyAttentionRentHouseResponse.DataInfo> {
    /**
     * Overwritten with the row index on every getView call; it ends up holding the position bound
     * most recently.
     */
    private int position;
    /**
     * Same Context given to the base class, kept in its own field.
     */
    Context context;

    /**
     * Sets the flag without notifying the adapter, so rows already drawn keep their match label
     * until they are bound again.
     */
    public void setShowMatching(boolean showMatching) {
        this.showMatching = showMatching;
    }

    private boolean showMatching = true; //是否展示匹配

    public FX_AttentionRentHouseAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        this.position = position;
        // The row is inflated only when there is nothing to recycle; a reused row keeps its old
        // contents until the steps below overwrite them.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.ada_look_house_rent_item_new, null);
        }
        ImageView ivVRIcon = ViewHolder.get(convertView, R.id.iv_vr_icon);
        HeadImageView photo = ViewHolder.get(convertView, R.id.look_photo);
        TextView description = ViewHolder.get(convertView,
                R.id.look_description);
        TextView community = ViewHolder.get(convertView,
                R.id.look_community);
        TextView area = ViewHolder.get(convertView,
                R.id.look_area);
        TextView sumRoom = ViewHolder.get(convertView,
                R.id.look_sum_room);

        TextView money = ViewHolder.get(convertView,
                R.id.look_money);
        TextView wan = ViewHolder.get(convertView,
                R.id.look_wan);
        TextView match = ViewHolder.get(convertView,
                R.id.tv_pipeidu);
        //设置租房方式
        TextView rentType = ViewHolder.get(convertView,R.id.look_rent_type);
        final PredicateLayout predicateLayout = ViewHolder.get(
                convertView, R.id.look_tag_name);
        predicateLayout.setmTop(0);

        // A null item returns before any binding, so a recycled row keeps the previous item's
        // contents.
        if (mList.get(position) == null) {
            return convertView;
        }

        // The photo is requested on every bind, whatever the area key is.
        HttpClientConfig.finalBitmap(mList.get(position).getHouseImg(), photo);

        //设置vr
        RentVrHandler.get().setListVrImage(mContext, mList.get(position).getVrFlag(), ivVRIcon);


        String str = mList.get(position).getCommunityName();
        // The community name appears only when the item's area key equals Constants.BJ_CODE; for
        // any other key the view is hidden even when a name exists.
        if (Constants.BJ_CODE.equals(getItem(position).getAreaKey())) {
            if (!TextUtils.isEmpty(str)) {
                community.setVisibility(View.VISIBLE);
                // Up to 9 characters show whole; a 10-character name shows its first 8 characters
                // plus "...".
                if (str.length()>9){
                    community.setText(str.substring(0,8)+"...");
                }else {
                    community.setText(str);

                }
            } else {
                community.setVisibility(View.GONE);
            }
        } else {
            community.setVisibility(View.GONE);
        }

        if (StringUtils.isEmpty(getItem(position).getTitle())) {
            description.setText("");
        } else {
            description.setText(getItem(position).getTitle());
        }

        area.setText(getItem(position).getAreaSize() + getString(R.string.ping));

        // A null layout clears sumRoom. A blank one shows "0" plus the room suffix.
        if (getItem(position).getLayout() != null) {
            if (!StringUtils.isBlankNull(getItem(position).getLayout())) {
                sumRoom.setText(getItem(position).getLayout()
                        + getString(R.string.tv_house_num));
            } else {
                sumRoom.setText("0" + getString(R.string.tv_house_num));
            }
        } else {
            sumRoom.setText("");
        }
        //租房方式
        rentType.setText(getItem(position).getRentMode());

        // Prefixing "" makes the argument a string whatever type getRent returns, so setText gets
        // text rather than a number.
        money.setText("" + getItem(position).getRent());
        // The unit is always the per-month string, unlike the total price unit which comes from
        // the item.
        wan.setText(getString(R.string.yuan_yue));

        // The stored user type defaults to "user". Otherwise the label is shown, so recycled rows
        // do not stay hidden.
        if (MyPerference.getInstance(mContext).getString("user","user").equals("broker")
                || !(mContext instanceof FX_LookHouseSecAndVillActivity) || !showMatching) {
            match.setVisibility(View.GONE);
        } else {
            match.setVisibility(View.VISIBLE);
        }

        // Tags from an earlier item are cleared first, so a recycled row never shows stale chips.
        predicateLayout.removeAllViews();
        // tag布局
        if (!ListUtil.isEmpty(mList.get(position).getTag())) {
            parseTags(position, description, predicateLayout, mList.get(position).getTag());
        }

        return convertView;
    }

    /**
     * For each tag, a name equal to the vip_house_tag string replaces the title with a version
     * that starts with the VIP image and stores the house id as the title's tag. After that, any
     * tag with a non-empty name, VIP included, becomes a chip whose id is its list index.
     */
    private void parseTags(int position, TextView title,
                           PredicateLayout layout, List<FX_MyAttentionRentHouseResponse.DataInfo.TagInfo> tagList) {
        for (int i = 0; i < tagList.size(); i++) {
            if (mContext.getString(R.string.vip_house_tag).equals(tagList.get(i).getTagName())) {
                SpannableString spannableString = null;
                // An empty title becomes three spaces, so only the icon shows; otherwise one
                // leading space is added to hold the icon.
                if (StringUtils.isEmpty(getItem(position).getTitle())) {
                    spannableString = new SpannableString("   ");
                } else {
                    spannableString = new SpannableString(" " + getItem(position).getTitle());
                }
                AlignImageSpan verticalImageSpan = new AlignImageSpan(mContext, R.drawable.vip);
                // The span covers only character 0, the leading space, so the image replaces that
                // space and the title text follows it.
                spannableString.setSpan(verticalImageSpan, 0, 1, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                title.setText(spannableString);
                title.setTag(getItem(position).getHouseId());
            }

            TextView tv = new TextView(mContext);
            tv.setId(i);
            if (!TextUtils.isEmpty(tagList.get(i).getTagName())) {
                tv.setText(tagList.get(i).getTagName());
                int LRPadding = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
                int TBPadding = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
                tv.setPadding(LRPadding, TBPadding, LRPadding, TBPadding);
                // Here the colour is looked up and parsed for every named tag, with no null check
                // on the style.
                String text_color = CreateBitmapImage.getColor(tagList.get(i).getTagStyle());
                tv.setTextColor(Color.parseColor(text_color));
                Bitmap bitmap = CreateBitmapImage.getInstance().getBitmap(tv, tagList.get(i).getTagStyle());
                tv.setBackgroundDrawable(new BitmapDrawable(bitmap));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
                // Each chip gets the same fixed layout parameters before PredicateLayout places
                // it.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(2, 0);
                layout.addView(tv, lp);
            }
        }
    }
}
