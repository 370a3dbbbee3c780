/*
 * Base for every screen. onCreate picks a layout from one of two overridable hooks, sets it, then
 * calls startWork; onDestroy marks the page destroyed before calling stopWork. It also wires a
 * title bar found by id in the layout and adds a loading overlay lazily on top of the content
 * frame. It provides toast helpers, permission checks and Umeng event reporting as well.
 */
package com.galveto.maitian.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.galveto.maitian.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 所有页面的基类：布局、标题栏、加载视图、提示、权限与友盟事件
 */
public abstract class BaseActivity extends FragmentActivity {

    protected BaseActivity context;
    /**
     * 页面是否已销毁
     */
    protected boolean isDestroy = false;
    protected Toastor toastor;
    private FrameLayout loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        toastor = new Toastor();
        // 新版页面给出 getContentResource()，旧版页面给出 getContentViewResId()
        int layout = getContentResource() != 0 ? getContentResource() : getContentViewResId();
        // If both hooks return 0, nothing is set here. In that case the title bar lookups below
        // find nothing until the subclass sets a view itself.
        if (layout != 0) {
            setContentView(layout);
        }
        // Runs after setContentView, so views from the layout can be looked up in startWork.
        startWork(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Set before stopWork and before the framework teardown, so later callbacks can check
        // isDestroy.
        isDestroy = true;
        stopWork();
        super.onDestroy();
    }

    /**
     * 返回布局文件ID
     */
    protected int getContentViewResId() {
        return 0;
    }

    protected int getContentResource() {
        return 0;
    }

    protected void startWork(Bundle savedInstanceState) {
    }

    protected void stopWork() {
    }

    protected String getUniqueTag() {
        return null;
    }

    /**
     * 标题栏返回键
     */
    public void onBack() {
        finish();
    }

    /**
     * 标题栏：标题文字，返回键关闭页面
     */
    public void initNavigationBar(String title) {
        initNavigationBar(title, View.VISIBLE);
    }

    public void initNavigationBar(int titleRes) {
        initNavigationBar(getString(titleRes));
    }

    /**
     * The title and back button are looked up by id, and each is skipped without error if the
     * layout lacks it.
     */
    public void initNavigationBar(String title, int backVisibility) {
        TextView tvTitle = (TextView) findViewById(R.id.nav_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        setLeftButton(backVisibility);
    }

    public void setLeftButton(int visibility) {
        View back = findViewById(R.id.nav_back);
        if (back != null) {
            back.setVisibility(visibility);
            // The click goes through onBack, so overriding onBack changes what the back button
            // does without rewiring it.
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBack();
                }
            });
        }
    }

    public void setContentTitle(int titleRes) {
        TextView tvTitle = (TextView) findViewById(R.id.nav_title);
        if (tvTitle != null) {
            tvTitle.setText(titleRes);
        }
    }

    public int getResCoclor(int colorRes) {
        return getResources().getColor(colorRes);
    }

    public Integer getDimens(int dimenRes) {
        return getResources().getDimensionPixelSize(dimenRes);
    }

    public int getDimensInt(int dimenRes) {
        return getResources().getDimensionPixelSize(dimenRes);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int msgRes) {
        Toast.makeText(this, msgRes, Toast.LENGTH_SHORT).show();
    }

    /**
     * 友盟自定义事件
     */
    public static void toYMCustomEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /**
     * 盖在内容上的加载视图
     */
    public void showLoadingView() {
        // Creates the overlay on first use; later calls only change its visibility.
        createLoadingView();
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 建好加载视图，隐藏着，直到 showLoadingView
     */
    private void createLoadingView() {
        if (loadingView == null) {
            loadingView = new FrameLayout(this);
            // Being clickable, the overlay takes all touches, so the content beneath cannot be
            // used while it shows.
            loadingView.setClickable(true);
            loadingView.setVisibility(View.GONE);
            ProgressBar bar = new ProgressBar(this);
            loadingView.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            ((ViewGroup) findViewById(android.R.id.content)).addView(loadingView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 加载视图的底色设为白色（只设底色，不显示它；显示时它用白底盖住未加载完的内容）
     */
    public void setLoadingViewBackground() {
        createLoadingView();
        // Creates the overlay hidden if needed, so this can run before showLoadingView. The white
        // background applies to every later show.
        loadingView.setBackgroundColor(Color.WHITE);
    }

    public void showLoadingDialog(String tag) {
        // The tag is ignored. All callers share the one overlay, so a single dismiss hides it for
        // all of them.
        showLoadingView();
    }

    public void dismissLoadingDialog(String tag) {
        hideLoadingView();
    }

    public boolean checkPermission(String... permissions) {
        // Returns false at the first permission not granted and true only when all are granted.
        // With no arguments it returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermission(int requestCode, String... permissions) {
        // The answer arrives in onRequestPermissionsResult with this requestCode.
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    /**
     * 页面的提示
     */
    public class Toastor {
        public void showToast(int msgRes) {
            // Each toast uses the owning activity as its context.
            Toast.makeText(BaseActivity.this, msgRes, Toast.LENGTH_SHORT).show();
        }

        public void showLongToast(int msgRes) {
            Toast.makeText(BaseActivity.this, msgRes, Toast.LENGTH_LONG).show();
        }

        public void showLongToast(String msg) {
            getLongToast(msg).show();
        }

        public Toast getLongToast(String msg) {
            // Returns the toast without showing it.
            return Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_LONG);
        }
    }
}
