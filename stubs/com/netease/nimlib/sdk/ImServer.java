/*
 * Keeps one process-wide instance whose account map fills lazily through account(), so most reads,
 * such as messages, recents, friends and totalUnread, create an empty account for an unknown name,
 * while userInfo returns null and clientsOf returns an empty list without creating one.
 * Conversations are keyed by session type plus session id, and the public methods that touch
 * accounts lock the instance.
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.IMMessageImpl;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RecentContactImpl;
import com.netease.nimlib.sdk.settings.model.NoDisturbConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the in-process stand-in for the NetEase IM SDK (no NetEase class): the IM "server" of
 * this process. It keeps every account's conversations (each sent message is stored as the
 * sender's Out copy and the receiver's In copy), friends, user info and push settings, and hands
 * new messages to the receiving account's logged-in clients (ImClient). NIMClient is the app's
 * client; a second account (e.g. a broker in a test) logs in through its own
 * {@code ImServer.get().newClient()} and its real sendMessage calls reach the app's account.
 * An account comes into being with its first message or login; its first login fixes its token.
 * Nothing is kept on disk.
 */
public final class ImServer {
    private static final ImServer INSTANCE = new ImServer();
    private static Handler mainHandler;

    private final Map<String, Account> accounts = new HashMap<>();

    static final class Account {
        String token;
        String name;
        String avatar;
        boolean pushEnabled = true;
        NoDisturbConfig noDisturbConfig = new NoDisturbConfig(false, "", "");
        final Map<String, List<IMMessageImpl>> sessions = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> recentExtensions = new HashMap<>();
        final Set<String> friends = new LinkedHashSet<>();
        final List<ImClient> clients = new ArrayList<>();
    }

    private ImServer() {
    }

    public static ImServer get() {
        return INSTANCE;
    }

    /** A new, logged-out client of this server (an app, or another account's device). */
    public ImClient newClient() {
        return new ImClient(this, com.netease.nimlib.sdk.auth.ClientType.Android);
    }

    public ImClient newClient(int clientType) {
        return new ImClient(this, clientType);
    }

    /** Runs r on the main thread, as the SDK delivers callbacks and observer events. */
    public static synchronized void post(Runnable r) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(r);
    }

    private static String key(String sessionId, SessionTypeEnum type) {
        return type + "|" + sessionId;
    }

    Account account(String account) {
        Account a = accounts.get(account);
        if (a == null) {
            a = new Account();
            accounts.put(account, a);
        }
        return a;
    }

    // ---------------------------------------------------------------- login

    /** @return ResponseCode: 200, 302 (wrong token) or 414 (empty account or token) */
    synchronized int checkLogin(LoginInfo info) {
        if (info == null || isEmpty(info.getAccount()) || isEmpty(info.getToken())) {
            return ResponseCode.RES_EPARAM;
        }
        Account a = account(info.getAccount());
        if (a.token == null) {
            a.token = info.getToken();
        }
        return a.token.equals(info.getToken()) ? ResponseCode.RES_SUCCESS : ResponseCode.RES_EUIDPASS;
    }

    /** Registers the client as online; returns the clients of the same device type that it replaces. */
    synchronized List<ImClient> online(ImClient client, String account) {
        Account a = account(account);
        List<ImClient> kicked = new ArrayList<>();
        for (ImClient other : a.clients) {
            if (other.getClientType() == client.getClientType()) {
                kicked.add(other);
            }
        }
        a.clients.removeAll(kicked);
        a.clients.add(client);
        return kicked;
    }

    synchronized void offline(ImClient client, String account) {
        if (account != null && accounts.containsKey(account)) {
            accounts.get(account).clients.remove(client);
        }
    }

    public synchronized List<ImClient> clientsOf(String account) {
        return accounts.containsKey(account) ? new ArrayList<>(accounts.get(account).clients) : new ArrayList<ImClient>();
    }

    // ---------------------------------------------------------------- messages

    /** Stores the sender's copy (once) and delivers the receiver's copy; returns that copy, or null. */
    public synchronized IMMessageImpl send(String from, IMMessageImpl message) {
        saveLocal(from, message);
        if (message.getSessionType() != SessionTypeEnum.P2P || isEmpty(message.getSessionId())) {
            return null;
        }
        IMMessageImpl copy = message.copyForReceiver();
        if (!message.getSessionId().equals(from)) {
            account(message.getSessionId());
            list(message.getSessionId(), copy.getSessionId(), copy.getSessionType()).add(copy);
        }
        return copy;
    }

    /** Stores a message in the account's own conversation only (not sent anywhere). */
    public synchronized void saveLocal(String account, IMMessageImpl message) {
        List<IMMessageImpl> list = list(account, message.getSessionId(), message.getSessionType());
        for (IMMessageImpl m : list) {
            if (m == message) {
                return;
            }
        }
        list.add(message);
    }

    private List<IMMessageImpl> list(String account, String sessionId, SessionTypeEnum type) {
        Map<String, List<IMMessageImpl>> sessions = account(account).sessions;
        String k = key(sessionId, type);
        List<IMMessageImpl> list = sessions.get(k);
        if (list == null) {
            list = new ArrayList<>();
            sessions.put(k, list);
        }
        return list;
    }

    public synchronized List<IMMessage> messages(String account, String sessionId, SessionTypeEnum type, long beforeTime, int limit) {
        List<IMMessageImpl> all = list(account, sessionId, type);
        List<IMMessage> result = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0 && (limit <= 0 || result.size() < limit); i--) {
            if (beforeTime <= 0 || all.get(i).getTime() < beforeTime) {
                result.add(0, all.get(i));
            }
        }
        return result;
    }

    public synchronized List<IMMessage> messagesByUuid(String account, List<String> uuids) {
        List<IMMessage> result = new ArrayList<>();
        for (List<IMMessageImpl> list : account(account).sessions.values()) {
            for (IMMessageImpl m : list) {
                if (uuids.contains(m.getUuid())) {
                    result.add(m);
                }
            }
        }
        return result;
    }

    public synchronized List<RecentContact> recents(String account, MsgAttachmentParser parser) {
        Account a = account(account);
        List<RecentContact> result = new ArrayList<>();
        for (Map.Entry<String, List<IMMessageImpl>> e : a.sessions.entrySet()) {
            List<IMMessageImpl> list = e.getValue();
            if (!list.isEmpty()) {
                IMMessageImpl last = list.get(list.size() - 1);
                last.setParser(parser);
                result.add(new RecentContactImpl(last, unread(list), a.recentExtensions.get(e.getKey())));
            }
        }
        Collections.sort(result, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact o1, RecentContact o2) {
                return Long.compare(o2.getTime(), o1.getTime());
            }
        });
        return result;
    }

    public synchronized RecentContact recent(String account, String sessionId, SessionTypeEnum type, MsgAttachmentParser parser) {
        List<IMMessageImpl> list = list(account, sessionId, type);
        if (list.isEmpty()) {
            return null;
        }
        IMMessageImpl last = list.get(list.size() - 1);
        last.setParser(parser);
        return new RecentContactImpl(last, unread(list), account(account).recentExtensions.get(key(sessionId, type)));
    }

    public synchronized void setRecentExtension(String account, String sessionId, SessionTypeEnum type, Map<String, Object> extension) {
        account(account).recentExtensions.put(key(sessionId, type), extension);
    }

    private static int unread(List<IMMessageImpl> list) {
        int count = 0;
        for (IMMessageImpl m : list) {
            if (m.isUnread()) {
                count++;
            }
        }
        return count;
    }

    public synchronized int totalUnread(String account) {
        int count = 0;
        for (List<IMMessageImpl> list : account(account).sessions.values()) {
            count += unread(list);
        }
        return count;
    }

    /** @return whether any message changed from unread to read */
    public synchronized boolean clearUnread(String account, String sessionId, SessionTypeEnum type) {
        boolean changed = false;
        for (IMMessageImpl m : list(account, sessionId, type)) {
            if (m.isUnread()) {
                m.setStatus(MsgStatusEnum.read);
                changed = true;
            }
        }
        return changed;
    }

    public synchronized void deleteSession(String account, String sessionId, SessionTypeEnum type) {
        Account a = account(account);
        a.sessions.remove(key(sessionId, type));
        a.recentExtensions.remove(key(sessionId, type));
    }

    public synchronized void markRead(IMMessageImpl message) {
        if (message.getDirect() == MsgDirectionEnum.In) {
            message.setStatus(MsgStatusEnum.read);
        }
    }

    // ---------------------------------------------------------------- friends, user info, push

    public synchronized void addFriend(String account, String friend, boolean both) {
        account(account).friends.add(friend);
        if (both) {
            account(friend).friends.add(account);
        }
    }

    public synchronized void deleteFriend(String account, String friend) {
        account(account).friends.remove(friend);
    }

    public synchronized List<String> friends(String account) {
        return new ArrayList<>(account(account).friends);
    }

    public synchronized String[] userInfo(String account) {
        if (!accounts.containsKey(account)) {
            return null;
        }
        Account a = accounts.get(account);
        return new String[]{a.name, a.avatar};
    }

    public synchronized void updateUserInfo(String account, String name, String avatar) {
        Account a = account(account);
        if (name != null) {
            a.name = name;
        }
        if (avatar != null) {
            a.avatar = avatar;
        }
    }

    public synchronized void setPush(String account, boolean enable) {
        account(account).pushEnabled = enable;
    }

    public synchronized NoDisturbConfig noDisturb(String account) {
        return account(account).noDisturbConfig;
    }

    public synchronized void setNoDisturb(String account, NoDisturbConfig config) {
        account(account).noDisturbConfig = config;
    }

    static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
