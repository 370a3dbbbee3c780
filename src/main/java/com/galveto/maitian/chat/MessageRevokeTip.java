/*
 * Builds the tip text shown when a chat message is revoked. getRevokeTipContent finds the real
 * sender and either writes the sender's own revoke text or hands off to getRevokeTipOfOther. Both
 * methods compare accounts against the login account held by YXHelper.
 */
package com.galveto.maitian.chat;

import android.text.TextUtils;

import com.galveto.maitian.util.StringUtils;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;

public class MessageRevokeTip {
    public MessageRevokeTip() {
    }

    /**
     * An empty currentAccount, or one equal to the sender, selects the sender's own wording; any
     * other value selects the other-party wording. For a robot message sent by a robot, the robot
     * account counts as the sender.
     */
    public static String getRevokeTipContent(IMMessage msg, String currentAccount) {
        String tip = "";
        String fromAccount = msg.getFromAccount();
        if(msg.getMsgType() == MsgTypeEnum.robot) {
            RobotAttachment robot = (RobotAttachment)msg.getAttachment();
            if(robot.isRobotSend()) {
                fromAccount = robot.getFromRobotAccount();
            }
        }

        if(TextUtils.isEmpty(currentAccount) || currentAccount.equals(fromAccount)) {
            // Team and P2P sessions pick between the two prefixes; other session types get no
            // prefix.
            if(msg.getSessionType() == SessionTypeEnum.Team || msg.getSessionType() == SessionTypeEnum.P2P) {
                // This compares the raw from-account, not the robot-adjusted one. With no login
                // account stored, equals(null) is false and the prefix is 对方.
                tip = (msg.getFromAccount().equals(YXHelper.getInstance().getLoginYXAccount()))?"你":"对方";
            }

            tip = tip + "撤回了一条消息";
        } else {
            tip = getRevokeTipOfOther(msg.getSessionId(), msg.getSessionType(), currentAccount);
        }

        return tip;
    }

    public static String getRevokeTipOfOther(String sessionId, SessionTypeEnum sessionType, String account) {
        String tip = "";
        // Only team sessions get a prefix and the member-message wording. For example, a P2P
        // session returns the bare revoke text whatever account is passed.
        if(sessionType == SessionTypeEnum.Team) {
            tip = "";
            if(StringUtils.isNotEmpty(YXHelper.getInstance().getLoginYXAccount()) && YXHelper.getInstance().getLoginYXAccount().equals(account)) {
                tip = "你";
            } else {
                tip = "对方";
            }

            tip = tip + "撤回了一条成员消息";
        } else {
            tip = "撤回了一条消息";
        }

        return tip;
    }
}
