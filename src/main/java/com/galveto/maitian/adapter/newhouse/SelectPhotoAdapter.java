/*
 * Fills a grid with picture thumbnails, one MyImageView per PictureInfo, and loads each
 * picturePath through HttpClientConfig.finalBitmap. PhotoListAdapter builds one of these for each
 * category's grid and passes the pictures in at construction.
 */
package com.galveto.maitian.adapter.newhouse;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseSelectAdapter;
import com.galveto.maitian.bean.newhouse.PictureInfo;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.ViewHolder;
import com.galveto.maitian.view.MyImageView;

import java.util.List;

public class SelectPhotoAdapter extends BaseSelectAdapter<PictureInfo> {


    /**
     * setList runs in the constructor, so the grid has its items as soon as the adapter is
     * attached.
     */
    public SelectPhotoAdapter(Context context ,List<PictureInfo> list) {
        super(context);
        setList(list);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Cells are inflated without a parent and reused when they come back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.ada_photo_item,
                    null);
        }
        //set picture resource
        MyImageView picture = (MyImageView) ViewHolder.get(convertView, R.id.item_photo_p);

        // A null or empty path makes no request, so the cell's image is cleared instead.
        if (!TextUtils.isEmpty(mList.get(position).picturePath)){
            HttpClientConfig.finalBitmap(mList.get(position).picturePath, picture);
        } else {
            picture.setImageDrawable(null);
        }

        return convertView;
    }
}
