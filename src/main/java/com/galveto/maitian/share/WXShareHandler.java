/*
 * Shares a web page to WeChat, either to a chat or to Moments, through one lazily created handler
 * that owns the WeChat API object. shareToWX builds the request and message into fields. The
 * request is sent right away when only a drawable resource id is given. When an image URL is
 * given, the image-loading callbacks send it later, with a thumbnail from the loaded bitmap or a
 * fallback drawable. Because msg and req are shared fields, a second shareToWX call before a
 * pending load finishes replaces what that callback will send.
 */
package com.galveto.maitian.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galveto.maitian.App;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.newhouse.NewHouseInfoActivity;
import com.galveto.maitian.util.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信分享处理类
 */
public class WXShareHandler implements IShare, ImageLoadingListener {
	/**
	 * Starts as WEIXIN and is rewritten by every shareToWX call, so getPlatform reports the scene
	 * of the most recent share.
	 */
	private SHARE_PLATFORM platform = SHARE_PLATFORM.WEIXIN;
	/**
	 * Single shared instance: only the context passed to the first getInstance call is used to
	 * create the API, and later contexts are ignored.
	 */
	private static WXShareHandler handler;
	private IWXAPI api;
	private WXMediaMessage msg;
	private SendMessageToWX.Req req;

	private WXShareHandler(Context context) {
		api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
		api.registerApp("YOUR_WX_APP_ID");
	}

	/**
	 * Returns a single space for null or empty text, so title and description are never empty
	 * strings.
	 */
	private String getContent(String content) {
		if (TextUtils.isEmpty(content)) {
			return " ";
		}
		return content;
	}

	public static WXShareHandler getInstance(Context context) {
		if (handler == null) {
			handler = new WXShareHandler(context);
		}
		return handler;
	}

	public IWXAPI getIWXAPI() {
		return api;
	}

	/**
	 * Reports true when api is null, so this check only blocks sharing when a created API says
	 * WeChat is missing.
	 */
	public boolean isWXInstalled() {
		if (api != null) {
			return api.isWXAppInstalled();
		}
		return true;
	}

	/**
	 * 
	 * @param context
	 * @param targetUrl
	 *            分享URL
	 * @param title
	 *            分享标题
	 * @param description
	 *            描述信息
	 * @param imageUrl
	 *            分享图片URL
	 * @param ImageResourceId
	 *            图片资源Id
	 * @param shareWay
	 *            分享到微信好友或朋友圈 好友为0，朋友圈为1
	 */
	public void shareToWX(Context context, final String targetUrl, final String title, final String description, String imageUrl, int ImageResourceId, int shareWay, String configUrl) {
		// A null context or empty target URL ends the call silently, with no toast.
		if (context == null || TextUtils.isEmpty(targetUrl)) {
			return;
		}
		if (!isWXInstalled()) {
			Toast.makeText(context, context.getResources().getString(R.string.weixin_notinstall), Toast.LENGTH_SHORT).show();
			return;
		}
		
		// Only 1 selects Moments; 0 and every other value are recorded as a chat share.
		if (shareWay == 1) {
			platform = SHARE_PLATFORM.WEIXIN_CIRCLE;
		}else {
			platform = SHARE_PLATFORM.WEIXIN;
		}
		// configUrl is appended as-is, e.g. "a/b" + "?s=1" gives "a/b?s=1"; a null configUrl
		// appends the text "null".
		String url = targetUrl+configUrl;
		final WXWebpageObject webObject = new WXWebpageObject();
		msg = new WXMediaMessage(webObject);
		req = new SendMessageToWX.Req();
		webObject.webpageUrl = url;
		// The millisecond timestamp gives each request its own transaction tag.
		req.transaction = "webpage" + System.currentTimeMillis();
		req.message = msg;
		// The raw shareWay value goes to the SDK as the scene, so values other than 0 and 1 are
		// passed through unchanged.
		req.scene = shareWay;

		// For Moments the description is blanked, and the title comes from the description unless
		// the caller is the new-house page.
		if (shareWay == 1) {//分享到朋友圈时不显示描述信息
			if (context instanceof NewHouseInfoActivity) {//判断分享的是否是新房信息页面
				msg.title = getContent(title);
			}else {
				msg.title = getContent(description);
			}
			msg.description = " ";
		}else {
			msg.title = getContent(title);
			msg.description = getContent(description);
		}
		
		if(!TextUtils.isEmpty(imageUrl)){
			// Only starts an asynchronous load; the request is sent later, from onLoadingComplete
			// or onLoadingFailed.
			ImageLoader.getInstance().loadImage(imageUrl, this);
			try {
				Glide.with(context)
				.asBitmap()
				.load(url)
				.into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
					}
				});
			}catch (Exception e){ e.printStackTrace(); }
		}else if(ImageResourceId != -1){ //获取图片资源ID，并判断是否有效
			if(api != null){
				msg.thumbData = BitmapUtils.bitmapToByte(BitmapFactory.decodeResource(context.getResources(), ImageResourceId));
				api.sendReq(req);
			}
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// A null msg means shareToWX never built a message, so there is nothing to send; otherwise
		// the no_pic drawable becomes the thumbnail and the share still goes out.
		if (App.getContext() == null || msg == null) {
			return;
		}
		if(api != null){
			msg.thumbData = BitmapUtils.bitmapToByte(BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.no_pic));
			api.sendReq(req);
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap returns without sending, so that share is dropped; onLoadingCancelled
		// likewise sends nothing.
		if (msg == null || loadedImage == null) {
			return;
		}

		if(api != null){
			msg.thumbData = BitmapUtils.bitmapToByte(loadedImage);
			api.sendReq(req);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

	@Override
	public SHARE_PLATFORM getPlatform() {
		return platform;
	}

}
