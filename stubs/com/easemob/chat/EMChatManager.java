package com.easemob.chat;

import com.easemob.EMCallBack;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;

/**
 * Stand-in for the older Easemob SDK's EMChatManager, joined to the NetEase IM stand-in: login of
 * the app's NetEase device with the account and password (token), conversations of the same
 * store, sending through the same MsgService. Like that SDK, it reports on a worker thread.
 */
public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();

    public static EMChatManager getInstance() {
        return instance;
    }

    public void login(String username, String password, final EMCallBack callback) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(username, password)).setCallback(new Relay<LoginInfo>(callback));
    }

    /**
     * Each call returns a new EMConversation object here, whereas the Easemob SDK keeps one
     * conversation per user in memory and hands back that same object on later calls.
     */
    public EMConversation getConversationByType(String username, EMConversation.EMConversationType type) {
        return new EMConversation(username, type);
    }

    public void sendMessage(EMMessage message, EMCallBack callback) {
        NIMClient.getService(MsgService.class).sendMessage(message.toIMMessage(), false).setCallback(new Relay<Void>(callback));
    }

    private static class Relay<T> implements RequestCallback<T> {
        private final EMCallBack callback;

        Relay(EMCallBack callback) {
            this.callback = callback;
        }

        private void run(Runnable r) {
            if (callback != null) {
                new Thread(r).start();
            }
        }

        @Override
        public void onSuccess(T param) {
            run(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }

        @Override
        public void onFailed(final int code) {
            run(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code, "failed: " + code);
                }
            });
        }

        @Override
        public void onException(final Throwable exception) {
            run(new Runnable() {
                @Override
                public void run() {
                    callback.onError(ResponseCode.RES_EXCEPTION, String.valueOf(exception));
                }
            });
        }
    }
}
