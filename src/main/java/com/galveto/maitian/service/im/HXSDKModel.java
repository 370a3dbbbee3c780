/*
 * Declares the storage contract for the chat account id, the password and the notification sound
 * and vibrate flags; the saves report success, the setting setters return nothing.
 */
package com.galveto.maitian.service.im;

/**
 * 环信设置模型：保存的账号、密码与消息提醒设置
 */
public abstract class HXSDKModel {

    public abstract boolean saveHXId(String hxId);

    public abstract String getHXId();

    public abstract boolean savePassword(String pwd);

    public abstract String getPwd();

    public abstract void setSettingMsgSound(boolean paramBoolean);

    public abstract void setSettingMsgVibrate(boolean paramBoolean);
}
