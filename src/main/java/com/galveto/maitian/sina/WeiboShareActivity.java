/*
 * Screen that runs a Weibo share from intent extras and closes once the share ends.
 * startWeiBoActivity packs the extras, and initView reads them and passes them to a
 * WeiboShareHandler. The Weibo result comes back through onActivityResult, which passes it to the
 * handler. The SDK then calls one of the three callbacks, and each of them ends in dealCallBack.
 */
package com.galveto.maitian.sina;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

/**
 * 微博分享界面
 */
public class WeiboShareActivity extends HFBaseActivity implements WbShareCallback {

	/**
	 * Extra keys written by startWeiBoActivity and read back by initView.
	 */
	public static final String KEY_CONTENT = "key_content";
	public static final String KEY_IMAGE_URL = "key_image_url";
	public static final String KEY_TARGET_URL = "key_target_url";
	public static final String KEY_IMAGE_RESOURCE_ID = "key_image_resource_Id";

	private WeiboShareHandler handler;
	private String content;
	private String imageUrl;
	private String targetUrl;
	private int imageResourceId;
	/**判断是否是微博分享返回*/
	private boolean isFromWeiBo = false;

	@Override
	public int layoutResID() {
		return R.layout.activity_weibo_share;
	}

	@Override
	public void initView() {
		initNavigationBar(getString(R.string.title_weibo_share));

		content = getIntent().getStringExtra(KEY_CONTENT);
		imageUrl = getIntent().getStringExtra(KEY_IMAGE_URL);
		targetUrl = getIntent().getStringExtra(KEY_TARGET_URL);
		// Defaults to -1 when the extra is absent, the value the handler treats as no resource.
		imageResourceId = getIntent().getIntExtra(KEY_IMAGE_RESOURCE_ID, -1);

		handler = new WeiboShareHandler(this);
		handler.doWeiboShare(content,targetUrl,imageUrl, imageResourceId);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The flag is recomputed on every result, so null data or an action without "weibo" clears
		// it, and the callbacks then finish without a toast.
		super.onActivityResult(requestCode, resultCode, data);
		//判断是否是微博分享返回
		if (data != null && !TextUtils.isEmpty(data.getAction()) && data.getAction().contains("weibo")) {
			isFromWeiBo = true;
		}else {
			isFromWeiBo = false;
		}
		// Every result is handed to the SDK whatever the flag, so it can choose which callback to
		// invoke.
		handler.doResultIntent(data, this);
	}

	@Override
	public void onComplete() {
		dealCallBack(getString(R.string.share_succed));
	}

	@Override
	public void onError(UiError error) {
		dealCallBack(getString(R.string.share_error));
	}

	@Override
	public void onCancel() {
		dealCallBack(getString(R.string.share_cancel));
	}

	/**
	 * Shows the toast only for results that came back from Weibo, but always closes the screen.
	 */
	private void dealCallBack(String toastText){
		if (isFromWeiBo && !TextUtils.isEmpty(toastText)) {
			Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
		}
		finish();
	}

	/**
	 * url fills the image URL extra and shareUrl the target URL extra; a resourceId of -1 means no
	 * drawable.
	 */
	public static void startWeiBoActivity(Context context, String content, String url, String shareUrl, int resourceId) {
		Intent intent = new Intent(context, WeiboShareActivity.class);
		intent.putExtra(KEY_CONTENT, content);
		intent.putExtra(KEY_IMAGE_URL, url);
		intent.putExtra(KEY_TARGET_URL, shareUrl);
		intent.putExtra(KEY_IMAGE_RESOURCE_ID, resourceId);
		context.startActivity(intent);
	}
}
