package com.netease.nimlib.sdk.robot.model;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * Stand-in for the NetEase IM SDK's RobotAttachment: body of a message to or from a robot
 * account. The in-process IM stand-in has no robot accounts, so no message of type robot arises;
 * the class is what the app's forward and revoke rules test for.
 */
public class RobotAttachment implements MsgAttachment {
    private final String fromRobotAccount;
    private final boolean robotSend;

    public RobotAttachment(String fromRobotAccount, boolean robotSend) {
        this.fromRobotAccount = fromRobotAccount;
        this.robotSend = robotSend;
    }

    /** true when the robot sent this message, false when it was sent to the robot */
    public boolean isRobotSend() {
        return robotSend;
    }

    public String getFromRobotAccount() {
        return fromRobotAccount;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        object.put("robotAccid", fromRobotAccount);
        object.put("robotSend", robotSend);
        return object.toJSONString();
    }
}
