/*
 * Builder-style holder that collects a platform and an MTWeb payload, then hands them to the
 * WeChat or QQ handler in share(). Setters return this so calls chain, as in new
 * MTShareAction(activity).setPlatform(p).setWeb(w).share().
 */
package com.galveto.maitian.share;

import android.app.Activity;

import com.galveto.maitian.share.qq.QQShareHandler;
import com.galveto.maitian.share.wechat.WXShareHandler;

public class MTShareAction {

    private Activity activity;
    private SHARE_PLATFORM platform;
    private MTWeb web;

    public MTShareAction(Activity activity){
        this.activity = activity;
    }

    public MTShareAction setPlatform(SHARE_PLATFORM platform) {
        this.platform = platform;
        return this;
    }

    public SHARE_PLATFORM getPlatform() {
        return platform;
    }

    public MTShareAction setWeb(MTWeb web) {
        this.web = web;
        return this;
    }

    public MTShareAction share(){
        // Nothing happens unless both platform and web are set. SIXIN and SINA match no branch and
        // are passed over without any message.
        if(platform != null && web != null){
            if(platform == SHARE_PLATFORM.WEIXIN){
                WXShareHandler.getInstance(activity).shareToWX(activity,web);
            }else if(platform == SHARE_PLATFORM.WEIXIN_CIRCLE){
                WXShareHandler.getInstance(activity).shareToCircle(activity,web);
            }else if(platform == SHARE_PLATFORM.QQ){
                 // QQ handlers are built fresh for each share, while WeChat reuses its shared
                 // singleton.
                 new QQShareHandler(activity).shareToQQ(activity,web);
            }else if(platform == SHARE_PLATFORM.QZONE){
                new QQShareHandler(activity).shareToQzone(activity,web);
            }
        }
        return this;
    }

}
