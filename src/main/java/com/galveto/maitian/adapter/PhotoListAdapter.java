/*
 * Binds each door-picture group to a list row that shows its memo text and a nested grid of
 * pictures. getView inflates a row once, stores a ViewHolder in the view tag, and rebinds that
 * holder for every position. Tapping a grid picture reads its number, returns it as the "picNum"
 * extra with result code 113, and finishes the hosting Activity, so the adapter's context must be
 * an Activity.
 */
package com.galveto.maitian.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.DoorPicBean;
import com.galveto.maitian.bean.PictureBean;
import com.galveto.maitian.view.MyGridView;

public class PhotoListAdapter extends BaseAdapter<DoorPicBean> {
    public PhotoListAdapter(Context context) {
        super(context);
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row gets its holder built and stored as the tag, while a recycled row reuses the
        // stored holder; both paths then rebind to the current position.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ada_photo_list_item, null);
            ViewHolder holder = new ViewHolder(convertView);
            holder.setList(position);
            convertView.setTag(holder);
        } else {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.setList(position);
        }
		return convertView;
	}
    class ViewHolder {
        public TextView select_type_photo;
        public MyGridView more_type_photo;

        public ViewHolder(View view) {
            select_type_photo = (TextView) view
                    .findViewById(R.id.select_type_photo);
            more_type_photo = (MyGridView) view
                    .findViewById(R.id.more_type_photo);
            more_type_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					int num = ((PictureBean) parent.getAdapter()
							.getItem(position)).getNum();
					Intent intent = new Intent();
					intent.putExtra("picNum", num);
					(( Activity) mContext).setResult(113, intent);
					(( Activity) mContext).finish();
				}
			});

        }

        /**
         * A new grid adapter is created on every bind, so a recycled row never keeps pictures from
         * an earlier position.
         */
        public void setList(int position) {
            select_type_photo.setText(mList.get(position).getPicMemo());
            SelectPhotoAdapter adapter = new SelectPhotoAdapter(mContext);
            more_type_photo.setAdapter(adapter);
            adapter.setList(mList.get(position).getListPic());
        }
    }
	@Override
	public long getItemId(int position) {
		return position;
	}
}
