/*
 * Binds followed rental listings (AttentionRentHouseResponse.ARentHouseInfo) to
 * item_house_with_me_rent_new rows. The flag chosen at construction controls a comment-status
 * label: flag 2 shows the review state from getHouseRentToComment, and any other value hides it.
 * getView fills the image, VR icon, title, area, room count, rent mode, community name and monthly
 * rent. It then rebuilds the tag strip from getHouseRentTagList, giving each tag a colored bitmap
 * background.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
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
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.handler.RentVrHandler;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.AttentionRentHouseResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.HeadImageView;
import com.galveto.maitian.view.PredicateLayout;

/**
 * 我的关注适配器
 */
public class AttentionRentHouseAdapter extends BaseAdapter<AttentionRentHouseResponse.ARentHouseInfo> {

    /**
     * Defaults to 1, which hides the comment-status label; only the value 2 shows it.
     */
    private int flag = 1;

    public AttentionRentHouseAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Pass 2 for the reviewed-houses list; any other value hides the label.
     */
    public AttentionRentHouseAdapter(Context mContext, int flag) {
        super(mContext);
        this.flag = flag;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = mInflater.inflate(R.layout.item_house_with_me_rent_new, parent, false);
        } else {
            view = convertView;
        }
        HeadImageView imgPhoto = (HeadImageView) ViewHolder.get(view, R.id.img_photo);
        TextView tvLookDescription = (TextView) ViewHolder.get(view, R.id.look_description);
        TextView tvLookArea = (TextView) ViewHolder.get(view, R.id.look_area);
        TextView tvLookSumRoom = (TextView) ViewHolder.get(view, R.id.look_sum_room);
        TextView tvLookMoney = (TextView) ViewHolder.get(view, R.id.look_money);
        TextView tvLookMoneyTip = (TextView) ViewHolder.get(view, R.id.look_wan);
        TextView tvIsComment = (TextView) ViewHolder.get(view, R.id.tv_is_comment);
        TextView tvLookCommunity = (TextView) ViewHolder.get(view, R.id.look_community);
        TextView tvRentType = (TextView) ViewHolder.get(view, R.id.look_rent_type);
        PredicateLayout layoutTagName = (PredicateLayout) ViewHolder.get(view, R.id.layout_tag_name);

        ImageView ivVrIcon = (ImageView) ViewHolder.get(view, R.id.iv_vr_icon);

        // RentVrHandler decides from getVrFlag what the VR icon view shows.
        RentVrHandler.get().setListVrImage(mContext, mList.get(position).getVrFlag(), ivVrIcon);

        //我点评的房屋
        if (flag == 2) {
            // The label is shown and cleared first, so a recycled row stays blank when
            // getHouseRentToComment is null or HSSTATUS is outside 0 to 6.
            tvIsComment.setVisibility(View.VISIBLE);
            tvIsComment.setText("");
            if (mList.get(position).getHouseRentToComment() != null) {

                //没有点评
                if (mList.get(position).getHouseRentToComment().getISCOMMENT() == 0) {
                    // ISCOMMENT of 0 means no comment yet; any other value sends the row on to the
                    // HSSTATUS checks.
                    tvIsComment.setTextColor(Color.BLACK);
                    tvIsComment.setText(getString(R.string.not_comment));

                } else {
                    // HSSTATUS picks the label: 0 and 3 both show not_examine, 4 and 6 both show
                    // is_turn_down in red, and 1, 2 and 5 show their own text in black.
                    if (mList.get(position).getHouseRentToComment().getHSSTATUS() == 0) {
                        tvIsComment.setTextColor(Color.BLACK);
                        tvIsComment.setText(getString(R.string.not_examine));

                    } else if (mList.get(position).getHouseRentToComment().getHSSTATUS() == 1) {    //通过
                        tvIsComment.setTextColor(Color.BLACK);
                        tvIsComment.setText(getString(R.string.is_throuth));

                    } else if (mList.get(position).getHouseRentToComment().getHSSTATUS() == 2) {    //返回
                        tvIsComment.setTextColor(Color.BLACK);
                        tvIsComment.setText(getString(R.string.is_return));

                    } else if (mList.get(position).getHouseRentToComment().getHSSTATUS() == 3) {
                        tvIsComment.setTextColor(Color.BLACK);
                        tvIsComment.setText(getString(R.string.not_examine));

                    } else if (mList.get(position).getHouseRentToComment().getHSSTATUS() == 4) {
                        tvIsComment.setTextColor(Color.RED);
                        tvIsComment.setText(getString(R.string.is_turn_down));
                    } else if (mList.get(position).getHouseRentToComment().getHSSTATUS() == 5) {
                        tvIsComment.setTextColor(Color.BLACK);
                        tvIsComment.setText(getString(R.string.is_delect));

                    } else if (mList.get(position).getHouseRentToComment().getHSSTATUS() == 6) {
                        tvIsComment.setTextColor(Color.RED);
                        tvIsComment.setText(getString(R.string.is_turn_down));

                    }
                }

            }
        } else {
            // For every flag other than 2 the label is hidden and none of the status fields are
            // read.
            tvIsComment.setVisibility(View.GONE);
        }

        //加载房屋图片
        HttpClientConfig.finalBitmap(mList.get(position).getDefaultImg(), imgPhoto);


        //设置描述
        tvLookDescription.setText(mList.get(position).getTitle());
        //设置面积
        tvLookArea.setText(StringUtils.getDoubleCast(mList.get(position).getAreaSize()) + getString(R.string.ping));


        //设置室的个数
        if (!ListUtils.isEmpty(getItem(position).getLayout())) {
            // An empty list or an empty first entry both show "0" plus the room suffix, while a
            // layout of ["3"] shows "3" plus tv_house_num.
            if (!TextUtils.isEmpty(getItem(position).getLayout().get(0))) {
                tvLookSumRoom.setText(getItem(position).getLayout().get(0) + getString(R.string.tv_house_num));
            } else {
                tvLookSumRoom.setText("0" + getString(R.string.tv_house_num));
            }
        } else {
            tvLookSumRoom.setText("0" + getString(R.string.tv_house_num));
        }


        //出租类型
        tvRentType.setText(getItem(position).getRentMode());

        //设置小区名字
        String communityName = mList.get(position).getCommunityName();
        if (!TextUtils.isEmpty(communityName)) {
            tvLookCommunity.setVisibility(View.VISIBLE);
            // Same cut as the sale adapter: more than 9 characters shows the first 8 and "...".
            if (communityName.length() > 9) {
                tvLookCommunity.setText(communityName.substring(0, 8) + "...");
            } else {
                tvLookCommunity.setText(communityName);
            }
        } else {
            tvLookCommunity.setVisibility(View.GONE);

        }


        //租金
        tvLookMoney.setText((int) getItem(position).getPriceMonthlyRent() + "");

        //设置总价单位
        tvLookMoneyTip.setText(getString(R.string.yuan_yue));


        /**
         * 动态添加  TextView view
         */

        layoutTagName.removeAllViews();

        // The layout was just emptied, so its count is 0 and this only skips the loop when the tag
        // list is empty.
        if (layoutTagName.getChildCount() < mList.get(position).getHouseRentTagList().size()) {
            for (int i2 = 0; i2 < mList.get(position).getHouseRentTagList().size(); i2++) {//遍历所有的数据
                TextView tagView = new TextView(mContext);
                // Each tag view's id is its index in getHouseRentTagList.
                tagView.setId(i2);
                tagView.setText(mList.get(position).getHouseRentTagList().get(i2).getTagName());
                int w = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
                int h = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
                tagView.setPadding(w, h, w, h);
                tagView.setBackgroundColor(Color.RED);

                // The tag style must be a color string Color.parseColor can read, or this throws
                // IllegalArgumentException.
                tagView.setTextColor(Color.parseColor(mList.get(position).getHouseRentTagList().get(i2).getTagStyle()));
                // The background bitmap is built by CreateBitmapImage from the tag view and its
                // style string, then set as the view's background drawable.
                BitmapDrawable tabDrawable = new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(tagView, mList.get(position).getHouseRentTagList().get(i2).getTagStyle()));
                tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                tagView.setBackgroundDrawable(tabDrawable);

                // Added with width 2 and height 0 in a new LinearLayout.LayoutParams, the same as
                // the sale adapter.
                layoutTagName.addView(tagView, new LinearLayout.LayoutParams(2, 0));
            }
        }

        return view;
    }

}
