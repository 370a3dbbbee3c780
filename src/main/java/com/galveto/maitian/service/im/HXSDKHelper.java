/*
 * Holds the app-wide IM helper whose subclass supplies the data model. The constructor stores the
 * newest instance as the static singleton that getInstance returns. onInit must run before any
 * method that reads hxModel. The model is created once, and DefaultHXSDKModel is used when the
 * subclass's createModel returns null. The account id and password are loaded lazily from the
 * model and cached in fields. The setters change the cache only when the model reports a
 * successful save.
 */
package com.galveto.maitian.service.im;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.galveto.maitian.dao.FX_SaveServerUserMsgDao;
import com.galveto.maitian.dao.FX_SaveYouKeMsgDao;
import com.galveto.maitian.dao.model.FX_SaveServerUserMessageModel;
import com.galveto.maitian.util.MyPerference;

public abstract class HXSDKHelper {

    private static final String TAG = "HXSDKHelper";

    protected Context appContext = null;
    /**
     * Assigned in the constructor, so constructing a second subclass instance replaces the one
     * getInstance returns.
     */
    private static HXSDKHelper me = null;
    protected HXSDKModel hxModel = null;
    protected String hxId = null;
    protected String password = null;
    /**
     * Set only after hxModel is assigned, so later onInit calls return early and keep the first
     * model and appContext.
     */
    private boolean sdkInited = false;
    protected HXNotifier notifier = null;
    public boolean isConflict = false;

    private MyPerference mp;
    // 保存说客元回复客户的数据
    private FX_SaveYouKeMsgDao saveYouKeMsgDao;
    // 保存销售、经纪人回复app用户的消息的dao
    private FX_SaveServerUserMsgDao saveServerUserMsgDao;

    protected HXSDKHelper() {
        me = this;
    }

    public synchronized boolean onInit(Context context) {
        // These three run before the sdkInited check, so each onInit call rebuilds them with the
        // latest context, while appContext keeps the first one.
        mp = new MyPerference(context);
        saveYouKeMsgDao = new FX_SaveYouKeMsgDao(context);
        saveServerUserMsgDao = new FX_SaveServerUserMsgDao(context);
        if (sdkInited) {
            return true;
        }
        appContext = context;
        hxModel = createModel();
        if (hxModel == null) {
            hxModel = new DefaultHXSDKModel(appContext);
        }
        sdkInited = true;
        return true;
    }

    /**
     * Returns null until some subclass instance has been constructed.
     */
    public static HXSDKHelper getInstance() {
        return me;
    }

    protected abstract HXSDKModel createModel();

    public HXSDKModel getModel() {
        return hxModel;
    }

    public String getHXId() {
        // A null from the model leaves the cache empty, so the model is asked again on the next
        // call.
        if (hxId == null) {
            hxId = hxModel.getHXId();
        }
        return hxId;
    }

    public String getPassword() {
        if (password == null) {
            password = hxModel.getPwd();
        }
        return password;
    }

    public void setHXId(String username) {
        if (username != null) {
            // A null username is ignored, and a failed save keeps the previously cached id.
            if (hxModel.saveHXId(username)) {
                this.hxId = username;
            }
        }
    }

    public void setPassword(String pwd) {
        // Unlike setHXId, null is passed on to the model, and the cache becomes null only if that
        // save succeeds.
        if (hxModel.savePassword(pwd)) {
            this.password = pwd;
        }
    }

    protected void onConnectionConflict() {
    }

    protected void onCurrentAccountRemoved() {
    }

    protected void onConnectionConnected() {
    }

    protected void onConnectionDisconnected(int error) {
    }

    protected HXNotifier createNotifier() {
        return new HXNotifier();
    }

    public HXNotifier getNotifier() {
        return notifier;
    }

    protected HXNotifier.HXNotificationInfoProvider getNotificationListener() {
        return null;
    }

    /**
     * 注销，清除保存的密码
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        // Only the password is cleared here; the cached account id stays.
        setPassword(null);
    }

    private void handleServerUserMsg(EMMessage message) {
        // 客户发出的消息还得当客户回复销售、经纪人来处理
        if ("4".equals(message.getStringAttribute("userType", ""))) {
            // 销售、经纪人回复app用户，需要特殊处理，这种情况，app用户发送给服务人员的usertype是4，label在经纪人与销售的口中统一知道
            FX_SaveServerUserMessageModel serverUser = new FX_SaveServerUserMessageModel();
            // The lowercased sender account is stored, and the unread count is set to 1 for this
            // single message.
            serverUser.setHxEmobAccount(message.getFrom().toLowerCase());
            serverUser.setMsgTime(message.getMsgTime());
            serverUser.setUnReadCount(1);
            serverUser.setSenderId(message.getStringAttribute("senderId", ""));
            serverUser.setConsultantEmobName(message.getTo());
            saveServerUserMsgDao.updateDao(serverUser, 0);
        }
    }

    // 消息免打扰
    private boolean notRemind(EMMessage message) {
        // 说客元守护是否开启
        boolean isOpen = "1".equals(mp.getString("isKeYuanHelperOpen", "0"));
        // 用户是否为经纪人
        boolean isBroker = mp.getString("user", "").equals("broker");
        boolean isYouKe = "3".equals(message.getStringAttribute("userType", ""));
        // 守护开启、现在角色是经纪人、当前回话为游客回复经纪人，则屏蔽消息通知
        if (isOpen && isBroker && isYouKe) {
            return true;
        }
        return false;
    }
}
