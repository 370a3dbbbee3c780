/*
 * Binds house listing rows, at most three, choosing for each row between a rental layout and a
 * sale or new-house layout. getView takes the recycled row and first undoes anything a previous
 * house may have changed there: tag chips, hidden area and room fields, and a shown address. It
 * then fills the title, area and room count, and finally the photo, price, unit and tag chips for
 * whichever branch applies. Each stage has its own try block, so a failure in area or room
 * formatting still lets price and tags bind, while a failure inside the second stage stops the
 * rest of that stage.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.HouseList;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.AlignImageSpan;
import com.galveto.maitian.view.HeadImageView;
import com.galveto.maitian.view.PredicateLayout;

public class SendHouseListAdapter extends BaseAdapter<HouseList> {
	public SendHouseListAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public int getCount() {
		// Caps the row count at three: a list of five houses shows only the first three, and an
		// empty list gives zero rows.
		return (mList.size()<=3 ? mList.size() : 3);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ada_house, parent, false);
		}
		HeadImageView looPhoto = ViewHolder.get(convertView, R.id.look_photo);
		TextView tvLookNhAddress = ViewHolder.get(convertView, R.id.tv_address_nh);
		TextView description = ViewHolder.get(convertView, R.id.look_description);
		TextView lookArea = ViewHolder.get(convertView, R.id.look_area);
		TextView sumRoom = ViewHolder.get(convertView, R.id.look_sum_room);
		TextView money = ViewHolder.get(convertView, R.id.look_money);
		TextView wan = ViewHolder.get(convertView, R.id.look_wan);
		// 标签
		PredicateLayout predicateLayout = ViewHolder.get(convertView, R.id.look_tag_name);
		// Drops the tag chips left from whatever house this row showed before; the tag loops below
		// add this house's chips.
		predicateLayout.removeAllViews();
		// Restores the area and room fields and hides the address, undoing the new-house branch in
		// case this row last showed a new house.
		lookArea.setVisibility(View.VISIBLE);
		sumRoom.setVisibility(View.VISIBLE);
		tvLookNhAddress.setVisibility(View.GONE);
		// A null or empty title becomes an empty string, so the VR prefix is never followed by
		// null text.
		String title = TextUtils.isEmpty(mList.get(position).getTitle()) ? "" : mList.get(
				position).getTitle();

		// Only a tagVR of exactly "1" prepends the VR label; a VIP tag in the sale branch later
		// replaces this text entirely.
		description.setText("1".equals(mList.get(position).tagVR) ? getString(R.string.text_vr_look_house) + title : title);
		try {
			lookArea.setText(StringUtils.getDoubleCast(mList.get(position).getAreaSize())
					+ getString(R.string.ping));
			// Room count uses only the first layout entry plus the unit suffix; an empty list or
			// an empty first entry clears the field instead.
			if (!ListUtils.isEmpty(mList.get(position).getLayout())) {
				String house_num = mList.get(position).getLayout().get(0) + mContext.getString(R.string.tv_house_num);
				sumRoom.setText(TextUtils.isEmpty(mList.get(position).getLayout().get(0)) ? "" : house_num);
			} else {
				sumRoom.setText("");
			}
		} catch (Exception e) {
			// Formatting errors are printed and ignored, so the photo, price and tags below still
			// bind.
			e.printStackTrace();
		}
		// The rental branch needs a house type other than "1"; a null house type throws on equals,
		// and the catch skips the rest of this stage.
		try {
			// 租房
			if (!mList.get(position).getHouseTypes().equals("1") && (!StringUtils.isEmpty(mList.get(position).getDefaultImg()) || !StringUtils.isEmpty(mList.get(position).getPriceMonthlyRent() + ""))) {

				// Prefers the house photo and falls back to the default image; when both are
				// empty, no load is started.
				if (!TextUtils.isEmpty(mList.get(position).getHouseImg())) {
					HttpClientConfig.finalBitmap_FX(mList.get(position).getHouseImg(), looPhoto,
							Constants.BJ_CODE);
				} else if (!TextUtils.isEmpty(mList.get(position).getDefaultImg())) {

					HttpClientConfig.finalBitmap_FX(mList.get(position).getDefaultImg(), looPhoto,
							Constants.BJ_CODE);
				}
				money.setText(TextUtils.isEmpty(mList.get(position).getPriceMonthlyRent() + "") ? "" : mList
						.get(position).getPriceMonthlyRent() + "");
				wan.setText(getString(R.string.yuan_yue));
				if (!ListUtils.isEmpty(mList.get(position).getHouseRentTagList())) {
					// A recycled row's old tags were removed above, so this house's tags are
					// always added.
					if (predicateLayout.getChildCount() < mList.get(position).getHouseRentTagList()
							.size()) {
						for (int i = 0; i < mList.get(position).getHouseRentTagList().size(); i++) {
							TextView tv_tag = new TextView(mContext);
							// Chip ids are the tag's index, so they are unique within this row's
							// layout but repeat across rows.
							tv_tag.setId(i);
							tv_tag.setText(TextUtils.isEmpty(mList.get(position).getHouseRentTagList()
									.get(i).getTagName()) ? "" : mList.get(position)
									.getHouseRentTagList().get(i).getTagName());
							int hpadding = (int) mContext.getResources().getDimension(
									R.dimen.horizontal_5);
							int vpadding = (int) mContext.getResources().getDimension(
									R.dimen.vertical_2);
							tv_tag.setPadding(hpadding, vpadding, hpadding, vpadding);
							// Red is only the fallback; a non-empty tagStyle replaces both the
							// text colour and the background below.
							tv_tag.setBackgroundColor(Color.RED);
							if (!TextUtils.isEmpty(mList.get(position).getHouseRentTagList().get(i)
									.getTagStyle())) {
								// tagStyle must be a colour string that Color.parseColor accepts;
								// an invalid one throws, the outer catch swallows it, and the
								// remaining chips are not added.
								tv_tag.setTextColor(Color.parseColor(mList.get(position)
										.getHouseRentTagList().get(i).getTagStyle()));
								tv_tag.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage
										.getInstance().getBitmap(tv_tag, 
												mList.get(position).getHouseRentTagList().get(i).getTagStyle())));
							}
							// Tags are 11sp.
							tv_tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
							predicateLayout.addView(tv_tag, new LinearLayout.LayoutParams(2, 0));
						}
					}
				}
			} else {
				// 显示新房时
				if ("1".equals(mList.get(position).getIsNewHouse())) {
					// New houses show an address instead of area and rooms, but only when the
					// address is non-empty; otherwise all three stay hidden.
					lookArea.setVisibility(View.GONE);
					sumRoom.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(mList.get(position).getNhAddress())) {
						tvLookNhAddress.setVisibility(View.VISIBLE);
						tvLookNhAddress.setText(mList.get(position).getNhAddress());
					}
				}
				// The sale branch loads only the house photo, with no fallback to the default
				// image.
				HttpClientConfig.finalBitmap_FX(mList.get(position).getHouseImg(), looPhoto, Constants.BJ_CODE);
				// Shows the total price with its unit text, where the rental branch shows the
				// monthly rent with a fixed per-month label.
				money.setText(TextUtils.isEmpty(mList.get(position).getPriceTotal() + "") ? "" : mList
						.get(position).getPriceTotal() + "");
				wan.setText(TextUtils.isEmpty(mList.get(position).getPriceTotalUnit()) ? "" : mList.get(position)
												.getPriceTotalUnit());
				if (mList.get(position).getDisplayTag() != null
						&& !mList.get(position).getDisplayTag().toString().equals("")) {
					if (predicateLayout.getChildCount() < mList.get(position).getDisplayTag().size()) {
						for (int i = 0; i < mList.get(position).getDisplayTag().size(); i++) {
							// For the VIP tag, the title gets a leading space that the image span
							// replaces: "Sunny Flat" becomes " Sunny Flat", with the icon over
							// index 0 to 1. An empty title uses three spaces, so the icon still
							// shows.
							if (mContext.getString(R.string.vip_house_tag).equals(mList.get(position).getDisplayTag().get(i).getTagName())) {
								SpannableString spannableString = StringUtils.isEmpty(mList.get(position).getTitle()) ? 
												new SpannableString("   ") : new SpannableString(" " + mList.get(position).getTitle());
								spannableString.setSpan(new AlignImageSpan(mContext, R.drawable.vip), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								description.setText(spannableString);
								if (!TextUtils.isEmpty(mList.get(position).getHouseCode())) {
									// The house code is stored as the description's tag only when
									// present.
									description.setTag(mList.get(position).getHouseCode());
								}
							}
							TextView tv_tag = new TextView(mContext);
							tv_tag.setId(i);
							String tagName = mList.get(position).getDisplayTag().get(i).getTagName();
							tv_tag.setText(TextUtils.isEmpty(tagName) ? "" : tagName);
							int hpadding = (int) mContext.getResources().getDimension(R.dimen.horizontal_5);
							int vpadding = (int) mContext.getResources().getDimension(R.dimen.vertical_2);
							tv_tag.setPadding(hpadding, vpadding, hpadding, vpadding);
							tv_tag.setBackgroundColor(Color.RED);
							String tagStyle = mList.get(position).getDisplayTag().get(i).getTagStyle();
							if (!TextUtils.isEmpty(tagStyle)) {
								tv_tag.setTextColor(Color.parseColor(tagStyle));
								tv_tag.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage
										.getInstance().getBitmap(tv_tag, mList.get(position).getDisplayTag().get(i).getTagStyle())));
							}

							tv_tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
							predicateLayout.addView(tv_tag, new LinearLayout.LayoutParams(2, 0));
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
