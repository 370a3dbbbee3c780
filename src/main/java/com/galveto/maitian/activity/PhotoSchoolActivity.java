/*
 * Shows a school's floor-plan pictures full screen in a looping ViewPager, and a tap anywhere
 * closes it. onCreate reads the picture list and the start index from the Intent and installs the
 * inner PicAdapter. PicAdapter maps every pager position to a list entry with position % size.
 * Each page loads the picture's URL or, when that URL is empty, an address built from the
 * picture's file path, name and type.
 */
package com.galveto.maitian.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.bean.PhotoListSchoolBean;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.SchoolInfoResponse;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 描    述：直接查看大图 学校户型图
 */
public class PhotoSchoolActivity extends BaseActivity {
    /**
     * Start index from the "count" extra; 0 when the extra is absent.
     */
    private int count;
    private ViewPager vpImg;
    private TextView tvPicSum;
    private List<SchoolInfoResponse.Data.SchoolPicList> mListPic;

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
        // The "list" extra must be a PhotoListSchoolBean; with no such extra, getList is called on
        // null.
        mListPic = ((PhotoListSchoolBean) getIntent().getSerializableExtra("list")).getList();
        count = getIntent().getIntExtra("count", 0);
        PicAdapter picAdapter = new PicAdapter();
        vpImg.setAdapter(picAdapter);
        // Starts at item count directly, not offset into the looping range, so paging backwards
        // ends at position 0.
        vpImg.setCurrentItem(count);
    }
    public class PicAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // ViewPager calls getCount when it populates pages, so the "n/total" counter is
            // refreshed here from the current item; % size keeps n within 1..size.
            tvPicSum.setText((vpImg.getCurrentItem() % mListPic.size() + 1) + "/"
                    + mListPic.size());
            if (mListPic.size() >= 2) {
                // Two or more pictures get Integer.MAX_VALUE pages so swiping looks endless, and
                // each position maps back with % size.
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
            // instantiateItem returns the PhotoView itself, so a view matches its key only when
            // both are the same object.
            return v.equals(obj);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView imageView;
            // A new PhotoView with wrap-content size is created for each page; views are not
            // reused between pages.
            imageView = new PhotoView(getBaseContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);
            // Taps on the picture and on the surrounding view both close the viewer.
            imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View photo, float arg1, float arg2) {
                    PhotoSchoolActivity.this.finish();
                }
            });
            imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

                @Override
                public void onViewTap(View view, float x, float y) {
                    PhotoSchoolActivity.this.finish();
                }
            });

            // Prefers the entry's picUrl. Otherwise it joins path, name, a dot and type with no
            // separator added, so the path must carry its own trailing slash. Example: path
            // "img/", name "a1" and type "jpg" give "img/a1.jpg".
            if (!TextUtils.isEmpty(mListPic.get(position
                    % mListPic.size()).getPicUrl())) {
                HttpClientConfig.finalBitmap(
                        mListPic.get(position
                                % mListPic.size()).getPicUrl(), imageView);
            } else {
                HttpClientConfig.finalBitmap(mListPic.get(position
                        % mListPic.size()).getPicFilePath() + mListPic.get(position
                        % mListPic.size()).getPicFileName() + "." + mListPic.get(position
                        % mListPic.size()).getPicFileType(), imageView);
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the PhotoView returned by instantiateItem, so it is removed directly.
            container.removeView((View) object);

        }

    }
}
