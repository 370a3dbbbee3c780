/*
 * Lists district average sold prices in rows built in code, with name, price and arrow kept in a
 * ViewHolder that is the row's tag. The price colour and the arrow both come from the price
 * direction. Each bind sets both, so recycled rows carry nothing over.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.FX_DictPriceBean;

/**
 * 看房价页“各区成交均价”列表：区名、成交均价（元/㎡），涨（up）红色上箭头、跌绿色下箭头。
 */
public class FxHousePriceDictAdapter extends BaseAdapter<FX_DictPriceBean> {

	public FxHousePriceDictAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// 10dp in pixels. Rows get 15dp at the sides and 10dp top and bottom, so density 2
			// gives 30px and 20px.
			int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
			LinearLayout row = new LinearLayout(mContext);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(pad * 3 / 2, pad, pad * 3 / 2, pad);
			holder = new ViewHolder();
			holder.name = new TextView(mContext);
			holder.name.setTextColor(mContext.getResources().getColor(R.color.black_80));
			holder.price = new TextView(mContext);
			holder.price.setGravity(Gravity.END);
			holder.arrow = new ImageView(mContext);
			// Weight 1 with zero width lets the name fill the row, keeping price and arrow at the
			// right end.
			row.addView(holder.name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			row.addView(holder.price, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			row.addView(holder.arrow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FX_DictPriceBean bean = mList.get(position);
		holder.name.setText(bean.getDictName());
		holder.price.setText(bean.getSoldUnitPrice() + "元/㎡");
		String direction = bean.getSoldUnitPriceDirection();
		// There are three cases. Empty or null hides the arrow and uses black text. "up" in any
		// letter case, such as "UP", shows a red up arrow. Any other value, such as "down" or
		// "flat", shows a green down arrow.
		if (TextUtils.isEmpty(direction)) {
			holder.arrow.setVisibility(View.GONE);
			holder.price.setTextColor(mContext.getResources().getColor(R.color.black_80));
		} else if ("up".equalsIgnoreCase(direction)) {
			holder.arrow.setVisibility(View.VISIBLE);
			holder.arrow.setImageResource(R.drawable.up);
			holder.price.setTextColor(mContext.getResources().getColor(R.color.tab_red));
		} else {
			holder.arrow.setVisibility(View.VISIBLE);
			holder.arrow.setImageResource(R.drawable.down);
			holder.price.setTextColor(mContext.getResources().getColor(R.color.tv_green));
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView name, price;
		ImageView arrow;
	}
}
