/*
 * Shows a tourist's track as a flat list, where each entry's Type picks the row kind: a date
 * header, a browse record with logo, text and time, or a blank spacer. Every row is built in code.
 * getItemViewType keeps the three kinds apart, so a recycled view is only reused for its own kind.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.FX_GuiJiResponse.DataInfo.ConservePushLogDBInfo;
import com.galveto.maitian.http.HttpClientConfig;

/**
 * 游客轨迹：Type 0为一组的日期行，Type 1为一条浏览记录（图标、内容、时间），Type 2为一组结尾的间隔。
 */
public class FX_TouristTrackAdapter extends BaseAdapter<ConservePushLogDBInfo> {

	public FX_TouristTrackAdapter(Context context) {
		super(context);
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		// Types 0 and 2 stay as they are. Any other value, such as 5 or -1, maps to 1, which keeps
		// every result below the count of 3.
		int type = mList.get(position).getType();
		return type == 0 || type == 2 ? type : 1;
	}

	private int dp(float v) {
		// Rounds to the nearest pixel: dp(10) at density 2.625 is 26.25, plus 0.5 gives 26.75,
		// which truncates to 26.
		return (int) (v * mContext.getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ConservePushLogDBInfo item = mList.get(position);
		int type = getItemViewType(position);
		if (type == 2) {
			// A spacer only needs building once, since it holds no data.
			if (convertView == null) {
				convertView = new View(mContext);
				convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(10)));
			}
			return convertView;
		}
		if (type == 0) {
			// The cast holds because type 0 views are the TextViews built here.
			TextView date = (TextView) convertView;
			if (date == null) {
				date = new TextView(mContext);
				date.setPadding(dp(15), dp(10), dp(15), dp(5));
				date.setTextColor(mContext.getResources().getColor(R.color.tv_light_gray));
			}
			date.setText(item.getCreateTime());
			return date;
		}
		Holder holder;
		if (convertView == null) {
			LinearLayout row = new LinearLayout(mContext);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(dp(15), dp(8), dp(15), dp(8));
			holder = new Holder();
			holder.logo = new ImageView(mContext);
			holder.content = new TextView(mContext);
			holder.content.setTextColor(mContext.getResources().getColor(R.color.black_80));
			holder.time = new TextView(mContext);
			holder.time.setTextSize(12);
			holder.time.setTextColor(mContext.getResources().getColor(R.color.tv_light_gray));
			LinearLayout.LayoutParams logoLp = new LinearLayout.LayoutParams(dp(24), dp(24));
			logoLp.rightMargin = dp(10);
			row.addView(holder.logo, logoLp);
			// Zero width with weight 1 gives the content the space between the logo and the time.
			row.addView(holder.content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			row.addView(holder.time);
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Visibility is set in both branches, so a recycled row that hid its logo shows it again.
		if (TextUtils.isEmpty(item.getDetailedDisplayLogo())) {
			holder.logo.setVisibility(View.GONE);
		} else {
			holder.logo.setVisibility(View.VISIBLE);
			HttpClientConfig.finalBitmap(item.getDetailedDisplayLogo(), holder.logo);
		}
		holder.content.setText(item.getDetailedMuster());
		holder.time.setText(item.getCreateTime());
		return convertView;
	}

	private static class Holder {
		ImageView logo;
		TextView content, time;
	}
}
