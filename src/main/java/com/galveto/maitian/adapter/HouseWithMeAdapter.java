/*
 * Binds one house into a row that shows photo, title, total price, area, first layout entry,
 * weekly and total view counts, community and display-tag chips. It uses its own nested
 * ViewHolder: the first inflation resolves each child once and stores the holder as the view's
 * tag, and later recycled rows read it back. Every bind then overwrites the fields and rebuilds
 * the tag chips from scratch.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.SellHouseResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.view.HeadImageView;
import com.galveto.maitian.view.PredicateLayout;

import java.text.DecimalFormat;

public class HouseWithMeAdapter extends BaseAdapter<SellHouseResponse.HouseInfo> {

    public HouseWithMeAdapter(Context context) {
        super(context);
    }


    public void d() {

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            // With a null root, the inflater attaches nothing and does not build layout params for
            // the row's root from its XML attributes.
            convertView = mInflater.inflate(R.layout.item_house_with_me, null);
            viewHolder.img_photo = (HeadImageView) convertView
                    .findViewById(R.id.img_photo);// 图片
            viewHolder.tv_house_desc = (TextView) convertView
                    .findViewById(R.id.look_description);// 房源描述
            viewHolder.tv_house_area = (TextView) convertView
                    .findViewById(R.id.look_area);// 面积数
            viewHolder.look_wan = (TextView) convertView
                    .findViewById(R.id.look_wan);// 万元
            viewHolder.tv_sum_room = (TextView) convertView
                    .findViewById(R.id.look_sum_room);// 房型
            viewHolder.tv_look_money = (TextView) convertView
                    .findViewById(R.id.look_money);// 价格
            viewHolder.layout_tag_name = (PredicateLayout) convertView.findViewById(R.id.layout_tag_name);
            viewHolder.layout_sell_or_look_desc = (RelativeLayout) convertView.findViewById(R.id.layout_sell_or_look_desc);
            viewHolder.tv_is_comment = (TextView) convertView.findViewById(R.id.tv_is_comment);
            viewHolder.tv_weekcount = (TextView) convertView.findViewById(R.id.tv_weekcount);//带看量
            viewHolder.tv_sumcount = (TextView) convertView.findViewById(R.id.tv_sumcount);//浏览量
            viewHolder.community = (TextView) convertView.findViewById(R.id.look_community);//小区

            // The holder is found again via getTag on reuse, so the else branch assumes every
            // recycled view was inflated here and carries this holder.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Hidden on every bind, so the comment label never shows in this list.
        viewHolder.tv_is_comment.setVisibility(View.GONE);
        HttpClientConfig.finalBitmap(mList.get(position).getHouseImg(), viewHolder.img_photo);
        viewHolder.tv_house_desc.setText(mList.get(position).getTitle());// 介绍(标题)
        viewHolder.tv_look_money.setText(mList.get(position).getPriceTotal() + "");// 总价
        viewHolder.look_wan.setText(mList.get(position).getPriceTotalUnit());//总价单位
        // Two decimals always: an area of 120 shows "120.00平".
        DecimalFormat df = new DecimalFormat("#.00");
        viewHolder.tv_house_area.setText(df.format(mList.get(position).getAreaSize()) + "平");// 面积平
        // An empty layout list leaves the room count blank.
        viewHolder.tv_sum_room.setText(mList.get(position).getLayout().isEmpty() ? "" : mList.get(position).getLayout().get(0) + mContext.getString(R.string.tv_house_num));
        // When the house has no request counts the two count views are left as they are.
        if (mList.get(position).getRequestCount() != null) {
            viewHolder.tv_weekcount.setText(mList.get(position).getRequestCount().getWeekCount() + "");// 带看量
            viewHolder.tv_sumcount.setText(mList.get(position).getRequestCount().getSumCount() + "");// 浏览量
        }
        String communityName = mList.get(position).getCommunityName();
        // Over nine characters keeps the first eight plus "..."; an empty or null name hides the
        // view.
        if (!TextUtils.isEmpty(communityName)) {
            viewHolder.community.setVisibility(View.VISIBLE);
            if (communityName.length() > 9) {
                viewHolder.community.setText(communityName.substring(0, 8) + "...");
            } else {
                viewHolder.community.setText(communityName);
            }

        } else {
            viewHolder.community.setVisibility(View.GONE);
        }

        //tag处理，使用displayTag中的标签
        viewHolder.layout_tag_name.removeAllViews();
        // The child count is 0 after removeAllViews, so chips are built whenever displayTag has
        // entries; displayTag must not be null.
        if (viewHolder.layout_tag_name.getChildCount() < mList.get(position).getDisplayTag().size()) {
            for (int i = 0; i < mList.get(position).getDisplayTag().size(); i++) {
                TextView text = new TextView(mContext);
                text.setId(i);
                text.setText(mList.get(position).getDisplayTag().get(i).getTagName());

                int horizontal = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
                int vertical = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
                text.setPadding(horizontal, vertical, horizontal, vertical);
                text.setBackgroundColor(Color.RED);
                //设置标签颜色
                text.setTextColor(Color.parseColor(mList.get(position).getDisplayTag().get(i).getTagStyle()));
                // The generated bitmap replaces the red background set just above.
                BitmapDrawable bd = new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(text,
                        mList.get(position).getDisplayTag().get(i).getTagStyle()));
                text.setBackgroundDrawable(bd);

                viewHolder.layout_tag_name.addView(text, new LinearLayout.LayoutParams(2, 0));
            }
        }
        return convertView;
    }

    /**
     * Plain field holder cached in each row's tag; its private fields are still reachable from the
     * enclosing adapter because the class is nested.
     */
    public static class ViewHolder {
        private HeadImageView img_photo;// 图片
        private TextView look_wan;// 万
        private TextView tv_house_area;// 面积数
        private TextView tv_sum_room;// 房型号
        private TextView tv_house_desc;// 房源描述
        private TextView tv_look_money;// 总价
        private TextView community;//小区
        private PredicateLayout layout_tag_name;//房源标签
        private RelativeLayout layout_sell_or_look_desc;//带看评论layout
        private TextView tv_is_comment;//带看评论
        private TextView tv_weekcount;//本周带看
        private TextView tv_sumcount;//浏览量


    }
}
