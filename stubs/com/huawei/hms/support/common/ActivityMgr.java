package com.huawei.hms.support.common;

import android.app.Application;

/**
 * Stand-in for the Huawei HMS push SDK's ActivityMgr (not served). HMS follows the app's
 * activities through it to show its own dialogs; there is no HMS service here, so init only
 * keeps the application.
 */
public enum ActivityMgr {
    INST;

    private Application application;

    public void init(Application application) {
        this.application = application;
    }
}
