package com.netease.nim.uikit.api;

/**
 * Stand-in for the NetEase UI kit's UIKitOptions: look of chat bubbles (drawable ids of the
 * received and sent message backgrounds; 0 = none).
 */
public class UIKitOptions {
    public int messageLeftBackground = 0;
    public int messageRightBackground = 0;
}
