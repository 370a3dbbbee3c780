/*
 * Pager adapter that shows local images one per page. Each page is a zoomable PhotoView that Glide
 * loads from the image's file path, and a tap on the photo calls the optional click listener. The
 * page object is the view itself: instantiateItem adds and returns it, isViewFromObject compares
 * by identity, and destroyItem removes it. The list is kept as the given reference.
 */
package com.galveto.maitian.multi_image_selector.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.galveto.maitian.multi_image_selector.bean.Image;

import java.io.File;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 预览相册图片的翻页：每页一张可缩放的本地图片，单击图片回调OnImageClickListener（显示/隐藏上下栏）。
 */
public class ImagePagerAdapter extends PagerAdapter {

    /**
     * Carries no position, so the receiver reads the current page from the pager if it needs one.
     */
    public interface OnImageClickListener {
        void onItemClick();
    }

    private final Context mContext;
    private final List<Image> mImages;
    private OnImageClickListener mListener;

    public ImagePagerAdapter(Context context, List<Image> images) {
        mContext = context;
        mImages = images;
    }

    public void setImageClickListener(OnImageClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list means zero pages, so no page is ever instantiated.
        return mImages == null ? 0 : mImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fresh PhotoView is built for every instantiated page; views are not reused.
        PhotoView photoView = new PhotoView(mContext);
        Glide.with(mContext).load(Uri.fromFile(new File(mImages.get(position).path))).into(photoView);
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                // The listener is read at tap time, so setting it after pages exist still takes
                // effect.
                if (mListener != null) {
                    mListener.onItemClick();
                }
            }
        });
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
