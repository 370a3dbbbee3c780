/*
 * Binds rental listings into the ada_look_house row layout. getView fills the photo, title, area
 * and layout. It then shows the monthly rent either as a plain number or divided by 10000 with a
 * different unit string. Non-broker users see the matching-score area: a progress bar when a score
 * is present and an icon otherwise, each with its own click action and analytics event. Tag chips
 * come from the item's rent tag list and are rebuilt on every bind.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_MyFindHouseDemandActivity;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.RentHouseInfo;
import com.galveto.maitian.fragment.LookHouseFragment;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.GetHouseRentResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.PredicateLayout;
import com.galveto.maitian.view.RoundProgressBar;
import com.galveto.maitian.view.WindowKnow;

public class RentAdapter extends BaseAdapter<RentHouseInfo> {

    public RentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows are rebound in place; pl is cleared below so chips from the previous item
        // do not pile up.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ada_look_house, null);
        }
        ImageView houseIcon = ViewHolder.get(convertView, R.id.look_photo);
        TextView description = ViewHolder.get(convertView, R.id.look_description);
        TextView look_area = ViewHolder.get(convertView, R.id.look_area);

        TextView look_sum_room = ViewHolder.get(convertView, R.id.look_sum_room);
        TextView look_money = ViewHolder.get(convertView, R.id.look_money);
        TextView look_wan = ViewHolder.get(convertView, R.id.look_wan);
        RelativeLayout rl_pepeidu = ViewHolder.get(convertView, R.id.rl_pepeidu);// 匹配度
        PredicateLayout pl = ViewHolder.get(convertView, R.id.look_tag_name);
        RoundProgressBar bar = ViewHolder.get(convertView, R.id.look_pipeidu);
        ImageView pipeidu = ViewHolder.get(convertView, R.id.pipeidu);

        // The image request runs before the text below is set, for every row.
        HttpClientConfig.finalBitmap(mList.get(position).getDefaultImg(), houseIcon);

        // 设置标题
        description.setText(getItem(position).getTitle());
        // 设置建筑面积
        look_area.setText(StringUtils.getDoubleCast(getItem(position).getAreaSize()) + getString(R.string.ping));
        // 设置户型
        look_sum_room.setText(ListUtil.isEmpty(getItem(position).getLayout()) ? "" : getItem(position).getLayout().get(0) + getString(R.string.tv_house_num));
        // 设置月租金
        if (getItem(position).getPriceMonthlyRent() < 10000) {
            // Rents below 10000 show as a truncated integer with yuan_yue, e.g. 8500.7 shows as
            // 8500.
            look_money.setText((int) getItem(position).getPriceMonthlyRent() + "");
            look_wan.setText(getString(R.string.yuan_yue));
        } else {
            // From 10000 up, the rent is divided by 10000 before getDoubleCast0 formats it, e.g. a
            // rent of exactly 10000 passes 1 and shows with wanyuan_yue.
            look_money.setText(StringUtils.getDoubleCast0(getItem(position).getPriceMonthlyRent() / 10000) + "");
            look_wan.setText(getString(R.string.wanyuan_yue));
        }
        // 判断是经纪人还是客户如果是经纪人就不再显示匹配度
        if (!MyPerference.getInstance(mContext).getString("user", "user").equals("broker")) {
            rl_pepeidu.setVisibility(View.VISIBLE);
            // 设置匹配度
            if (TextUtils.isEmpty(mList.get(position).getScore())) {
                pipeidu.setVisibility(View.VISIBLE);
                bar.setVisibility(View.GONE);
            } else {
                bar.setVisibility(View.VISIBLE);
                pipeidu.setVisibility(View.GONE);
                // E.g. a score of "72.4" rounds to 72; a score that is not a number makes
                // parseFloat throw NumberFormatException.
                bar.setProgress(Math.round(Float.parseFloat(mList.get(position).getScore())));
            }
        }
        // Clicking the bar opens the WindowKnow popup anchored on LookHouseFragment.ivSort;
        // mContext must be a BaseActivity for the event cast to succeed.
        bar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new WindowKnow(mContext).show(LookHouseFragment.ivSort, 1);

                ((BaseActivity) mContext).toYMCustomEvent(mContext, "NoCompatibilityIconClickedForRentHouse");

            }
        });
        pipeidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the demand screen with extra "index" set to 1, unlike
                // LookHouseScoreAdapter, which starts it with no extra.
                mContext.startActivity(new Intent(mContext, FX_MyFindHouseDemandActivity.class).putExtra("index", 1));
                ((BaseActivity) mContext).toYMCustomEvent(mContext, "CompatibilityIconClickedForRentHouse");
            }
        });
        pl.removeAllViews();
        // 添加标签
        if (!ListUtil.isEmpty(mList.get(position).getHouseRentTagList())) {
            // Each rent tag becomes a chip whose id is its loop index, so ids restart at 0 in
            // every row.
            for (int i = 0; i < mList.get(position).getHouseRentTagList().size(); i++) {
                TextView t = new TextView(mContext); // 标签的控件
                t.setId(i);
                t.setText(mList.get(position).getHouseRentTagList().get(i).getTagName());
                int hor = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
                int ver = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
                t.setPadding(hor, ver, hor, ver); // 标签的padding
                // This red fill is overwritten by the bitmap background built from the tag style.
                t.setBackgroundColor(0xffff0000); // 标签的背景色
                // Color.parseColor throws IllegalArgumentException for a tag style that is not a
                // colour string.
                t.setTextColor(Color.parseColor(mList.get(position).getHouseRentTagList().get(i).getTagStyle())); // 标签的字色
                Bitmap bmp = CreateBitmapImage.getInstance().getBitmap(t,
                        mList.get(position).getHouseRentTagList().get(i).getTagStyle()); // 标签的背景色+圆弧
                BitmapDrawable bd = new BitmapDrawable(bmp); // 标签的背景色+圆弧
                t.setBackgroundDrawable(bd); // 标签的背景色+圆弧
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(2, 0);
                pl.addView(t, params);
            }
        }
        return convertView;
    }
}
