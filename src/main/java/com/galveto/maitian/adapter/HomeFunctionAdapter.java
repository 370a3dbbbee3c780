/*
 * Builds the list of function tiles for the home grid and draws each one as an icon with a label.
 * setList must be called before the adapter shows anything: it picks the tile set for the current
 * city code, fills two parallel lists, and then asks the grid to refresh. In those lists, index i
 * of strRid is the label for the icon at index i of imageRids. getView reads both lists at the
 * same position, so every entry must be added as a label and icon pair.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HomeFunctionAdapter extends BaseAdapter {
	public  List<Integer> imageRids;
	public  List<String> strRid;
	private Context context;

	public HomeFunctionAdapter(Context context) {
		super();
		this.context = context;
	}

	//初始化首页九宫格内的内容
	public void setList() {

		// Each call replaces the lists with fresh ones, so calling it again after a city change
		// drops the previous tiles. A city code that matches none of the three branches leaves
		// both lists empty, and the grid shows zero tiles.
		strRid = new ArrayList<String>();
		imageRids = new ArrayList<Integer>();
		strRid.clear();
		imageRids.clear();
		if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
			setBjFunctions();
		} else if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
			setFxFunctions();
		}else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)) {
			setFxFunctions();
		}
		notifyDataSetChanged();
	}

	/**
	 * Used for both the FZ and XM codes. Six tiles are always added and three depend on city
	 * flags, giving six to nine tiles. For example, with school on, rent off and new house on, the
	 * order is second, school, villa, new house, map, store, calculator and consignation: eight
	 * tiles.
	 */
	private void setFxFunctions() {
		strRid.add(context.getString(R.string.home_enter_second));
		imageRids.add(R.drawable.selector_home_enter_second_bj);
		if (Constants.CITY_SHOW_SCHOOL_HOUSE_CURRENT) {
			strRid.add(context.getString(R.string.home_enter_school));
			imageRids.add(R.drawable.selector_home_enter_school_fx);
		}
		if (Constants.CITY_SHOW_RENT_HOUSE_CURRENT) {
			strRid.add(context.getString(R.string.home_enter_rent));
			imageRids.add(R.drawable.selector_home_enter_rent_bj);
		}
		strRid.add(context.getString(R.string.home_enter_villa));
		imageRids.add(R.drawable.selector_home_enter_villa_fx);

		if (Constants.CITY_SHOW_NEW_HOUSE_CURRENT) {
			strRid.add(context.getString(R.string.home_enter_new_house));
			imageRids.add(R.drawable.selector_home_enter_new_house);
		}
		strRid.add(context.getString(R.string.home_enter_map));
		imageRids.add(R.drawable.selector_home_enter_map_fx);
		strRid.add(context.getString(R.string.home_enter_store));
		imageRids.add(R.drawable.selector_home_enter_store_fx);
		strRid.add(context.getString(R.string.home_enter_calculator));
		imageRids.add(R.drawable.selector_home_enter_calculator_fx);
		strRid.add(context.getString(R.string.home_enter_my_consignation));
		imageRids.add(R.drawable.selector_home_enter_consignation_fx);
	}

	/**
	 * Six fixed tiles plus an optional new house tile placed second, so the grid has six or seven
	 * entries.
	 */
	private void setBjFunctions() {
		strRid.add(context.getString(R.string.home_enter_second));
		imageRids.add(R.drawable.selector_home_enter_second_bj);
		if (Constants.CITY_SHOW_NEW_HOUSE_CURRENT) {
			strRid.add(context.getString(R.string.home_enter_new_house));
			imageRids.add(R.drawable.selector_home_enter_new_house);
		}
		strRid.add(context.getString(R.string.home_enter_rent));
		imageRids.add(R.drawable.selector_home_enter_rent_bj);
		strRid.add(context.getString(R.string.home_enter_villa));
		imageRids.add(R.drawable.selector_home_enter_villa_fx);
		strRid.add(context.getString(R.string.home_enter_map));
		imageRids.add(R.drawable.selector_home_enter_map_bj);
		strRid.add(context.getString(R.string.home_enter_store));
		imageRids.add(R.drawable.selector_home_enter_store_bj);
		strRid.add(context.getString(R.string.home_enter_my_consignation_bj));
		imageRids.add(R.drawable.selector_home_enter_consignation_fx);
	}
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		// Zero until setList has created the lists.
		return strRid != null ? strRid.size() : 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A recycled view passed in is reused; otherwise item_home_gridview is inflated without
		// being attached to a parent.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_home_gridview, null);
		}
		TextView textView = ViewHolder.get(convertView, R.id.item_home_grid_text);
		ImageView imageView = ViewHolder.get(convertView, R.id.item_home_grid_image);
		textView.setText(strRid.get(position));
		imageView.setImageResource(imageRids.get(position));
		return convertView;
	}
}
