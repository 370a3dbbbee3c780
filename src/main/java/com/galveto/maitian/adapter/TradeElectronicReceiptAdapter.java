/*
 * Shows one receipt image per URL string in a row built entirely in code. The image fills the
 * list's width and keeps its aspect ratio.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.galveto.maitian.base.BaseAdapter;
import com.galveto.maitian.http.HttpClientConfig;

/**
 * 电子收据列表：每行一张收据图片（按宽度铺满、保持比例）。
 */
public class TradeElectronicReceiptAdapter extends BaseAdapter<String> {

    public TradeElectronicReceiptAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are created here as bare ImageViews, so any recycled convertView is one of them and
        // can be cast directly.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The padding is 10dp in pixels: at a density of 3.0 that gives 30px left and right
            // and 15px top and bottom.
            int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
            imageView.setPadding(pad, pad / 2, pad, pad / 2);
            // AbsListView.LayoutParams is used because the parent is the list. The width fills it,
            // and the height follows the image through setAdjustViewBounds.
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        HttpClientConfig.finalBitmap(mList.get(position), imageView);
        return imageView;
    }
}
