/*
 * Lists picture categories, with each row holding a category title over a MyGridView of that
 * category's pictures fed by a SelectPhotoAdapter. Tapping a picture reads that PictureInfo's own
 * index and puts it in the result Intent under "photo_index". It then sets result code 4091 and
 * finishes the hosting Activity. The adapter's context must therefore be an Activity, or the tap
 * throws a ClassCastException.
 */
package com.galveto.maitian.adapter.newhouse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.newhouse.PictureCategory;
import com.galveto.maitian.bean.newhouse.PictureInfo;
import com.galveto.maitian.view.MyGridView;

import java.util.List;

public class PhotoListAdapter extends BaseAdapter<PictureCategory> {

    /**
     * The categories are passed to setList right away, so the adapter has its data before the list
     * view asks for rows.
     */
    public PhotoListAdapter(Context context ,List<PictureCategory> list) {
        super(context);
        setList(list);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ada_photo_list_item,
                    null);
            // Each inflated row gets one ViewHolder, and both branches rebind it to the current
            // position.
            ViewHolder hoder = new ViewHolder(convertView);
            hoder.setList(position);
            convertView.setTag(hoder);
        } else {
            ViewHolder hoder = (ViewHolder) convertView.getTag();
            hoder.setList(position);
        }
        return convertView;
    }

    /**
     * Ids are the positions themselves.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    private class ViewHolder {
        public TextView type;
        public MyGridView photos;


        public ViewHolder(View view) {
            type = (TextView) view.findViewById(R.id.select_type_photo);
            photos = (MyGridView) view.findViewById(R.id.more_type_photo);
            // The listener is attached once per holder and reads only the grid's current adapter,
            // so it stays correct after the row is rebound to another category.
            photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    PictureInfo pictureInfo = (PictureInfo) parent.getAdapter().getItem(position);
                    // The result carries the index stored in the PictureInfo, not the tapped
                    // position within this grid.
                    int photoIndex = pictureInfo.index;
                    Intent intent = new Intent();
                    intent.putExtra("photo_index", photoIndex);
                    ((Activity) mContext).setResult(4091, intent);
                    ((Activity) mContext).finish();

                }
            });
        }

        public void setList(final int position) {
            // Only categories with at least one picture set the title, colour and grid; null or
            // empty ones get an empty title and grid, as the photo screen shows them no tab.
            if(mList.get(position).pictureList != null && mList.get(position).pictureList.size() != 0){
                type.setText(mList.get(position).pictureCategory);
                type.setTextColor(mContext.getResources().getColor(R.color.tv_light_gray));
                // A new SelectPhotoAdapter is built on every bind and replaces the grid's previous
                // one.
                SelectPhotoAdapter sa = new SelectPhotoAdapter(mContext,mList.get(position).pictureList);
                photos.setAdapter(sa);
            } else {
                type.setText("");
                // Clearing the adapter keeps a recycled row from showing another category's
                // pictures.
                photos.setAdapter(null);
            }
        }
    }
}
