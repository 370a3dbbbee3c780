/*
 * Shares a web link to QQ chat or Qzone through the Tencent SDK. Every public overload funnels
 * into the private share method. That method checks that QQ is installed and fills a Bundle with
 * the title, summary, target URL and image. It then calls the matching SDK method with a listener
 * that shows a toast on success, error or cancel. Each handler creates its Tencent instance once,
 * in the constructor.
 */
package com.galveto.maitian.share.qq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.galveto.maitian.R;
import com.galveto.maitian.share.MTWeb;
import com.galveto.maitian.share.SHARE_PLATFORM;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class QQShareHandler{

    private Tencent tencent;

    public QQShareHandler(Context context){
        // Passing the application context keeps the SDK instance from being tied to one activity.
        // The last argument is the file provider authority string.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID",
             context.getApplicationContext(), "com.galveto.maitian.fileprovider");
    }

    public boolean isQQInstalled(Context context){
        return tencent.isQQInstalled(context);
    }


    private void share(final Activity activity , SHARE_PLATFORM platform, String title, String desc, String targetUrl, String imageUrl){
        // Without QQ installed, the user sees the error toast and no SDK call is made.
        if(!isQQInstalled(activity)){
            Toast.makeText(activity,activity.getResources().getString(R.string.share_error),Toast.LENGTH_SHORT).show();
            return;
        }
        final Bundle bundle = new Bundle();
        // These key strings must match the names the SDK reads, so renaming any of them breaks the
        // share.
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);//必填
        bundle.putString("summary",  desc);//选填
        bundle.putString("targetUrl",  targetUrl);//必填
        // QQ takes imageUrl as a single string, while Qzone takes a list under the same key. An
        // empty Qzone image leaves the key out.
        if(platform == SHARE_PLATFORM.QQ){
            bundle.putString("imageUrl", imageUrl);//选填
        }else if(platform == SHARE_PLATFORM.QZONE){
            if(TextUtils.isEmpty(imageUrl)){
            }else{
                ArrayList<String> imageUrls  = new ArrayList<String>();
                imageUrls.add(imageUrl);
                bundle.putStringArrayList("imageUrl", imageUrls);
            }
        }
        // Toasts use the activity passed in; onWarning does nothing.
        IUiListener listener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                Toast.makeText(activity,activity.getResources().getString(R.string.share_succed),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(UiError uiError) {
                Toast.makeText(activity,activity.getResources().getString(R.string.share_error),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(activity,activity.getResources().getString(R.string.share_cancel),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onWarning(int i) {

            }
        };
        // Only QQ and QZONE reach an SDK call; any other platform builds the bundle and returns.
        if(platform == SHARE_PLATFORM.QQ) {
            tencent.shareToQQ(activity, bundle, listener);
        }else if(SHARE_PLATFORM.QZONE == platform){
            tencent.shareToQzone(activity, bundle, listener);
        }
    }


    public void shareToQQ(Activity activity,String title, String desc, String targetUrl, String imageUrl){
        share(activity,SHARE_PLATFORM.QQ,title,desc,targetUrl,imageUrl);
    }

    public void shareToQQ(Activity activity,MTWeb web){
        // web must not be null, since its fields are read directly. Its content field becomes the
        // summary.
        share(activity,SHARE_PLATFORM.QQ,web.title,web.content,web.targetUrl,web.imageUrl);
    }

    public void shareToQzone(Activity activity,String title, String desc, String targetUrl, String imageUrl){
        share(activity,SHARE_PLATFORM.QZONE,title,desc,targetUrl,imageUrl);
    }

    public void shareToQzone(Activity activity,MTWeb web){
        share(activity,SHARE_PLATFORM.QZONE,web.title,web.content,web.targetUrl,web.imageUrl);
    }
}
