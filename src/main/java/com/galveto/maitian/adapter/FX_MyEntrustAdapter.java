/*
 * Lists sale entrustments, one DataInfo per row, in rows built in code rather than inflated.
 * getView fills the name, status, a combined info line and the time. It asks priceText for the
 * price wording, which the buy and rent subclasses override.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.http.net.FX_MyEntrustHouseSecondResponse.DataInfo;

/**
 * 我的委托——出售：每行显示小区名、委托状态、户型/面积/期望价和提交时间。
 */
public class FX_MyEntrustAdapter extends BaseAdapter<DataInfo> {

	public FX_MyEntrustAdapter(Context context) {
		super(context);
	}

	/** 期望价的写法，出售为“期望售价X万” */
	protected String priceText(String price) {
		return "期望售价" + price + "万";
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// New rows come from Holder.build, which stores the holder as the row's tag, so the else
		// branch can read it back.
		if (convertView == null) {
			holder = new Holder();
			convertView = holder.build(mContext);
		} else {
			holder = (Holder) convertView.getTag();
		}
		DataInfo item = mList.get(position);
		// Shows the community name, or the region group when that is empty.
		holder.name.setText(TextUtils.isEmpty(item.getCommunityName()) ? item.getRegionGroup() : item.getCommunityName());
		holder.status.setText(item.getStatusDes());
		// Each part is added only when non-empty and ends in two spaces, and trim drops the
		// trailing ones. So type "3室" and area "89" with no price give "3室  89㎡".
		StringBuilder sb = new StringBuilder();
		if (!TextUtils.isEmpty(item.getHouseType())) {
			sb.append(item.getHouseType()).append("  ");
		}
		if (!TextUtils.isEmpty(item.getAreaSize())) {
			sb.append(item.getAreaSize()).append("㎡  ");
		}
		if (!TextUtils.isEmpty(item.getExpectedprice())) {
			sb.append(priceText(item.getExpectedprice()));
		}
		holder.info.setText(sb.toString().trim());
		holder.time.setText(item.getCreateTime());
		return convertView;
	}

	private static class Holder {
		TextView name, status, info, time;

		View build(Context context) {
			// 15dp of side padding and two thirds of that vertically: density 3 gives 45px and
			// 30px.
			int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setPadding(pad, pad * 2 / 3, pad, pad * 2 / 3);
			LinearLayout top = new LinearLayout(context);
			top.setGravity(Gravity.CENTER_VERTICAL);
			name = new TextView(context);
			name.setTextSize(16);
			name.setTypeface(Typeface.DEFAULT_BOLD);
			name.setTextColor(context.getResources().getColor(R.color.black_80));
			status = new TextView(context);
			status.setTextColor(context.getResources().getColor(R.color.tab_red));
			// Zero width with weight 1 lets the name take the leftover width and pushes the status
			// to the right end.
			top.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			top.addView(status);
			info = new TextView(context);
			info.setTextColor(context.getResources().getColor(R.color.black_80));
			time = new TextView(context);
			time.setTextSize(12);
			time.setTextColor(context.getResources().getColor(R.color.tv_light_gray));
			root.addView(top);
			root.addView(info);
			root.addView(time);
			root.setTag(this);
			return root;
		}
	}
}
