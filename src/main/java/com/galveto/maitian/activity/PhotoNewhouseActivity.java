/*
 * Shows new-house pictures full screen in a looping ViewPager, where the first picture can stand
 * for a VR tour. startPhotoNewActivity packs the start index, the picture URLs and the VR settings
 * into the Intent. onCreate reads them back, closes at once when the list is absent, and sets up
 * the title bar and the inner PicAdapter. Each page inflates a layout holding a PhotoView and a VR
 * icon; isVrPic decides per position whether the icon shows and whether taps and long presses open
 * the web VR view through NewHouseVrHandler or fall back to closing and the download dialog. A
 * long press on a plain loaded picture keeps a bitmap copy, which onRequestPermissionsResult saves
 * once the permission is granted.
 */
package com.galveto.maitian.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.bean.PhotoListBean;
import com.galveto.maitian.handler.NewHouseVrHandler;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.FileUtil;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.SystemUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 描    述：直接查看大图
 */
public class PhotoNewhouseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent keys shared by startPhotoNewActivity and onCreate. The other extras use literal keys
     * in both places.
     */
    public static final String KEY_COUNT = "count";
    public static final String KEY_LIST = "list";

    private ImageView navBackIv;
    private ImageView navRightIv;
    private TextView navTitleTv;
    private RelativeLayout titleRl;
    private int count;
    private ViewPager vpImg;
    private TextView tvPicSum;
    private List<String> mListPic;

    /**
     * VR settings passed through to NewHouseVrHandler.startWebVr. vrId only decides whether the
     * first picture counts as VR.
     */
    private String layoutId;
    private String vrUrl;
    private String vrId;
    private boolean cityVrLookSwitch;
    /**
     * Copy of the last long-pressed plain picture, read by onRequestPermissionsResult; it stays
     * null until such a long press happens.
     */
    private Bitmap bitmap;

    public static void startPhotoNewActivity(Context context, int count, PhotoListBean photoListBean, String layoutId, String vrUrl, String vrId,boolean cityVrLookSwitch) {
        // A null context starts nothing and throws nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PhotoNewhouseActivity.class);
        intent.putExtra(KEY_COUNT, count);
        intent.putExtra(KEY_LIST, photoListBean);
        intent.putExtra("layoutId", layoutId);
        intent.putExtra("vrUrl", vrUrl);
        intent.putExtra("vrId", vrId);
        intent.putExtra("cityVrLookSwitch", cityVrLookSwitch);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.act_photo_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes the screen when the "list" extra or its new-house list is missing, so the rest of
        // onCreate can assume mListPic is not null. An empty list still passes this check.
        if (getIntent().getSerializableExtra(KEY_LIST) == null
                || ((PhotoListBean) getIntent().getSerializableExtra(KEY_LIST)).getListNewHouse() == null){
            finish();
            return;
        }
        mListPic = ((PhotoListBean) getIntent().getSerializableExtra(KEY_LIST)).getListNewHouse();
        // count defaults to 0, the first picture.
        count = getIntent().getIntExtra("count", 0);
        layoutId = getIntent().getStringExtra("layoutId");
        vrUrl = getIntent().getStringExtra("vrUrl");
        vrId = getIntent().getStringExtra("vrId");
        cityVrLookSwitch = getIntent().getBooleanExtra("cityVrLookSwitch",false);
        vpImg = (ViewPager) findViewById(R.id.house_info_vp_image);
        tvPicSum = (TextView) findViewById(R.id.house_info_content_sum);
        titleRl = (RelativeLayout) findViewById(R.id.photo_title);
        navBackIv = (ImageView) findViewById(R.id.nav_back);
        navTitleTv = (TextView) findViewById(R.id.nav_title);
        navRightIv = (ImageView) findViewById(R.id.hf_base_btn_right);
        // Only the back button of the title bar is shown here; the title text and the right button
        // are hidden.
        titleRl.setVisibility(View.VISIBLE);
        navBackIv.setVisibility(View.VISIBLE);
        navTitleTv.setVisibility(View.GONE);
        navRightIv.setVisibility(View.GONE);
        navBackIv.setOnClickListener(this);

        PicAdapter picAdapter = new PicAdapter();
        vpImg.setAdapter(picAdapter);
        // Starts at item count itself, with no offset into the looping range, so paging backwards
        // ends at position 0.
        vpImg.setCurrentItem((count));
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.nav_back) {
            finish();
        }
    }


    public class PicAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // ViewPager calls getCount when it populates pages, so the "n/total" counter is
            // refreshed here; % size keeps n within 1..size.
            tvPicSum.setText((vpImg.getCurrentItem() % mListPic.size() + 1) + "/"
                    + mListPic.size());
            if (mListPic.size() >= 2) {
                // Two or more pictures get Integer.MAX_VALUE pages, and every position maps back
                // to a picture with % size.
                return Integer.MAX_VALUE;
            }
            return mListPic.size();
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public void finishUpdate(View arg0) {

        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            // instantiateItem returns the inflated page root as the key, and destroyItem removes
            // that same view.
            return v.equals(obj);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Each page gets a newly inflated act_vr_image layout holding the PhotoView and the VR
            // icon; nothing is recycled between pages.
            View inflate = LayoutInflater.from(context).inflate(R.layout.act_vr_image, null);
            final ImageView vrIcon = (ImageView) inflate.findViewById(R.id.iv_vr_icon);
            final PhotoView imageView = (PhotoView) inflate.findViewById(R.id.pv);
            imageView.setVisibility(View.VISIBLE);
            // Taps on the picture and taps around it both go through dealTap with this page's
            // position.
            imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View photo, float arg1, float arg2) {
                    dealTap(position);
                }
            });
            imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

                @Override
                public void onViewTap(View view, float x, float y) {
                    dealTap(position);
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press on the VR picture opens the web VR view instead of offering a
                    // download.
                    if (isVrPic(position)) {
                        NewHouseVrHandler.get().startWebVr(context, layoutId, vrUrl, cityVrLookSwitch);
                    } else if (imageView.getDrawable() instanceof BitmapDrawable) {
                        // Runs only when the displayed drawable is a BitmapDrawable, which means the
                        // picture has already been loaded.
                        SystemUtils.showPicDownloadDialog(context, ((BitmapDrawable) imageView.getDrawable()).getBitmap());//进行逻辑判断，然后显示dialog对话框
                        // The drawing cache is enabled only long enough to copy it into bitmap.
                        imageView.setDrawingCacheEnabled(true);
                        bitmap = Bitmap.createBitmap(imageView
                                .getDrawingCache());

                        imageView.setDrawingCacheEnabled(false);
                    }


                    // Both branches return false, leaving the long press unconsumed.
                    return false;
                }
            });

            // An empty URL leaves the page blank but still present, so page positions and the VR
            // position stay aligned with the list.
            if (!TextUtils.isEmpty(mListPic.get(position
                    % mListPic.size()))) {
                HttpClientConfig.finalBitmap(
                        mListPic.get(position
                                % mListPic.size()), imageView);
            }

            // The VR badge is an animated GIF loaded with Glide. Every other page hides the icon,
            // so it shows only on VR pages.
            if (isVrPic(position)) {
                vrIcon.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .asGif()
                        .load(R.drawable.gif_vr_logo)
                        .into(vrIcon);
            } else {
                vrIcon.setVisibility(View.GONE);
            }

            container.addView(inflate);
            return inflate;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

        }

    }


    /**
     * Tap handler: opens the web VR view for the VR picture and closes the viewer for any other
     * picture.
     */
    private void dealTap(int position) {
        if (isVrPic(position)) {
            NewHouseVrHandler.get().startWebVr(context, layoutId, vrUrl, cityVrLookSwitch);
        } else {
            finish();
        }
    }

    /**
     * A position is the VR picture when vrId is non-empty and the position maps to list index 0.
     * Example: 3 pictures with a vrId give VR pages at 0, 3, 6 and so on; with an empty vrId, no
     * page is VR. When ListUtils.isEmpty reports true, the method returns false before the modulo
     * is reached.
     */
    private boolean isVrPic(int position) {
        if (ListUtils.isEmpty(mListPic)) {
            return false;
        }
        return !TextUtils.isEmpty(vrId) && position % mListPic.size() == 0;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 105 is handled. On grant, the bitmap from the last plain-picture long
        // press is saved; otherwise a storage-permission tip is shown.
        if (requestCode == 105) {
            if (EasyPermission.isPermissionGranted(grantResults)) {
                FileUtil.saveImageToGallery(context, bitmap, "pic");
            } else {
                EasyPermission.showRequestPermissionsTip(this, getString(R.string.storage_permission), permissions);
            }
        }
    }
}
