/*
 * Splash screen that decides where a launch goes. On the first run (cached "firstIn" not yet true)
 * it unpacks the H5 bundle from assets and waits three seconds. On later runs it moves on at once.
 * goMain then opens the local H5 index page when consent ("isPower10") is stored, or
 * PermissionsGuideActivity with isH5=true when it is not. The delayed step is paused and restarted
 * around onStop/onStart.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galveto.maitian.App;
import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.local.Constants;
import com.galveto.maitian.manager.AppCacheManager;
import com.galveto.maitian.manager.H5VersionManage;

import java.io.IOException;

/**
 * 开屏动画
 */
public class H5WelcomeActivity extends BaseActivity {

    private static final long WELCOME_DELAY_MILLIS = 3000;
    /**
     * Loaded from the cache in onCreate; true means the asset bundle was unpacked on an earlier
     * launch.
     */
    private boolean firstIn;

    boolean isFirst = true;
    boolean isFirstLocation = true;
    private ImageView imageView;
    private boolean isPower = true;
    /**
     * Set when onStop cancelled the delayed step; onStart then re-posts it with a fresh full
     * delay, not the time that was left.
     */
    private boolean welcomePending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this screen by its simple name, which lets PermissionsGuideActivity's exit
        // button destroy it through App.destoryActivity.
        App.addDestoryActivity(this, H5WelcomeActivity.class.getSimpleName());
        setImageView();
        firstIn = AppCacheManager.getCacheManager().getAsBoolean("firstIn", false);
        isPower = AppCacheManager.getCacheManager().getAsBoolean("isPower10", false);
        if (!firstIn) {
            H5VersionManage mH5VersionManage = new H5VersionManage();
            mH5VersionManage.startWork(H5WelcomeActivity.this);
            try {
                mH5VersionManage.unZipH5FileFromAssets();
                // "firstIn" is stored only after the unzip succeeds; an IOException leaves it
                // false, so the next launch unpacks again.
                AppCacheManager.getCacheManager().put("firstIn", true);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The delay is posted even when unzipping failed, so the start still goes on after
            // three seconds.
            mHandler.sendEmptyMessageDelayed(0, WELCOME_DELAY_MILLIS);
        } else {
            H5WelcomeActivity.this.goMain();
        }
    }

    private void goMain() {
        // The value was read once in onCreate, so consent stored later by the guide screen is only
        // seen by a new instance of this screen.
        if (isPower) {
            String url = "file://" + Constants.PATH_HTML + "/dist/index.html?isAgree=true";
            Intent intent = new Intent(this, OnlineH5WebActivity.class).putExtra("keyWebUrl", url)
                    .putExtra("isHideTitle", true);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, PermissionsGuideActivity.class).putExtra("isH5", true));
        }
        finish();
    }

    @Override
    protected void startWork(Bundle savedInstanceState) {

    }

    @Override
    protected void stopWork() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        if (welcomePending) {
            welcomePending = false;
            mHandler.sendEmptyMessageDelayed(0, WELCOME_DELAY_MILLIS);
        }
    }

    @Override
    protected void onStop() {
        // A pending message means the splash wait has not finished; it is removed so goMain cannot
        // run while the screen is stopped.
        if (mHandler.hasMessages(0)) {
            mHandler.removeMessages(0);
            welcomePending = true;
        }
        super.onStop();
    }

    @Override
    protected int getContentResource() {
        return R.layout.activity_welcome;
    }


    /**
     * Field initializers run before onCreate, so this handler already exists when onCreate posts
     * to it.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            // The isFirst guard makes sure goMain runs at most once per instance, even if a second
            // message is delivered.
            if (isFirst) {
                isFirst = false;
                H5WelcomeActivity.this.goMain();
            }
        }
    };

    @Override
    protected String getUniqueTag() {
        return null;
    }


    private void setImageView() {
        imageView = (ImageView) findViewById(R.id.img_welcome_logo);
        // Posting to the decor view defers the work until after layout, when the root view has a
        // real width.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();

                int layoutWidth = context.getWindow().getDecorView().getRootView().getWidth();
                // Scales the logo to 480/1080 of the screen width and 350/1080 for height. For
                // example, 1080 px gives 480x350 and 720 px gives 320x233, because integer
                // division truncates.
                params.width = layoutWidth * 480 / 1080;
                params.height = layoutWidth * 350 / 1080;
                imageView.setLayoutParams(params);
            }
        });
    }
}
