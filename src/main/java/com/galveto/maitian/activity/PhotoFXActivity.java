/*
 * Full-screen, zoomable viewer for the picture list in the "list" extra, opening at the "count"
 * index and loading each page from the picture's big URL. With two or more pictures the pager
 * reports Integer.MAX_VALUE pages and maps positions back with modulo, so swiping wraps around.
 * The counter is rewritten each time getCount runs. Any tap closes the screen. A long-press
 * snapshots the picture into bitmap, which the result for permission request 105 saves to the
 * gallery.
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
import com.galveto.maitian.bean.PhotoListBean;
import com.galveto.maitian.bean.PictureBean;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.FileUtil;
import com.galveto.maitian.util.SystemUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoFXActivity extends BaseActivity {

    private ViewPager vpImg;
    private TextView tvPicSum;
    private List<PictureBean> mListPic;
    private int count;



    /**
     * -------------------------------------------umeng-----------------------------------------------------
     */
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
        // Requires a PhotoListBean in the "list" extra. count defaults to 0, the first picture.
        mListPic=((PhotoListBean)getIntent().getSerializableExtra("list")).getList();
        count=getIntent().getIntExtra("count",0);
        PicAdapter adapter=new PicAdapter();
        vpImg.setAdapter(adapter);
        vpImg.setCurrentItem(count);
    }



    public class PicAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            // Shows the 1-based number of the picture under the current item, and is shown even
            // for a single picture. Example: item 4 of 3 pictures gives 4 % 3 + 1 = 2, shown as
            // 2/3.
            tvPicSum.setText(vpImg.getCurrentItem() % mListPic.size() + 1 + "/" + mListPic.size());
            // One picture or none uses the real size, so there is no looping.
            if (mListPic.size() >= 2) {
                return Integer.MAX_VALUE;
            }
            return mListPic.size();
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0.equals(arg1);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }



        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final PhotoView imageView = new PhotoView(getBaseContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // A tap on the picture or on the space around it closes the viewer.
            imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();

                }
            });

            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // With no drawable there is nothing to offer for download. Otherwise the
                    // drawable is cast to BitmapDrawable for the dialog.
                    if (imageView.getDrawable() == null) {
                        return false;
                    }
                    SystemUtils.showPicDownloadDialog(context, ((BitmapDrawable) imageView.getDrawable()).getBitmap());

                    // The snapshot kept in bitmap is what the permission result for request 105
                    // saves.
                    imageView.setDrawingCacheEnabled(true);
                    bitmap = Bitmap.createBitmap(imageView.getDrawingCache());
                    imageView.setDrawingCacheEnabled(false);

                    return false;
                }
            });
            // An empty big URL leaves the page blank, but the view is still added and returned.
            if (!TextUtils.isEmpty(mListPic.get(position % mListPic.size()).getPicBigUrl())) {

                HttpClientConfig.finalBitmap(mListPic.get(position % mListPic.size()).getPicBigUrl(), imageView);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view added in instantiateItem, which is also the page key.
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public void startUpdate(View arg0) {
        }

    }

    private Bitmap bitmap;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When permission is granted, saves the bitmap from the latest long-press; otherwise shows
        // the storage-permission tip.
        if (requestCode == 105) {
            if (EasyPermission.isPermissionGranted(grantResults)) {
                //将存储图片
                FileUtil.saveImageToGallery(context, bitmap, "pic");
            } else {
                EasyPermission.showRequestPermissionsTip(this, getString(R.string.storage_permission), permissions);

            }
        }
    }
}
