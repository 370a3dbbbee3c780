/*
 * Shared helpers for house and VR screens. They prefix relative image paths with the picture host
 * and load panoramas through Glide with a GyrBitmapFormation transform. Other helpers start a
 * looping ViewPager at a chosen item and run an endless pulse animation. Static lookups derive a
 * broker ID and area key from an IM message and the current P2P user info. The three city lookups
 * accept a city's code, value or name string and return the requested form, or an empty string for
 * anything unrecognised. No state is kept between calls.
 */
package com.galveto.maitian.handler;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galveto.maitian.Constants;
import com.galveto.maitian.gyroscope.GyrBitmapFormation;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.HFUtil;
import com.galveto.maitian.util.ViewUtils;
import com.netease.nim.uikit.business.session.activity.P2PUserInfo;
import com.netease.nim.uikit.business.session.helper.P2PSessionHelper;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.lang.reflect.Field;
import java.util.List;

public class BaseVrHandler {
    /**
     * 获取图片url
     *
     * @param url
     * @return
     */
    public String getVrImageUrl(String url) {
        // Any URL containing "http" anywhere is returned unchanged, and null or empty input is
        // returned as is; for example "house/1.jpg" becomes PIC_URL + "house/1.jpg".
        if (!TextUtils.isEmpty(url) && !url.contains("http")) {
            url = HttpClientConfig.PIC_URL + url;
        }
        return url;
    }

    /**
     * 设置全景图
     *
     * @param context
     * @param imgVr
     * @param url
     */
    public void setVrImage(Context context, ImageView imgVr, String url) {
        if (context == null || imgVr == null) {
            return;
        }
        int screenWidth = HFUtil.getScreenResolutionWidth();
        int screenHeight = ViewUtils.getCustomHeight(4, 3);
        RequestOptions options = new RequestOptions();
        // The transform is sized to the full screen width and the height that
        // ViewUtils.getCustomHeight(4, 3) returns.
        GyrBitmapFormation formation = new GyrBitmapFormation(screenWidth, screenHeight);
        options.transform(formation);
        Glide.with(context).load(getVrImageUrl(url)).apply(options).into(imgVr);

    }

    /**
     * 设置轮播图当前展示页面
     *
     * @param list
     * @param vpImg
     * @param index
     */
    public void setVpCurrentItem(List<? extends Object> list, ViewPager vpImg, int index) {
        if (list == null || vpImg == null) {
            return;
        }
        try {
            int cindex = 0;
            // With 5 items and index 2, cindex is 400 and the pager jumps to 402. Because 400 is a
            // multiple of the size, the offset still lines up with item 2 when positions are
            // mapped modulo the size. A single item uses position index directly.
            if(list.size()>=2){
                //两张及以上时循环轮播，从中间位置开始
                cindex = list.size() * 80;
            }
            // Forcing ViewPager's private mFirstLayout flag to true makes the following
            // setCurrentItem act as an initial placement. If the field is missing, the exception
            // is caught and the current item is left unchanged.
            Field field = ViewPager.class.getDeclaredField("mFirstLayout");
            field.setAccessible(true);
            field.set(vpImg, true);
            vpImg.setCurrentItem(cindex + index, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 缩放视图
     *
     * @param view
     */
    public void scaleView(View view) {
        if (view == null) {
            return;
        }
        // The view pulses between 108% and 98% scale, reversing every 450 ms forever. No reference
        // to the AnimatorSet is kept or returned.
        float fs = 1.08f;
        float fe = 0.98f;
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", fs, fe);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleX.setRepeatMode(ValueAnimator.REVERSE);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", fs, fe);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatMode(ValueAnimator.REVERSE);
        AnimatorSet set = new AnimatorSet();
        set.play(scaleX).with(scaleY);
        set.setDuration(450);
        set.start();
    }

    /**
     * Returns an empty string when the message or its session ID is missing, or when there is no
     * current P2P user info. Otherwise the session ID picks the area: "fz_" gives FZ_CODE, "xm_"
     * gives XM_CODE, and anything else gives BJ_CODE. "fz_" is tested first, so "xm_123" yields
     * XM_CODE and "fz_xm_1" yields FZ_CODE.
     */
    public static String getBrokerAreaKey(IMMessage message){
        String strKey = "";
        if (message == null || TextUtils.isEmpty(message.getSessionId())) {
            return strKey;
        }
        String targetId = message.getSessionId();

        P2PUserInfo info = P2PSessionHelper.getInstance().getP2PUserInfo();
        if (info != null) {
            if (targetId.contains("fz_")) {
                strKey = Constants.FZ_CODE;
            } else if (targetId.contains("xm_")) {
                strKey = Constants.XM_CODE;
            } else {
                strKey = Constants.BJ_CODE;
            }
        }
        return strKey;
    }

    /**
     * The P2P user info's broker ID takes priority and the message's "secretaryId" extension is
     * the fallback. The message must therefore be non-null whenever the first source is empty.
     */
    public static String getBrokerID(IMMessage message){
        String strKey = "";
        P2PUserInfo info = P2PSessionHelper.getInstance().getP2PUserInfo();
        if (info != null ) {
            strKey = info.getBorkerID();
        }
        if(TextUtils.isEmpty(strKey)){
            strKey = (String) message.getRemoteExtension().get("secretaryId");
        }
        if(!TextUtils.isEmpty(strKey)){
            // Every "I=" is stripped, for example "I=1024" becomes "1024".
            if(strKey.contains("I=")){
                strKey = strKey.replace("I=","");
            }
        }
        return strKey;
    }

    /**
     * Matches the code, value or name of each city and returns that city's name constant; unknown
     * input yields an empty string.
     */
    public static String getCityName(String code){
        String strName = "";
        if(TextUtils.isEmpty(code))
        {
            return strName;
        }
        if(code.equals(Constants.BJ_CODE) || code.equals(Constants.BJ_CODE_VALUE) || code.equals(Constants.BJ_STR)){
            strName = Constants.BJ_STR;
        }else if(code.equals(Constants.FZ_CODE) || code.equals(Constants.FZ_CODE_VALUE) || code.equals(Constants.FZ_CODE_STR)){
            strName = Constants.FZ_CODE_STR;
        }else if(code.equals(Constants.XM_CODE) || code.equals(Constants.XM_CODE_VALUE) || code.equals(Constants.XM_CODE_STR)){
            strName = Constants.XM_CODE_STR;
        }
        return strName;
    }

    /**
     * Same matching as getCityName, but returns the matched city's value constant.
     */
    public static String getCityValue(String code){
        String strName = "";
        if(TextUtils.isEmpty(code))
        {
            return strName;
        }
        if(code.equals(Constants.BJ_CODE) || code.equals(Constants.BJ_CODE_VALUE) || code.equals(Constants.BJ_STR)){
            strName = Constants.BJ_CODE_VALUE;
        }else if(code.equals(Constants.FZ_CODE) || code.equals(Constants.FZ_CODE_VALUE) || code.equals(Constants.FZ_CODE_STR)){
            strName = Constants.FZ_CODE_VALUE;
        }else if(code.equals(Constants.XM_CODE) || code.equals(Constants.XM_CODE_VALUE) || code.equals(Constants.XM_CODE_STR)){
            strName = Constants.XM_CODE_VALUE;
        }
        return strName;
    }

    /**
     * Same matching again, returning the matched city's code constant.
     */
    public static String getCityCode(String code){
        String strName = "";
        if(TextUtils.isEmpty(code))
        {
            return strName;
        }
        if(code.equals(Constants.BJ_CODE) || code.equals(Constants.BJ_CODE_VALUE) || code.equals(Constants.BJ_STR)){
            strName = Constants.BJ_CODE;
        }else if(code.equals(Constants.FZ_CODE) || code.equals(Constants.FZ_CODE_VALUE) || code.equals(Constants.FZ_CODE_STR)){
            strName = Constants.FZ_CODE;
        }else if(code.equals(Constants.XM_CODE) || code.equals(Constants.XM_CODE_VALUE) || code.equals(Constants.XM_CODE_STR)){
            strName = Constants.XM_CODE;
        }
        return strName;
    }
}
