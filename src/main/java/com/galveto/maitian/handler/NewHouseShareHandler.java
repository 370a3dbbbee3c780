/*
 * Turns a new-housing development's details into share data and shows the share popup for them.
 * setData reads the development as JSON from preferences and clones it. From that it builds the
 * title, the body text and the city, collects layout names and coloured tags, and picks a VR
 * entry; these give the target URL and a one-item house card list. shareHouseInfo reads these
 * fields to open a popup with four platforms; its no-share action hands the card list as JSON to
 * the recent-contact screen. Call startWork, then setData, then shareHouseInfo.
 */
package com.galveto.maitian.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_LoginActivity;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.bean.HouseSecondBean;
import com.galveto.maitian.bean.newhouse.Layout;
import com.galveto.maitian.bean.newhouse.MsgNhVrBean;
import com.galveto.maitian.bean.newhouse.PictureCategory;
import com.galveto.maitian.bean.newhouse.StageDetailContent;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.SellHouseResponse;
import com.galveto.maitian.http.net.newhouse.ShareRequest;
import com.galveto.maitian.share.SHARE_PLATFORM;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.view.SharePopupWindow;
import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.nim.session.activity.NimRecentContactActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 新房 分享逻辑处理 Handler
 */
public class NewHouseShareHandler {
    /**
     * Selects how the target URL is built: the detail H5 form adds query parameters, while the VR
     * look form uses the URL unchanged and also marks the card and popup as VR.
     */
    public static final int   TYPE_STAGE_DETAIL_H5                                = 1;
    public static final int   TYPE_STAGE_VR_LOOK                                  = 2;
    private int               fromType;
    private Activity          activty;
    private SharePopupWindow  sharePopWindow;
    private MyPerference      myPerference;
    private StageDetailContent stageDetailContent;
    private StageDetailContent.BaseInfoBean baseInfo;
    /**
     * Reused between calls; getTagAndLayout clears it before refilling, so calling setData again
     * does not duplicate entries.
     */
    private List<String> houselayoutList = new ArrayList<>();
    private List<SellHouseResponse.HouseInfo.Display> displaytaglist = new ArrayList<>();
    /**
     * Stays null until setMsgHouseData runs, which needs a VR bean and loaded base info.
     */
    private List<HouseSecondBean> sendHouseList;
    private String targetUrl;// 分享的目标地址
    private String shareTitle;
    private String shareContent;
    private String cityValue;

    /**
     * The share strings start empty, so a popup can still be built if setData returns early.
     */
    public NewHouseShareHandler() {
        targetUrl = "";
        shareTitle = "";
        shareContent = "";
        cityValue = "";
    }

    /**
     * Must run before setData, which calls myPerference outside its try block and would throw on a
     * null preference object.
     */
    public void startWork(Activity activty, int type) {
        this.activty = activty;
        this.fromType = type;
        myPerference = new MyPerference(activty);
    }

    /**
     * 设置数据
     */
    public void setData() {
        // The whole development is read from a preference key, so data must be saved under
        // "nhStageDetailContent" first; a missing or empty value leaves every share field as it
        // was.
        String jsonStageDetail = myPerference.getString("nhStageDetailContent", null);
        if (TextUtils.isEmpty(jsonStageDetail)) {
            return;
        }

        try {
            StageDetailContent tmp = new Gson().fromJson(jsonStageDetail, StageDetailContent.class);
            if (null == tmp) {
                return;
            }
            StageDetailContent stageDetailContentClone = tmp.clone2();
            if (null == stageDetailContentClone) {
                return;
            }
            this.stageDetailContent = stageDetailContentClone;
            this.baseInfo = stageDetailContent.baseInfo;
            if (null == baseInfo) {
                return;
            }
            // The title joins name, average price, price unit and the app name, e.g. name "A",
            // price "30000", unit "元/㎡" gives "A 30000元/㎡ " followed by the app name.
            shareTitle = baseInfo.stageName + " " + baseInfo.avgPrice + baseInfo.priceUnit + " " + activty.getString(R.string.app_name);
            shareContent = getShareContent(baseInfo);
            if (null != baseInfo.cityCode) {
                cityValue = BaseVrHandler.getCityValue(String.valueOf(baseInfo.cityCode));
            }
            getTagAndLayout();
            // getIsShowVrLook returns null only when the development or its base info is missing,
            // and both are checked above, so the URL and card are always built from here.
            MsgNhVrBean msgNhVr = getIsShowVrLook();
            if (null != msgNhVr) {
                // The Beijing branch is chosen from the app's current city code, not from the
                // development's own city.
                if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                    setBJTargetUrl(msgNhVr.url);
                } else {
                    setTargetUrl(msgNhVr.url);
                }
                setMsgHouseData(msgNhVr);
            }
        } catch (Exception e) {
            // Any parse or clone failure is only printed, leaving whatever fields were set before
            // the failure.
            e.printStackTrace();
        }

    }

    /**
     * 设置卡片数据
     */
    private void setMsgHouseData(MsgNhVrBean msgNhVr) {
        if (null == stageDetailContent || null == baseInfo) {
            return;
        }
        sendHouseList = new ArrayList<>();
        HouseSecondBean houseBean = new HouseSecondBean();
        houseBean.isNewHouse = "1";
        houseBean.nhAddress = baseInfo.position + "-" + baseInfo.address;
        houseBean.HouseCode = baseInfo.stageId;
        if (!ListUtils.isEmpty(houselayoutList)) {
            houseBean.Layout = houselayoutList;
        }
        // PriceTotal is parsed only when avgPrice is non-empty, while PriceSingle keeps the raw
        // text; a value like "待定" becomes 0.0 through parseDouble.
        if (!TextUtils.isEmpty(baseInfo.avgPrice))
            houseBean.PriceTotal = parseDouble(baseInfo.avgPrice);
        houseBean.PriceSingle = baseInfo.avgPrice;
        houseBean.SendHouseName = baseInfo.stageName;
        houseBean.PriceTotalUnit = baseInfo.priceUnit;
        houseBean.DisplayTag = displaytaglist;
        if (!StringUtils.isEmpty(baseInfo.area))
            houseBean.AreaSize = parseDouble(baseInfo.area);
        houseBean.referenceAbout = baseInfo.referenceAbout; //参考均价
        houseBean.Title = baseInfo.stageName;//楼盘名称
        houseBean.position = baseInfo.position;//楼盘位置
        houseBean.handoverDate = baseInfo.handoverDate;//交房日期
        houseBean.AreaValue = NewHouseVrHandler.getCityName(cityValue);
        // Uses the targetUrl from the last URL setter, so callers set the URL before this method.
        houseBean.url = targetUrl;
        if (null != msgNhVr) {
            houseBean.isShowVrLook = msgNhVr.isShowVrLook;
            houseBean.layoutId = msgNhVr.layoutId;
            houseBean.VrHouseUrl = msgNhVr.VrHouseUrl;
        } else {
            houseBean.isShowVrLook = "";
            houseBean.layoutId = "";
            houseBean.VrHouseUrl = "";
        }
        if (fromType == TYPE_STAGE_VR_LOOK) {
            houseBean.tagVR = "1";
        }
        houseBean.houseTypes = "1";
        // Image fields depend on the development's own city: Beijing fills HouseImg, other cities
        // fill TopImg and reset the name and villa type.
        String cityCode = BaseVrHandler.getCityCode(cityValue);
        String picturePath = "";
        // Prefers the first picture of the first category; an empty category list or empty first
        // category falls back to the share picture.
        if (!ListUtils.isEmpty(stageDetailContent.pictList) && !ListUtils.isEmpty(stageDetailContent.pictList.get(0).pictureList)) {
            picturePath = stageDetailContent.pictList.get(0).pictureList.get(0).picturePath;
        } else {
            picturePath = baseInfo.sharePicture;
        }
        if (Constants.BJ_CODE.equals(cityCode)) {
            houseBean.HouseImg = picturePath;
        } else {
            houseBean.TopImg = picturePath;
            houseBean.Hou_Name = "";
            houseBean.VillaType = "1";
        }
        sendHouseList.add(houseBean);
    }

    private void setBJTargetUrl(String murl) {
        if (null == myPerference) return;
        if (null == baseInfo) {
            return;
        }
        if (fromType == TYPE_STAGE_DETAIL_H5) {
            Uri.Builder builder = Uri.parse(murl).buildUpon();
            builder.appendQueryParameter("stageId", baseInfo.stageId);
            targetUrl = builder.build().toString();
        } else if (fromType == TYPE_STAGE_VR_LOOK) {
            targetUrl = murl;
        }
    }

    /**
     * Joins parameters as plain strings that each start with "&", so the given URL is expected to
     * end in an existing query. Visitors, meaning no uid or a user role other than broker, share
     * the development's contact; brokers share their own uid and phone.
     */
    private void setTargetUrl(String mUrl) {
        if (null == myPerference || null == baseInfo) {
            return;
        }
        if (fromType == TYPE_STAGE_DETAIL_H5) {
            if (StringUtils.isEmpty(myPerference.getString("uid", null)) || !myPerference.getString("user", "").equals("broker")) {
                //游客
                if (TextUtils.isEmpty(baseInfo.contactPhone)) {
                    targetUrl = mUrl + "&stageId=" + baseInfo.stageId + "&userId=" + baseInfo.contactId + "&mPhone=" + Constants.CITY_PHONE_CURRENT;
                } else {
                    targetUrl = mUrl + "&stageId=" + baseInfo.stageId + "&userId=" + baseInfo.contactId + "&mPhone=" + baseInfo.contactPhone;
                }
            } else {
                targetUrl = mUrl + "&stageId=" + baseInfo.stageId + "&userId=" + myPerference.getString("uid", "")
                        + "&mPhone=" + myPerference.getString("phoneNum", "");
            }
        } else if (fromType == TYPE_STAGE_VR_LOOK) {
            targetUrl = mUrl;
        }
    }

    /**
     * 楼盘vr
     */
    private MsgNhVrBean getIsShowVrLook() {
        boolean isContainVr = false;
        if (null == stageDetailContent || null == baseInfo) {
            return null;
        }
        // Three fields start empty and the fourth is the development's share URL, so a development
        // with no VR still yields a bean.
        MsgNhVrBean vrBean = new MsgNhVrBean("", "", "", baseInfo.shareUrl);
        if (!ListUtils.isEmpty(stageDetailContent.pictList))
        for (PictureCategory pictureCategory : stageDetailContent.pictList) {
            if (pictureCategory != null && "VR".equals(pictureCategory.pictureCategory)) {
                isContainVr = true;
                vrBean.layoutId = pictureCategory.layoutId;
                vrBean.VrHouseUrl = pictureCategory.vrUrl;
                if (baseInfo.cityVrLookSwitch)
                    vrBean.isShowVrLook = "1";
                break;
            }
        }
        //图片列表里没有VR时-户型列表里去找VR
        if (!isContainVr && !ListUtils.isEmpty(stageDetailContent.layoutList)) {
            for (Layout layoutBean : stageDetailContent.layoutList) {
                if (layoutBean != null && !TextUtils.isEmpty(layoutBean.vrId)) {
                    vrBean.layoutId = layoutBean.layoutId;
                    vrBean.VrHouseUrl = layoutBean.vrUrl;
                    if (baseInfo.cityVrLookSwitch)
                        vrBean.isShowVrLook = "1";
                    break;
                }
            }
        }
        return vrBean;
    }

    /**
     * Runs only after setData has set stageDetailContent; null entries in either list are skipped.
     */
    private void getTagAndLayout() {
        houselayoutList.clear();
        if (!ListUtils.isEmpty(stageDetailContent.layoutList)) {
            for (Layout house : stageDetailContent.layoutList) {
                if (house == null)
                    continue;
                houselayoutList.add(house.layoutName);
            }
        }

        displaytaglist.clear();
        if (!ListUtils.isEmpty(stageDetailContent.tagList)) {
            for (StageDetailContent.TagListBean tag : stageDetailContent.tagList) {
                if (tag == null)
                    continue;
                SellHouseResponse.HouseInfo.Display filter = new SellHouseResponse.HouseInfo.Display();
                filter.setTagName(tag.tagName);
                // Tag colours come from the Beijing palette for every city.
                filter.setTagStyle(getBjTagStyle(tag.tagTypeValue));
                displaytaglist.add(filter);
            }
        }
    }

    /**
     * 分享house
     */
    public void shareHouseInfo(View parentView, MsgNhVrBean msgNhVr) {
        if (null == baseInfo) {
            return;
        }
        if (null != msgNhVr) {
            if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                setBJTargetUrl(msgNhVr.url);
            } else {
                setTargetUrl(msgNhVr.url);
            }
            setMsgHouseData(msgNhVr);
        }

        // Acts as a toggle: a call while the popup is showing only closes it; otherwise a new
        // popup is built with the current title, content, image and URL.
        if (sharePopWindow != null && sharePopWindow.isShowing()) {
            sharePopWindow.dismiss();
            return;
        } else {
            sharePopWindow = new SharePopupWindow(activty, shareTitle, shareContent, getPicUrl(baseInfo.sharePicture), -1, targetUrl, new SHARE_PLATFORM[]{
                    SHARE_PLATFORM.WEIXIN, SHARE_PLATFORM.WEIXIN_CIRCLE, SHARE_PLATFORM.SINA, SHARE_PLATFORM.SIXIN}, true);
            if (fromType == TYPE_STAGE_VR_LOOK) {
                sharePopWindow.setVrHouse(true);
            }
            sharePopWindow.setClickNoShare(new SharePopupWindow.ClickNoShare() {
                @Override
                public void clickNoShareFunction() {
                    //友盟
                    dealYMCustomEvent("NewHouseDetailOfShareToDMSClickedCount");
                    // The card list from setMsgHouseData is sent as JSON; it is null when no card
                    // was built.
                    Intent intent = new Intent(activty, NimRecentContactActivity.class);// 分享到云信
                    intent.putExtra(activty.getString(R.string.sendlistJSON), new Gson().toJson(sendHouseList));
                    intent.putExtra("houseType", "1");
                    IsLogin isLogin = new IsLogin(activty);
                    if (isLogin.isLogin()) {
                        activty.startActivity(intent);
                    } else {
                        // When logged out, the same intent, extras included, is redirected to the
                        // login screen with origin code 6.
                        intent.setClass(activty, FX_LoginActivity.class);
                        intent.putExtra("where_from_login", 6);
                        activty.startActivity(intent);
                    }
                }

                @Override
                public void shareAnalysis(final SHARE_PLATFORM platom) {
                    // Posted to the UI thread before logging the event and sending the share
                    // record.
                    activty.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // WeChat gives "1", Moments "2" and Weibo "3"; any other platform,
                            // such as SIXIN, keeps the default "1" and logs no event.
                            String shareType = "1";
                            if (platom == SHARE_PLATFORM.WEIXIN) {// 微信
                                dealYMCustomEvent("NewHouseDetailOfShareToWeChatContactsClickedCount");
                                shareType = "1";
                            } else if (platom == SHARE_PLATFORM.WEIXIN_CIRCLE) {// 微信朋友圈
                                dealYMCustomEvent("NewHouseDetailOfShareToWeChatCircleClickedCount");
                                shareType = "2";
                            } else if (platom == SHARE_PLATFORM.SINA) {// 微博
                                dealYMCustomEvent("NewHouseDetailOfShareToSinaClickedCount");
                                shareType = "3";
                            }
                            ShareRequest shareRequest = new ShareRequest(myPerference.getString("uid", ""), baseInfo.stageId, shareType, shareContent);
                            // Both response callbacks are empty, so the outcome of the share sync
                            // has no effect on the screen.
                            APIClient.synShareInfo(activty, shareRequest, new TextHttpResponseHandler() {
                                @Override
                                public void onFailure(int i, Header[] headers,
                                                      String s, Throwable throwable) {
                                }

                                @Override
                                public void onSuccess(int i, Header[] headers,
                                                      String s) {
                                }
                            });
                        }
                    });
                }
            });
        }
        sharePopWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * A path not starting with "http" gets the picture host prefix, e.g. "a/b.jpg" becomes PIC_URL
     * + "a/b.jpg"; an empty or null value is returned as given.
     */
    private String getPicUrl(String originUrl) {
        if (TextUtils.isEmpty(originUrl)) {
            return originUrl;
        }
        if (!originUrl.startsWith("http")) {
            originUrl = HttpClientConfig.PIC_URL + originUrl;
        }
        return originUrl;
    }

    /**
     * The event name is prefixed with the city code for Beijing, Fuzhou or Xiamen; any other city
     * value logs nothing.
     */
    private void dealYMCustomEvent(String umName) {
        if (Constants.BJ_CODE_VALUE.equals(cityValue)) {
            BaseActivity.toYMCustomEvent(activty, Constants.BJ_CODE + umName);
        } else if (Constants.FZ_CODE_VALUE.equals(cityValue)) {
            BaseActivity.toYMCustomEvent(activty, Constants.FZ_CODE + umName);
        } else if (Constants.XM_CODE_VALUE.equals(cityValue)) {
            BaseActivity.toYMCustomEvent(activty, Constants.XM_CODE + umName);
        }
    }

    /**
     * Maps tag type "1" to "4" to a hex colour; any other or null type gets the default pink.
     */
    private String getBjTagStyle(String tagType) {
        String tagStyle = "#d9a8c6";// 默认
        if ("1".equals(tagType)) {// 粉色
            tagStyle = "#d9a8c6";
        } else if ("2".equals(tagType)) {
            tagStyle = "#ffc1ae";
        } else if ("3".equals(tagType)) {// 紫色
            tagStyle = "#8383b7";
        } else if ("4".equals(tagType)) {// 绿色
            tagStyle = "#9cc972";
        }
        return tagStyle;
    }

    /**
     * Maps types "1" and "2" to red, "3" to blue and "4" to green, with red for anything else.
     */
    private String getFxTagStyle(String tagType) {
        String tagStyle = "red";// 默认
        if ("1".equals(tagType) || "2".equals(tagType)) {
            tagStyle = "red";
        } else if ("3".equals(tagType)) {
            tagStyle = "blue";
        } else if ("4".equals(tagType)) {// 绿色
            tagStyle = "green";
        }
        return tagStyle;
    }

    /**
     * With a reference price the text is price, unit, a newline, the address label and address;
     * otherwise the uncertain-price label and a full-width colon come first.
     */
    private String getShareContent(StageDetailContent.BaseInfoBean baseInfo) {
        if (null == baseInfo) {
            return "";
        }
        String shareContent = "";
        if (!TextUtils.isEmpty(baseInfo.referenceAbout)) {
            shareContent = baseInfo.avgPrice + baseInfo.priceUnit + "\n" + activty.getString(R.string.share_address) + baseInfo.stageAddress;
        } else {
            shareContent = baseInfo.priceDescUnsure + "：" + baseInfo.avgPrice + baseInfo.priceUnit + "\n" + activty.getString(R.string.share_address) + baseInfo.stageAddress;
        }
        return shareContent;
    }

    /**
     * Returns 0.0 for empty input or text Double cannot parse, e.g. "12.5" gives 12.5 and "abc"
     * gives 0.0 after a printed trace.
     */
    private double parseDouble(String val) {
        if (TextUtils.isEmpty(val)) {
            return 0.0;
        }
        try {
            return Double.parseDouble(val);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0.0;
    }

    public List<HouseSecondBean> getSendHouseList() {
        return sendHouseList;
    }

    /**
     * Returns an empty string when ListUtils reports no card, otherwise the card list as JSON.
     */
    public String getSendHouseContent() {
        if (ListUtils.isEmpty(sendHouseList) ) {
            return "";
        }
        return new Gson().toJson(sendHouseList);
    }
}
