/*
 * Sends a read receipt for a received IM message as a custom notification. The singleton keeps no
 * state. senMediaReadMessage builds a JSON payload naming the message UUID, addresses it to the
 * message's session, and sends it through MsgService with push turned off.
 */
package com.netease.helper;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class SendMessageHelper {
    private static SendMessageHelper instance;

    public static SendMessageHelper getInstance() {
        if (instance == null) {
            instance = new SendMessageHelper();
        }
        return instance;
    }

    /**
     * 对收到的消息发送已读回执
     */
    public void senMediaReadMessage(IMMessage message) {
        try {
            // Null and outgoing messages are skipped, so receipts go only for messages received
            // from others. A missing UUID or session id also ends the call without sending.
            if (message == null || message.getDirect() == MsgDirectionEnum.Out)
                return;
            String strUUID = message.getUuid();
            SessionTypeEnum sessionTypeEnum = message.getSessionType();
            String sessionId = message.getSessionId();
            if (TextUtils.isEmpty(strUUID) || TextUtils.isEmpty(sessionId)) {
                return;
            }
            CustomNotification notification = new CustomNotification();
            notification.setSessionType(sessionTypeEnum);
            notification.setSessionId(sessionId);
            CustomNotificationConfig config = new CustomNotificationConfig();
            // Push and push nickname are off. With sendToOnlineUserOnly set to false, the
            // notification is not limited to receivers who are online.
            config.enablePush = false;
            config.enablePushNick = false;
            notification.setSendToOnlineUserOnly(false);
            // The payload looks like {"notificationType":"msgReceipt","msgReceiptId":"<uuid>"}. A
            // JSON error while filling it is only logged, and whatever was built is still sent.
            JSONObject json = new JSONObject();
            try {
                json.put("notificationType", "msgReceipt");
                json.put("msgReceiptId", strUUID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            notification.setContent(json.toString());
            notification.setConfig(config);
            // Any exception from building or sending is swallowed, so a failed receipt never
            // reaches the caller.
            NIMClient.getService(MsgService.class).sendCustomNotification(notification);
        } catch (Exception e) {

        }
    }
}
