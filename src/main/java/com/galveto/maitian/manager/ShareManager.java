/*
 * Turns a share request bean into an MTShareAction on the UI thread, mapping the bean's platform
 * string to a SHARE_PLATFORM value before calling share. startWork must supply the activity before
 * share is called, and stopWork drops both references.
 */
package com.galveto.maitian.manager;

import android.webkit.WebView;

import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.bean.ShareToExternalBean;
import com.galveto.maitian.share.MTShareAction;
import com.galveto.maitian.share.MTWeb;
import com.galveto.maitian.share.SHARE_PLATFORM;
import com.galveto.maitian.utils.HandlerUtil;

/**
 * 分享到外部平台
 *
 */
public class ShareManager {

    // 启动模块的 上下文
    private BaseActivity activity;
    // h5 webview 的 句柄
    private WebView webView;

    // 绑定上下文和 webview
    public void startWork(BaseActivity activity, WebView webView){
        this.activity = activity;
        this.webView = webView;
    }

    // 释放对上下文和 webview 的引用
    public void stopWork(){
        activity = null;
        webView = null;
    }



    public void share(final ShareToExternalBean bean){
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null bean is ignored silently. Otherwise both linkMessageDetail and
                // imageMessageDetail must be non-null, because their fields are read directly.
                if (bean==null) return;
                MTShareAction mtShareAction = new MTShareAction(activity);

                MTWeb mtWeb = new MTWeb(bean.linkMessageDetail.link,
                        bean.linkMessageDetail.title,
                        bean.linkMessageDetail.description,
                        bean.linkMessageDetail.thumbnailImageURL,bean.imageMessageDetail.imageBase64Data);
                mtShareAction.setWeb(mtWeb);
                // The strings are compared exactly and are case-sensitive. Any other value leaves
                // the platform unset before share() is called.
                if ("WeChatSession".equals(bean.platform)) {
                    mtShareAction.setPlatform(SHARE_PLATFORM.WEIXIN);
                } else if ("WeChatTimeLine".equals(bean.platform)) {
                    mtShareAction.setPlatform(SHARE_PLATFORM.WEIXIN_CIRCLE);
                } else if ("QQ".equals(bean.platform)) {
                    mtShareAction.setPlatform(SHARE_PLATFORM.QQ);
                } else if ("QQZone".equals(bean.platform)) {
                    mtShareAction.setPlatform(SHARE_PLATFORM.QZONE);
                }
                mtShareAction.share();
            }
        });
    }


}
