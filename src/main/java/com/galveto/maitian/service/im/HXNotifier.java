package com.galveto.maitian.service.im;

/**
 * 环信新消息提醒。聊天消息的通知栏提醒由云信 SDK 完成（见 NimSDKOptionConfig），
 * 这里只保留帮助类引用的提醒内容提供者接口。
 */
public class HXNotifier {

    /**
     * 提醒内容的提供者（由 HXSDKHelper.getNotificationListener 给出）
     */
    public interface HXNotificationInfoProvider {
    }
}
