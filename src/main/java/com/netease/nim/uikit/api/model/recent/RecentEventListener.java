/*
 * Single-method callback receiving a Context and the clicked RecentContact.
 */
package com.netease.nim.uikit.api.model.recent;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface RecentEventListener {
    void onAvatarClicked(Context context, RecentContact recentContact);
}
