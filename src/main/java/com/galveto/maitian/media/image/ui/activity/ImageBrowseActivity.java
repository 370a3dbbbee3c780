/*
 * Shows a full-screen, swipeable gallery of image URLs passed in the intent, with an n/total
 * counter. startWork reads the list and the start index. ImageDrowseAdapter inflates a PhotoView
 * page for each position and records it in viewList, so that rotation can reset the scale type of
 * every live page. A tap on a page closes the gallery and a double tap toggles zoom, except on a
 * page that isVrPic marks. A long press calls the inherited scanImg, and onScanComplete then
 * offers a sheet with a save action gated by storage permissions, plus an extra item when a code
 * string was found.
 */
package com.galveto.maitian.media.image.ui.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.dialog.MMSheetDialog;
import com.galveto.maitian.multi_image_selector.adapter.ImageViewPager;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.utils.ToastBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageBrowseActivity extends MMBaseImageBrowseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {



    /**
     * Replaced by the intent's image_list in startWork; the adapter's count and getImageUrl both
     * read this field.
     */
    private List<String> listImageUrl = new ArrayList<String>();
    private int enterId;

    private String vrId;// 下楼带过来的vrId参数

    private int imageW, imageH;

    ImageView ivBack;
    TextView tv_deprecate;
    private static final String STATE_POSITION = "STATE_POSITION";
    private int index;

    private String from;// 标题展示
    private String layoutId;
    private String pageType;

    /**
     * 图片加载类型
     */
    public static final String TYPE_CIRCLE = "type_circle";
    /**
     * 水印标记
     */
    public static final String TAG_WATER_MARK = "tag_water_mark";
    ImageViewPager viewPager;
    private ImageDrowseAdapter adapter;


    private Context context;

    /**
     * Live page views keyed by pager position. They are added in instantiateItem, removed in
     * destroyItem, and walked by setImageType on rotation.
     */
    private HashMap<Integer, View> viewList = new HashMap<Integer, View>();
    private String vrUrl;

    @Override
    protected int getContentResource() {
        return R.layout.activity_image_browse;
    }

    @Override
    protected String getUniqueTag() {
        return "";
    }

    /**
     * Views must be bound by initView before the pager is used below.
     */
    @Override
    protected void startWork(Bundle bundle) {
        context = this;
        initView();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        listImageUrl = getIntent().getStringArrayListExtra("image_list");
        index = getIntent().getIntExtra("image_index", 0);
        from = getIntent().getStringExtra("from");
        // The back icon is hidden, so tapping an image is the way to close the gallery.
        ivBack.setVisibility(View.GONE);
        adapter = new ImageDrowseAdapter(listImageUrl);
        // An empty list shows an error toast and finishes instead of attaching the adapter.
        if (listImageUrl.size() == 0) {
            ToastBuilder.buildDefaultLongToast(this, getString(R.string.image_path_wrong));
            finish();
        } else {
            viewPager.setAdapter(adapter);
            // The counter is one-based: start index 0 with five images shows 1/5.
            tv_deprecate.setText((index + 1) + "/" + listImageUrl.size());
            viewPager.setCurrentItem(index);
            // Keeps one neighbouring page alive on each side, so viewList normally holds up to
            // three views.
            viewPager.setOffscreenPageLimit(1);
        }
        viewPager.setOnPageChangeListener(this);
        if (bundle != null) {
            index = bundle.getInt(STATE_POSITION);
        }
    }

    @Override
    protected void stopWork() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The same one-based counter as in startWork, recomputed from the adapter's count on each
        // page change.
        tv_deprecate.setText((position + 1) + "/" + viewPager.getAdapter().getCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the visible page so startWork can read it back from the restored bundle.
        outState.putInt(STATE_POSITION, viewPager.getCurrentItem());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setImageType();//横竖屏切换的时候图片适应类型设置
        if (sheetDialog != null && sheetDialog.isShowing()) {
            sheetDialog.dismiss();
        }
    }

    /**
     * Relies on each page view carrying its Holder as its tag, which instantiateItem sets, and
     * resets every live page to FIT_CENTER.
     */
    private void setImageType() {
        if (viewList != null) {
            for (Map.Entry<Integer, View> item :
                    viewList.entrySet()) {
                Holder holder = (Holder) item.getValue().getTag();
                holder.image.setScaleType(PhotoView.ScaleType.FIT_CENTER);
            }
        }
    }

    private void initView() {
        viewPager = (ImageViewPager) findViewById(R.id.viewpager_image_browse);
        tv_deprecate = (TextView) findViewById(R.id.viewpager_image_index);
        ivBack = (ImageView) findViewById(R.id.nav_back);
    }

    /**
     * Caches the child views of one inflated layout_image page.
     */
    static class Holder {
        ProgressBar pb;
        PhotoView image;
        FrameLayout mainFr;
        ImageView ivVr;

        public void setView(View view) {
            pb = (ProgressBar) view.findViewById(R.id.pb_bar);
            image = (PhotoView) view.findViewById(R.id.iv_photo_view);
            mainFr = (FrameLayout) view.findViewById(R.id.main_fr);
            ivVr = (ImageView) view.findViewById(R.id.iv_vr);
        }
    }


    private View currentView;
    private int currentPosition;

    public class ImageDrowseAdapter extends PagerAdapter {

        List<String> image_list;
        /**
         * Number of upcoming getItemPosition calls that still answer POSITION_NONE.
         */
        private int childIndex = 0;

        public ImageDrowseAdapter(List<String> images_list) {
            this.image_list = images_list;
        }

        @Override
        public int getCount() {
            // Counts the activity's list rather than image_list; a null list gives no pages.
            return listImageUrl == null ? 0 : listImageUrl.size();
        }

        @Override
        public void notifyDataSetChanged() {
            // Arms childIndex so that the following getItemPosition calls force the pages to be
            // rebuilt.
            childIndex = getCount();
            super.notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view itself is the key that instantiateItem returns.
            return view.equals(object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Example: with 3 images, the first 3 calls after notifyDataSetChanged return
            // POSITION_NONE, so ViewPager destroys and re-instantiates those pages; later calls
            // use the default answer.
            if (childIndex > 0) {
                childIndex--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without a parent; the view is added to the container at the end of this
            // method.
            View v = LayoutInflater.from(ImageBrowseActivity.this).inflate(R.layout.layout_image,
                    null);
            final Holder holder = new Holder();
            holder.setView(v);
            viewList.put(position, v);
            v.setTag(holder);
            // The VR marker is hidden whenever a page is built.
            holder.ivVr.setVisibility(View.GONE);
            holder.image.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // Single taps on or outside the photo close the gallery through dealClick.
                    dealClick(position);
                }

                public void onOutsidePhotoTap() {
                    dealClick(position);
                }

            });

            holder.image.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
                    dealClick(position);
                    return false;
                }

                @Override
                public boolean onDoubleTap(MotionEvent motionEvent) {
                    if (!isVrPic(position)) {
                        // Toggles zoom: below the medium scale it jumps to medium, otherwise it
                        // drops back to minimum. For example, at scale 1.0 with medium 2.0 it goes
                        // to 2.0, and the next double tap returns it to minimum.
                        if (holder.image.getScale() < holder.image.getMediumScale()) {
                            //进行放大
                            holder.image.setScale(holder.image.getMediumScale());
                        } else {
                            //恢复原大小
                            holder.image.setScale(holder.image.getMinimumScale());
                        }
                    }
                    return false;
                }

                @Override
                public boolean onDoubleTapEvent(MotionEvent motionEvent) {
                    return false;
                }
            });

            holder.image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // A long press starts the inherited scanImg, whose result arrives in
                    // onScanComplete; VR pages are skipped.
                    if (!isVrPic(position)) {
                        scanImg(holder.image);
                    }
                    return false;
                }
            });

            // Shows the loading spinner before the page is attached.
            compareImgWidthHeight(holder, getImageUrl(position));
            container.addView(v);
            return v;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Tracks which page the pager currently treats as primary.
            currentView = (View) object;
            currentPosition = position;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Keeps viewList in step with the pages that ViewPager still holds.
            viewList.remove(position);
            container.removeView((View) object);
        }

    }

    /**
     * True only when a vrId is set and the position is a multiple of the list size, which means
     * the first image; with an empty list no page is VR.
     */
    private boolean isVrPic(int position) {
        if (ListUtils.isEmpty(listImageUrl)) {
            return false;
        }
        if (!TextUtils.isEmpty(vrId) && position % listImageUrl.size() == 0) {//带有vr并且是第一张漫游封面图为vr
            return true;
        } else {
            return false;
        }

    }

    /**
     * Closes the gallery unless the tapped page is the VR cover.
     */
    private void dealClick(int position) {
        if (!isVrPic(position)) {
            finish();
        }
    }


    @Override
    protected String getImageUrl(int position) {

        String string = "";
        // Out-of-range positions and blank entries both yield an empty string; for example, with 3
        // URLs, position 3 returns an empty string.
        if (position < listImageUrl.size()) {
            string = listImageUrl.get(position % listImageUrl.size());
            if (StringUtils.isEmpty(string)) {
                return "";
            }
        }



        return string;

    }

    /**
     * 显示加载进度条
     *
     * @param holder
     * @param imageInfo
     */
    private void compareImgWidthHeight(final Holder holder, String imageInfo) {
        // Brought to the front so the spinner stays visible above the photo view.
        holder.pb.setVisibility(View.VISIBLE);
        holder.pb.bringToFront();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requests a garbage collection once the activity has been torn down.
        System.gc();
    }

    private MMSheetDialog sheetDialog;

    @Override
    public void onScanComplete(String code, final PhotoView photoView, Object obj) {
        // The sheet is built once and reused until it is dismissed. The dismiss listener then
        // clears the field, so the next long press builds a new sheet.
        if (sheetDialog == null) {
            sheetDialog = new MMSheetDialog(this)
                    .addSheetItem(getString(R.string.image_save_action), new MMSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Without storage permissions this requests them and skips the save,
                            // so the user must choose save again after granting them.
                            if (checkPermissions()) {
                                saveImage(photoView);
                            }

                        }
                    }).setDismiss(new MMSheetDialog.OnDissmisListener() {
                        @Override
                        public void OnDismiss() {
                            sheetDialog = null;
                        }
                    });
        }
        // The extra item is added only when the scan produced a non-empty code.
        if (StringUtils.isNotEmpty(code) && sheetDialog != null) {
            sheetDialog.addSheetItem(getString(R.string.discern_image_code), new MMSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                }
            });
        }
        sheetDialog.show();
    }

    public boolean checkPermissions() {
        // Returns true only when read and write storage permissions are both held. A missing grant
        // requests both with request code 204 and returns false, and a context that is not a
        // BaseActivity also returns false.
        if (context instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) context;
            if (!baseActivity.checkPermission("android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE")) {
                baseActivity.requestPermission(204, "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE");

                return false;
            }

            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back icon is handled, and it finishes the activity.
        if (id == R.id.nav_back) {
            finish();
        }
    }
}
