/*
 * Shows the houses picked so far as a strip of thumbnails, each with a delete button, and keeps
 * the host screen in step when entries are removed. The delete button and delectAllCheckInfo first
 * pass each removed bean to updateCheck on the host, when the context is SendHouseActivity or
 * FxSendHouseActivity. Only then is the bean dropped from checkList.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galveto.maitian.R;
import com.galveto.maitian.activity.FxSendHouseActivity;
import com.galveto.maitian.activity.SendHouseActivity;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.CheckHouseBean;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.HeadImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择楼盘适配器
 */
public class Horizontal2Adapter extends BaseAdapter {
	List<CheckHouseBean> checkList = null;
	private Context context;

	public Horizontal2Adapter(Context context) {
		super(context);
		this.context = context;
		checkList = new ArrayList<CheckHouseBean>();
	}

	/**
	 * Appends without checking whether the same house is already in the list.
	 */
	public void addCheckInfo(CheckHouseBean info) {
		checkList.add(info);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return checkList.size();
	}

	public void delectCheckInfo(CheckHouseBean info) {
		for (int i = 0; i < checkList.size(); i++) {
			// Matches by house id rather than by object and removes every match. The i-- makes the
			// loop recheck the index after the shift. With ids A, B, B, removing B drops index 1,
			// steps back, and then drops the B that moved into index 1.
			if (checkList.get(i).getHouseId().equals(info.getHouseId())) {
				checkList.remove(i);
				i--;
				notifyDataSetChanged();
			}
		}
	}
	
	public void delectAllCheckInfo(){
		for (int i = 0; i < checkList.size(); i++) {
			if (context instanceof SendHouseActivity) {
				((SendHouseActivity) context).updateCheck(checkList.get(i));
			} else if (context instanceof FxSendHouseActivity) {
				((FxSendHouseActivity) context).updateCheck(checkList.get(i));
			}
		}
		// Cleared only after the loop, so every entry has already reached updateCheck.
		checkList.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_horizontal_for_img, parent, false);
		}
		HeadImageView imageview = (HeadImageView) ViewHolder.get(convertView, R.id.img_look_photo);
		ImageView delete = (ImageView) ViewHolder.get(convertView, R.id.img_delete_photo);
		HttpClientConfig.finalBitmap(checkList.get(position).getHouseImg(), imageview);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (context instanceof SendHouseActivity) {
					((SendHouseActivity) context).updateCheck(checkList.get(position));
				} else if (context instanceof FxSendHouseActivity) {
					((FxSendHouseActivity) context).updateCheck(checkList.get(position));
				}
				// position comes from the getView call that bound this row, and the bean is read
				// before delectCheckInfo shifts the list.
				delectCheckInfo(checkList.get(position));
			}
		});
		return convertView;
	}
}
