/*
 * Shows a community's pictures full screen in a ViewPager that the user can zoom, swipe and tap to
 * close. onCreate reads the picture list and the start index from the launching Intent, then hands
 * paging to the inner PicAdapter. PicAdapter maps every pager position onto the list with position
 * % size, so two or more pictures loop without end. A long press on a loaded picture opens the
 * download dialog and keeps a copy of the view's image in the bitmap field;
 * onRequestPermissionsResult later saves that copy to the gallery once the permission is granted.
 */
package com.galveto.maitian.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.bean.PhotoListCommBean;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.CommInfoResponse;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.FileUtil;
import com.galveto.maitian.util.SystemUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 描    述：直接查看大图
 */
public class PhotoFXCommunityActivity extends BaseActivity {
    /**
     * Index of the picture to show first, read from the "count" extra; 0 when the extra is absent.
     */
    private int count;
    private ViewPager vpImg;
    private TextView tvPicSum;
    private List<CommInfoResponse.Data.PicList> mListPic;
    /**
     * Copy of the last long-pressed picture. The long-click listener writes it and
     * onRequestPermissionsResult reads it; it stays null until a long press happens.
     */
    private Bitmap bitmap;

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
        vpImg = (ViewPager) findViewById(R.id.house_info_vp_image);
        tvPicSum = (TextView) findViewById(R.id.house_info_content_sum);

        // The launching Intent must carry a PhotoListCommBean under "list"; with no such extra,
        // getList is called on null.
        mListPic = ((PhotoListCommBean) getIntent().getSerializableExtra("list")).getList();
        count = getIntent().getIntExtra("count", 0);
        PicAdapter picAdapter = new PicAdapter();
        vpImg.setAdapter(picAdapter);
        // With two or more pictures, the pager starts deep inside its huge virtual range, so there
        // is room to swipe backwards as well. The offset is a multiple of the size, so the shown
        // picture is still count. Example: 3 pictures and count 1 give item 1 + 3*88 = 265, and
        // 265 % 3 = 1.
        if (mListPic.size() > 1) {
            vpImg.setCurrentItem((count +  mListPic.size() * 88));
        } else {
            // A single picture has a real page count of 1, so count is used as it is.
            vpImg.setCurrentItem(count);
        }
    }


    /**
     * Serves each pager position with a new PhotoView. Views are not recycled, and the view object
     * itself is the page key.
     */
    public class PicAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // ViewPager calls getCount when it populates pages, so the "n/total" counter is
            // refreshed here from the current item. The % size keeps n within 1..size across the
            // looping range.
            tvPicSum.setText((vpImg.getCurrentItem() % mListPic.size() + 1) + "/"
                    + mListPic.size());
            if (mListPic.size() >= 2) {
                // Integer.MAX_VALUE pages make swiping look endless; every position is mapped back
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
            // instantiateItem returns the page view itself, so a view matches its key only when
            // both are the same object.
            return v.equals(obj);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final PhotoView imageView;
            imageView = new PhotoView(getBaseContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);
            // A tap on the picture or on the area around it closes the viewer.
            imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View photo, float arg1, float arg2) {
                    PhotoFXCommunityActivity.this.finish();
                }
            });
            imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

                @Override
                public void onViewTap(View view, float x, float y) {
                    PhotoFXCommunityActivity.this.finish();
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Until the image has loaded, or when the drawable is of another type, the
                    // long press does nothing.
                    if (!(imageView.getDrawable() instanceof BitmapDrawable)) {
                        return false;
                    }
                    SystemUtils.showPicDownloadDialog(context, ((BitmapDrawable) imageView.getDrawable()).getBitmap());//进行逻辑判断，然后显示dialog对话框
                    // The drawing cache is turned on only long enough to copy the view's rendered
                    // image into bitmap, and is then turned off again.
                    imageView.setDrawingCacheEnabled(true);

                    bitmap = Bitmap.createBitmap(imageView
                            .getDrawingCache());

                    imageView.setDrawingCacheEnabled(false);

                    return false;
                }
            });

            // A picture with an empty large-image URL gets a blank page rather than being skipped,
            // which keeps page positions aligned with the list.
            if (!TextUtils.isEmpty(mListPic.get(position
                    % mListPic.size()).getPicBigUrl())) {
                HttpClientConfig.finalBitmap(
                        mListPic.get(position
                                % mListPic.size()).getPicBigUrl(), imageView);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the PhotoView that instantiateItem returned, so it can be removed
            // directly.
            container.removeView((View) object);

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 105 is handled. On grant, the bitmap kept by the last long press is
        // saved; otherwise a storage-permission tip is shown.
        if (requestCode == 105) {
            if (EasyPermission.isPermissionGranted(grantResults)) {
                FileUtil.saveImageToGallery(context, bitmap, "pic");
            } else {
                EasyPermission.showRequestPermissionsTip(this, getString(R.string.storage_permission), permissions);
            }
        }
    }
}
