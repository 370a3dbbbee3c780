/*
 * Binds one rental house into a list row: photo, title, area, first layout entry, monthly rent and
 * trait tags. Rent below 10000 is shown as whole yuan per month, larger rents in units of ten
 * thousand. Tag text comes from the trait list while each chip's color comes from the rent tag
 * list at the same index.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.RentHouseInfo;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.GetHouseRentResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.HeadImageView;
import com.galveto.maitian.view.PredicateLayout;

import java.text.DecimalFormat;

public class GetHouseRentAdapter extends BaseAdapter<RentHouseInfo> {

    public GetHouseRentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ada_house, parent, false);
        }
        HeadImageView look_photo = ViewHolder.get(convertView, R.id.look_photo);
        TextView look_description = ViewHolder.get(convertView, R.id.look_description);
        TextView look_area = ViewHolder.get(convertView, R.id.look_area);
        TextView look_sum_room = ViewHolder.get(convertView, R.id.look_sum_room);
        TextView look_money = ViewHolder.get(convertView, R.id.look_money);
        TextView look_wan = ViewHolder.get(convertView, R.id.look_wan);
        PredicateLayout layout_tag_name = ViewHolder.get(convertView, R.id.look_tag_name);
        HttpClientConfig.finalBitmap(mList.get(position).getDefaultImg(), look_photo);
        look_description.setText(mList.get(position).getTitle());
        DecimalFormat df = new DecimalFormat("#.00");
        // DecimalFormat("#.00") always prints two decimals and drops a zero integer part: 85.5
        // becomes "85.50", 0.5 becomes ".50".
        look_area.setText(df.format(mList.get(position).getAreaSize()) + "平");
        // An empty layout list leaves the field blank.
        look_sum_room.setText(mList.get(position).getLayout().isEmpty() ? "" : mList.get(position).getLayout().get(0) + mContext.getString(R.string.tv_house_num));
        //据价格来判读是元还是万元
        if (getItem(position).getPriceMonthlyRent() < 10000) {
            look_money.setText((int) getItem(position).getPriceMonthlyRent() + "");
            look_wan.setText(getString(R.string.yuan_yue));
        } else {
            look_money.setText(StringUtils.getDoubleCast0(getItem(position).getPriceMonthlyRent() / 10000) + "");
            look_wan.setText(getString(R.string.wanyuan_yue));

        }

        layout_tag_name.removeAllViews();
        // After removeAllViews the count is 0, so the loop runs whenever the trait list is
        // non-empty.
        if (layout_tag_name.getChildCount() < mList.get(position).getHouseTraitList().size()) {
            for (int i = 0; i < mList.get(position).getHouseTraitList().size(); i++) {
                TextView text = new TextView(mContext);
                text.setId(i);
                text.setText(mList.get(position).getHouseTraitList().get(i));
                int horizontal = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
                int vertical = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
                text.setPadding(horizontal, vertical, horizontal, vertical);
                //设置标签背景
                text.setBackgroundColor(Color.RED);
                //设置标签颜色
                text.setTextColor(Color.parseColor(mList.get(position).getHouseRentTagList().get(i).getTagStyle()));
                // The bitmap background replaces the red color set above.
                BitmapDrawable bd = new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(text, mList.get(position).getHouseRentTagList().get(i).getTagStyle()));
                text.setBackgroundDrawable(bd);
                layout_tag_name.addView(text, new LinearLayout.LayoutParams(2, 0));
            }
        }
        return convertView;
    }

}
