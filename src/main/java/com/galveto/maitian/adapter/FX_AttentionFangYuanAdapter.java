/*
 * Fills each row of a list of followed sale listings from FX_MyAttentionFangYuanResponse.DataInfo
 * items held by BaseAdapter. getView reuses or inflates the row, binds the VR icon and VR tour
 * button, photo, community name, title, size, layout, prices and match label, then rebuilds the
 * tag chips through parseTags. A tap on the VR button goes to dealVrTakeLookClick, which passes
 * the item to the host activity and opens the VR page once microphone permission is held. Because
 * rows are recycled, every field is set or cleared on each bind.
 */
package com.galveto.maitian.adapter;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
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
import com.galveto.maitian.activity.FX_AttentionFangYuanActivity;
import com.galveto.maitian.activity.FX_LookHouseSecAndVillActivity;
import com.galveto.maitian.activity.VrLookTrackActivity;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.handler.VrHandler;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.FX_MyAttentionFangYuanResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.PredicateLayout;

import java.util.List;

/**
 *  我的关注_房源
 */
public class FX_AttentionFangYuanAdapter extends BaseAdapter<FX_MyAttentionFangYuanResponse.DataInfo> {

    /**
     * Overwritten with the row index on every getView call, so it holds the position bound most
     * recently, not the position of any particular row.
     */
    private int position;
    /**
     * Same Context handed to the base class; getView reads the default total-price unit through
     * it.
     */
    Context context;

    /**
     * Sets the flag without calling notifyDataSetChanged, so rows already on screen change only
     * when they are next bound.
     */
    public void setShowMatching(boolean showMatching){this.showMatching = showMatching;}
    private boolean showMatching = true; //是否展示匹配

    public FX_AttentionFangYuanAdapter(Context context) {
        super(context);
        this.context = context;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        this.position = position;
        // The layout is inflated without a parent only when there is no recycled view; otherwise
        // the old row is reused, which is why every branch below sets or clears its view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fx_ada_look_house_vill_item,
                    null);
        }

        final TextView tvVRTakeLook = ViewHolder.get(convertView, R.id.layout_vr_take_look);//vr
        ImageView ivVRIcon = ViewHolder.get(convertView, R.id.iv_vr_icon);
        ImageView photo = ViewHolder.get(convertView, R.id.look_photo);
        TextView description = ViewHolder.get(convertView,
                R.id.look_description);
        TextView community = ViewHolder.get(convertView,
                R.id.look_community);
        TextView area = ViewHolder.get(convertView,
                R.id.look_area);
        TextView sumRoom = ViewHolder.get(convertView,
                R.id.look_sum_room);
        TextView floor = ViewHolder.get(convertView,
                R.id.look_floor);
        TextView money = ViewHolder.get(convertView,
                R.id.look_money);
        TextView wan = ViewHolder.get(convertView,
                R.id.look_wan);
        TextView pricing= ViewHolder.get(convertView,
                R.id.look_price_single);
        TextView match= ViewHolder.get(convertView,
                R.id.tv_pipeidu);

        final PredicateLayout predicateLayout = ViewHolder.get(convertView,
                R.id.look_tag_name);
        predicateLayout.setmTop(0);

        // A null item returns right after the lookups, so a recycled row keeps whatever the
        // previous item put in it.
        if (mList.get(position) == null) {
            return convertView;
        }

        // Held in a final local so the click listener below keeps this row's item, even after the
        // position field has moved on to another row.
        final FX_MyAttentionFangYuanResponse.DataInfo dataInfo = mList.get(position);
        // vr看房
        VrHandler.get().setListVrImage(mContext, mList.get(position).VrFlag, ivVRIcon);

        VrHandler.get().setVRTakeLook(dataInfo.getAreaKey(), tvVRTakeLook, dataInfo.VrLookFlag);
        // A new listener is set on each bind, replacing the one left by the item this recycled
        // view showed before.
        tvVRTakeLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealVrTakeLookClick(dataInfo);
            }
        });

        // The photo is loaded only when an area key is present. Otherwise the ImageView is
        // cleared.
        if(!TextUtils.isEmpty(mList.get(position).getAreaKey())){
            HttpClientConfig.finalBitmap_FX(mList.get(position).getHouseImg(), photo,mList.get(position).getAreaKey());
        } else {
            photo.setImageDrawable(null);
        }

        String str  = mList.get(position).getCommunityName();
        if (!TextUtils.isEmpty(str)){
            community.setVisibility(View.VISIBLE);
            // Names of up to 9 characters are shown whole. Longer ones keep their first 8 and gain
            // "...", so a 12-character name shows as 8 characters plus the dots.
            if (str.length()>9){
                community.setText(str.substring(0,8)+"...");
            }else {
                community.setText(str);

            }
        }else {
            community.setVisibility(View.GONE);
        }

        // Clearing the text on an empty title stops a recycled row from showing the title of an
        // earlier item.
        if (StringUtils.isEmpty(getItem(position).getTitle())) {
            description.setText("");
        } else {
            description.setText(getItem(position).getTitle());
        }

        // The size and the R.string.ping suffix are joined as strings, so a null size would show
        // as the text "null" before the suffix.
        area.setText(getItem(position).getAreaSize() + getString(R.string.ping));

        // A null layout clears sumRoom. A blank one shows "0" followed by the room
        // suffix.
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

        // 价格
        money.setText(getItem(position).getPriceTotal());
        // The total-price unit from the item wins; if it is empty, the wan_yuan string is used as
        // the default unit.
        if (!TextUtils.isEmpty(getItem(position).getPriceTotalUnit())){
            wan.setText(getItem(position).getPriceTotalUnit());
        }else {
            wan.setText(context.getString(R.string.wan_yuan));
        }

        // Unit price with the yuan_ping suffix, built by string concatenation like the size above.
        pricing.setText(getItem(position).getHousePrice()+mContext.getString(R.string.yuan_ping));

        // The user type defaults to "user" when nothing is stored. The label is hidden for
        // brokers, outside FX_LookHouseSecAndVillActivity, or when matching is switched off.
        // Otherwise it is shown, so a recycled view does not stay hidden.
        if (MyPerference.getInstance(mContext).getString("user","user").equals("broker")
                || !(mContext instanceof FX_LookHouseSecAndVillActivity) || !showMatching) {
            match.setVisibility(View.GONE);
        } else {
            match.setVisibility(View.VISIBLE);
        }

        // Old chips are removed before any are added, so a recycled row does not gather tags from
        // earlier items; a row with no tags ends up with no chips.
        predicateLayout.removeAllViews();
        // tag布局
        if (!ListUtil.isEmpty(mList.get(position).getTag())) {
            parseTags(position, description, predicateLayout,mList.get(position).getTag());
        }

        return convertView;
    }

    /**
     * 处理vr看房点击
     * @param info
     */
    private  void dealVrTakeLookClick(FX_MyAttentionFangYuanResponse.DataInfo info){
        // A null item is ignored, and so is a host that is neither VrLookTrackActivity nor
        // FX_AttentionFangYuanActivity. Both known hosts run the same steps: store the item on the
        // activity, then open the VR page if RECORD_AUDIO is granted, or else request it with
        // request code 109.
        if(info == null)return;
        if (mContext instanceof VrLookTrackActivity) {
            final VrLookTrackActivity vrLookTrackActivity = (VrLookTrackActivity) mContext;
            // The item is stored before the permission check, so the activity holds it in both
            // branches, including when the VR page opens later from the permission result.
            vrLookTrackActivity.setAdapterData(info);
            if (EasyPermission.checkPermission(mContext, Manifest.permission.RECORD_AUDIO)) {
                vrLookTrackActivity.toWebVr();
            } else {
                EasyPermission.requestPermissions(vrLookTrackActivity, 109, Manifest.permission.RECORD_AUDIO);
            }
        }else if (mContext instanceof FX_AttentionFangYuanActivity) {
            final FX_AttentionFangYuanActivity vrLookTrackActivity = (FX_AttentionFangYuanActivity) mContext;
            vrLookTrackActivity.setAdapterData(info);
            if (EasyPermission.checkPermission(mContext, Manifest.permission.RECORD_AUDIO)) {
                vrLookTrackActivity.toWebVr();
            } else {
                EasyPermission.requestPermissions(vrLookTrackActivity, 109, Manifest.permission.RECORD_AUDIO);
            }
        }
    }

    /**
     * Adds one chip TextView to the layout for each tag whose name is not empty. Each chip gets
     * its list index as its view id, so a tag with an empty name leaves a gap in the ids. The
     * position and title arguments are not read here.
     */
    private void parseTags(int position,TextView title,
                           PredicateLayout layout,List<FX_MyAttentionFangYuanResponse.DataInfo.TagInfo> tagList) {

        for (int i = 0; i < tagList.size(); i++) {
            TextView tv = new TextView(mContext);
            tv.setId(i);

            if (!TextUtils.isEmpty(tagList.get(i).getTagName())) {
                tv.setText(tagList.get(i).getTagName());
                int LRPadding = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
                int TBPadding = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
                tv.setPadding(LRPadding, TBPadding, LRPadding, TBPadding);

                // The text colour comes from CreateBitmapImage only when the tag has a style;
                // without one the chip keeps the default text colour, but its background bitmap is
                // still built from the null style.
                if(tagList.get(i).getTagStyle()!=null){
                    String text_color = CreateBitmapImage.getColor(tagList.get(i).getTagStyle());
                    tv.setTextColor(Color.parseColor(text_color));
                }

                // The background bitmap is built from the chip after its text and padding are set,
                // and it is drawn behind the text as a BitmapDrawable.
                Bitmap bitmap = CreateBitmapImage.getInstance().getBitmap(tv, tagList.get(i).getTagStyle());
                tv.setBackgroundDrawable(new BitmapDrawable(bitmap));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        2, 0);
                layout.addView(tv, lp);
            }
        }
    }

}
