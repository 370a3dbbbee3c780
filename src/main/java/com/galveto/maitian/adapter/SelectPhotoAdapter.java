/*
 * Shows one thumbnail per PictureBean in a grid cell. Each cell's layout is inflated once and
 * reused. Each bind either loads the item's PicUrl into the image view through HttpClientConfig or
 * clears the image.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.bean.PictureBean;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.MyImageView;

/**
 * 一组户型图/房源图的网格：每格一张缩略图（PicUrl）。
 */
public class SelectPhotoAdapter extends BaseAdapter<PictureBean> {

    public SelectPhotoAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ada_photo_item, null);
        }
        MyImageView picture = ViewHolder.get(convertView, R.id.item_photo_p);
        String url = mList.get(position).getPicUrl();
        if (!TextUtils.isEmpty(url)) {
            HttpClientConfig.finalBitmap(url, picture);
        } else {
            // Clearing is needed because the cell may be recycled from another position. Without
            // it, an empty URL would leave that position's picture showing.
            picture.setImageDrawable(null);
        }
        return convertView;
    }
}
