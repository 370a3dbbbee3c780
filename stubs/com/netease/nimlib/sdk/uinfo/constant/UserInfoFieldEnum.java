package com.netease.nimlib.sdk.uinfo.constant;

/**
 * Stand-in for the NetEase IM SDK's UserInfoFieldEnum: keys of UserService.updateUserInfo.
 */
public enum UserInfoFieldEnum {
    Name,
    AVATAR
}
