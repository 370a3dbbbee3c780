/*
 * Binds rows of a house list whose items carry a nested house detail and an optional matching
 * score. getView fills the photo, title, area, layout, total price and tag chips from the item's
 * house detail, and skips all of them when that detail is null. The matching-score area is shown
 * only to non-broker users, only inside LookHouseActivity and only while setShowMatching leaves it
 * on. A present score drives a round progress bar and a missing one shows an icon. parseTags adds
 * one chip per display tag and, for the VIP tag, puts an image in front of the title.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_MyFindHouseDemandActivity;
import com.galveto.maitian.activity.LookHouseActivity;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.fragment.LookHouseFragment;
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
import com.galveto.maitian.view.RoundProgressBar;
import com.galveto.maitian.view.WindowKnow;

import java.util.List;

public class LookHouseScoreAdapter extends BaseAdapter<HouseSecondScoreResponse.HouseList> {
/**
 * Same Context that is passed to the base constructor; getView itself reads mContext.
 */
Context context;


    /**
     * Overwritten with the row index on every getView call, so it holds only the most recently
     * bound row; getView and parseTags use their own position parameter instead.
     */
    private int position;
    private boolean showMatching = true;// 是否显示匹配度，默认显示
    
    public LookHouseScoreAdapter(Context context) {
        super(context);
        this.context=context;
    }


    /**
     * The flag is read on every bind, so a change applies to rows bound after the call.
     */
    public void setShowMatching(boolean isShow) {
        showMatching = isShow;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        this.position = position;
        // A recycled row is reused as is, so values from its previous item stay until they are
        // overwritten below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ada_look_house, null);
        }
        ImageView houseIcon = ViewHolder.get(convertView, R.id.look_photo);
        TextView description = ViewHolder.get(convertView, R.id.look_description);

        TextView look_area = ViewHolder.get(convertView, R.id.look_area);

        TextView look_sum_room = ViewHolder.get(convertView, R.id.look_sum_room);
        TextView look_money = ViewHolder.get(convertView, R.id.look_money);
        TextView look_wan = ViewHolder.get(convertView, R.id.look_wan);
        PredicateLayout pl = ViewHolder.get(convertView, R.id.look_tag_name);

        RelativeLayout rl_pepeidu = ViewHolder.get(convertView, R.id.rl_pepeidu);// 匹配度
        RoundProgressBar bar = ViewHolder.get(convertView, R.id.look_pipeidu);
        ImageView pipeidu = ViewHolder.get(convertView, R.id.pipeidu);

        // Every field in the row depends on the house detail; when it is null, the inflated or
        // recycled view is returned untouched.
        if (mList.get(position).getHouseDetail() != null) {

            HttpClientConfig.finalBitmap(mList.get(position).getHouseDetail().getHouseImg(), houseIcon);

            if (StringUtils.isEmpty(getItem(position).getHouseDetail().getTitle())) {
                description.setText("");
            } else {
                description.setText(getItem(position).getHouseDetail().getTitle());
            }

            // 设置建筑面积
            look_area.setText(StringUtils.getDoubleCast(getItem(position).getHouseDetail().getAreaSize()) + getString(R.string.ping));

            // 设置户型
            if (getItem(position).getHouseDetail().getLayout() != null) {
                // Only the first layout entry is shown, followed by the tv_house_num suffix.
                look_sum_room.setText(getItem(position).getHouseDetail().getLayout().get(0) + getString(R.string.tv_house_num));
            } else {
                look_sum_room.setText("");
            }
            // 设置总价
            look_money.setText((int) getItem(position).getHouseDetail().getPriceTotal() + "");
            // The int cast on the line above truncates the total, e.g. 123.9 shows as 123, and
            // only the first character of the unit string is kept here.
            look_wan.setText(getItem(position).getHouseDetail().getPriceTotalUnit().substring(0,1));

            // 判断是经纪人还是客户如果是经纪人就不再显示匹配度
            rl_pepeidu.setVisibility(View.GONE);
            // The score area was hidden just before this check, so a recycled row cannot keep it
            // visible; the default "user" means a missing preference counts as non-broker.
            if (!MyPerference.getInstance(mContext).getString("user", "user").equals("broker")) {
                // Matching shows only when the adapter lives in LookHouseActivity and
                // setShowMatching has left it on.
                if (mContext instanceof LookHouseActivity && showMatching) {
                    rl_pepeidu.setVisibility(View.VISIBLE);
                    // 设置匹配度
                    if (TextUtils.isEmpty(mList.get(position).getScore())) {
                        pipeidu.setVisibility(View.VISIBLE);
                        bar.setVisibility(View.GONE);
                    } else {
                        bar.setVisibility(View.VISIBLE);
                        pipeidu.setVisibility(View.GONE);
                        // The score string is parsed and rounded, e.g. "87.6" gives progress 88; a
                        // score that is not a number makes parseFloat throw NumberFormatException.
                        bar.setProgress(Math.round(Float.parseFloat(mList.get(position).getScore())));
                    }
                }
            }
            // Both listeners are set on every bind, even when the score area stays hidden;
            // mContext must be a BaseActivity for the event call's cast to succeed.
            bar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the WindowKnow popup anchored on LookHouseFragment's static ivSort
                    // view.
                    new WindowKnow(mContext).show(LookHouseFragment.ivSort, 1);//没有匹配度
                    ((BaseActivity)mContext).toYMCustomEvent(mContext, "NoCompatibilityIconClickedForBuyHouse");
                }
            });
            pipeidu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon shown for a missing score leads to FX_MyFindHouseDemandActivity.
                    mContext.startActivity(new Intent(mContext, FX_MyFindHouseDemandActivity.class));
                    ((BaseActivity)mContext).toYMCustomEvent(mContext, "CompatibilityIconClickedForBuyHouse");
                }
            });
            // 添加标签
            pl.removeAllViews();
            // The chips were removed just above, so a recycled row does not keep the previous
            // item's tags.
            if (!ListUtil.isEmpty(mList.get(position).getHouseDetail().getDisplayTag())) {
                List<SellHouseResponse.HouseInfo.Display> tags = mList.get(position).getHouseDetail().getDisplayTag();
                parseTags(position, description, pl, tags);
            }
        }
        return convertView;
    }

    /**
     * Adds one TextView chip to pl for each tag, in list order. When a tag is named exactly
     * "VIP房源", it also replaces the title that getView set with a spannable version.
     */
    private void parseTags(int position, TextView description, PredicateLayout pl, List<SellHouseResponse.HouseInfo.Display> tags) {
        for (int i = 0; i < tags.size(); i++) {

            if ("VIP房源".equals(tags.get(i).getTagName())) {
                SpannableString showString = null;
                // Index 0 is reserved for the image span; with an empty title, three spaces still
                // give the span a character to cover.
                if (StringUtils.isEmpty(getItem(position).getHouseDetail().getTitle())) {
                    showString = new SpannableString("   ");
                } else {
                    showString = new SpannableString(" " + getItem(position).getHouseDetail().getTitle());
                }
                AlignImageSpan span = new AlignImageSpan(mContext, R.drawable.vip);
                // SPAN_EXCLUSIVE_EXCLUSIVE over [0,1) swaps only the leading space for the vip
                // drawable.
                showString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                description.setText(showString);
                // The title view is tagged with the house code of this item.
                description.setTag(getItem(position).getHouseDetail().getHouseCode());
            }

            TextView t = new TextView(mContext);
            // Ids are loop indexes, so every row reuses 0, 1, 2 and so on.
            t.setId(i);
            t.setText(tags.get(i).getTagName());
            int hor = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
            int ver = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
            t.setPadding(hor, ver, hor, ver);
            // The tag style is used as a colour string for the text and for the generated
            // background; Color.parseColor throws IllegalArgumentException if it cannot be parsed.
            t.setTextColor(Color.parseColor(tags.get(i).getTagStyle()));
            Bitmap bmp = CreateBitmapImage.getInstance().getBitmap(t, tags.get(i).getTagStyle());
            BitmapDrawable bd = new BitmapDrawable(bmp);
            // The bitmap that CreateBitmapImage builds from the chip view and the tag style
            // becomes the chip's background.
            t.setBackgroundDrawable(bd);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(2, 0);

            pl.addView(t, params);
        }
    }

}
