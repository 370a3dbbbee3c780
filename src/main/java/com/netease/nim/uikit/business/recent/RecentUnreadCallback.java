/*
 * Single-method callback through which a caller reports an int unread count.
 */
package com.netease.nim.uikit.business.recent;

public interface RecentUnreadCallback {
    void onUnreadCount(int count);
}
