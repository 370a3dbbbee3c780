/*
 * Integer codes for custom attachment kinds, passed to CustomAttachment as its type; all four
 * house attachments share HouseArr.
 */
package com.netease.nim.session.extension;

public interface CustomAttachmentType {
    /**
     * 猜拳
     */
    int Guess = 1;

    /**
     * 阅后即焚
     */
    int SnapChat = 2;

    /**
     * 贴图表情
     */
    int Sticker = 3;

    /**
     * 白板会话
     */
    int RTS = 4;

    /**
     * 发送普通红包
     */
    int RedPacket = 5;

    int OpenedRedPacket = 6;

    int HouseArr = 7;

    int GETPHONE = 103;//提审

    int GIVEPHONE = 104;//给审
}
