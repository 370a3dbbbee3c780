/*
 * Screen that posts a share to Weibo. Callers open it through startWeiBoActivity. initView reads
 * the text, links and image from the launch intent and passes them to WeiboShareHandler. The Weibo
 * result returns through onActivityResult, which passes it to the handler, and the SDK then calls
 * onComplete, onError or onCancel. Each of these ends in dealCallBack, which closes the screen.
 */
package com.galveto.maitian.share.sina;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.sina.weibo.sdk.common.UiError;
import com.sina.weibo.sdk.share.WbShareCallback;

public class WeiboShareActivity extends HFBaseActivity implements WbShareCallback {
    private WeiboShareHandler handler;
    private String content;
    private String imageUrl;
    private String targetUrl;
    private int imageResourceId;
    public static final String KEY_CONTENT = "key_content";
    public static final String KEY_IMAGE_URL = "key_image_url";
    public static final String KEY_TARGET_URL = "key_target_url";
    public static final String KEY_IMAGE_RESOURCE_ID = "key_image_resource_Id";
    // 是否来自微博分享的回调
    private boolean isFromWeiBo = false;

    @Override
    public void initView() {
        initNavigationBar(getString(R.string.title_weibo_share));
        content = getIntent().getStringExtra(KEY_CONTENT);
        imageUrl = getIntent().getStringExtra(KEY_IMAGE_URL);
        targetUrl = getIntent().getStringExtra(KEY_TARGET_URL);
        // -1 is used when the extra is absent, and the handler reads -1 as no local image.
        imageResourceId = getIntent().getIntExtra(KEY_IMAGE_RESOURCE_ID, -1);
        // 创建微博分享对象
        handler = new WeiboShareHandler(this);

        // 分享信息到微博
        handler.doWeiboShare(content, targetUrl, imageUrl, imageResourceId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Set before doResultIntent because the callback that call triggers reads this flag in
        // dealCallBack; null data or an empty action gives false, so no toast appears.
        isFromWeiBo = null != data && !TextUtils.isEmpty(data.getAction()) && data.getAction().contains("weibo");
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

    private void dealCallBack(String notice) {
        // The toast is shown only for results whose action mentions weibo, but finish runs in
        // every case.
        if (isFromWeiBo && !TextUtils.isEmpty(notice)) {
            Toast.makeText(context, notice, Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    @Override
    public int layoutResID() {
        return R.layout.activity_weibo_share;
    }


    /**
     * The extra keys written here must match the ones initView reads back.
     */
    public static void startWeiBoActivity(Context context, String content, String imageUrl, String targetUrl, int imageResourceId) {
        Intent intent = new Intent(context, WeiboShareActivity.class);
        intent.putExtra(KEY_CONTENT, content);
        intent.putExtra(KEY_IMAGE_URL, imageUrl);
        intent.putExtra(KEY_TARGET_URL, targetUrl);
        intent.putExtra(KEY_IMAGE_RESOURCE_ID, imageResourceId);
        context.startActivity(intent);
    }


}
