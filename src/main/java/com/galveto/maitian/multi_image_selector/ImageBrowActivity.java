/*
 * Full-screen pager for browsing images and toggling which ones are selected, returning the
 * selected paths to the caller. openActivity parks the image list, the selected-image list and the
 * selected-path list in static fields. onCreate takes them and clears the statics, so these are
 * the caller's own list objects and edits here change them. Each page change or select tap
 * refreshes the numbered badge and the confirm count. Every exit goes through finish, which
 * returns RESULT_OK with the path list and whether confirm was pressed.
 */
package com.galveto.maitian.multi_image_selector;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galveto.maitian.R;
import com.galveto.maitian.multi_image_selector.adapter.ImagePagerAdapter;
import com.galveto.maitian.multi_image_selector.adapter.ImageViewPager;
import com.galveto.maitian.multi_image_selector.bean.Image;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 用于浏览相册中所有图片
 */

public class ImageBrowActivity extends Activity {
    public static final String KEY_MAX_SELECT_COUNT = "maxSelect";
    public static final String KEY_SELECT_RESULT = "selectResult";
    public static final String KEY_IS_COMMIT = "commit";
    public static final String KEY_INDEX = "index";
    private ImageViewPager vpImage;
    private TextView tvConfirm, tvSelect;
    private FrameLayout btnConfirm;
    private RelativeLayout rlTopBar, rlBottomBar;

    private ArrayList<String> mResultList = new ArrayList<>();
    private List<Image> mImages, mSelectImages;
    /**
     * Hand-off slots between openActivity and onCreate; they hold the caller's lists only until
     * the next onCreate picks them up.
     */
    private static List<Image> tempImages, tempSelectImages;
    private static ArrayList<String> tempPath;
    private int mMaxCount;

    private boolean isShowBar = true;
    private boolean isConfirm = false;
    private ImagePagerAdapter pagerAdapter;

    /**
     * Starts the preview with request code 101; the statics are filled before the activity starts
     * because onCreate reads them.
     */
    public static void openActivity(Activity context, List<Image> urls, List<Image> selectUrls, ArrayList<String> selectPaths, int maxSelect, int index) {
        tempImages = urls;
        tempSelectImages = selectUrls;
        tempPath = selectPaths;
        Intent intent = new Intent(context, ImageBrowActivity.class);
        intent.putExtra(KEY_MAX_SELECT_COUNT, maxSelect);
        intent.putExtra(KEY_INDEX, index);
        context.startActivityForResult(intent, 101);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mis_activity_preview);
        setStatusBarVisible(false);
        mImages = tempImages;
        tempImages = null;
        // A missing image list becomes empty so the pager and the size checks keep working; the
        // two selection lists get no such default.
        if (mImages == null) {
            mImages = new ArrayList<>();
        }
        mSelectImages = tempSelectImages;
        tempSelectImages = null;
        mResultList = tempPath;
        tempPath = null;

        setStatusBarColor();
        initView();
        initListener();
        initViewPager();
        // A missing max count defaults to 9; clickSelect treats zero or less as no limit.
        mMaxCount = getIntent().getIntExtra(KEY_MAX_SELECT_COUNT, 9);
        if (mImages.size() > 0) {
            // The badge for the first image is set here so the bar is correct before any page
            // change is reported.
            changeSelect(mImages.get(0));
        }
        vpImage.setCurrentItem(getIntent().getIntExtra(KEY_INDEX, 0));
    }

    private void initView() {
        vpImage = (ImageViewPager) findViewById(R.id.vp_image);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        btnConfirm = (FrameLayout) findViewById(R.id.btn_confirm);
        tvSelect = (TextView) findViewById(R.id.tv_select);
        rlTopBar = (RelativeLayout) findViewById(R.id.rl_top_bar);
        rlBottomBar = (RelativeLayout) findViewById(R.id.rl_bottom_bar);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlTopBar.getLayoutParams();
        rlTopBar.setLayoutParams(layoutParams);
    }

    private void initListener() {
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller never sees this 1001: the overridden finish sets RESULT_OK again.
                setResult(1001);
                finish();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This flag is how the caller tells a confirm apart from a back exit, since both
                // return RESULT_OK.
                isConfirm = true;
                Intent data = new Intent();
                data.putStringArrayListExtra(KEY_SELECT_RESULT, mResultList);
                data.putExtra(KEY_IS_COMMIT, isConfirm);
                setResult(Activity.RESULT_OK, data);
                finish();

            }
        });
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickSelect();
            }
        });
    }

    private void initViewPager() {
        pagerAdapter = new ImagePagerAdapter(this, mImages);
        vpImage.setAdapter(pagerAdapter);
        pagerAdapter.setImageClickListener(new ImagePagerAdapter.OnImageClickListener() {
            @Override
            public void onItemClick() {
                if (isShowBar) {
                    hideBar();
                } else {
                    showBar();
                }
            }
        });
        vpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                changeSelect(mImages.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 修改状态栏颜色，仅在5.0以上版本生效
     */
    private void setStatusBarColor() {
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            // The window must draw system bar backgrounds for setStatusBarColor to take effect.
            window.addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#373c3d"));
        }
    }

    /**
     * Both states keep the layout full screen so the content does not move; false also adds
     * FULLSCREEN, which hides the status bar itself.
     */
    private void setStatusBarVisible(boolean isShow) {
        if (isShow) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    private void showBar() {
        isShowBar = true;
        setStatusBarVisible(true);
        // The bars slide back 100 ms after the status bar reappears, moving from their current
        // translation to zero over 300 ms. The top bar is made visible at the start because
        // hideBar left it GONE.
        rlTopBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator topAnimator = ObjectAnimator.ofFloat(rlTopBar, "translationY", rlTopBar.getTranslationY(), 0f).setDuration(300);
                topAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        rlTopBar.setVisibility(View.VISIBLE);
                    }
                });
                topAnimator.start();
                ObjectAnimator.ofFloat(rlBottomBar, "translationY", rlBottomBar.getTranslationY(), 0f).setDuration(300).start();
            }
        }, 100);

    }

    private void hideBar() {
        isShowBar = false;
        // The top bar slides up and the bottom bar slides down by their own heights over 300 ms.
        // When the top bar's animation ends it is set GONE, and the status bar is hidden 5 ms
        // later.
        ObjectAnimator topAnimator = ObjectAnimator.ofFloat(rlTopBar, "translationY", 0, -rlTopBar.getHeight()).setDuration(300);
        topAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rlTopBar.setVisibility(View.GONE);
                rlTopBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setStatusBarVisible(false);
                    }
                }, 5);
            }
        });
        topAnimator.start();

        ObjectAnimator.ofFloat(rlBottomBar, "translationY", 0, rlBottomBar.getHeight()).setDuration(300).start();
    }

    /**
     * Toggles the current image. Removing an image renumbers the rest from 1 in order, so A1 B2 C3
     * minus B gives A1 C2. Adding is refused once the limit is reached, and a new image gets the
     * number one past the current count.
     */
    private void clickSelect() {
        int position = vpImage.getCurrentItem();
        if (mImages != null && mImages.size() > position) {
            Image image = mImages.get(position);
            if (mSelectImages.contains(image)) {
                mResultList.remove(image.path);
                mSelectImages.remove(image);

                // The renumbered list is written back into the same list object, so the caller
                // holding it sees the change.
                List<Image> copyImages = new LinkedList<>();
                for (int index=0; index < mSelectImages.size(); index++) {
                    Image img = mSelectImages.get(index);
                    img.index = index + 1;
                    copyImages.add(img);
                }
                mSelectImages.clear();
                mSelectImages.addAll(copyImages);

            } else if (mMaxCount <= 0 || mSelectImages.size() < mMaxCount) {
                image.index = mSelectImages.size() + 1;
                mResultList.add(image.path);
                mSelectImages.add(image);
            }
            changeSelect(image);
        }
    }

    /**
     * Shows the image's selection number on a circle if it is selected, or the empty select icon
     * if not, then refreshes the confirm button.
     */
    private void changeSelect(Image image) {
        if (mSelectImages.contains(image)) {
            tvSelect.setBackgroundResource(R.drawable.mis_shape_circle);
            tvSelect.setText(String.valueOf(image.index));
        } else {
            tvSelect.setText("");
            tvSelect.setBackgroundResource(R.drawable.mis_img_select);
        }
        setSelectImageCount(mSelectImages.size());
    }

    /**
     * Confirm is disabled when nothing is selected; otherwise the done label gets count over limit
     * appended, such as (3/9).
     */
    private void setSelectImageCount(int count) {
        if (count == 0) {
            btnConfirm.setEnabled(false);
            tvConfirm.setText(getString(R.string.mis_action_done));
        } else {
            btnConfirm.setEnabled(true);
            tvConfirm.setText(getString(R.string.mis_action_done) + "(" + count + "/" + mMaxCount + ")");
        }
    }

    /**
     * Every exit, the back button and system back included, ends here and replaces any earlier
     * result with RESULT_OK, the current path list and the confirm flag.
     */
    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra(KEY_IS_COMMIT, isConfirm);
        data.putStringArrayListExtra(KEY_SELECT_RESULT, mResultList);
        setResult(Activity.RESULT_OK, data);
        super.finish();
    }
}
