/*
 * Hosts two tabs of viewing-track fragments in a ViewPager under a SlidingTabLayout and refreshes
 * a tab's fragment each time that tab is selected. setAdapterData stores a listing, and toWebVr
 * launches its VR viewing through VrHandler. The launch is retried after an activity result code
 * of 27 or a granted permission result for request code 109. The global city code captured in
 * initView is put back on every resume.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.MaitianFragmentPagerAdapter;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.fragment.VrNhTrackFragment;
import com.galveto.maitian.fragment.VrSecondTrackFragment;
import com.galveto.maitian.handler.VrHandler;
import com.galveto.maitian.http.net.FX_MyAttentionFangYuanResponse;
import com.galveto.maitian.util.DensityUtil;
import com.galveto.maitian.util.EasyPermission;

import java.util.LinkedHashMap;
import java.util.Map;

public class VrLookTrackActivity extends HFBaseActivity implements ViewPager.OnPageChangeListener {

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    private VrSecondTrackFragment secondTrack;
    private VrNhTrackFragment nhTrack;
    private Map<String, Fragment> fragments = new LinkedHashMap<String, Fragment>();
    /**
     * The city code at creation time; onResume restores it if another screen changed the global
     * city.
     */
    private String city_tmp;

    @Override
    public void initView() {
        initNavigationBar(getString(R.string.vr_my_take_look_track));

        city_tmp = Constants.CITY_CODE_CURRENT;

        tabLayout = (SlidingTabLayout) findViewById(R.id.stl);
        viewPager = (ViewPager) findViewById(R.id.vp);

        // Each tab gets half the screen width minus twice the left padding; for example, (1080 - 2
        // × 30) / 2 = 510 px, which is converted to dip before being applied.
        float itemW = (DensityUtil.getScreenSize(this).x - tabLayout.getPaddingLeft() * 2) / 2;
        if (itemW > 1) {
            tabLayout.setTabWidth(DensityUtil.px2dip(this, itemW));
        }

        secondTrack = new VrSecondTrackFragment();
        nhTrack = new VrNhTrackFragment();

        // LinkedHashMap keeps insertion order, matching the title array passed to setViewPager
        // below.
        fragments.put(getString(R.string.home_enter_second), secondTrack);
        fragments.put(getString(R.string.home_enter_new_house), nhTrack);

        MaitianFragmentPagerAdapter mPagerAdapter =
                new MaitianFragmentPagerAdapter(getSupportFragmentManager(), fragments);


        viewPager.setAdapter(mPagerAdapter);
        tabLayout.setViewPager(viewPager, new String[]{getString(R.string.home_enter_second), getString(R.string.home_enter_new_house)});
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
    }


    @Override
    public int layoutResID() {
        return R.layout.act_vr_track;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the creation-time city when the global city was switched while this screen was
        // in the background.
        if (!Constants.CITY_CODE_CURRENT.equals(city_tmp)) {
            Constants.changeCityByAreaKey(city_tmp);
        }
    }

    private FX_MyAttentionFangYuanResponse.DataInfo adapterData;

    public void setAdapterData(FX_MyAttentionFangYuanResponse.DataInfo adapterData) {
        this.adapterData = adapterData;
    }

    /**
     * Does nothing until a listing has been stored through setAdapterData; the analytics event is
     * sent before the launch.
     */
    public void toWebVr() {
        if (adapterData == null) {
            return;
        }
        clickStatistics();
        VrHandler.get().startWebVrTakeLook(context, adapterData.VrHouseUrl,
                adapterData.getHouseId(), "", adapterData.VrId, adapterData.getTitle(), "", adapterData.getAreaKey());
    }


    private void clickStatistics() {
        if (adapterData != null && !TextUtils.isEmpty(adapterData.getAreaKey())) {
            // The event name is prefixed with the listing's area key, and no event is sent when
            // the key is empty.
            BaseActivity.toYMCustomEvent(context, adapterData.getAreaKey() + "VRButtonOfVRTripPageClicked");//VR带看页面看VR按钮的点击
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying code 27 retries the VR launch with the stored listing.
        if (resultCode == 27) {
            toWebVr();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 109 is handled: a grant retries the launch, and a denial shows the
        // audio permission tip.
        if (requestCode == 109) {
            if (EasyPermission.isPermissionGranted(grantResults)) {
                toWebVr();
            } else {
                EasyPermission.showRequestPermissionsTip(context, getString(R.string.text_audio_permission), permissions);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 refreshes the first fragment and position 1 the second; other positions are
        // ignored.
        switch (position) {
            case 0:
                if (secondTrack != null) secondTrack.onRefresh();
                break;
            case 1:
                if (nhTrack != null) nhTrack.onRefresh();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
