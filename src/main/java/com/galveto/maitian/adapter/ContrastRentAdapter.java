/*
 * Binds rental listings for a choose-and-compare list: photo, title, area with unit, room count,
 * rent mode, community, monthly rent, colored tag chips and a checkbox. Two house ids, codeFirst
 * and codeSecond, preselect rows. When a bound row's id matches one of them and its checkbox flag
 * is still 0, the flag becomes 1 and the item is handed to FirstObjValue as the first or second
 * choice. Preselection happens only inside getView, so the codes and the callback must be set
 * before rows are bound. Checkbox taps are only forwarded to CheckBoxClick with the position; the
 * checked state shown always follows the item's flag at bind time.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
import com.galveto.maitian.bean.RentHouseInfo;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.GetHouseRentResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.PredicateLayout;

/*
 * 租房Adapter
 * */
public class ContrastRentAdapter extends BaseAdapter<RentHouseInfo>{
	/**
	 * Receives checkbox taps; null means taps are ignored.
	 */
	CheckBoxClick checkClick;
	/**
	 * House ids to preselect; an empty string disables the matching for that slot.
	 */
	String codeFirst="";
	String codeSecond="";
	/**
	 * Notified once per preselected item, when its flag goes from 0 to 1.
	 */
	FirstObjValue firstObjValue;
	Context context;
	
	public ContrastRentAdapter(Context context) {
		super(context);
		this.context =context;
	}
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_house_choose_rent_new, parent, false);
		}
		final ImageView look_photo = ViewHolder.get(convertView,
                R.id.look_photo);
		TextView look_description = ViewHolder.get(convertView,
                R.id.look_description);
		TextView look_area = ViewHolder.get(convertView,
                R.id.look_area);
		TextView look_community = ViewHolder.get(convertView,
                R.id.look_community);
		TextView look_sum_room = ViewHolder.get(convertView,
                R.id.look_sum_room);
		TextView look_money = ViewHolder.get(convertView,
                R.id.look_money);
		TextView look_wan = ViewHolder.get(convertView,
				R.id.look_wan);
		TextView look_rent_type = ViewHolder.get(convertView,
                R.id.look_rent_type);

		// 选择框
		final CheckBox checkbox_listview = ViewHolder.get(convertView,
                R.id.checkbox_listview);
		final PredicateLayout label = ViewHolder.get(convertView,
                R.id.look_tag_name);
		//租房 单位
		TextView look_price_single=ViewHolder.get(convertView,R.id.look_price_single);

		HttpClientConfig.finalBitmap(mList.get(position).getDefaultImg(),
				look_photo);

		look_description.setText(mList.get(position).getTitle());//租房标题
		// getDoubleCast formats the area before the area unit string is appended.
		look_area.setText(StringUtils.getDoubleCast(
				mList.get(position).getAreaSize())
				+ getString(R.string.ping));

		// If the layout list is empty, look_sum_room is cleared here. An empty first entry shows 0
		// rooms.
		if (!ListUtils.isEmpty(getItem(position).getLayout())) {
			if (!TextUtils.isEmpty(getItem(position)
					.getLayout().get(0))) {
				look_sum_room
				.setText(getItem(position)
						.getLayout()
						.get(0)
						+ getString(R.string.tv_house_num));
			} else {
				look_sum_room.setText(0
						+ getString(R.string.tv_house_num));
			}
		} else {
			look_sum_room.setText("");
		}
		//租房 种类
		look_rent_type.setText(getItem(position).getRentMode());

		look_community.setText(mList.get(position).getCommunityName());
		// 租房 月租金
		look_money.setText(StringUtils.getDoubleCast(getItem(
			  position).getPriceMonthlyRent()));

		//租房 单位
		look_wan.setText(getString(R.string.yuan_yue));

		// Recycled rows still hold the previous item's chips, so they are cleared before new chips
		// are added.
		label.removeAllViews();
		// Each chip takes its text from the trait list and its color from the tag list at the same
		// index i.
		if (!ListUtil.isEmpty(mList.get(position).getHouseRentTagList())) {
			for (int i = 0; i < mList.get(position)
					.getHouseTraitList().size(); i++) {
				TextView child = new TextView(mContext);
				child.setId(i);
				child.setText(mList.get(position).getHouseTraitList().get(i));

				int ps_h = (int) mContext.getResources().getDimension(
						R.dimen.horizontal_5);
				int ps_v = (int) mContext.getResources().getDimension(
						R.dimen.vertical_2);
				child.setPadding(ps_h, ps_v, ps_h, ps_v);

				child.setBackgroundColor(0xFFFF0000);

				//标签样式
				child.setTextColor(Color.parseColor(mList.get(
						position).getHouseRentTagList().get(i)
						.getTagStyle()));
				// The generated bitmap, tinted with the tag style color, becomes the chip
				// background and replaces the solid color set above.
				BitmapDrawable drawable = new BitmapDrawable(
						CreateBitmapImage.getInstance().getBitmap(
								child,
								mList.get(position)
										.getHouseRentTagList()
										.get(i).getTagStyle()));//标签样式颜色
				child.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
				child.setBackgroundDrawable(drawable);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(2, 0);
				label.addView(child, params);
			}
		}

		// The flag check makes the callback fire once. For example, with codeFirst "A", row A with
		// flag 0 gets flag 1 and setFistData(A); rebinding row A then finds flag 1 and skips the
		// callback.
		if (!TextUtils.isEmpty(codeFirst)) {
			if (codeFirst.equals(mList.get(position)
					.getHouseId())) {
				if (mList.get(position).getCheckbox() == 0) {
					getItem(position)
							.setCheckbox(1);

							if (firstObjValue != null) {
								firstObjValue
										.setFistData(getItem(position));
							}
						}
					}
				}

		// Same preselection for the second slot, reported through setSecondData.
		if (!TextUtils.isEmpty(codeSecond)) {
			if (codeSecond.equals(getItem(position)
					.getHouseId())) {
				if (mList.get(position).getCheckbox() == 0) {
					getItem(position)
							.setCheckbox(1);

							if (firstObjValue != null) {
								firstObjValue
										.setSecondData(getItem(position));
							}
						}
					}
				}

				// Runs after preselection, so a row that was just preselected already shows as
				// checked.
				if (mList.get(position).getCheckbox() == 0) {
					checkbox_listview.setChecked(false);
				} else {
					checkbox_listview.setChecked(true);
				}

				// The adapter does not change the flag itself; the listener's owner must update it
				// and refresh, or the next bind resets the checkbox.
				checkbox_listview.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (checkClick != null) {
						checkClick.click(position);
					}
				}
         });
		return convertView;
	}
	
	public String getCodeFirst() {
		return codeFirst;
	}

	public void setCodeFirst(String codeFirst) {
		this.codeFirst = codeFirst;
	}

	public String getCodeSecond() {
		return codeSecond;
	}

	public void setCodeSecond(String codeSecond) {
		this.codeSecond = codeSecond;
	}

	public CheckBoxClick getCheckClick() {
		return checkClick;
	}

	public void setCheckClick(CheckBoxClick checkClick) {
		this.checkClick = checkClick;
	}
	
	public FirstObjValue getFirstObjValue() {
		return firstObjValue;
	}

	public void setFirstObjValue(FirstObjValue firstObjValue) {
		this.firstObjValue =firstObjValue;
	}
	
	/**
	 * Implemented by the host to handle a checkbox tap at a list position.
	 */
	public interface CheckBoxClick{
		public void click(int position);
	}
	
	/**
	 * Implemented by the host to receive the items preselected by codeFirst and codeSecond.
	 */
	public interface FirstObjValue{
		
		public void setFistData(RentHouseInfo obj);
		public void setSecondData(RentHouseInfo obj);
	}
}
