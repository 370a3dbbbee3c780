package com.netease.nim.uikit.common.activity;

import android.view.View;

import com.galveto.maitian.base.BaseActivity;

/**
 * Stand-in for the NetEase UI kit's base screen (NIMUI): a FragmentActivity with the title bar
 * helper (ToolbarHelper over the layout's own title bar views) and a typed findView. As in the
 * app's own copy of the kit, it is one of the app's screens (BaseActivity), so the app's fragments
 * (RecentMessageFragment in NimRecentContactActivity) can be hosted in it.
 */
public abstract class NIMUI extends BaseActivity {
    private ToolbarHelper toolbar;

    public void setToolBar(int toolBarId, ToolBarOptions options) {
        toolbar = new ToolbarHelper(this, toolBarId);
        if (options.titleString != null) {
            toolbar.setTitle(options.titleString);
        } else if (options.titleId != 0) {
            toolbar.setTitle(options.titleId);
        }
        if (options.logoId != 0) {
            toolbar.setLogo(options.logoId);
        }
        if (options.isNeedNavigate) {
            if (options.navigateId != 0) {
                toolbar.setNavigationIcon(options.navigateId);
            }
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNavigateUpClicked();
                }
            });
        }
    }

    public ToolbarHelper getToolBar() {
        return toolbar;
    }

    public void onNavigateUpClicked() {
        onBackPressed();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }
}
