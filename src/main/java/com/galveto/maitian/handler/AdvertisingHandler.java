/*
 * Fetches the current city's banner list, keeps only the floating (suspension) ads and shows them
 * in an AdvertisingWindow anchored to the given view. getHomeBanner is the entry point. A
 * successful reply is cached in preferences and handed to setListBannar, while a network failure
 * replays the cached JSON instead. setListBannar fills adverList and then showList, and
 * showAdvertisingWindow displays showList and records each shown image ID in preferences. Both
 * lists are reused across calls and cleared at the start of each pass.
 */
package com.galveto.maitian.handler;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.HomeBannerResponse;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.AdvertisingWindow;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class AdvertisingHandler {
    private Context context;
    private View view;
    /**
     * adverList keeps only items whose image type equals the suspension type; showList is the
     * subset of those still allowed to appear.
     */
    private List<HomeBannerResponse.HomeBannar> adverList = new ArrayList<>();
    private List<HomeBannerResponse.HomeBannar> showList = new ArrayList<>();
    private AdvertisingWindow advertisingWindow;
    /**
     * showTime is compared as a string, and any value other than TIME_UN_LIMIT takes the show-once
     * path, not just TIME_ONCE.
     */
    private static final String TIME_UN_LIMIT = "0";//无限制
    private static final String TIME_ONCE = "1";//只显示一次
    private MyPerference mp;//本地存储信息

    public AdvertisingHandler(Context context, View view) {
        this.context = context;
        this.view = view;
        // This preference instance is the one setListBannar and showAdvertisingWindow read and
        // write; the network callbacks create their own.
        mp = new MyPerference(context);
    }


    /**
     * 获取Banner
     */
    public void getHomeBanner() {
        // The cache key below uses the same current city code, so each city keeps its own fallback
        // copy.
        APIClient.systemBannersNew(Constants.CITY_CODE_CURRENT, Constants.CITY_VALUE_CURRENT, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                //读取之前保存的banner
                try {
                    MyPerference mp = new MyPerference(context);
                    // An empty default means no cache exists, and nothing is shown.
                    String value = mp.getString("home_banner_cache" + Constants.CITY_CODE_CURRENT, "");
                    if (!TextUtils.isEmpty(value)) {

                        HomeBannerResponse response = new Gson().fromJson(value, HomeBannerResponse.class);
                        // A parse error is swallowed by the catch, so a corrupt cache leaves the
                        // lists and window untouched.
                        if (response != null && response.isSuccess()) {
                            setListBannar(response.getData());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {

                    HomeBannerResponse response = new Gson().fromJson(responseString, HomeBannerResponse.class);
                    if (response.isSuccess()) {

                        //保存banner内容
                        MyPerference mp = new MyPerference(context);
                        // The raw reply is cached only when its status is successful, so a
                        // failed-status reply never overwrites the last good fallback.
                        mp.saveString("home_banner_cache" + Constants.CITY_CODE_CURRENT, responseString);
                        setListBannar(response.getData());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置数据
     *
     * @param list
     */
    private void setListBannar(List<HomeBannerResponse.HomeBannar> list) {
        // Clearing first means a null or empty list leaves nothing eligible to show.
        adverList.clear();
        if (!ListUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null && Constants.AD_IMAGE_SUSPENSION_TYPE == list.get(i).getImageType()) {
                    adverList.add(list.get(i));
                }
            }
        }
        //以下逻辑是显示悬浮广告
        showList.clear();
        for (HomeBannerResponse.HomeBannar m : adverList) {
            if (m == null) {
                continue;
            }
            // For example, showTime "0" is always added, while showTime "1" with image ID 7 is
            // added only if the flag "show_suspension_pic" + city code + "7" is still false.
            if (TIME_UN_LIMIT.equals(m.getShowTime())) {
                //无限次，始终显示
                showList.add(m);
            } else {
                //只显示一次的逻辑
                if (!mp.getBoolean("show_suspension_pic" + Constants.CITY_CODE_CURRENT + m.getImageId(), false)) {
                    showList.add(m);
                }
            }
        }

        // CAN_SHOW_SUSPENSION_PIC acts as a global switch on top of having something to show.
        if (!ListUtils.isEmpty(showList) && Constants.CAN_SHOW_SUSPENSION_PIC) {
            showAdvertisingWindow();
        }

    }

    /**
     * 展示广告浮窗
     */
    private void showAdvertisingWindow() {
        if (ListUtils.isEmpty(showList)) {
            return;
        }
        // When MAINFLAG is non-zero this returns before any flags are saved, so show-once ads stay
        // eligible for a later call.
        if (Constants.MAINFLAG != 0) {
            return;
        }
        // The window is built on the first call only and reused for later calls.
        if (advertisingWindow == null) {
            advertisingWindow = new AdvertisingWindow(showList, context);
        }
        advertisingWindow.show(view);
        // Flags are written after show, including for unlimited items, which ignore the flag
        // anyway.
        for (HomeBannerResponse.HomeBannar m : showList) {
            if (m != null) {
                //保存图片的ID ，显示过就不再显示！ 如果以后需要改变图片内容再要用新的图片链接 或者ID
                mp.saveBoolean("show_suspension_pic" + Constants.CITY_CODE_CURRENT + m.getImageId(), true);
            }

        }

    }

}
