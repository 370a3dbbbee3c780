package com.netease.nim.uikit.common.activity;

/**
 * Stand-in for the NetEase UI kit's ToolBarOptions: title and navigation icon that NIMUI.setToolBar
 * puts on a screen's title bar.
 */
public class ToolBarOptions {
    public int titleId = 0;
    public String titleString;
    public int logoId = 0;
    public int navigateId = 0;
    public boolean isNeedNavigate = true;
}
