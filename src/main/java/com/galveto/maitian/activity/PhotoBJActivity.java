/*
 * Full-screen, zoomable viewer for the picture list passed in the "list" extra, opening at the
 * index in the "count" extra. The "type" extra, 0 when absent, decides three things: whether the
 * counter shows for a single picture, whether long-press offers a download, and which loader fills
 * each page. With two or more pictures the pager reports Integer.MAX_VALUE pages and maps each
 * position back with modulo, so swiping wraps around. Any tap closes the screen. A long-press
 * snapshots the picture into bitmap, which the storage-permission result for request 105 saves to
 * the gallery.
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

public class PhotoBJActivity extends BaseActivity {


    private ViewPager vpImg;
    private TextView tvPicSum;
    private List<PictureBean> mListPic;
    private int count;
    public static final int TYPE_BUSINESS_LICENSE = 1;
    public static final int TYPE_INFO_CARD = 2;
    public static final int TYPE_TRADE_ELECTRONIC_RECEIPT = 3;

    /**
     * 1   营业执照（公司认证页面公司信息认证）
     * 2   个人从业信息卡（个人从业认证页面）
     * 3   电子签约（电子签约流程）
     */
    private int type;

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
        // The "list" extra must be present and hold a PhotoListBean, since its list is read
        // without a null check.
        mListPic = ((PhotoListBean) getIntent().getSerializableExtra("list")).getList();
        count = getIntent().getIntExtra("count", 0);
        type = getIntent().getIntExtra("type", 0);
        PicAdapter adapter = new PicAdapter();
        vpImg.setAdapter(adapter);
        // count is a plain list index. In the looping adapter it selects position count, which
        // maps back to picture count % size.
        vpImg.setCurrentItem(count);
    }

    public class PicAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            // The counter text is rewritten each time the pager queries getCount. For the three
            // document types a lone picture hides it. Example: current item 7 of 3 pictures gives
            // 7 % 3 + 1 = 2, shown as 2/3.
            if (type == TYPE_BUSINESS_LICENSE || type == TYPE_INFO_CARD || type == TYPE_TRADE_ELECTRONIC_RECEIPT) {
                if (mListPic.size() == 1) {
                    tvPicSum.setVisibility(View.GONE);
                    tvPicSum.setText(""); //设置为空
                } else {
                    tvPicSum.setVisibility(View.VISIBLE);
                    tvPicSum.setText(vpImg.getCurrentItem() % mListPic.size() + 1 + "/" + mListPic.size());
                }
            } else {
                tvPicSum.setVisibility(View.VISIBLE);
                tvPicSum.setText(vpImg.getCurrentItem() % mListPic.size() + 1 + "/" + mListPic.size());
            }
            // Two or more pictures make the pager effectively endless. One picture, or none, gives
            // the real size.
            if (mListPic.size() >= 2) {
                return Integer.MAX_VALUE;
            }
            return mListPic.size();
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are keyed by the view itself, because instantiateItem returns the view it
            // adds.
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
            // A tap on the picture or on the area around it closes the viewer.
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
                    // Business licence and info-card pictures offer no download. Electronic
                    // receipts and all other types do.
                    if (type == TYPE_BUSINESS_LICENSE || type == TYPE_INFO_CARD) {
                        return false;
                    }
                    // Only a BitmapDrawable has a bitmap to hand to the download dialog, so any
                    // other drawable is ignored.
                    if (!(imageView.getDrawable() instanceof BitmapDrawable)) {
                        return false;
                    }
                    SystemUtils.showPicDownloadDialog(context, ((BitmapDrawable) imageView.getDrawable()).getBitmap());

                    // The drawing cache is copied into the bitmap field, which
                    // onRequestPermissionsResult saves once storage permission is granted.
                    imageView.setDrawingCacheEnabled(true);
                    bitmap = Bitmap.createBitmap(imageView.getDrawingCache());
                    imageView.setDrawingCacheEnabled(false);

                    // Returning false leaves the long-press unconsumed.
                    return false;
                }
            });
            // An empty full URL still adds the page, just with no image loaded.
            if (!TextUtils.isEmpty(mListPic.get(position % mListPic.size()).getPicFullUrl())) {

                // Types 1 and 2 load through finalBitmapNoDef, and all other types through
                // finalBitmap.
                if (type == TYPE_BUSINESS_LICENSE || type == TYPE_INFO_CARD) {
                    HttpClientConfig.finalBitmapNoDef(mListPic.get(position % mListPic.size()).getPicFullUrl(), imageView);
                } else {
                    HttpClientConfig.finalBitmap(mListPic.get(position % mListPic.size()).getPicFullUrl(), imageView);
                }


            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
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
        // The bitmap saved is the one captured by the most recent long-press.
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
