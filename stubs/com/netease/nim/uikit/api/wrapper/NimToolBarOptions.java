package com.netease.nim.uikit.api.wrapper;

import com.netease.nim.uikit.common.activity.ToolBarOptions;

/**
 * Stand-in for the NetEase UI kit's NimToolBarOptions: the kit's default title bar options (with
 * the back button). The navigation icon is the one in the screen's own title bar layout.
 */
public class NimToolBarOptions extends ToolBarOptions {
    public NimToolBarOptions() {
        isNeedNavigate = true;
    }
}
