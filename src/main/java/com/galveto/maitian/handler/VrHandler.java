/*
 * Drives the picture carousel on house-detail screens and the VR features around it. It inserts a
 * VR cover picture, maps a looping ViewPager's virtual positions back onto the picture list,
 * builds each page, sends taps to a web VR screen or a photo viewer, and keeps the VR, floor-plan
 * and other-picture tabs in step. One process-wide instance also holds share parameters:
 * setShareParams must run before shareBjHouseInfo or shareFxHouseInfo, which build a share popup
 * once and reuse it until clearShareParams resets every field. The area key decides which picture
 * fields and feature switches apply. The VR take-look entry checks login and waits for a server
 * request before opening the web VR activity.
 */
package com.galveto.maitian.handler;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galveto.maitian.App;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_LoginActivity;
import com.galveto.maitian.activity.PhotoActivity;
import com.galveto.maitian.activity.WebVrActivity;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.bean.HouseList;
import com.galveto.maitian.bean.PhotoListBean;
import com.galveto.maitian.bean.PictureBean;
import com.galveto.maitian.bean.VrMsgBean;
import com.galveto.maitian.gyroscope.GyrBitmapFormation;
import com.galveto.maitian.gyroscope.GyroscopeImageView;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.EventLogRequest;
import com.galveto.maitian.http.net.HouseInfoResponse;
import com.galveto.maitian.http.net.HouseSecondInfoResponse;
import com.galveto.maitian.http.net.HouseSecondScoreFXResponse;
import com.galveto.maitian.share.SHARE_PLATFORM;
import com.galveto.maitian.util.HFUtil;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.util.ViewUtils;
import com.galveto.maitian.view.SharePopupWindow;
import com.netease.nim.session.activity.NimRecentContactActivity;
import com.netease.nim.session.extension.VRHouseAttachment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VrHandler {

    /**
     * Single shared instance, created lazily by get() and kept for the life of the process, so the
     * share fields below outlive any one screen unless cleared.
     */
    private static VrHandler vrHandler;
    /**
     * Share popup built on the first share call and reused on later calls; its title, text,
     * picture and URL are fixed at build time until clearShareParams sets it back to null.
     */
    private SharePopupWindow sharePopWindow;
    /**
     * Share parameters stored by setShareParams and read by the share methods and their popup
     * callbacks.
     */
    private Activity activity;
    private String title;
    private String content;
    private String pic;
    /**
     * One-element list holding a clone of the first Beijing-area house, sent as JSON when sharing
     * to recent contacts.
     */
    private List<HouseList> sendBjHouseList;
    private String isVilla;
    /**
     * One-element list holding a clone of the first non-Beijing house, used the same way as
     * sendBjHouseList.
     */
    private List<HouseSecondScoreFXResponse.Data.ListHouseSecond> sendFxHouseList;
    /**
     * Share URL. When the current user is a broker, "&bid=" plus the broker uid may be appended to
     * it.
     */
    private String vrUrl;

    public static VrHandler get() {
        if (vrHandler == null) {
            vrHandler = new VrHandler();
        }
        return vrHandler;
    }

    /**
     * Relative picture paths get the picture host prefixed, so "a/b.jpg" becomes PIC_URL +
     * "a/b.jpg". Empty values and any value containing "http" are returned unchanged.
     */
    private String getVrImageUrl(String normalPicUrl) {
        if (!TextUtils.isEmpty(normalPicUrl) && !normalPicUrl.contains("http")) {
            return HttpClientConfig.PIC_URL + normalPicUrl;
        }
        return normalPicUrl;
    }

    /**
     * Reads the VR flag from either of the two house-detail response types. Any other type, null,
     * or a missing house info yields "", and callers treat only "1" as having VR.
     */
    private String getVrFlag(Object response) {
        String VrFlag = "";
        if (response == null) {
            return "";
        }

        if (response instanceof HouseSecondInfoResponse.Data) {
            HouseSecondInfoResponse.Data data = (HouseSecondInfoResponse.Data) response;
            if (data != null && data.getHouseInfo() != null) {
                VrFlag = data.getHouseInfo().VrFlag;
            }
        } else if (response instanceof HouseInfoResponse.Data) {
            HouseInfoResponse.Data data = (HouseInfoResponse.Data) response;
            if (data != null && data.getHouseInfo() != null) {
                VrFlag = data.getHouseInfo().VrFlag;
            }
        }
        return VrFlag;
    }

    /**
     * Reads the VR page URL from either response type and returns "" for null or unknown types.
     * startWebVr does nothing when this is empty.
     */
    private String getVrHouseUrl(Object response) {
        String VrHouseUrl = "";
        if (response == null) {
            return VrHouseUrl;
        }
        if (response instanceof HouseSecondInfoResponse.Data) {
            HouseSecondInfoResponse.Data data = (HouseSecondInfoResponse.Data) response;
            if (data != null) {
                VrHouseUrl = data.VrHouseUrl;
            }
        } else if (response instanceof HouseInfoResponse.Data) {
            HouseInfoResponse.Data data = (HouseInfoResponse.Data) response;
            if (data != null) {
                VrHouseUrl = data.VrHouseUrl;
            }
        }
        return VrHouseUrl;
    }

    /**
     * 点击率统计
     *
     * @param context
     * @param vrHouseCode
     */
    private void clickStatistics(Context context, String vrHouseCode, String brokerID, String areaKey) {
        // Without a context neither the server event nor the analytics event is sent.
        if (context == null) {
            return;
        }
        String bid = null;
        // Broker ids may arrive as "I=<id>". The prefix is removed so "I=123" is logged as "123";
        // other values, including null, pass through as they are.
        if (!TextUtils.isEmpty(brokerID) && brokerID.contains("I=")) {
            bid = brokerID.replace("I=", "");
        } else {
            bid = brokerID;
        }
        //埋点记录
        SystemUtils.eventLogToServer(new EventLogRequest(Constants.EVENT_URL_HOUSEINFO_SECOND, Constants.EVENT_TYPE_VR, bid, MyPerference.getUserId(), vrHouseCode, areaKey, Constants.EVENT_PAGE_TYPE_VR, Constants.EVENT_ACT_VR));
        //友盟
        BaseActivity.toYMCustomEvent(context, areaKey + "APPVRclickedCount");
    }


    /**
     * 加载VR图片
     *
     * @param context
     * @param iv
     * @param url
     */
    private void setVrImage(Context context, ImageView iv, String url) {
        // The ImageView is the gyroscope view in practice (see getVpItemView). The bitmap is
        // transformed to screen width by a 4:3 height before display, and relative URLs are
        // completed by getVrImageUrl.
        if (context == null || iv == null) {
            return;
        }
        int width = HFUtil.getScreenResolutionWidth();
        int height = ViewUtils.getCustomHeight(4, 3);
        RequestOptions options = new RequestOptions();
        GyrBitmapFormation transformation = new GyrBitmapFormation(width, height);
        options.transform(transformation);
        Glide.with(context).load(getVrImageUrl(url)).apply(options).into(iv);
    }

    /**
     * 设置ViewPager当前显示位置
     *
     * @param picList
     * @param vp
     * @param position
     */
    private void setVpCurrentItem(List<PictureBean> picList, ViewPager vp, int position) {
        // Turns a real list index into a virtual page. Lists of two or more use the same middle
        // offset as setVpAdapter (size * 80). For example, with 5 pictures, index 3 becomes page
        // 403, and 403 % 5 = 3.
        if (picList == null || vp == null) {
            return;
        }
        try {
            int pos = 0;
            if (picList.size() >= 2) {
                pos = picList.size() * 80;
            }
            // Sets ViewPager's private mFirstLayout flag to true through reflection before the
            // jump. If the reflection throws, the exception is printed and setCurrentItem is
            // skipped, so the page does not move.
            Field field = ViewPager.class.getDeclaredField("mFirstLayout");
            field.setAccessible(true);
            field.set(vp, true);
            vp.setCurrentItem(pos + position, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加VR图片
     *
     * @param context
     * @param picList
     */
    private void addVrPic(Context context, List<PictureBean> picList, String areaKey) {
        if (context == null || picList == null) {
            return;
        }
        // The VR cover is a copy of the picture flagged isDefault "1". With no such picture, no VR
        // entry is added.
        PictureBean _pb = getHeadPic(picList);
        if (_pb == null) {
            return;
        }
        // A clone is relabelled so the original default picture keeps its own type and still
        // appears among the normal pictures.
        PictureBean pb = (PictureBean) _pb.clone();
        if (pb == null) {
            return;
        }
        // Beijing pictures carry their type in picType and other areas in imgTypeName. isType
        // reads the same field, so the label must go into the field matching the area key.
        if (Constants.BJ_CODE.equals(areaKey)) {
            pb.setPicType(context.getString(R.string.text_vr));
        } else {
            pb.setImgTypeName(context.getString(R.string.text_vr));
        }
        // Mutates the caller's list: the VR copy becomes index 0, so every later index shifts by
        // one. Each call inserts one more entry.
        picList.add(0, pb);
    }

    /**
     * 获取首图
     *
     * @param picList
     * @return
     */
    private PictureBean getHeadPic(List<PictureBean> picList) {
        // Returns the first picture whose isDefault is "1", skipping null entries, or null when
        // the list is empty or has none.
        if (picList == null || picList.size() == 0) {
            return null;
        }
        Iterator<PictureBean> iterator = picList.iterator();
        while (iterator.hasNext()) {
            PictureBean pb = iterator.next();
            if (pb != null && "1".equals(pb.getIsDefault())) {
                return pb;
            }
        }
        return null;
    }

    /**
     * 是否是户型图
     *
     * @param context
     * @param picList
     * @param count
     * @return
     */
    private boolean isHouseTypePos(Context context, List<PictureBean> picList, int count, String areaKey) {
        // True when the picture at this position, wrapped by list size, has the floor-plan type
        // label for its area.
        if (context == null || picList == null) {
            return false;
        }
        return isType(picList, count, context.getString(R.string.text_vr_house_type_pic), areaKey);
    }

    /**
     * 是否是VR
     *
     * @param context
     * @param picList
     * @param count
     * @return
     */
    private boolean isShowVr(Context context, List<PictureBean> picList, int count, String areaKey) {
        // True when the picture at this position, wrapped by list size, has the VR label that
        // addVrPic writes.
        if (context == null || picList == null) {
            return false;
        }
        return isType(picList, count, context.getString(R.string.text_vr), areaKey);
    }


    /**
     * 是不是该类型
     *
     * @param picList
     * @param count
     * @param type
     * @return
     */
    private boolean isType(List<PictureBean> picList, int count, String type, String areaKey) {
        if (picList == null || picList.size() == 0) {
            return false;
        }
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        // Positions may be virtual ViewPager indexes far beyond the list, so they are wrapped
        // first. For example, position 402 in a 5-item list checks index 2. A negative position
        // would stay negative and throw on get.
        count = count % picList.size();
        if (picList.size() > count && picList.get(count) != null) {
            String picType = null;
            if (Constants.BJ_CODE.equals(areaKey)) {
                picType = picList.get(count).getPicType();
            } else {
                picType = picList.get(count).getImgTypeName();
            }
            // Substring test in the direction type.contains(picType): a stored label matches when
            // it appears inside the resource text, not only when it is equal to it. Empty labels
            // never match.
            if (!TextUtils.isEmpty(picType) && type.contains(picType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 图片点击
     *
     * @param context
     * @param response
     * @param vp
     * @param picList
     * @param count
     */
    private void dealClick(Context context, Object response, ViewPager vp, List<PictureBean> picList, int count, String vrHouseCode, String vrBrokerID, String areaKey, String vrId, String houseTitle, String vrLookFlag) {
        // Any null argument makes the tap do nothing.
        if (context == null || response == null || vp == null || picList == null) {
            return;
        }
        // A tap on the VR page opens the web VR view with the response's VrHouseUrl. Every other
        // page opens the full-screen photo viewer.
        if (isShowVr(context, picList, count, areaKey)) {
            startWebVr(context, getVrHouseUrl(response), vrHouseCode, vrBrokerID, areaKey, vrId, houseTitle, vrLookFlag);
        } else {
            if (ListUtil.isEmpty(picList)) {
                return;
            }
            PhotoListBean picturedto = new PhotoListBean();
            picturedto.setList(picList);
            Intent intent = new Intent(context, PhotoActivity.class);
            intent.putExtra("list", picturedto);
            intent.putExtra("pager_type", 0);
            // Passes the raw virtual ViewPager position, not the wrapped list index, along with
            // the VR data the viewer needs to offer VR too.
            intent.putExtra("count", vp.getCurrentItem());
            intent.putExtra("VrFlag", getVrFlag(response));
            intent.putExtra("VrHouseUrl", getVrHouseUrl(response));
            intent.putExtra("vrId", vrId);
            intent.putExtra("vrHouseCode", vrHouseCode);
            intent.putExtra("houseTitle", houseTitle);
            intent.putExtra("vrBrokerID", vrBrokerID);
            intent.putExtra("AreaKey", areaKey);
            intent.putExtra("VrLookFlag", vrLookFlag);
            context.startActivity(intent);
        }
    }

    /**
     * 设置list VR
     *
     * @param context
     * @param vrFlag
     * @param iv
     */
    public void setListVrImage(Context context, String vrFlag, ImageView iv) {
        if (context == null || iv == null) {
            return;
        }
        // Only "1" shows the animated VR badge. Any other value, including null, hides it with
        // GONE, so it takes no layout space.
        if ("1".equals(vrFlag)) {
            iv.setVisibility(View.VISIBLE);
            Glide.with(context).asGif().load(R.drawable.gif_vr_logo).into(iv);
        } else {
            iv.setVisibility(View.GONE);
        }
    }


    /**
     * Page count for the looping carousel. Lists of two or more report 160 cycles, for example 5
     * pictures give 800 pages. Starting at size * 80 leaves about 80 cycles to swipe in either
     * direction. A single picture gives exactly one page, so it cannot be swiped.
     */
    public int getVpCount(List<PictureBean> picList) {
        if (picList == null) {
            return 0;
        }
        if (picList.size() >= 2) {
            return picList.size() * 160;
        }
        return picList.size();
    }


    public void setVrTabVisible(Context context, Object response, List<PictureBean> picList, TextView tabVR, TextView tabXCT, TextView tabHXT, String areaKey) {

        // Only shows tabs and never hides them, so tabs hidden in the layout stay hidden unless a
        // matching picture exists. An empty list shows none.
        if (response == null || picList == null || tabVR == null || tabXCT == null || tabHXT == null) {
            return;
        }

        for (int i = 0; i < picList.size(); i++) {

            // The VR tab depends only on the response flag and is re-checked on every pass of the
            // loop. With an empty list the loop never runs, so it stays hidden.
            if ("1".equals(getVrFlag(response))) {
                tabVR.setVisibility(View.VISIBLE);
            }
            // Each picture makes visible either the floor-plan tab or the other-picture tab. VR
            // pictures fall into the other-picture branch here.
            if (isHouseTypePos(context, picList, i, areaKey)) {
                tabHXT.setVisibility(View.VISIBLE);
            } else {
                tabXCT.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * @param context
     * @param response
     * @param picList
     * @param adapter
     * @param vp
     * @param tvPicNum
     * @param tabVR
     * @param tabXCT
     * @param tabHXT
     */
    public void setVpAdapter(Context context, Object response, List<PictureBean> picList, PagerAdapter adapter, ViewPager vp, TextView tvPicNum, TextView tabVR, TextView tabXCT, TextView tabHXT, String areaKey) {
        // Empty picture lists return before the VR cover is added, so a response with VR but no
        // pictures gets no carousel.
        if (context == null || response == null || picList == null || picList.size() == 0 || adapter == null || vp == null) {
            return;
        }

        // The VR cover is inserted before the adapter is attached, so the list already holds it
        // when the first pages are built.
        if ("1".equals(getVrFlag(response))) {
            addVrPic(context, picList, areaKey);
        }
        vp.setAdapter(adapter);

        // With one page nothing scrolls, so the counter and tabs are set here directly for
        // position 0.
        if (picList.size() == 1) {
            setCurrentPicNum(picList, vp, tvPicNum);
            setVrTab(context, picList, tabVR, tabXCT, tabHXT, 0, areaKey);
        } else {
            // Starts in the middle of the virtual range so both directions can be swiped. For
            // example, 4 pictures plus the VR cover give 5 items and page 400, which wraps to
            // index 0, the VR cover.
            vp.setCurrentItem(picList.size() * 80);
        }

    }


    /**
     * 更新tab
     *
     * @param context
     * @param picList
     * @param tabVR
     * @param tabXCT
     * @param tabHXT
     * @param position
     */
    public void setVrTab(Context context, List<PictureBean> picList, TextView tabVR, TextView tabXCT, TextView tabHXT, int position, String areaKey) {
        // Tabs act as a radio group with priority VR, then floor plan, then other pictures.
        // Exactly one is selected for any position.
        if (context == null || picList == null || tabVR == null || tabXCT == null || tabHXT == null) {
            return;
        }
        if (isShowVr(context, picList, position, areaKey)) {
            tabVR.setSelected(true);
            tabXCT.setSelected(false);
            tabHXT.setSelected(false);
        } else if (isHouseTypePos(context, picList, position, areaKey)) {
            tabVR.setSelected(false);
            tabXCT.setSelected(false);
            tabHXT.setSelected(true);
        } else {
            tabVR.setSelected(false);
            tabXCT.setSelected(true);
            tabHXT.setSelected(false);
        }
    }

    /**
     * 更新当前展示的页面
     *
     * @param context
     * @param picList
     * @param vp
     * @param type     1是VR页面 2是效果图 3是户型图
     */
    public void setVpItem(Context context, List<PictureBean> picList, ViewPager vp, int type, String areaKey) {
        // Jumps to the first picture of the requested kind. Type 2 means a picture that is neither
        // VR nor floor plan. Unknown types, or no matching picture, leave the pager where it is.
        if (context == null || picList == null || vp == null) {
            return;
        }
        for (int i = 0; i < picList.size(); i++) {
            if (type == 1) {  //VR
                if (isShowVr(context, picList, i, areaKey)) {
                    setVpCurrentItem(picList, vp, i);
                    break;
                }
            } else if (type == 2) { //效果图
                if (!isShowVr(context, picList, i, areaKey) && !isHouseTypePos(context, picList, i, areaKey)) {
                    setVpCurrentItem(picList, vp, i);
                    break;
                }
            } else if (type == 3) { //户型图
                if (isHouseTypePos(context, picList, i, areaKey)) {
                    setVpCurrentItem(picList, vp, i);
                    break;
                }
            }
        }
    }

    /**
     * 设置图片个数
     *
     * @param picList
     * @param vp
     * @param tvPicNum
     */
    public void setCurrentPicNum(List<PictureBean> picList, ViewPager vp, TextView tvPicNum) {
        if (picList == null || picList.size() == 0 || vp == null || tvPicNum == null) {
            return;
        }
        // The counter wraps the virtual page. For example, page 402 of 5 pictures shows "3/5".
        int count = vp.getCurrentItem();
        tvPicNum.setText(((count % picList.size()) + 1) + "/" + picList.size());
    }


    /**
     * ViewPager View
     *
     * @param context
     * @param response
     * @param vp
     * @param picList
     * @param count
     * @return
     */
    public View getVpItemView(Context context, Object response, ViewPager vp, List<PictureBean> picList, int count, String vrHouseCode, String vrBrokerID, String areaKey, String vrId, String houseTitle, String vrLookFlag) {

        // Returns null for missing inputs, so the adapter calling this must cope with a null view.
        if (context == null || response == null || vp == null || picList == null || picList.size() == 0) {
            return null;
        }
        // Inflated with no parent. The layout holds a plain image, a gyroscope image and a VR
        // badge, and only the one chosen below is made visible.
        View view = LayoutInflater.from(context).inflate(R.layout.act_vr_image, null);
        ImageView originalIV = view.findViewById(R.id.iv);
        GyroscopeImageView vrIV = view.findViewById(R.id.giv);
        ImageView vrIconIV = view.findViewById(R.id.iv_vr_icon);
        ImageView iv = null;
        String url = null;
        // VR pages use the gyroscope view with the transformed bitmap, while normal pictures use
        // the plain ImageView.
        if (isShowVr(context, picList, count, areaKey)) {
            iv = vrIV;
        } else {
            iv = originalIV;
        }
        iv.setVisibility(View.VISIBLE);
        // The listener captures this page's virtual position, so the tab check in dealClick
        // matches the picture shown here.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealClick(context, response, vp, picList, count, vrHouseCode, vrBrokerID, areaKey, vrId, houseTitle, vrLookFlag);
            }
        });
        // Beijing data stores the display image in normalPicUrl and other areas in picUrl. The
        // virtual position is wrapped by list size before indexing.
        if (Constants.BJ_CODE.equals(areaKey)) {
            url = picList.get(count % picList.size()).getNormalPicUrl();
        } else {
            url = picList.get(count % picList.size()).getPicUrl();
        }
        if (isShowVr(context, picList, count, areaKey)) {
            setVrImage(context, iv, url);
        } else {
            HttpClientConfig.finalBitmap(url, iv);
        }
        if (isShowVr(context, picList, count, areaKey)) {
            vrIconIV.setVisibility(View.VISIBLE);
            Glide.with(context).asGif().load(R.drawable.gif_vr_logo).into(vrIconIV);
        } else {
            vrIconIV.setVisibility(View.GONE);
        }
        return view;
    }


    /**
     * 打开HTML5的VR界面
     *
     * @param context
     * @param vrUrl
     */
    public void startWebVr(Context context, String vrUrl, String vrHouseCode, String vrBrokerID, String areaKey, String vrId, String houseTitle, String vrLookFlag) {
        if (context == null) {
            return;
        }
        // An empty URL cancels the launch before any statistics are recorded, so click counts
        // cover only screens actually opened.
        if (TextUtils.isEmpty(vrUrl)) {
            return;
        }
        clickStatistics(context, vrHouseCode, vrBrokerID, areaKey);
        Intent intent = new Intent(context, WebVrActivity.class);
        intent.putExtra("targetUrl", vrUrl);
        // Marks the launch as coming from the top image carousel, and cardId is sent empty because
        // no message card is involved.
        intent.putExtra(Constants.KEY_FROM, "vrFromTopImage");
        intent.putExtra("AreaKey", areaKey);
        intent.putExtra("type", "0");
        intent.putExtra("vrHouseCode", vrHouseCode);
        intent.putExtra("vrId", vrId);
        intent.putExtra("cardId", "");
        intent.putExtra("houseTitle", houseTitle);
        intent.putExtra("VrLookFlag", vrLookFlag);
        intent.putExtra("brokerId", vrBrokerID);
        context.startActivity(intent);
    }

    /**
     * 获取经纪人ID
     */
    private String getBrokerId(Context context) {
        // Returns the stored uid only when the saved user role is "broker". Other roles, or no
        // uid, give null, and then no broker id is added to share URLs.
        if (context == null) {
            return null;
        }
        MyPerference myPreference = MyPerference.getInstance(context);
        if (!StringUtils.isEmpty(myPreference.getString("uid", null))) {
            if (myPreference.getString("user", "").equals("broker")) {
                return myPreference.getString("uid", null);
            }
        }
        return null;
    }

    /**
     * @param bjhouseList
     * @param fxhouseList
     * @param vrFlag
     * @param areaKey
     */
    private void setHouseTagVr(List<HouseList> bjhouseList, List<HouseSecondScoreFXResponse.Data.ListHouseSecond> fxhouseList, String vrFlag, String areaKey) {
        // Only the first house of the chosen list is cloned into a new one-element list, so the
        // caller's objects are not changed. When the list is empty or its first item is null, the
        // previous send list is left as it was.
        if (Constants.BJ_CODE.equals(areaKey)) {
            if (!ListUtil.isEmpty(bjhouseList)) {
                if (bjhouseList.get(0) != null && bjhouseList.get(0).clone() != null) {
                    HouseList bjHouseList = (HouseList) bjhouseList.get(0).clone();

                    if (bjHouseList != null) {
                        if ("1".equals(vrFlag)) {
                            // With VR, the copy is tagged and its URL is replaced by the stored
                            // share URL. Because of this, setShareParams assigns this.vrUrl before
                            // calling here.
                            bjHouseList.tagVR = "1";
                            bjHouseList.setUrl(vrUrl);
                        }
                        //深copy数据
                        sendBjHouseList = new ArrayList<>();
                        sendBjHouseList.add(bjHouseList);
                    }
                }
            }
        } else {
            if (!ListUtil.isEmpty(fxhouseList)) {
                if (fxhouseList.get(0) != null && fxhouseList.get(0).clone() != null) {
                    HouseSecondScoreFXResponse.Data.ListHouseSecond fxHouseDetail = (HouseSecondScoreFXResponse.Data.ListHouseSecond) fxhouseList.get(0).clone();
                    if (fxHouseDetail != null) {
                        if ("1".equals(vrFlag)) {
                            fxHouseDetail.tagVR = "1";
                            fxHouseDetail.setUrl(vrUrl);
                        }
                        //深copy数据
                        sendFxHouseList = new ArrayList<>();
                        sendFxHouseList.add(fxHouseDetail);
                    }
                }
            }
        }
    }

    /**
     * 设置VR房源分享参数
     *
     * @param context
     * @param title
     * @param content
     * @param pic
     * @param bjhouseList
     * @param fxhouseList
     * @param vrFlag
     * @param vrUrl
     * @param areaKey
     */
    public void setShareParams(Activity context, String title, String content, String pic, List<HouseList> bjhouseList, String isVilla, List<HouseSecondScoreFXResponse.Data.ListHouseSecond> fxhouseList, String vrFlag, String vrUrl, String areaKey) {
        // Replaces all stored share data but not an already built popup, so a popup from an
        // earlier call keeps its old text until clearShareParams runs.
        this.activity = context;
        this.title = title;
        this.content = content;
        this.pic = pic;
        this.isVilla = isVilla;
        this.vrUrl = vrUrl;
        // Broker shares carry the broker id. For example, "vr?id=7" with uid 42 becomes
        // "vr?id=7&bid=42". A URL ending in "?" is left unchanged.
        if (!TextUtils.isEmpty(getBrokerId(context)) && !TextUtils.isEmpty(this.vrUrl)) {
            if (!this.vrUrl.endsWith("?")) {
                this.vrUrl += "&bid=" + getBrokerId(context);
            }
        }
        setHouseTagVr(bjhouseList, fxhouseList, vrFlag, areaKey);
    }

    /**
     * 清除VR房源分享参数
     */
    public void clearShareParams() {
        // Dropping the popup here forces the next share call to rebuild it from fresh parameters.
        // Dropping the activity reference ends the singleton's hold on that screen.
        sharePopWindow = null;
        activity = null;
        title = null;
        content = null;
        pic = null;
        sendBjHouseList = null;
        isVilla = null;
        sendFxHouseList = null;
        vrUrl = null;
    }

    /**
     * 分享北京二手房源
     *
     * @param view
     */
    public void shareBjHouseInfo(View view) {

        // Requires setShareParams to have run for a Beijing area first. Otherwise sendBjHouseList
        // is null and nothing is shown.
        if (activity == null || view == null || sendBjHouseList == null) {
            return;
        }
        if (sharePopWindow == null) {
            // The picture path is always prefixed with the picture host here, unlike
            // shareFxHouseInfo, which skips the prefix for values already containing "http".
            sharePopWindow = new SharePopupWindow(activity, title, content,
                    HttpClientConfig.PIC_URL + pic, -1, vrUrl,
                    new SHARE_PLATFORM[]{SHARE_PLATFORM.WEIXIN,
                            SHARE_PLATFORM.WEIXIN_CIRCLE,
                            SHARE_PLATFORM.SINA, SHARE_PLATFORM.SIXIN}, true);
            sharePopWindow.setVrHouse(true);
            sharePopWindow.setClickNoShare(new SharePopupWindow.ClickNoShare() {
                @Override
                public void shareAnalysis(SHARE_PLATFORM type) {

                }

                @Override
                public void clickNoShareFunction() {

                    // 分享至问享
                    Intent intent = new Intent(activity,
                            NimRecentContactActivity.class);
                    intent.putExtra("sendlistJSON", new Gson().toJson(sendBjHouseList));
                    intent.putExtra("houseType", "1");
                    IsLogin login = new IsLogin(activity);
                    if (login.isLogin()) {
                        activity.startActivity(intent);
                    } else { // to 登录
                        intent.setClass(activity, FX_LoginActivity.class);
                        intent.putExtra("where_from_login", 6);
                        activity.startActivity(intent);
                    }
                }
            });
        }
        // Shown anchored at the bottom centre of the given view's window each time this is called.
        sharePopWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 分享房掌房源信息
     *
     * @param view
     */
    public void shareFxHouseInfo(View view) {

        // Requires setShareParams to have run for a non-Beijing area first. Otherwise
        // sendFxHouseList is null and nothing is shown.
        if (activity == null || view == null || sendFxHouseList == null) {
            return;
        }
        if (sharePopWindow == null) {

            String mpic = pic;
            // Only relative picture paths get the host prefix, so full URLs pass through
            // unchanged.
            if (!TextUtils.isEmpty(mpic) && !mpic.contains("http")) {
                mpic = HttpClientConfig.PIC_URL + pic;
            }
            sharePopWindow = new SharePopupWindow(activity, title, content, mpic, -1, vrUrl, new SHARE_PLATFORM[]{SHARE_PLATFORM.WEIXIN, SHARE_PLATFORM.WEIXIN_CIRCLE, SHARE_PLATFORM.SINA, SHARE_PLATFORM.SIXIN}, true);
            sharePopWindow.setVrHouse(true);
            sharePopWindow.setClickNoShare(new SharePopupWindow.ClickNoShare() {

                @Override
                public void shareAnalysis(SHARE_PLATFORM type) {

                }

                @Override
                public void clickNoShareFunction() {
                    // 分享至问享
                    Intent intent = new Intent(activity,
                            NimRecentContactActivity.class);
                    intent.putExtra("sendlistJSON", new Gson().toJson(sendFxHouseList));
                    // Villa listings are sent with house type "3" and all others with "1".
                    if ("1".equals(isVilla)) { //别墅 入口
                        intent.putExtra("houseType", "3");
                    } else {
                        intent.putExtra("houseType", "1");
                    }
                    IsLogin login = new IsLogin(activity);
                    if (login.isLogin()) {
                        activity.startActivity(intent);
                    } else { // to 登录
                        intent.setClass(activity, FX_LoginActivity.class);
                        intent.putExtra("where_from_login", 6);
                        activity.startActivity(intent);
                    }
                }
            });
        }
        sharePopWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * 深copy数据
     */
    public Object clone(Object obj) {
        // Copies by Java serialization: the object is written to a byte buffer and read back. This
        // only works when the whole object graph is Serializable. Any failure returns null, and a
        // null input comes back as null.
        Object clone = null;
        try {
            // 写入字节流
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            oos.close();

            // 分配内存，写入原始对象，生成新对象
            ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
            ObjectInputStream ois = new ObjectInputStream(bis);
            clone = ois.readObject();
            ois.close();

        } catch (Exception e) {
            return null;
        }
        // 返回生成的新对象
        return clone;
    }


    public void startWebVrTakeLook(Activity context, String vrUrl, String vrHouseCode, String vrBrokerID, String vrId, String houseTitle, String VrLogId, String areaKey) {
        // Derives the type from the message-card log id: a non-empty VrLogId gives "1" (opened
        // from a chat card), otherwise "0".
        startWebVrTakeLook(context, vrUrl, vrHouseCode, vrBrokerID, vrId, houseTitle, VrLogId, areaKey, !TextUtils.isEmpty(VrLogId) ? "1" : "0");
    }

    /**
     * 打开HTML5的VR界面
     *
     * @param context
     * @param vrUrl
     */
    public void startWebVrTakeLook(Activity context, String vrUrl, String vrHouseCode, String vrBrokerID, String vrId, String houseTitle, String VrLogId, String areaKey, String type) {

        // Repeated fast taps are dropped before any other check, so a double tap sends at most one
        // request or login screen.
        if (RepeatClickUtils.isFastDoubleClick()) {
            return;
        }

        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(vrUrl)) {
            return;
        }
        WebVrHandler webVrHandler = new WebVrHandler(context);
        Intent intent = new Intent();
        // The take-look flag is added only when the area's feature switch is on (see
        // isBasicConfig).
        if (isBasicConfig(areaKey)) {
            intent.putExtra("isStartVrTakeLook", true);
        }
        intent.putExtra("targetUrl", vrUrl);
        intent.putExtra("AreaKey", areaKey);
        if (!TextUtils.isEmpty(VrLogId)) {
            intent.putExtra(Constants.KEY_FROM, "vrFromMsgVrHouseCard");
        } else {
            intent.putExtra(Constants.KEY_FROM, "vrFromVrTakeLookBtn");
        }

        intent.putExtra("type", type);
        intent.putExtra("vrHouseCode", vrHouseCode);
        intent.putExtra("vrId", vrId);
        intent.putExtra("cardId", VrLogId);
        intent.putExtra("houseTitle", houseTitle);
        intent.putExtra("brokerId", vrBrokerID);

        IsLogin login = new IsLogin(context);
        // When logged in, the web VR screen opens only after requestVrLook reports success through
        // the listener, and on failure nothing opens. When logged out, the login screen gets every
        // extra and result code 27, so the caller's result handler can continue the flow.
        if (login.isLogin()) {
            webVrHandler.setTravelHouseListener(new WebVrHandler.TravelHouseListener() {
                @Override
                public void onTravelSuccess() {
                    // The intent is built before the request, so onTravelSuccess launches it with
                    // the values from this call.
                    intent.setClass(context, WebVrActivity.class);
                    context.startActivity(intent);
                }

                @Override
                public void onTravelFailure() {

                }
            });
            webVrHandler.requestVrLook(areaKey, vrId, vrHouseCode, type, vrUrl, houseTitle, VrLogId, vrBrokerID);

        } else {
            intent.setClass(context, FX_LoginActivity.class);
            intent.putExtra("where_from_login", 27);
            context.startActivityForResult(intent, 27);
        }
    }

    /**
     * 获取VRLook 消息卡片数据
     *
     * @param attachment
     * @return
     */
    public String getVrMsgDigest(VRHouseAttachment attachment) {
        // Builds a chat preview as the take-look cover text followed by the card title from the
        // attachment's JSON. When there is no attachment, unparseable JSON, or a null result, it
        // returns "".
        String vrMsgDigest = "";
        if (attachment == null) {
            return vrMsgDigest;
        }
        try {
            VrMsgBean vrMsgBean = new Gson().fromJson(attachment.getVrdata(), new TypeToken<VrMsgBean>() {
            }.getType());
            if (vrMsgBean == null) {
                return vrMsgDigest;
            }
            // Without an application context the prefix is skipped and only the card title is
            // used.
            if (App.getContext() != null) {
                vrMsgDigest = App.getContext().getString(R.string.vr_take_look_cover);
            }
            vrMsgDigest += vrMsgBean.vrCardTitle;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return vrMsgDigest;
    }

    /**
     * vrWhole 房拿客打开vr的按钮是否显示
     *
     * @param areaKey
     * @param tvVRTakeLook
     * @param VrLookFlag
     */
    public void setVRTakeLook(String areaKey, View tvVRTakeLook, String VrLookFlag) {
        if (tvVRTakeLook == null) {
            return;
        }
        // The button is visible only when the area's switch is on and the house's flag is exactly
        // "1".
        if (isBasicConfig(areaKey) && "1".equals(VrLookFlag)) {
            tvVRTakeLook.setVisibility(View.VISIBLE);
        } else {
            tvVRTakeLook.setVisibility(View.GONE);
        }
    }

    /**
     * 线上
     *
     * @param context
     * @param areaKey
     * @param tvVRTakeLook
     * @param tvTopVr
     * @param VrLookFlag
     */
    public void setOnLineVRTakeLook(Context context, String areaKey, View tvVRTakeLook, View tvTopVr, String VrLookFlag) {
        //vrLook
        if (context == null || tvVRTakeLook == null || tvTopVr == null) {
            return;
        }
        setVRTakeLook(areaKey, tvVRTakeLook, VrLookFlag);
        // Visibility is set by setVRTakeLook first, and the pulse on the top VR view starts only
        // when the button has just become visible.
        if (tvVRTakeLook.getVisibility() == View.VISIBLE) {
            scaleView(tvTopVr);
        }
    }


    /**
     * 基础配置
     *
     * @param areaKey
     * @return
     */
    public boolean isBasicConfig(String areaKey) {
        // Fuzhou and Xiamen have their own switches, and every other area key, including null,
        // uses the Beijing switch.
        if (Constants.FZ_CODE.equals(areaKey)) {
            return HttpClientConfig.IS_SHOW_VR_LOOK_FZ;
        } else if (Constants.XM_CODE.equals(areaKey)) {
            return HttpClientConfig.IS_SHOW_VR_LOOK_XM;
        }
        return HttpClientConfig.IS_SHOW_VR_LOOK_BJ;
    }

    private void scaleView(View view) {
        if (view == null) {
            return;
        }
        // Pulses the view between 108% and 98% in both axes. Each leg takes 450 ms and reverses
        // without end, since nothing here stops the animation.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.08f, 0.98f);
        scaleX.setRepeatCount(ObjectAnimator.INFINITE);
        scaleX.setRepeatMode(ObjectAnimator.REVERSE);

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.08f, 0.98f);
        scaleY.setRepeatCount(ObjectAnimator.INFINITE);
        scaleY.setRepeatMode(ObjectAnimator.REVERSE);

        AnimatorSet scaleAnim = new AnimatorSet();
        scaleAnim.play(scaleX).with(scaleY);
        scaleAnim.setDuration(450);
        scaleAnim.start();

    }

    /**
     * 发送的消息 界面是否显示vr look
     *
     * @param areaKey
     * @param VrLookFlag
     * @return
     */
    public String getIsShowVrLook(String areaKey, String VrLookFlag) {
        String isShowVrLook = "";
        // Returns "1" under the same rule as setVRTakeLook and "" otherwise, as a string flag for
        // sent messages.
        if (isBasicConfig(areaKey) && "1".equals(VrLookFlag)) {
            isShowVrLook = "1";
        } else {
            isShowVrLook = "";
        }
        return isShowVrLook;
    }
}
