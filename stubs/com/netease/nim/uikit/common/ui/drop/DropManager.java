package com.netease.nim.uikit.common.ui.drop;

/**
 * Stand-in for the NetEase UI kit's DropManager: owner of the drag-to-clear unread badge. The
 * stand-in's recent list has plain badges (opening a chat clears them), so there is only the
 * singleton to release at logout.
 */
public class DropManager {
    private static DropManager instance;

    public static synchronized DropManager getInstance() {
        if (instance == null) {
            instance = new DropManager();
        }
        return instance;
    }

    public void destroy() {
        synchronized (DropManager.class) {
            instance = null;
        }
    }
}
