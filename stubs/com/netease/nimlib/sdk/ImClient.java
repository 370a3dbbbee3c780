package com.netease.nimlib.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.IMMessageImpl;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Part of the in-process stand-in for the NetEase IM SDK (no NetEase class): one logged-in device
 * of an account on ImServer, with the SDK services of that device (getService) and the observers
 * registered on them. NIMClient is the app's ImClient. Incoming messages: a message of the session
 * that the app is chatting in is read at once; otherwise it counts as unread, and unless the app
 * chats in "all" it raises a status-bar notification (StatusBarNotificationConfig, filter, quiet
 * hours, the app's MessageNotifierCustomization and UserInfoProvider).
 */
public class ImClient {
    private final ImServer server;
    private final int clientType;
    private final Map<Class<?>, Object> services = new HashMap<>();

    private String account;
    private long loginTime;
    private StatusCode status = StatusCode.UNLOGIN;
    private Context context;
    private SDKOptions options;
    private StatusBarNotificationConfig statusBarConfig;
    private boolean notificationEnabled = true;
    private MsgAttachmentParser parser;
    private String chattingAccount = MsgService.MSG_CHATTING_ACCOUNT_NONE;
    private SessionTypeEnum chattingType = SessionTypeEnum.None;
    private int notifyId = 0;

    public final List<Observer<StatusCode>> onlineStatusObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<List<OnlineClient>>> otherClientsObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<List<IMMessage>>> receiveMessageObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<List<RecentContact>>> recentContactObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<IMMessage>> msgStatusObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<IMMessage>> revokeMessageObservers = new CopyOnWriteArrayList<>();
    public final List<Observer<CustomNotification>> customNotificationObservers = new CopyOnWriteArrayList<>();

    ImClient(ImServer server, int clientType) {
        this.server = server;
        this.clientType = clientType;
    }

    public synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            if (clazz == AuthService.class) service = new AuthService(this);
            else if (clazz == AuthServiceObserver.class) service = new AuthServiceObserver(this);
            else if (clazz == MsgService.class) service = new MsgService(this);
            else if (clazz == MsgServiceObserve.class) service = new MsgServiceObserve(this);
            else if (clazz == FriendService.class) service = new FriendService(this);
            else if (clazz == FriendServiceObserve.class) service = new FriendServiceObserve();
            else if (clazz == MixPushService.class) service = new MixPushService(this);
            else if (clazz == UserService.class) service = new UserService(this);
            else if (clazz == TeamService.class) service = new TeamService();
            else if (clazz == TeamServiceObserver.class) service = new TeamServiceObserver();
            else if (clazz == SystemMessageObserver.class) service = new SystemMessageObserver();
            else throw new IllegalArgumentException("no such service: " + clazz.getName());
            services.put(clazz, service);
        }
        return clazz.cast(service);
    }

    public ImServer getServer() {
        return server;
    }

    public int getClientType() {
        return clientType;
    }

    /** The logged-in account, or null. */
    public synchronized String getAccount() {
        return account;
    }

    public synchronized StatusCode getStatus() {
        return status;
    }

    public synchronized void init(Context context, SDKOptions options) {
        if (context != null) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (options != null) {
            this.options = options;
            if (options.statusBarNotificationConfig != null) {
                statusBarConfig = options.statusBarNotificationConfig;
            }
        }
    }

    public synchronized SDKOptions getOptions() {
        return options;
    }

    public synchronized void setNotificationEnabled(boolean enabled) {
        notificationEnabled = enabled;
    }

    public synchronized void setStatusBarConfig(StatusBarNotificationConfig config) {
        statusBarConfig = config;
    }

    public synchronized void setParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    public synchronized void setChattingAccount(String account, SessionTypeEnum type) {
        chattingAccount = account;
        chattingType = type;
    }

    // ---------------------------------------------------------------- login

    public ImFuture<LoginInfo> login(LoginInfo info) {
        setStatus(StatusCode.LOGINING);
        int code = server.checkLogin(info);
        if (code != ResponseCode.RES_SUCCESS) {
            setStatus(code == ResponseCode.RES_EUIDPASS ? StatusCode.PWD_ERROR : StatusCode.UNLOGIN);
            return ImFuture.failed(code);
        }
        synchronized (this) {
            if (account != null && !account.equals(info.getAccount())) {
                server.offline(this, account);
            }
            account = info.getAccount();
            loginTime = System.currentTimeMillis();
        }
        for (ImClient other : server.online(this, info.getAccount())) {
            if (other != this) {
                other.dropped(StatusCode.KICKOUT);
            }
        }
        setStatus(StatusCode.LOGINED);
        notifyOtherClients(info.getAccount());
        return ImFuture.success(info);
    }

    public void logout() {
        String old = dropped(StatusCode.UNLOGIN);
        if (old != null) {
            notifyOtherClients(old);
        }
    }

    /**
     * Logged out by the server (another device took the account, or kicked this one) or by
     * logout(); returns the account that was logged in.
     */
    String dropped(StatusCode why) {
        String old;
        synchronized (this) {
            old = account;
            account = null;
        }
        server.offline(this, old);
        setStatus(why);
        return old;
    }

    private void setStatus(final StatusCode code) {
        synchronized (this) {
            status = code;
        }
        for (final Observer<StatusCode> o : onlineStatusObservers) {
            ImServer.post(new Runnable() {
                @Override
                public void run() {
                    o.onEvent(code);
                }
            });
        }
    }

    /** The account's other devices (not this one). */
    public List<OnlineClient> otherClients() {
        List<OnlineClient> result = new ArrayList<>();
        String me = getAccount();
        if (me == null) {
            return result;
        }
        for (ImClient c : server.clientsOf(me)) {
            if (c != this) {
                result.add(new OnlineClient(c.clientType, c.loginTime, c));
            }
        }
        return result;
    }

    private void notifyOtherClients(String account) {
        for (ImClient c : server.clientsOf(account)) {
            final List<OnlineClient> others = c.otherClients();
            for (final Observer<List<OnlineClient>> o : c.otherClientsObservers) {
                ImServer.post(new Runnable() {
                    @Override
                    public void run() {
                        o.onEvent(others);
                    }
                });
            }
        }
    }

    public ImFuture<Void> kickOtherClient(OnlineClient client) {
        if (client == null || !(client.getConnection() instanceof ImClient)) {
            return ImFuture.failed(ResponseCode.RES_EPARAM);
        }
        ImClient other = (ImClient) client.getConnection();
        String me = getAccount();
        if (me == null || !me.equals(other.getAccount())) {
            return ImFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        other.dropped(StatusCode.KICK_BY_OTHER_CLIENT);
        notifyOtherClients(me);
        return ImFuture.success(null);
    }

    // ---------------------------------------------------------------- messages

    public ImFuture<Void> send(IMMessage message) {
        final IMMessageImpl impl = (IMMessageImpl) message;
        String me = getAccount();
        if (me == null) {
            impl.setStatus(MsgStatusEnum.fail);
            notifyMsgStatus(impl);
            return ImFuture.failed(ResponseCode.RES_ETIMEOUT);
        }
        impl.setFromAccount(me);
        impl.setTime(System.currentTimeMillis());
        // The message becomes success at once, and observers only ever hear that status, unlike
        // the NetEase IM SDK, where a sent message stays in the sending state until the server
        // answers.
        impl.setStatus(MsgStatusEnum.success);
        IMMessageImpl copy = server.send(me, impl);
        notifyMsgStatus(impl);
        notifyRecent(me, impl);
        if (copy != null) {
            for (ImClient c : server.clientsOf(impl.getSessionId())) {
                c.received(copy);
            }
        }
        return ImFuture.success(null);
    }

    public void saveLocal(IMMessage message, boolean notify) {
        IMMessageImpl impl = (IMMessageImpl) message;
        String me = getAccount();
        if (me == null) {
            return;
        }
        if (impl.getFromAccount() == null) {
            impl.setFromAccount(me);
        }
        impl.setStatus(MsgStatusEnum.success);
        server.saveLocal(me, impl);
        if (notify) {
            notifyRecent(me, impl);
        }
    }

    /** A message that the server delivered to this device's account. */
    void received(final IMMessageImpl message) {
        boolean chatting;
        boolean notify;
        synchronized (this) {
            message.setParser(parser);
            chatting = chattingType == message.getSessionType() && message.getSessionId().equals(chattingAccount);
            notify = !chatting && !MsgService.MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount);
        }
        if (chatting) {
            server.markRead(message);
        }
        final List<IMMessage> list = Collections.<IMMessage>singletonList(message);
        for (final Observer<List<IMMessage>> o : receiveMessageObservers) {
            ImServer.post(new Runnable() {
                @Override
                public void run() {
                    o.onEvent(list);
                }
            });
        }
        notifyRecent(getAccount(), message);
        if (notify) {
            showNotification(message);
        }
    }

    public List<IMMessage> own(List<IMMessage> messages) {
        for (IMMessage m : messages) {
            ((IMMessageImpl) m).setParser(parser);
        }
        return messages;
    }

    public void notifyRecent(String account, IMMessage message) {
        if (account == null) {
            return;
        }
        RecentContact recent = server.recent(account, message.getSessionId(), message.getSessionType(), getParser());
        if (recent == null) {
            return;
        }
        final List<RecentContact> list = Collections.singletonList(recent);
        for (final Observer<List<RecentContact>> o : recentContactObservers) {
            ImServer.post(new Runnable() {
                @Override
                public void run() {
                    o.onEvent(list);
                }
            });
        }
    }

    private void notifyMsgStatus(final IMMessage message) {
        for (final Observer<IMMessage> o : msgStatusObservers) {
            ImServer.post(new Runnable() {
                @Override
                public void run() {
                    o.onEvent(message);
                }
            });
        }
    }

    public synchronized MsgAttachmentParser getParser() {
        return parser;
    }

    public void sendCustomNotification(CustomNotification notification) {
        String me = getAccount();
        if (me == null || notification.getSessionId() == null) {
            return;
        }
        notification.setFromAccount(me);
        notification.setTime(System.currentTimeMillis());
        final CustomNotification n = notification;
        for (ImClient c : server.clientsOf(notification.getSessionId())) {
            for (final Observer<CustomNotification> o : c.customNotificationObservers) {
                ImServer.post(new Runnable() {
                    @Override
                    public void run() {
                        o.onEvent(n);
                    }
                });
            }
        }
    }

    // ---------------------------------------------------------------- status-bar notification

    private void showNotification(IMMessage message) {
        Context ctx;
        StatusBarNotificationConfig config;
        SDKOptions opts;
        synchronized (this) {
            ctx = context;
            config = statusBarConfig;
            opts = options;
            if (!notificationEnabled || ctx == null || config == null || message.getDirect() != MsgDirectionEnum.In) {
                return;
            }
        }
        StatusBarNotificationFilter.FilterPolicy policy = config.notificationFilter != null
                ? config.notificationFilter.apply(message) : StatusBarNotificationFilter.FilterPolicy.DEFAULT;
        if (policy == StatusBarNotificationFilter.FilterPolicy.DENY) {
            return;
        }
        if (policy == StatusBarNotificationFilter.FilterPolicy.DEFAULT && config.downTimeToggle && inDownTime(config)) {
            return;
        }
        String nick = message.getFromAccount();
        if (opts != null && opts.userInfoProvider != null) {
            String name = opts.userInfoProvider.getDisplayNameForMessageNotifier(message.getFromAccount(), message.getSessionId(), message.getSessionType());
            if (name != null) {
                nick = name;
            }
        }
        String content = message.getContent();
        String ticker = content;
        if (opts != null && opts.messageNotifierCustomization != null) {
            content = opts.messageNotifierCustomization.makeNotifyContent(nick, message);
            ticker = opts.messageNotifierCustomization.makeTicker(nick, message);
        }
        if (config.hideContent) {
            content = ticker = "";
        }
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        String channel = "nim_message";
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(channel, "消息提醒", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(ctx, channel) : new Notification.Builder(ctx);
        builder.setSmallIcon(config.notificationSmallIconId != 0 ? config.notificationSmallIconId : android.R.drawable.stat_notify_chat)
                .setContentTitle(config.titleOnlyShowAppName || nick == null ? ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()) : nick)
                .setContentText(content)
                .setTicker(ticker)
                .setWhen(message.getTime())
                .setAutoCancel(true);
        if (config.notificationColor != 0) {
            builder.setColor(config.notificationColor);
        }
        int defaults = 0;
        if (config.ring) {
            defaults |= Notification.DEFAULT_SOUND;
        }
        if (config.vibrate) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }
        builder.setDefaults(defaults);
        if (config.ledARGB != -1 && config.ledOnMs > 0) {
            builder.setLights(config.ledARGB, config.ledOnMs, config.ledOffMs);
        }
        if (config.notificationEntrance != null) {
            Intent intent = new Intent(ctx, config.notificationEntrance);
            ArrayList<IMMessage> messages = new ArrayList<>();
            messages.add(message);
            intent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            builder.setContentIntent(PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        // 折叠时同一会话只保留一条通知
        int id = config.notificationFolded ? message.getSessionId().hashCode() : ++notifyId;
        manager.notify(id, builder.build());
    }

    private static boolean inDownTime(StatusBarNotificationConfig config) {
        if (ImServer.isEmpty(config.downTimeBegin) || ImServer.isEmpty(config.downTimeEnd)) {
            return false;
        }
        String now = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
        if (config.downTimeBegin.compareTo(config.downTimeEnd) <= 0) {
            return now.compareTo(config.downTimeBegin) >= 0 && now.compareTo(config.downTimeEnd) < 0;
        }
        return now.compareTo(config.downTimeBegin) >= 0 || now.compareTo(config.downTimeEnd) < 0;
    }
}
