/*
 * Backs a grid of featured news items. setList replaces the list and refreshes, and each cell
 * shows a shortened first-level title, an image loaded through HttpClientConfig, and a shortened
 * description.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.bean.homenews.HomeNewsBean;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.HeadImageView;

import java.util.List;

public class HomeBoutiqueAdapter extends BaseAdapter {
	private Context context;
	private List<HomeNewsBean.DataBean> homeNews;
	public HomeBoutiqueAdapter(Context context) {
		this.context = context;
	}
	public void setList(List<HomeNewsBean.DataBean> homeNews2) {
		this.homeNews = homeNews2;
		this.notifyDataSetChanged();
	}

	public int getCount() {
		// A null list reports zero cells, so nothing is bound before setList runs.
		return homeNews != null ? homeNews.size() : 0;
	}

	public Object getItem(int pos) {
		return homeNews.get(pos);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Only inflation is skipped on reuse; the views are looked up and rebound below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_home_boutique_gridview, null);

		}
		TextView home_boutique_title = (TextView) ViewHolder.get(convertView,
				R.id.home_boutique_title);
		HeadImageView house_photo = (HeadImageView) ViewHolder.get(convertView,
				R.id.house_photo);
		TextView home_house_title = (TextView) ViewHolder.get(convertView,
				R.id.home_house_title);

		String news_title = "";
		if (!TextUtils.isEmpty(homeNews.get(position).getTitleLevel1())) {
			// Titles longer than 12 characters show their first 11 plus "...": a 13-character
			// title shows 11 characters and then the ellipsis. An empty title leaves the view's
			// text untouched.
			if (homeNews.get(position).getTitleLevel1().length() > 12) {
				news_title = homeNews.get(position).getTitleLevel1().substring(0, 11) + "...";
				home_boutique_title.setText(news_title);
			} else {
				home_boutique_title.setText(homeNews.get(position).getTitleLevel1());
			}
		}


		// The image is requested with Constants.BJ_CODE regardless of the current city code.
		HttpClientConfig.finalBitmap_FX(homeNews.get(position).getImgUrl(), house_photo, Constants.BJ_CODE);

		//二级标题
		String title2 = "";
		if (!TextUtils.isEmpty(homeNews.get(position).getDescription())) {
			// Descriptions over 18 characters are cut to 17 plus "...", so a 20-character
			// description shows 17 characters and then the ellipsis.
			if(homeNews.get(position).getDescription().length() > 18){
				title2 = homeNews.get(position).getDescription().substring(0,17);
            	home_house_title.setText(title2 + "...");
			}else {
				home_house_title.setText(homeNews.get(position).getDescription());
			}

        }
		return convertView;
	}

}
