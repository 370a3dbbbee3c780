/*
 * Runs a two-step verification flow on a BaseActivity. It first downloads an image captcha into an
 * ImageView, then submits the phone number and typed captcha to request an SMS code. startWork
 * must be called first to set the activity, bizFlag and image view, and both requests return
 * silently until it has been. Each request shows the activity's loading view on start and hides it
 * on finish. Any failed or rejected SMS request fetches a fresh captcha, so the user always
 * retypes against a new image.
 */
package com.galveto.maitian.handler;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.galveto.maitian.R;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FX_GRZXGetVCodeResponse;
import com.galveto.maitian.http.net.FX_GetAuthCodeImageRequest;
import com.galveto.maitian.http.net.FX_PostAuthCodeImageRequest;
import com.galveto.maitian.utils.HandlerUtil;
import com.galveto.maitian.util.ToastUtil;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

public class CodeImageHandler {
    /**
     * These three fields are set only by startWork and are shared by both requests and their
     * callbacks.
     */
    private BaseActivity activity;
    private String bizFlag;
    private ImageView ivImgVcode;

    /**
     * 开始工作
     *
     * @param activity
     * @param bizFlag
     * @param ivImgVcode
     */
    public void startWork(BaseActivity activity, String bizFlag, ImageView ivImgVcode) {
        this.activity = activity;
        this.bizFlag = bizFlag;
        this.ivImgVcode = ivImgVcode;
    }

    /**
     * 获取图片验证码
     */
    public void getAuthCodeImage() {
        // Without startWork, or with an empty bizFlag, no request is made and no feedback is
        // given.
        if (activity == null || TextUtils.isEmpty(bizFlag)) {
            return;
        }
        final FX_GetAuthCodeImageRequest request = new FX_GetAuthCodeImageRequest(bizFlag);
        // The request object is built on the calling thread, and the network call itself is issued
        // through HandlerUtil.runOnUiThread.
        HandlerUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //获取图片验证码
                APIClient.getAuthCodeImage(request, new FileAsyncHttpResponseHandler(activity) {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The activity is rechecked in each callback because the callbacks run
                        // after the request completes.
                        if (activity == null) {
                            return;
                        }
                        activity.showLoadingView();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (activity == null) {
                            return;
                        }
                        activity.hideLoadingView();
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, File file) {
                        try {
                            if (activity == null || ivImgVcode == null) {
                                return;
                            }
                            if (file != null) {
                                //跳过缓存，每次都加载新的验证码图片
                                RequestOptions options = new RequestOptions();
                                // Both Glide caches are bypassed so the newly downloaded file is
                                // always decoded rather than served from a cached result.
                                options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);

                                Glide.with(activity).load(file).apply(options).into(ivImgVcode);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed download leaves the previous captcha image in place; onFinish still
                    // hides the loading view.
                    @Override
                    public void onFailure(int i, Header[] headers, Throwable throwable, File file) {

                    }

                });
            }
        });

    }

    /**
     * 获取手机验证码
     */
    public void postAuthCodeImage(EditText etUserphone, EditText etImgCode, final CountDownTimer countDownTimer, final Button btnSendvcode, String tag) {
        // Missing fields or empty input return without a toast or request, leaving the send button
        // as the caller set it.
        if (etUserphone == null || etImgCode == null || TextUtils.isEmpty(tag) || TextUtils.isEmpty(bizFlag)) {
            return;
        }
        String userPhone = etUserphone.getText().toString().trim();
        String imgCode = etImgCode.getText().toString().trim();
        if (TextUtils.isEmpty(userPhone) || TextUtils.isEmpty(imgCode)) {
            return;
        }

        // The tag and the bizFlag from startWork travel with the phone number and captcha.
        FX_PostAuthCodeImageRequest request = new FX_PostAuthCodeImageRequest(userPhone, imgCode, tag, bizFlag);
        APIClient.postAuthCodeImage(request, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                if (activity == null) {
                    return;
                }
                activity.showLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (activity == null) {
                    return;
                }
                activity.hideLoadingView();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // On transport failure a new captcha is fetched. The send button is re-enabled
                // with the img_time_tick_w background and black_60 text colour, and the countdown
                // is not started.
                getAuthCodeImage();
                if (activity != null && btnSendvcode != null) {
                    btnSendvcode.setEnabled(true);
                    btnSendvcode.setBackgroundResource(R.drawable.img_time_tick_w);
                    btnSendvcode.setTextColor(activity.getResCoclor(R.color.black_60));
                }

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    if (activity == null) {
                        return;
                    }
                    FX_GRZXGetVCodeResponse response = new Gson().fromJson(s, FX_GRZXGetVCodeResponse.class);
                    // A successful status with data always toasts the server message, but only
                    // code "1" starts the countdown. Any other status toasts the status
                    // description.
                    if (response.isSuccess() && response.getData()!=null) {
                        ToastUtil.show(activity, response.getData().getMsg());
                        if ("1".equals(response.getData().getCode())) {
                            //验证码发送成功，启动倒计时
                            if (countDownTimer != null) {
                                countDownTimer.start();
                            }
                        }
                    } else {
                        ToastUtil.show(activity, response.getStatusDes());
                    }
                    // This condition is the exact complement of the countdown case. For example, a
                    // successful reply with code "0" shows its message, skips the countdown and
                    // loads a new captcha. Unlike onFailure, these paths do not touch the send
                    // button.
                    if (!response.isSuccess() || response.getData()==null || !"1".equals(response.getData().getCode())) {
                        //错误就重新获取图片验证码
                        getAuthCodeImage();
                    }
                } catch (Exception e) {
                    // A reply that fails to parse produces no toast, no countdown and no captcha
                    // refresh.
                    e.printStackTrace();
                }

            }
        });

    }


}
