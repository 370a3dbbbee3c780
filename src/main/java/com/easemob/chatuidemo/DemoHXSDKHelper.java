/*
 * Subclass of HXSDKHelper that overrides only createModel, returning a DefaultHXSDKModel built on
 * the inherited appContext.
 */
package com.easemob.chatuidemo;

import com.galveto.maitian.service.im.DefaultHXSDKModel;
import com.galveto.maitian.service.im.HXSDKHelper;
import com.galveto.maitian.service.im.HXSDKModel;

/**
 * 环信帮助类：使用默认的设置模型（账号、密码、提醒声音与震动存于本地）
 */
public class DemoHXSDKHelper extends HXSDKHelper {

    @Override
    protected HXSDKModel createModel() {
        return new DefaultHXSDKModel(appContext);
    }
}
