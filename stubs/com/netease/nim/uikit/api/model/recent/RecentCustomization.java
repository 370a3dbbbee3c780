package com.netease.nim.uikit.api.model.recent;

import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * Stand-in for the NetEase UI kit's RecentCustomization: words the digest that the recent-contact
 * list shows for a conversation's last message.
 */
public abstract class RecentCustomization {
    public abstract String getDefaultDigest(RecentContact recent);
}
