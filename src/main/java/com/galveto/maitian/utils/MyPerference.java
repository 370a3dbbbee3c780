/*
 * Subclass of the util MyPerference whose static save writes the fields an H5 login returns into
 * the parent's preferences and keys.
 */
package com.galveto.maitian.utils;

import android.content.Context;

/**
 * H5页面用的SharedPreferences存取，与 util.MyPerference 是同一份数据；
 * H5登录时保存的是云信账号。
 */
public class MyPerference extends com.galveto.maitian.util.MyPerference {

    public MyPerference(Context context) {
        super(context);
    }

    /**
     * H5登录后保存用户信息（云信 token 不存）
     */
    public static void setUserInfoSave(String uid, String phone, String yxAccount, String yxToken,
                                       String nickName, String headImage) {
        // The edits go in one batch saved asynchronously by apply; headImage is stored under both
        // HEAD_IMAGE and ICON, and phone also becomes LAST_ACCOUNT.
        sp().edit().putString(UID, uid).putString(PHONE, phone).putString(HX_USERNAME, yxAccount)
                .putString(NICK_NAME, nickName).putString(HEAD_IMAGE, headImage)
                .putString(ICON, headImage).putString(LAST_ACCOUNT, phone).apply();
    }
}
