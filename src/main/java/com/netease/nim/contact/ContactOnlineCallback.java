/*
 * Callback that passes three flags: visible, progress visible and searching.
 */
package com.netease.nim.contact;

public interface ContactOnlineCallback {
    void onlineCallback(boolean isVisible, boolean isProgressVisible, boolean isSearching);
}
