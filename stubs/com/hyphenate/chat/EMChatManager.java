package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConversationListener;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Hyphenate SDK's EMChatManager, joined to the NetEase IM stand-in: the logged-in
 * account's P2P conversations from the same store, sending through the same MsgService, deleting
 * a conversation with its messages, fetching a message's file (http(s), or a file:// path as the
 * stand-in passes files) to a local path on a worker thread.
 */
public class EMChatManager {
    private final List<EMConversationListener> conversationListeners = new ArrayList<>();

    EMChatManager() {
    }

    public EMConversation getConversation(String username, EMConversation.EMConversationType type) {
        return new EMConversation(username, type);
    }

    /** Every P2P conversation that has messages, by partner account. */
    public Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> result = new LinkedHashMap<>();
        for (RecentContact recent : NIMClient.getService(MsgService.class).queryRecentContactsBlock()) {
            if (recent.getSessionType() == SessionTypeEnum.P2P) {
                result.put(recent.getContactId(), new EMConversation(recent.getContactId(), EMConversation.EMConversationType.Chat));
            }
        }
        return result;
    }

    public void sendMessage(EMMessage message) {
        NIMClient.getService(MsgService.class).sendMessage(message.toIMMessage(), false);
    }

    /** The stand-in's conversation is its messages: both go (deleteMessages or not). */
    public boolean deleteConversation(String username, boolean deleteMessages) {
        NIMClient.getService(MsgService.class).clearChattingHistory(username, SessionTypeEnum.P2P);
        return true;
    }

    /**
     * Listeners are only stored here: nothing in this stub calls onCoversationUpdate, whereas the
     * SDK calls it when conversations change.
     */
    public void addConversationListener(EMConversationListener listener) {
        conversationListeners.add(listener);
    }

    public void removeConversationListener(EMConversationListener listener) {
        conversationListeners.remove(listener);
    }

    public void downloadFile(final String remoteUrl, final String localFilePath, final Map<String, String> headers, final EMCallBack callback) {
        new Thread() {
            @Override
            public void run() {
                try {
                    InputStream in;
                    if (remoteUrl.startsWith("http://") || remoteUrl.startsWith("https://")) {
                        HttpURLConnection connection = (HttpURLConnection) new URL(remoteUrl).openConnection();
                        if (headers != null) {
                            for (Map.Entry<String, String> header : headers.entrySet()) {
                                connection.setRequestProperty(header.getKey(), header.getValue());
                            }
                        }
                        in = connection.getInputStream();
                    } else {
                        in = new FileInputStream(remoteUrl.startsWith("file://") ? remoteUrl.substring(7) : remoteUrl);
                    }
                    File target = new File(localFilePath);
                    if (target.getParentFile() != null) {
                        target.getParentFile().mkdirs();
                    }
                    OutputStream out = new FileOutputStream(target);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                    callback.onSuccess();
                } catch (Exception e) {
                    // Unlike the SDK, this stub never calls onProgress and reports every failure
                    // with the fixed code 400.
                    callback.onError(400, String.valueOf(e));
                }
            }
        }.start();
    }
}
