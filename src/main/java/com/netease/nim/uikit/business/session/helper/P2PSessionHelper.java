/*
 * Holds a single P2PUserInfo for the whole process: callers fetch the lazily created singleton,
 * then store or read the info, which stays null until something sets it.
 */
package com.netease.nim.uikit.business.session.helper;

import com.netease.nim.uikit.business.session.activity.P2PUserInfo;

public class P2PSessionHelper {

    private static P2PSessionHelper mP2PSessionHelper;
    private P2PUserInfo p2PUserInfo;

    /**
     * @return 获取单例
     */
    public static P2PSessionHelper getInstance() {
        // The instance is created on the first call, and every later call returns that same
        // instance.
        if (mP2PSessionHelper == null) {
            mP2PSessionHelper = new P2PSessionHelper();
        }
        return mP2PSessionHelper;
    }

    public P2PUserInfo getP2PUserInfo() {
        return p2PUserInfo;
    }

    public void setP2PUserInfo(P2PUserInfo p2PUserInfo) {
        this.p2PUserInfo = p2PUserInfo;
    }
}
