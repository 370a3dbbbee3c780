/*
 * Builds a Weibo message holding text, a web link and an image, and sends it through the SDK
 * instance that the constructor creates and registers. doWeiboShare fills in the text and link,
 * then picks the image source. With a URL, the image loads asynchronously and the share starts
 * from onLoadingComplete or onLoadingFailed. With a local resource, the share starts at once. If
 * the URL is empty and the resource id is -1, nothing is shared. doResultIntent passes the result
 * intent to the SDK, which reports back to the given callback.
 */
package com.galveto.maitian.share.sina;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import com.galveto.maitian.App;
import com.galveto.maitian.R;
import com.galveto.maitian.util.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.util.UUID;

public class WeiboShareHandler implements ImageLoadingListener {
    /**
     * These three objects are reused across calls on one handler, and each doWeiboShare overwrites
     * the text and link.
     */
    private WeiboMultiMessage message = new WeiboMultiMessage();
    private WebpageObject webObject = new WebpageObject();
    private ImageObject imageObject = new ImageObject();

    /**
     * 微博分享接口实例
     */
    private IWBAPI mWBAPI;
    private Activity activity;

    /**
     * @param activity 应用程序上下文
     */
    public WeiboShareHandler(Activity activity) {
        this.activity = activity;
        //初始化微博分享SDK
        AuthInfo authInfo = new AuthInfo(activity, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
        mWBAPI = WBAPIFactory.createWBAPI(activity);
        // NOTE：请务必提前调用registerApp方法
        mWBAPI.registerApp(activity, authInfo);
        mWBAPI.setLoggerEnable(true);
    }

    public void doResultIntent(Intent intent, WbShareCallback wbShareCallback) {
        mWBAPI.doResultIntent(intent, wbShareCallback);
    }


    /**
     * 分享文字到微博
     *
     * @param content         分享的内容
     * @param imageUrl        分享的图片地址
     * @param targetUrl       点击分享的链接地址
     * @param imageResourceId 需要分享的图片
     */
    public void doWeiboShare(String content, String targetUrl, String imageUrl, int imageResourceId) {
        TextObject textObject = new TextObject();
        textObject.text = content;
        message.textObject = textObject;

        // A fresh random UUID gives each share its own identifier.
        webObject.identify = UUID.randomUUID().toString();
        webObject.title = "";
        webObject.description = "";
        webObject.actionUrl = targetUrl;
        webObject.defaultText = "";

        // The URL takes priority: a non-empty imageUrl goes through the loader even when a
        // resource id is also given, and the resource is used only when the URL is empty.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.getInstance().loadImage(imageUrl, this);
        } else if (imageResourceId != -1) {
            imageObject.setImageData(BitmapFactory.decodeResource(App.getContext().getResources(), imageResourceId));
            // The resource is decoded twice, once for the full image and once for the uncompressed
            // thumbnail bytes.
            webObject.thumbData = BitmapUtils.bitmapToByteNoCompress(BitmapFactory.decodeResource(App.getContext().getResources(), imageResourceId));
            startShare();
        }
    }

    private void startShare() {
        // The image and web objects are attached only here, after their image data has been set.
        message.imageObject = imageObject;
        message.mediaObject = webObject;

        // 发起分享
        mWBAPI.shareMessage(activity, message, false);
    }


    /**
     * 判断是否安装微博客户端
     */
    public boolean isWBCientInstalled() {
        return mWBAPI.isWBAppInstalled();
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // If the download fails, the no_pic drawable is used instead so that the share still goes
        // out.
        imageObject.setImageData(BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.no_pic));
        webObject.thumbData = BitmapUtils.bitmapToByteNoCompress(BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.no_pic));
        startShare();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap returns without sharing, so no result reaches the activity for this
        // attempt.
        if (null == loadedImage) {
            return;
        }
        imageObject.setImageData(loadedImage);
        webObject.thumbData = BitmapUtils.bitmapToByteNoCompress(loadedImage);
        startShare();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
