/*
 * Holds only the Context passed in at construction and returns it from getContext.
 */
package com.galveto.maitian.view.swipemenu;

import android.content.Context;

/**
 * 一行的侧滑菜单，交给SwipeMenuCreator.create去添加菜单项。
 */
public class SwipeMenu {

    private final Context mContext;

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
