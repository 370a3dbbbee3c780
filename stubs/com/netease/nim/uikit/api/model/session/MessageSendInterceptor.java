package com.netease.nim.uikit.api.model.session;

import android.content.Context;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Part of the stand-in for the NetEase UI kit (no kit class): the app's copy of the kit filled in
 * each chat message's remote extension (sender and partner details, city, house type) before
 * sending. The stand-in's chat screen calls this hook for that, which the app registers with
 * NimUIKit.setMessageSendInterceptor.
 */
public interface MessageSendInterceptor {
    void beforeSend(Context context, IMMessage message);
}
