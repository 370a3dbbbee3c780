/*
 * Renders each option of a multi-select tag list as a TextView whose look depends on the inherited
 * select field. When select is null, every tag gets the unselected style. Otherwise a tag whose
 * value select contains gets white text on the select_more_tag_down drawable. Any other tag gets
 * tab_red text, padding, and a bitmap background built from the view with the colour "#f56140".
 */
package com.galveto.maitian.adapter.newhouse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseSelectAdapter;
import com.galveto.maitian.bean.newhouse.selectbase.BaseSelectHouseNewBean;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.ViewHolder;

public class NewHouseSelectMoreAdapter<T extends BaseSelectHouseNewBean> extends BaseSelectAdapter<T> {

	public NewHouseSelectMoreAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, so each branch below must reset the text colour and
		// background it relies on.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ada_select_more_tag_item, null);
		}
		TextView more_tv = ViewHolder.get(convertView, R.id.more_tv);
		more_tv.setText(mList.get(position).getShowTxt());
		// With no selection at all, every tag is drawn in the unselected style.
		if (select == null) {
			more_tv.setTextColor(mContext.getResources().getColor(
					R.color.tab_red));
			int padding5 = (int) mContext.getResources().getDimension(
					R.dimen.horizontal_5);
			int padding2 = (int) mContext.getResources().getDimension(
					R.dimen.vertical_2);
			// Padding is set before the bitmap is built, so the view handed to getBitmap already
			// carries it.
			more_tv.setPadding(padding5, padding2, padding5, padding2);
			Bitmap newBitmap = CreateBitmapImage.getInstance().getBitmap(more_tv, "#f56140");
			more_tv.setBackgroundDrawable(new BitmapDrawable(newBitmap));
		} else {
			// Membership is tested on getValue(), not on the shown text, so two options with the
			// same label but different values are highlighted independently.
			if (select.contains(mList.get(position).getValue())) {
				more_tv.setTextColor(mContext.getResources().getColor(
						R.color.white));
				more_tv.setBackgroundResource(R.drawable.select_more_tag_down);
			} else {
				more_tv.setTextColor(mContext.getResources().getColor(
						R.color.tab_red));
				int padding5 = (int) mContext.getResources().getDimension(
						R.dimen.horizontal_5);
				int padding2 = (int) mContext.getResources().getDimension(
						R.dimen.vertical_2);
				more_tv.setPadding(padding5, padding2, padding5, padding2);
				Bitmap newBitmap = CreateBitmapImage.getInstance().getBitmap(more_tv, "#f56140");
				more_tv.setBackgroundDrawable(new BitmapDrawable(newBitmap));
			}
		}
		return convertView;
	}

}
