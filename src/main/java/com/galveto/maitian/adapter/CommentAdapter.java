/*
 * Binds each house record in the adapter's list into a reused item_house_with_me_new row, filling
 * the photo, title, area, unit and total price, room count, community name and tag chips. A status
 * label shows the record's comment and review state unless the adapter was built with flag 2. Tag
 * chips are rebuilt on every bind. A tag matching the VIP tag string also rewrites the title with
 * a leading icon.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.SellHouseResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.AlignImageSpan;
import com.galveto.maitian.view.HeadImageView;
import com.galveto.maitian.view.PredicateLayout;

public class CommentAdapter extends BaseAdapter<SellHouseResponse.HouseInfo> {
	/**
	 * Controls the comment status label: 2 hides it, and any other value, including the default 1,
	 * shows it.
	 */
	private int flag= 1;

	public CommentAdapter(Context context,int flag) {
		super(context);
		this.flag=flag;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = mInflater.inflate(R.layout.item_house_with_me_new, null);
		}
		
		final HeadImageView photo = ViewHolder.get(view, R.id.img_photo);
		TextView description = ViewHolder.get(view, R.id.look_description);
		TextView area = ViewHolder.get(view, R.id.look_area);
		TextView sumRoom = ViewHolder.get(view, R.id.look_sum_room);
		TextView money = ViewHolder.get(view, R.id.look_money);
		TextView wan = ViewHolder.get(view, R.id.look_wan);
		RelativeLayout desc = ViewHolder.get(view, R.id.layout_sell_or_look_desc);
		TextView community = ViewHolder.get(view, R.id.look_community);
		TextView isComment=ViewHolder.get(view, R.id.tv_is_comment);
		PredicateLayout tv_layout = (PredicateLayout)ViewHolder.get(view, R.id.layout_tag_name);//标签TextView的父容器
		TextView unitprice=ViewHolder.get(view, R.id.look_price_single);
		// The description block is hidden on every bind of this adapter.
		desc.setVisibility(View.GONE);
		
		if(flag==2){
			isComment.setVisibility(View.GONE);
		}else{
			isComment.setVisibility(View.VISIBLE);	
		}
		
		// ISCOMMENT 0 shows not_comment; otherwise HSSTATUS picks the text, with 0 and 3 both
		// shown as not_examine and 4 and 6 both as is_turn_down in red. When the comment record is
		// null or HSSTATUS is outside 0 to 6, the label is not set here and keeps whatever text
		// and colour it already had.
		if(mList.get(position).getHouseSecondToComment()!=null){
		if(mList.get(position).getHouseSecondToComment().getISCOMMENT() == 0){
			isComment.setTextColor(Color.BLACK);
			isComment.setText(getString(R.string.not_comment));
		}else{
			if(mList.get(position).getHouseSecondToComment().getHSSTATUS()==0){
				isComment.setTextColor(Color.BLACK);
				isComment.setText(getString(R.string.not_examine));
			}else
			if(mList.get(position).getHouseSecondToComment().getHSSTATUS()==1){
				isComment.setTextColor(Color.BLACK);
				isComment.setText(getString(R.string.is_throuth));
			}else
			if(mList.get(position).getHouseSecondToComment().getHSSTATUS()==2){
				isComment.setTextColor(Color.BLACK);
				isComment.setText(getString(R.string.is_return));
			}else
			if(mList.get(position).getHouseSecondToComment().getHSSTATUS()==3){
				isComment.setTextColor(Color.BLACK);
				isComment.setText(getString(R.string.not_examine));
			}else
			if(mList.get(position).getHouseSecondToComment().getHSSTATUS()==4){
				isComment.setTextColor(Color.RED);
				isComment.setText(getString(R.string.is_turn_down));
			}else
			if(mList.get(position).getHouseSecondToComment().getHSSTATUS()==5){
				isComment.setTextColor(Color.BLACK);
				isComment.setText(getString(R.string.is_delect));
			}else
			if(mList.get(position).getHouseSecondToComment().getHSSTATUS()==6){
				isComment.setTextColor(Color.RED);
				isComment.setText(getString(R.string.is_turn_down));
			}
		}
		}
		HttpClientConfig.finalBitmap(mList.get(position).getHouseImg(), photo);
		description.setText(mList.get(position).getTitle());
		// Area is formatted by StringUtils.getDoubleCast and followed by the ping string; the unit
		// price is shown as given, followed by yuan_ping.
		area.setText(StringUtils.getDoubleCast(mList.get(position).getAreaSize())+getString(R.string.ping));
		unitprice.setText(mList.get(position).getPriceSingle()+mContext.getString(R.string.yuan_ping));
		// An empty layout list leaves the room count blank.
		sumRoom.setText(mList.get(position).getLayout().isEmpty() ? "" : mList.get(position).getLayout().get(0)+mContext.getString(R.string.tv_house_num));
		money.setText(StringUtils.getMoneyValue(mContext, mList.get(position).getPriceTotalUnit(), new Double(mList.get(position).getPriceTotal())));
		wan.setText(mList.get(position).getPriceTotalUnit());
		
		// Clearing the container stops a recycled row from keeping the previous record's chips. It
		// also makes the child count checked below zero, so the loop runs whenever the record has
		// any tags.
		tv_layout.removeAllViews();
		String communityName = mList.get(position).getCommunityName();
		if (!TextUtils.isEmpty(communityName)) {
			community.setVisibility(View.VISIBLE);
			int ss = communityName.length();
			// Names longer than 9 characters are cut to their first 8 plus "...". A 12-character
			// name shows 8 characters and the ellipsis, while a 9-character name shows in full.
			if (ss > 9) {
				community.setText(communityName.substring(0, 8) + "...");
			} else {

				community.setText(communityName);
			}

		} else {
			community.setVisibility(View.GONE);
		}
		
		if (tv_layout.getChildCount() < mList.get(position).getDisplayTag().size()) {
		

			for (int j = 0 ; j < mList.get(position).getDisplayTag().size() ; j++) 
			{
				TextView textView = new TextView(mContext);
				textView.setId(j);//控件id
				textView.setText(mList.get(position).getDisplayTag().get(j).getTagName());//内容

				int padding = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);// 返回dimen.xml中配置的值,像素点
				int padding_v = (int) mContext.getResources().getDimension(R.dimen.vertical_2);// 返回dimen.xml中配置的值

				textView.setPadding(padding, padding_v, padding, padding_v);//设置四周的边间

				textView.setBackgroundColor(Color.RED);
				// Color.parseColor throws IllegalArgumentException when the tag style is not a
				// colour string it accepts, which ends this bind.
				textView.setTextColor(Color.parseColor(mList.get(position).getDisplayTag().get(j).getTagStyle()));
				
				// The chip is handed to CreateBitmapImage before its text size is set to 11sp
				// below, so the bitmap is built from the view as configured up to this point.
				Bitmap srcBitmap=CreateBitmapImage.getInstance().getBitmap(textView,mList.get(position).getDisplayTag().get(j).getTagStyle());

				BitmapDrawable bd = new BitmapDrawable(srcBitmap);

				// The tag text is 11sp.
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11);
				textView.setBackgroundDrawable(bd);// 将bd设置成当前view的背景

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(2, 0);
				tv_layout.addView(textView, params);
				// A chip named like vip_house_tag replaces the plain title set earlier with a
				// spannable whose index 0 to 1 is covered by the vip drawable. That spannable is "
				// " plus the title, or three spaces when the title is empty. The house code is
				// kept as the title view's tag.
				if(mContext.getString(R.string.vip_house_tag).equals(mList.get(position).getDisplayTag().get(j).getTagName())){
					SpannableString ss;   
					if(StringUtils.isEmpty(mList.get(position).getTitle())){
						ss = new SpannableString("   ");   
					}else{
						ss = new SpannableString(" " + mList.get(position).getTitle());
					}
					AlignImageSpan imageSpan = new AlignImageSpan(mContext, R.drawable.vip);   
					ss.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
					
					description.setText(ss);
					description.setTag(mList.get(position).getHouseCode());
				}
			}
			
		

		}
		
		

		return view;
	}
	

}
