/*
 * Binds rows of a recommended-house list that has a selection checkbox. getView reads each
 * HouseList item directly: photo, area, layout, total and unit price, community name, title and
 * choose state. It then rebuilds the tag chips. Tags render as coloured chips, and the VIP tag
 * also puts an image in front of the title. The checkbox only mirrors the item's isChoose flag
 * through its button drawable, so the selection state lives in the item and not in the CheckBox.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.HouseList;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.SellHouseResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.AlignImageSpan;
import com.galveto.maitian.view.PredicateLayout;

/**
 * 推荐房源列表的适配器
 */
public class RecommendHouseAdapter extends BaseAdapter<HouseList> {
    public RecommendHouseAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep their old values until each setter below overwrites them.
        if(convertView==null){
            convertView= mInflater.inflate(R.layout.item_house_choose_new,null);
        }
        ImageView look_photo=ViewHolder.get(convertView,R.id.look_photo);
        TextView look_description= ViewHolder.get(convertView,R.id.look_description);
        TextView look_area= ViewHolder.get(convertView,R.id.look_area);
        TextView look_community= ViewHolder.get(convertView,R.id.look_community);
        TextView look_sum_room= ViewHolder.get(convertView,R.id.look_sum_room);
        TextView look_money= ViewHolder.get(convertView,R.id.look_money);
        TextView look_wan= ViewHolder.get(convertView,R.id.look_wan);
        CheckBox checkBox=ViewHolder.get(convertView,R.id.checkbox_listview);
        PredicateLayout look_tag_name= ViewHolder.get(convertView,R.id.look_tag_name);
        TextView look_price_single=ViewHolder.get(convertView,R.id.look_price_single);

            HttpClientConfig.finalBitmap(mList.get(position).getHouseImg(),look_photo);
            //设置建筑面积
            double area=mList.get(position).getAreaSize();
            look_area.setText(StringUtils.getDoubleCast(area)+getString(R.string.ping));
            //设置户型
            look_sum_room.setText(mList.get(position).getLayout().get(0)+mContext.getString(R.string.tv_house_num));
            //设置总价
            look_money.setText(mList.get(position).getPriceTotal() +"");
            // The total is appended without truncation, and the whole unit string is shown.
            look_wan.setText(mList.get(position).getPriceTotalUnit());
            //设置单价
            look_price_single.setText(mList.get(position).getPriceSingle()+mContext.getString(R.string.yuan_ping));
            //设置小区名称
            String communityName=mList.get(position).getCommunityName();
            // An empty or null community name hides the view, so no blank text is left in the row.
            if (!TextUtils.isEmpty(communityName)) {
                look_community.setVisibility(View.VISIBLE);
                // Names longer than 9 characters show their first 8 characters plus "...", e.g. a
                // 10-character name becomes 8 characters and "..."; a name of exactly 9 characters
                // is shown whole.
                if(communityName.length()>9){
                    look_community.setText(communityName.substring(0,8)+"...");
                }else{
                    look_community.setText(communityName);
                }
            }else {
                look_community.setVisibility(View.GONE);
            }

            if (StringUtils.isEmpty(mList.get(position).getTitle())) {
                look_description.setText("");
            } else {
                look_description.setText(mList.get(position).getTitle());
            }

            // Selection is shown only through the button drawable; the CheckBox's checked state is
            // not set here.
            if(mList.get(position).isChoose()){
                checkBox.setButtonDrawable(R.drawable.img_is_choose);
            }else
                checkBox.setButtonDrawable(R.drawable.img_not_choose);
            // 添加标签
            look_tag_name.removeAllViews();
            // Chips were cleared just above; one chip is then added per display tag in order, and
            // getDisplayTag is read again on each iteration.
            for(int i=0;i<mList.get(position).getDisplayTag().size();i++){
                TextView t=new TextView(mContext);                                 // 标签的控件
                t.setId(i);
                t.setText(mList.get(position).getDisplayTag().get(i).getTagName());
                int hor = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
                int ver = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
                t.setPadding(hor, ver, hor, ver);                                   // 标签的padding
                // This plain red fill is replaced a few lines later by the bitmap drawable.
                t.setBackgroundColor(0xffff0000);                                    //标签的背景色
                t.setTextColor(Color.parseColor(mList.get(position).getDisplayTag().get(i).getTagStyle()));                        //标签的字色
                Bitmap bmp = CreateBitmapImage.getInstance().getBitmap(t,mList.get(position).getDisplayTag().get(i).getTagStyle());        //标签的背景色+圆弧
                BitmapDrawable bd = new BitmapDrawable(bmp);                       //标签的背景色+圆弧
                t.setBackgroundDrawable(bd);                                        //标签的背景色+圆弧
                t.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);                  //标签字的大小
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(2, 0);
                look_tag_name.addView(t, params);
                // 处理vip标签
                if (mContext.getString(R.string.vip_house_tag).equals(mList.get(position).getDisplayTag().get(i).getTagName())) {
                    SpannableString showString=null;
                    if(StringUtils.isEmpty(mList.get(position).getTitle())){
                        // Index 0 is reserved for the image span; three spaces stand in when the
                        // title is empty.
                        showString = new SpannableString("   ");
                    }else{
                        showString = new SpannableString(" " + mList.get(position).getTitle());
                    }
                    AlignImageSpan span = new AlignImageSpan(mContext, R.drawable.vip);
                    showString.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    look_description.setText(showString);
                    // The house code is stored as the title view's tag.
                    look_description.setTag(mList.get(position).getHouseCode());
                }
            }

        return  convertView;
    }
}
