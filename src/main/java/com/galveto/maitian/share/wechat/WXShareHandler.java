/*
 * Shares a web page link to a WeChat chat or to Moments through the WeChat open SDK, using one
 * lazily created handler. shareToWX builds a request and message in fields and picks a thumbnail
 * source. It sends at once, or, for a remote image, waits until the Universal Image Loader calls
 * this class's listener methods, which then send the stored request. getPlatform reports the scene
 * of the latest share that passed the checks.
 */
package com.galveto.maitian.share.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.galveto.maitian.App;
import com.galveto.maitian.R;
import com.galveto.maitian.share.IShare;
import com.galveto.maitian.share.MTWeb;
import com.galveto.maitian.share.SHARE_PLATFORM;
import com.galveto.maitian.util.BitmapUtils;
import com.galveto.maitian.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXShareHandler implements IShare,ImageLoadingListener{

    private WXShareHandler(Context context){
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID",false);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    private SHARE_PLATFORM platform = SHARE_PLATFORM.WEIXIN;
    private IWXAPI api;
    /**
     * req and msg live in fields because the image-loading callbacks send them later. A new share
     * replaces them, so a callback still pending sends the newest request.
     */
    private SendMessageToWX.Req req;
    private WXMediaMessage msg;

    /**
     * Falls back to a single space for null or empty text, so the message title and description
     * are never empty strings.
     */
    private String getContent(String text){
        if(TextUtils.isEmpty(text)){
            return " ";
        }
        return text;
    }

    private static WXShareHandler handler;

    /**
     * Not synchronized. The first caller's context creates the SDK API, and later contexts are
     * ignored.
     */
    public static WXShareHandler getInstance(Context context){
        if(handler == null){
            handler = new WXShareHandler(context);
        }
        return handler;
    }

    public IWXAPI getIWXAPI(){
        return api;
    }

    public boolean isWXInstalled(){
        if(api != null ){
            return api.isWXAppInstalled();
        }else{
            return true;
        }
    }

    public void shareToWX(Context context,MTWeb web){
        shareToWX(context,web,SendMessageToWX.Req.WXSceneSession);
    }

    public void shareToCircle(Context context,MTWeb web){
        shareToWX(context,web,SendMessageToWX.Req.WXSceneTimeline);
    }

    public void shareToWX(Context context,MTWeb web,int wxScene){
        // A missing context, web or target URL ends the call quietly, with no toast.
        if(context == null || web == null || StringUtils.isEmpty(web.targetUrl)){
            return;
        }
        if(!isWXInstalled()){
            Toast.makeText(context,context.getResources().getString(R.string.weixin_notinstall),Toast.LENGTH_SHORT).show();
            return ;
        }
        // Moments maps to WEIXIN_CIRCLE; any other scene value, chat included, maps to WEIXIN.
        if(wxScene == SendMessageToWX.Req.WXSceneTimeline){
            platform = SHARE_PLATFORM.WEIXIN_CIRCLE;
        }else{
            platform = SHARE_PLATFORM.WEIXIN;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        msg = new WXMediaMessage(webpage);
        req = new SendMessageToWX.Req();
        webpage.webpageUrl = web.targetUrl;
        // Appending the current time in milliseconds gives each request its own transaction id.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        if(wxScene == SendMessageToWX.Req.WXSceneTimeline){
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            msg.title = getContent(web.title);
            msg.description = getContent(web.content);
        }else{
            req.scene = wxScene;
            msg.title = getContent(web.title);
            msg.description = getContent(web.content);
        }
        // 缩略图：远程url、应用资源或base64，加载后再发送
        if(!TextUtils.isEmpty(web.imageUrl)) { //远程url，加载配图
            // Sending is deferred: the request goes out from onLoadingComplete or onLoadingFailed,
            // not here.
            ImageLoader.getInstance().loadImage(web.imageUrl, WXShareHandler.this);
        }else if(web.imageResourceId != -1 && api != null){ //应用资源
            // A resource id of -1 means no resource. A set id is decoded to a bitmap and turned
            // into thumbnail bytes before sending at once.
            msg.thumbData = BitmapUtils.bitmapToByte(BitmapFactory.decodeResource(context.getResources(),web.imageResourceId));
            api.sendReq(req);
        }else if(StringUtils.isNotEmpty(web.imageBase64)){
            String base64 = web.imageBase64;
            if(base64.contains(",")){
                base64 = base64.substring(base64.indexOf(","));
            }
            msg.thumbData = Base64.decode(base64, Base64.DEFAULT);
            api.sendReq(req);

        }else{
            // With no image source, the message goes out without a thumbnail.
            api.sendReq(req);
        }
    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
        // On a failed load, the bundled no_pic drawable becomes the thumbnail so the share still
        // goes out. The application context supplies the resources because the caller's context is
        // not kept.
        if(App.getContext() != null && msg != null && api != null){
            msg.thumbData = BitmapUtils.bitmapToByte(BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.no_pic));
            api.sendReq(req);
        }
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {

        // A null bitmap sends nothing, so the share is dropped in that case.
        if(msg != null && api != null && bitmap != null){
            msg.thumbData = BitmapUtils.bitmapToByte(bitmap);
            api.sendReq(req);
        }
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }

    @Override
    public SHARE_PLATFORM getPlatform() {
        return platform;
    }
}
