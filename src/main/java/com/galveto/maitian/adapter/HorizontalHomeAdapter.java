/*
 * Shows a strip of home-screen pictures, one image per PictureBean held in the base adapter's
 * list. Each row view is inflated once and then reused, and its image is fetched by URL. The fetch
 * happens only when the item has a non-empty normal picture URL.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.PictureBean;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.ViewHolder;

public class HorizontalHomeAdapter extends BaseAdapter<PictureBean> {


	public HorizontalHomeAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_home_pic, null);
		}
		ImageView home_pic = (ImageView) ViewHolder.get(convertView, R.id.home_pic);
		// With an empty URL no load starts, and the image view keeps whatever it last showed.
		if (!TextUtils.isEmpty(mList.get(position).getNormalPicUrl())) {
			HttpClientConfig.finalBitmap(mList.get(position).getNormalPicUrl(), home_pic);
		}
		return convertView;
	}

}
