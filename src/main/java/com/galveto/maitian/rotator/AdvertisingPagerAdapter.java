/*
 * Reuses FocusImageAdapter unchanged for the pop-up ad carousel, adding only a constructor that
 * passes the context and banner list through.
 */
package com.galveto.maitian.rotator;

import android.content.Context;

import com.galveto.maitian.http.net.HomeBannerResponse;

import java.util.List;

/**
 * 弹窗广告的轮播：与首页轮播图相同（无限循环、点击按内/外链打开）。
 */
public class AdvertisingPagerAdapter extends FocusImageAdapter {

    public AdvertisingPagerAdapter(Context mContext, List<HomeBannerResponse.HomeBannar> adBannar) {
        super(mContext, adBannar);
    }
}
