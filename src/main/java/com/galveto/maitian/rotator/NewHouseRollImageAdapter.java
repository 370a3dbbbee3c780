/*
 * Feeds a ViewPager with new-house banner images. It reports a near-endless page count and maps
 * each page position back onto the banner list by modulo. Each page gets a fresh ImageView that
 * loads the picture, and a tap opens the banner's link in WebSimplifiedActivity. The ImageView
 * itself is the page key: instantiateItem creates and adds it, and destroyItem removes it.
 */
package com.galveto.maitian.rotator;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.galveto.maitian.activity.WebSimplifiedActivity;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.NewHouseBannerImgResponse;

import java.util.List;

/**
 * 新房首页轮播图：页数无限（按图片数取模循环），点击有链接的图片在网页中打开。
 */
public class NewHouseRollImageAdapter extends PagerAdapter implements View.OnClickListener {

    private final Context mContext;
    private final List<NewHouseBannerImgResponse> adBannar;

    public NewHouseRollImageAdapter(Context context, List<NewHouseBannerImgResponse> adBannar) {
        this.mContext = context;
        this.adBannar = adBannar;
    }

    @Override
    public int getCount() {
        // A null or empty list reports zero pages, so instantiateItem never takes a modulo by
        // zero; otherwise Integer.MAX_VALUE lets the user keep swiping in one direction.
        return adBannar == null || adBannar.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Wraps the pager position onto the list, e.g. position 7 with 3 banners shows banner 1.
        int index = position % adBannar.size();
        ImageView iv = new ImageView(mContext);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        HttpClientConfig.finalBitmapExpert(adBannar.get(index).picturePath, iv);
        // The tag holds the list index rather than the pager position, so onClick can read the
        // banner directly.
        iv.setTag(index);
        iv.setOnClickListener(this);
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View v) {
        NewHouseBannerImgResponse banner = adBannar.get((Integer) v.getTag());
        if (!TextUtils.isEmpty(banner.linkUrl)) {
            Intent intent = new Intent(mContext, WebSimplifiedActivity.class);
            intent.putExtra("url", banner.linkUrl);
            mContext.startActivity(intent);
        }
    }
}
