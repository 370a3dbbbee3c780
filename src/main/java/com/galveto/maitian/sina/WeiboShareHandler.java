/*
 * Builds a Weibo multi-message from text, a web page object and an image, and sends it through a
 * Weibo API created for the given activity. doWeiboShare fills in the text and page fields. It
 * then sends at once using a drawable resource, or starts an image load whose callbacks set the
 * image and thumbnail and then call startShare. The message parts are fields reused across calls,
 * so each share overwrites the previous content. The activity must pass its result to
 * doResultIntent so the SDK can report the outcome to the callback.
 */
package com.galveto.maitian.sina;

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

/**
 * 微博分享
 */
public class WeiboShareHandler implements ImageLoadingListener {

	/**
	 * Created once per handler and reused, so every share fills these same objects again.
	 */
	private WeiboMultiMessage message = new WeiboMultiMessage();
	private WebpageObject webObject = new WebpageObject();
	private ImageObject imageObject = new ImageObject();
	
	private IWBAPI mWBAPI;
	private Activity activity;
	
	public WeiboShareHandler(Activity mActivity) {
		this.activity = mActivity;
		// Registration happens in the constructor, so it is done before any path can reach
		// startShare.
		AuthInfo mAuthInfo = new AuthInfo(mActivity, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
		mWBAPI = WBAPIFactory.createWBAPI(mActivity);
		mWBAPI.registerApp(mActivity, mAuthInfo);
		mWBAPI.setLoggerEnable(true);
	}
	
	public void doResultIntent(Intent intent, WbShareCallback callback) {
		mWBAPI.doResultIntent(intent, callback);
	}
	
	public void doWeiboShare(String content, String targetUrl, String imageUrl, int imageResId){
		TextObject textObject = new TextObject();   
		textObject.text = content; 
		message.textObject = textObject;
		
		// A fresh random identifier is assigned to each share.
		webObject.identify = UUID.randomUUID().toString();
		webObject.title = "";
		webObject.description = "";
	    webObject.actionUrl = targetUrl;
	    webObject.defaultText = "";

		// With an empty URL and a resource id of -1, nothing is sent and no callback follows, so
		// the calling screen stays open.
		if(!TextUtils.isEmpty(imageUrl)){
			ImageLoader.getInstance().loadImage(imageUrl, this);
		}else if(imageResId != -1){

			// The resource is decoded twice: once for the image and once for the uncompressed
			// thumbnail bytes.
			imageObject.setImageData(BitmapFactory.decodeResource(App.getContext().getResources(), imageResId));

	        webObject.thumbData = BitmapUtils.bitmapToByteNoCompress(BitmapFactory.decodeResource(App.getContext().getResources(), imageResId));

	        startShare();
		}
		
	}

	/**
	 * Attaches the image and page objects just before sending, because on the URL path they are
	 * only filled in by the load callbacks.
	 */
	private void startShare(){
		message.imageObject = imageObject;
		message.mediaObject = webObject;
	    mWBAPI.shareMessage(activity, message, false);
	}
	
	public boolean isWBCientInstalled(){
		return mWBAPI.isWBAppInstalled();
	}
	
	/**
	 * A cancelled load sends nothing.
	 */
	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// A null bitmap returns without sharing.
		if(loadedImage == null){
			return;
		}

		imageObject.setImageData(loadedImage);

		webObject.thumbData = BitmapUtils.bitmapToByteNoCompress(loadedImage);

        startShare();
		
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
		// On a failed load the no_pic drawable takes the place of the image, so the share still
		// goes out.
		imageObject.setImageData(BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.no_pic));

        webObject.thumbData = BitmapUtils.bitmapToByteNoCompress(BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.no_pic));

        startShare();
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		
	}

}
