/*
 * Builds the house-detail picture pager that mixes an optional VR cover picture with ordinary and
 * floor-plan pictures, and holds the share state for second-hand and rental listings. The pager
 * pages through a looping range: getVpCount sizes it at 160 passes over the list, setVpAdapter
 * starts in the middle, and each position is mapped back to a picture with position % size. Page
 * views from getVpItemView send clicks to dealClick, which opens the web VR viewer or the photo
 * browser. For sharing, setShareParams or setShareRentParams must run first to fill the
 * singleton's fields, shareBjHouseInfo or shareFxHouseInfo then reads them, and clearShareParams
 * resets them.
 */
package com.galveto.maitian.handler;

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
import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_LoginActivity;
import com.galveto.maitian.activity.PhotoActivity;
import com.galveto.maitian.activity.WebVrActivity;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.bean.HouseList;
import com.galveto.maitian.bean.PhotoListBean;
import com.galveto.maitian.bean.PictureBean;
import com.galveto.maitian.bean.RentHouseInfo;
import com.galveto.maitian.gyroscope.GyrBitmapFormation;
import com.galveto.maitian.gyroscope.GyroscopeImageView;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.EventLogRequest;
import com.galveto.maitian.http.net.HouseInfoResponse;
import com.galveto.maitian.http.net.HouseSecondInfoResponse;
import com.galveto.maitian.http.net.HouseSecondScoreFXResponse;
import com.galveto.maitian.http.net.RentInfoResponse;
import com.galveto.maitian.share.SHARE_PLATFORM;
import com.galveto.maitian.util.HFUtil;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.util.ViewUtils;
import com.galveto.maitian.view.SharePopupWindow;
import com.netease.nim.session.activity.NimRecentContactActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RentVrHandler {

    /**
     * Single shared instance, created by get(). The share fields below live on it, so values from
     * one setShare call stay in place until clearShareParams or the next setShare call replaces
     * them.
     */
    private static RentVrHandler vrHandler;
    /**
     * Created on the first share call and reused afterwards, so share fields changed later reach
     * the popup only after clearShareParams resets this to null.
     */
    private SharePopupWindow sharePopWindow;
    private Activity activity;
    private String title;
    private String content;
    private String pic;
    /**
     * One-element list holding the copy of the first second-hand listing, built by setHouseTagVr
     * for the BJ city.
     */
    private List<HouseList> sendBjHouseList;
    private String isVilla;
    /**
     * One-element list holding the copy of the first listing for cities other than BJ, built by
     * setHouseTagVr.
     */
    private List<HouseSecondScoreFXResponse.Data.ListHouseSecond> sendFxHouseList;
    /**
     * Share link for the VR tour, with "&bid=<uid>" appended when the user is a broker.
     */
    private String vrUrl;
    private List<RentHouseInfo> sendBjRentHouseList;
    /**
     * Picks which BJ list the chat-send action serializes: true sends the rental list, false sends
     * the second-hand list.
     */
    private Boolean vrRentType = false;
    /**
     * Creates the instance lazily on first use and returns that same instance on every later call.
     */
    public static RentVrHandler get() {
        if (vrHandler == null) {
            vrHandler = new RentVrHandler();
        }
        return vrHandler;
    }

    /**
     * Puts HttpClientConfig.PIC_URL in front of a relative path; any URL containing "http"
     * anywhere is returned unchanged, and null or empty input is returned as given.
     */
    private String getVrImageUrl(String imgUrl) {
        if (!TextUtils.isEmpty(imgUrl)) {
            if (!imgUrl.contains("http")) {
                imgUrl = HttpClientConfig.PIC_URL + imgUrl;
            }
        }
        return imgUrl;
    }

    /**
     * Reads VrFlag from whichever of the three response data types is passed in; null, any other
     * type, or missing house info gives "". A value of "1" means the house has a VR tour.
     */
    private String getVrFlag(Object dataObj) {
        if (dataObj == null) {
            return "";
        }
        String str = "";
        if (dataObj instanceof HouseSecondInfoResponse.Data) {
            HouseSecondInfoResponse.Data data = (HouseSecondInfoResponse.Data) dataObj;
            if (data != null && data.getHouseInfo() != null) {
                str = data.getHouseInfo().VrFlag;
            }
        } else if (dataObj instanceof HouseInfoResponse.Data) {
            HouseInfoResponse.Data data = (HouseInfoResponse.Data) dataObj;
            if (data != null && data.getHouseInfo() != null) {
                str = data.getHouseInfo().VrFlag;
            }
        } else if (dataObj instanceof RentInfoResponse.Data) {
            RentInfoResponse.Data response = (RentInfoResponse.Data) dataObj;
            if (response != null && response.getHouseRentInfo() != null) {
                str = response.getHouseRentInfo().getVrFlag();
            }
        }
        return str;
    }

    /**
     * Reads the VR tour URL from the three response data types. For rentals, the URL comes from
     * the data object, but only when getHouseRentInfo() is non-null; in every other case it is "".
     */
    private String getVrHouseUrl(Object dataObj) {
        if (dataObj == null) {
            return "";
        }
        String url = "";
        if (dataObj instanceof HouseSecondInfoResponse.Data) {
            HouseSecondInfoResponse.Data data = (HouseSecondInfoResponse.Data) dataObj;
            if (data != null) {
                url = data.VrHouseUrl;
            }
        } else if (dataObj instanceof HouseInfoResponse.Data) {
            HouseInfoResponse.Data data = (HouseInfoResponse.Data) dataObj;
            if (data != null) {
                url = data.VrHouseUrl;
            }
        } else if (dataObj instanceof RentInfoResponse.Data) {
            RentInfoResponse.Data data = (RentInfoResponse.Data) dataObj;
            if (data != null && data.getHouseRentInfo() != null) {
                url = data.getVrHouseUrl();
            }
        }
        return url;
    }

    /**
     * Logs a VR click both to the server event log and as an analytics custom event. The broker id
     * has every "I=" stripped, so "I=123" becomes "123"; an id without "I=" is sent as is.
     */
    private void clickStatistics(Context context, String houseCode, String brokerId) {
        if (context == null) {
            return;
        }
        String broker_Id = "";
        if (!TextUtils.isEmpty(brokerId) && brokerId.contains("I=")) {
            broker_Id = brokerId.replace("I=", "");
        } else {
            broker_Id = brokerId;
        }
        SystemUtils.eventLogToServer(new EventLogRequest(Constants.EVENT_URL_HOUSEINFO_SECOND, Constants.EVENT_TYPE_VR, broker_Id, MyPerference.getUserId(), houseCode, Constants.CITY_CODE_CURRENT, Constants.EVENT_PAGE_TYPE_VR, Constants.EVENT_ACT_VR));
        BaseActivity.toYMCustomEvent(context, Constants.CITY_CODE_CURRENT + "APPVRclickedCount");
    }

    /**
     * Loads a VR picture through Glide with GyrBitmapFormation, which is sized to the screen width
     * and a 4:3 custom height so the gyroscope view has an image to pan across.
     */
    private void setVrImage(Context context, ImageView imageView, String imgUrl) {
        if (context == null || imageView == null) {
            return;
        }
        int resolutionWidth = HFUtil.getScreenResolutionWidth();
        int customHeight = ViewUtils.getCustomHeight(4, 3);
        RequestOptions options = new RequestOptions();
        options.transform(new GyrBitmapFormation(resolutionWidth, customHeight));
        Glide.with(context).load(getVrImageUrl(imgUrl)).apply(options).into(imageView);
    }

    /**
     * Jumps the pager to picture i within the middle pass of the loop. For 5 pictures and i = 2 it
     * goes to 5*80+2 = 402, and 402 % 5 = 2. With a single picture the offset is 0.
     */
    private void setVpCurrentItem(List<PictureBean> list, ViewPager vp, int i) {
        if (list == null || vp == null) {
            return;
        }
        try {
            int vpMid = 0;
            if (list.size() >= 2) {
                vpMid = list.size() * 80;
            }
            // mFirstLayout is a private ViewPager field, so it is set through reflection before
            // the jump; if reflection throws, the exception is printed and setCurrentItem is
            // skipped, because it sits in the same try.
            Field field = ViewPager.class.getDeclaredField("mFirstLayout");
            field.setAccessible(true);
            field.set(vp, true);
            vp.setCurrentItem(vpMid + i, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts a VR cover entry at index 0 of the caller's list, in place, based on the result of
     * clone() on the default picture. Each call inserts another entry, and nothing is added if no
     * picture is marked default.
     */
    private void addVrPic(Context context, List<PictureBean> list) {
        if (context == null || list == null) {
            return;
        }
        PictureBean pictureBean = null;
        if (getHeadPic(list) != null) {
            pictureBean = (PictureBean) getHeadPic(list).clone();
        }
        if (pictureBean == null) {
            return;
        }
        // The BJ city keys picture categories by picType, other cities by imgTypeName; isType
        // reads whichever field is written here.
        if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
            pictureBean.setPicType(context.getString(R.string.text_vr));
        } else {
            pictureBean.setImgTypeName(context.getString(R.string.text_vr));
        }
        list.add(0, pictureBean);
    }

    /**
     * Returns the first picture whose isDefault is "1", or null if the list is empty or has no
     * such picture.
     */
    private PictureBean getHeadPic(List<PictureBean> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        for (PictureBean pic : list) {
            if (pic != null && "1".equals(pic.getIsDefault())) {
                return pic;
            }
        }
        return null;
    }

    private boolean isHouseTypePos(Context context, List<PictureBean> list, int i) {
        if (context == null || list == null) {
            return false;
        }
        return isType(list, i, context.getString(R.string.text_vr_house_type_pic));
    }

    private boolean isShowVr(Context context, List<PictureBean> list, int i) {
        if (context == null || list == null) {
            return false;
        }
        return isType(list, i, context.getString(R.string.text_vr));
    }

    /**
     * Maps a pager position to a picture (position 7 with 5 pictures reads index 2) and reports a
     * match when the given type string contains that picture's category. An empty or missing
     * category never matches.
     */
    private boolean isType(List<PictureBean> list, int i, String type) {
        if (list == null || list.size() == 0 || TextUtils.isEmpty(type)) {
            return false;
        }
        boolean isType = false;
        int pagePos = i % list.size();
        if (list.size() > pagePos && list.get(pagePos) != null) {
            String picType = "";
            if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                picType = list.get(pagePos).getPicType();
            } else {
                picType = list.get(pagePos).getImgTypeName();
            }
            if (!TextUtils.isEmpty(picType) && type.contains(picType)) {
                isType = true;
            }
        }
        return isType;
    }

    /**
     * Chooses the click action from the page's category: a VR page opens the web viewer, any other
     * page opens PhotoActivity with the full list and the VR data, so the viewer can offer VR too.
     */
    private void dealClick(Context context, Object dataObj, ViewPager vp, List<PictureBean> picTypeList, int position, String houseCode, String vrBrokerId) {
        if (context == null || dataObj == null || vp == null || picTypeList == null) {
            return;
        }
        if (isShowVr(context, picTypeList, position)) {
            startWebVr(context, getVrHouseUrl(dataObj), houseCode, vrBrokerId);
        } else {
            if (ListUtil.isEmpty(picTypeList)) {
                return;
            }
            PhotoListBean photoListBean = new PhotoListBean();
            photoListBean.setList(picTypeList);
            Intent intent = new Intent(context, PhotoActivity.class);
            intent.putExtra("list", photoListBean);
            intent.putExtra("pager_type", 0);
            // Passes the raw looping index, not position % size, so the receiver has to reduce it
            // itself.
            intent.putExtra("count", vp.getCurrentItem());
            intent.putExtra("VrFlag", getVrFlag(dataObj));
            intent.putExtra("VrHouseUrl", getVrHouseUrl(dataObj));
            intent.putExtra("vrHouseCode", houseCode);
            intent.putExtra("vrBrokerID", vrBrokerId);
            intent.putExtra("houseType", "rent");
            context.startActivity(intent);
        }
    }

    /**
     * VR 标签
     * @param context
     * @param VrFlag
     * @param vrImg
     */
    public void setListVrImage(Context context, String VrFlag, ImageView vrImg) {
        // Shows the animated VR logo only when the flag is exactly "1"; any other value, including
        // null, hides the view.
        if (context == null || vrImg == null) {
            return;
        }
        if ("1".equals(VrFlag)) {
            vrImg.setVisibility(View.VISIBLE);
            Glide.with(context).asGif().load(R.drawable.gif_vr_logo).into(vrImg);
        } else {
            vrImg.setVisibility(View.GONE);
        }
    }

    /**
     * 获取总长
     * @param list
     * @return
     */
    public int getVpCount(List<PictureBean> list) {
        // Total page count for the looping pager: 160 pages per picture for two or more, so 5
        // pictures give 800 pages with the start at 400 in the middle. Zero or one picture gives
        // the plain size, with no looping.
        if (list == null) {
            return 0;
        }
        return (list.size() >= 2) ? (list.size() * 160) : list.size();
    }

    /**
     * Each tab is only ever made visible here, never hidden. The VR tab appears when the flag is
     * "1", the floor-plan tab when any picture is a floor plan, and the normal tab when any
     * picture is not. An empty list changes nothing.
     */
    public void setVrTabVisible(Context context, Object dataObj, List<PictureBean> list, TextView vrTab, TextView normalTab, TextView houseTypeTab) {
        if (dataObj == null || list == null || vrTab == null || normalTab == null || houseTypeTab == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if ("1".equals(getVrFlag(dataObj))) { //是否有vr
                vrTab.setVisibility(View.VISIBLE);
            }
            if (isHouseTypePos(context, list, i)) { //户型
                houseTypeTab.setVisibility(View.VISIBLE);
            } else {
                normalTab.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Requires a non-empty list. The VR entry is inserted before the adapter is attached, so the
     * list is final when the pager first lays out.
     */
    public void setVpAdapter(Context context, Object dataObj, List<PictureBean> picTypeList, PagerAdapter adapter, ViewPager vp, TextView currentPicNum, TextView vrTab, TextView normalTab, TextView houseTypeTab) {
        if (context == null || dataObj == null || picTypeList == null || picTypeList.size() == 0 || adapter == null || vp == null) {
            return;
        }
        if ("1".equals(getVrFlag(dataObj))) { //是否有vr
            addVrPic(context, picTypeList);
        }
        vp.setAdapter(adapter);
        // With a single picture there is no looping, so the counter and tab selection are set
        // here; with more pictures they are left to the page-change handling after jumping to the
        // midpoint.
        if (picTypeList.size() == 1) { //是否轮播
            setCurrentPicNum(picTypeList, vp, currentPicNum);
            setVrTab(context, picTypeList, vrTab, normalTab, houseTypeTab, 0);
        } else {
            vp.setCurrentItem(picTypeList.size() * 80);
        }
    }

    /**
     * Selects exactly one tab. VR takes precedence over floor plan, and everything else counts as
     * normal.
     */
    public void setVrTab(Context context, List<PictureBean> list, TextView vrTab, TextView normalTab, TextView houseTypeTab, int i) {
        if (context == null || list == null || vrTab == null || normalTab == null || houseTypeTab == null) {
            return;
        }
        if (isShowVr(context, list, i)) {
            vrTab.setSelected(true);
            normalTab.setSelected(false);
            houseTypeTab.setSelected(false);
        } else if (isHouseTypePos(context, list, i)) {
            vrTab.setSelected(false);
            normalTab.setSelected(false);
            houseTypeTab.setSelected(true);
        } else {
            vrTab.setSelected(false);
            normalTab.setSelected(true);
            houseTypeTab.setSelected(false);
        }
    }

    /**
     * vp 显示
     * @param context
     * @param list
     * @param vp
     * @param type 1: vr, 2: normal, 3: house type
     */
    public void setVpItem(Context context, List<PictureBean> list, ViewPager vp, int type) {
        // Jumps to the first picture of the requested kind (1 VR, 2 normal, 3 floor plan). Any
        // other type value, or no matching picture, leaves the pager where it is.
        if (context == null || list == null || vp == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (type == 1) {
                if (isShowVr(context, list, i)) {
                    setVpCurrentItem(list, vp, i);
                    break;
                }
            } else if (type == 2) {
                if (!isShowVr(context, list, i) && !isHouseTypePos(context, list, i)) {
                    setVpCurrentItem(list, vp, i);
                    break;
                }
            } else if (type == 3) {
                if (isHouseTypePos(context, list, i)) {
                    setVpCurrentItem(list, vp, i);
                    break;
                }
            }
        }
    }

    public void setCurrentPicNum(List<PictureBean> list, ViewPager vp, TextView currentPicNum) {
        if (list == null || list.size() == 0 || vp == null || currentPicNum == null) {
            return;
        }
        // Shows a 1-based position within the list, so current item 402 with 5 pictures reads
        // "3/5".
        currentPicNum.setText((vp.getCurrentItem() % list.size() + 1) + "/" + list.size());
    }

    /**
     * Inflates one pager page and returns it, or returns null when any input is missing or the
     * list is empty. VR pages use the gyroscope view, the rest a plain ImageView, and only the
     * chosen view is made visible and clickable.
     */
    public View getVpItemView(final Context context, final Object dataObj, final ViewPager vp, final List<PictureBean> picTypeList, final int position, final String houseCode, final String vrBrokerId) {
        if (context == null || dataObj == null || vp == null || picTypeList == null || picTypeList.size() == 0) {
            return null;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.act_vr_image, null);
        ImageView iv = (ImageView) v.findViewById(R.id.iv);
        GyroscopeImageView giv = (GyroscopeImageView) v.findViewById(R.id.giv);
        ImageView ivVrIcon = (ImageView) v.findViewById(R.id.iv_vr_icon);

        ImageView childImg = iv;
        if (isShowVr(context, picTypeList, position)) {
            childImg = giv;
        }
        childImg.setVisibility(View.VISIBLE);
        childImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dealClick(context, dataObj, vp, picTypeList, position, houseCode, vrBrokerId);
            }
        });

        // Reduces the looping position to a list index, e.g. 402 % 5 = 2, then reads the
        // normal-size URL for BJ and the plain URL for other cities.
        int dataPosition = position % picTypeList.size();
        String imgUrl = "";
        if (Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
            imgUrl = picTypeList.get(dataPosition).getNormalPicUrl();
        } else {
            imgUrl = picTypeList.get(dataPosition).getPicUrl();
        }

        // VR images go through Glide with the gyroscope transform; all others go through
        // HttpClientConfig.finalBitmap.
        if (isShowVr(context, picTypeList, position)) {
            setVrImage(context, childImg, imgUrl);
        } else {
            HttpClientConfig.finalBitmap(imgUrl, childImg);
        }
        if (isShowVr(context, picTypeList, position)) {
            ivVrIcon.setVisibility(View.VISIBLE);
            Glide.with(context).asGif().load(R.drawable.gif_vr_logo).into(ivVrIcon);
        } else {
            ivVrIcon.setVisibility(View.GONE);
        }
        return v;
    }
    /**
     * 跳转
     * @param context
     * @param vrHouseUrl
     * @param vrHouseCode
     * @param vrBrokerId
     */
    public void startWebVr(Context context, String vrHouseUrl, String vrHouseCode, String vrBrokerId) {
        // An empty URL returns before logging, so no click is counted when no viewer opens.
        if (context == null || TextUtils.isEmpty(vrHouseUrl)) {
            return;
        }
        // Logged before the activity starts, so each opening of the viewer is counted once.
        clickStatistics(context, vrHouseCode, vrBrokerId);

        Intent intent = new Intent(context, WebVrActivity.class);
        intent.putExtra("targetUrl", vrHouseUrl);
        intent.putExtra(Constants.KEY_FROM, "vrFromTopImage");
        intent.putExtra("AreaKey", Constants.CITY_CODE_CURRENT);
        intent.putExtra("houseType", "rent");
        context.startActivity(intent);
    }


    //二手房房源分享

    private String getBrokerId(Context context) {
        // Returns the stored uid only when a uid exists and the stored user role is "broker";
        // otherwise it returns null.
        if (context == null) {
            return null;
        }
        MyPerference myPerference = MyPerference.getInstance(context);
        if (!StringUtils.isEmpty(myPerference.getString("uid", null))) {
            if (myPerference.getString("user", "").equals("broker")) {
                return myPerference.getString("uid", null);
            }
        }
        return null;
    }


    /**
     * Keeps only the first listing, copied through its clone(), and marks the copy as VR with the
     * already-extended vrUrl when the flag is "1". The BJ city fills sendBjHouseList, other cities
     * fill sendFxHouseList, and an empty list or null copy leaves both unchanged.
     */
    private void setHouseTagVr(List<HouseList> bjList, List<HouseSecondScoreFXResponse.Data.ListHouseSecond> fxList, String vrFlag) {
        if (Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE)) {
            // The clone() result is checked here and taken again below, so clone() runs twice on
            // the first item.
            if (ListUtil.isEmpty(bjList) || bjList.get(0) == null || bjList.get(0).clone() == null) {
                return;
            }
            HouseList house = (HouseList) bjList.get(0).clone();
            if (house == null) {
                return;
            }
            if ("1".equals(vrFlag)) {
                house.tagVR = "1";
                house.setUrl(vrUrl);
            }
            sendBjHouseList = new ArrayList<HouseList>();
            sendBjHouseList.add(house);
        } else {
            if (ListUtil.isEmpty(fxList) || fxList.get(0) == null || fxList.get(0).clone() == null) {
                return;
            }
            HouseSecondScoreFXResponse.Data.ListHouseSecond fxHouse = (HouseSecondScoreFXResponse.Data.ListHouseSecond) fxList.get(0).clone();
            if (fxHouse == null) {
                return;
            }
            if ("1".equals(vrFlag)) {
                fxHouse.tagVR = "1";
                fxHouse.setUrl(vrUrl);
            }
            sendFxHouseList = new ArrayList<HouseSecondScoreFXResponse.Data.ListHouseSecond>();
            sendFxHouseList.add(fxHouse);
        }
    }

    /**
     * Acts only for the BJ city, reading the first rental listing and ignoring fxList; in other
     * cities sendBjRentHouseList keeps its previous value.
     */
    private void setRentHouseTagVr(List<RentHouseInfo> bjList,List<HouseSecondScoreFXResponse.Data.ListHouseSecond> fxList,  String vrFlag) {
        if (Constants.CITY_CODE_CURRENT.equals(Constants.BJ_CODE)) {
            if (ListUtil.isEmpty(bjList) || bjList.get(0) == null) {
                return;
            }
            RentHouseInfo house = (RentHouseInfo) bjList.get(0).clone();
            if (house == null) {
                return;
            }
            if ("1".equals(vrFlag)) {
                house.tagVR = "1";
                house.setUrl(vrUrl);
            }
            sendBjRentHouseList = new ArrayList<RentHouseInfo>();
            sendBjRentHouseList.add(house);
        }
    }

    /**
     * 保存分享房源信息(租房)
     * @param activity
     * @param vrFlag
     * @param vrUrl
     */
    public void setShareRentParams(Activity activity, String title, String content, String pic, List<RentHouseInfo> bjRentHouseList, String isVilla, List<HouseSecondScoreFXResponse.Data.ListHouseSecond> fxList, String vrFlag, String vrUrl) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.pic = pic;
        this.isVilla = isVilla;
        this.vrUrl = vrUrl;
        // The broker id is appended only for a broker user, to a non-empty URL that does not end
        // in "?". For example, "x?a=1" with uid 7 becomes "x?a=1&bid=7".
        if (!TextUtils.isEmpty(getBrokerId(activity)) //经纪人用户
                && !TextUtils.isEmpty(this.vrUrl) //vr地址不为空
                && !this.vrUrl.endsWith("?")) { //不以？结尾
            this.vrUrl += "&bid=" + getBrokerId(activity);
        }
        // Runs after this.vrUrl is assigned and extended, because the tagged copy takes the final
        // URL.
        setRentHouseTagVr(bjRentHouseList,fxList, vrFlag);
    }
    /**
     * 保存分享房源信息(二手房)
     * @param activity
     * @param vrFlag
     * @param vrUrl
     */
    public void setShareParams(Activity activity, String title, String content, String pic, List<HouseList> bjList, String isVilla, List<HouseSecondScoreFXResponse.Data.ListHouseSecond> fxList, String vrFlag, String vrUrl) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.pic = pic;
        this.isVilla = isVilla;
        this.vrUrl = vrUrl;
        if (!TextUtils.isEmpty(getBrokerId(activity)) //经纪人用户
                && !TextUtils.isEmpty(this.vrUrl) //vr地址不为空
                && !this.vrUrl.endsWith("?")) { //不以？结尾
            this.vrUrl += "&bid=" + getBrokerId(activity);
        }
        setHouseTagVr(bjList, fxList, vrFlag);
    }

    /**
     * Resets everything the share methods read, including the cached popup, so the next share
     * builds a new popup from fresh values. vrRentType is not reset.
     */
    public void clearShareParams() {
        sharePopWindow = null;
        activity = null;
        title = null;
        content = null;
        pic = null;
        sendBjHouseList = null;
        isVilla = null;
        sendFxHouseList = null;
        vrUrl = null;
        sendBjRentHouseList = null;
    }



    /**
     * Shares a BJ listing. It needs either BJ list to have been built, and the picture path is
     * always prefixed with PIC_URL.
     */
    public void shareBjHouseInfo(View bottomView) {
        if (activity == null || bottomView == null) {
            return;
        }
        if (sendBjHouseList == null && sendBjRentHouseList == null) {
            return;
        }
        if (sharePopWindow == null) {
            String vrUrlTemp = vrUrl;
            sharePopWindow = new SharePopupWindow(activity, title, content, HttpClientConfig.PIC_URL + pic, -1, vrUrlTemp, new SHARE_PLATFORM[]{SHARE_PLATFORM.WEIXIN, SHARE_PLATFORM.WEIXIN_CIRCLE, SHARE_PLATFORM.SINA, SHARE_PLATFORM.SIXIN}, true);
            sharePopWindow.setVrHouse(true);
            sharePopWindow.setClickNoShare(new SharePopupWindow.ClickNoShare() {
                @Override
                public void shareAnalysis(SHARE_PLATFORM platform) {

                }

                @Override
                public void clickNoShareFunction() {
                    // The "send to chat" action serializes the list chosen by vrRentType to JSON,
                    // with houseType "2" for rentals and "1" for second-hand.
                    Intent intent = new Intent(activity,
                            NimRecentContactActivity.class);
                    if(vrRentType){
                        intent.putExtra("sendlistJSON", new Gson().toJson(sendBjRentHouseList));
                        intent.putExtra("houseType", "2");
                    }else{
                        intent.putExtra("sendlistJSON", new Gson().toJson(sendBjHouseList));
                        intent.putExtra("houseType", "1");
                    }
                    // A user who is not logged in is sent to the login screen instead, with the
                    // same extras plus where_from_login 6.
                    if (new IsLogin(activity).isLogin()) {
                        activity.startActivity(intent);
                    } else {
                        intent.setClass(activity,
                                FX_LoginActivity.class);
                        intent.putExtra("where_from_login", 6);
                        activity.startActivity(intent);
                    }
                }
            });
        }
        sharePopWindow.showAtLocation(bottomView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Shares a listing from a city other than BJ; it needs sendFxHouseList, and the picture path
     * is prefixed only when it does not already contain "http".
     */
    public void shareFxHouseInfo(View bottomView) {
        if (activity == null || bottomView == null) {
            return;
        }
        if (sendFxHouseList == null) {
            return;
        }
        if (sharePopWindow == null) {
            String vrUrlTemp = vrUrl;
            String picUrl = pic;
            if (!TextUtils.isEmpty(picUrl) && !picUrl.contains("http")) {
                picUrl = HttpClientConfig.PIC_URL + pic;
            }
            sharePopWindow = new SharePopupWindow(activity, title, content, picUrl, -1, vrUrlTemp, new SHARE_PLATFORM[]{SHARE_PLATFORM.WEIXIN, SHARE_PLATFORM.WEIXIN_CIRCLE, SHARE_PLATFORM.SINA, SHARE_PLATFORM.SIXIN}, true);
            sharePopWindow.setVrHouse(true);
            sharePopWindow.setClickNoShare(new SharePopupWindow.ClickNoShare() {
                @Override
                public void shareAnalysis(SHARE_PLATFORM platform) {

                }

                @Override
                public void clickNoShareFunction() {
                    Intent intent = new Intent(activity,
                            NimRecentContactActivity.class);
                    intent.putExtra("sendlistJSON", new Gson().toJson(sendFxHouseList));
                    // isVilla "1" sends houseType "3" to the chat screen; any other value sends
                    // "1".
                    if ("1".equals(isVilla)) {
                        intent.putExtra("houseType", "3");
                    } else {
                        intent.putExtra("houseType", "1");
                    }
                    if (new IsLogin(activity).isLogin()) {
                        activity.startActivity(intent);
                    } else {
                        intent.setClass(activity,
                                FX_LoginActivity.class);
                        intent.putExtra("where_from_login", 6);
                        activity.startActivity(intent);
                    }
                }
            });
        }
        sharePopWindow.showAtLocation(bottomView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 深层克隆对象
     *
     * @param obj
     * @return
     */
    public Object clone(Object obj) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(baos);
            out.writeObject(obj);
            out.close();
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            ObjectInputStream in = new ObjectInputStream(bais);
            Object clonedObj = in.readObject();
            in.close();
            return (clonedObj);
        } catch (Exception e) {
            return (null);
        }
    }

    /**
     * Must be called before the chat-send action runs, because that action reads the flag only
     * when the user taps it.
     */
    public void setVrRentType(boolean type){
        vrRentType = type;
    }
}
