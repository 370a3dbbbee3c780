/*
 * Shows the same picture strip from a CommInfoResponse picture list, one image per entry. Each
 * view is inflated once and then reused. Unlike the PictureBean strip, it passes every picture URL
 * to the loader without checking whether it is empty first.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.CommInfoResponse;
import com.galveto.maitian.util.ViewHolder;

public class HorizontalHomeFXAdapter extends BaseAdapter<CommInfoResponse.Data.PicList> {


	public HorizontalHomeFXAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_home_pic, null);
		}
		ImageView home_pic = (ImageView) ViewHolder.get(convertView, R.id.home_pic);
		HttpClientConfig.finalBitmap(mList.get(position).getPicUrl(), home_pic);
		return convertView;
	}

}
