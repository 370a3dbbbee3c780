/*
 * Drives the new-house picture and VR gallery through one lazily created shared instance. Pages
 * are built over a PictureInfo list, and an item counts as VR when its pictureCategory is exactly
 * "VR". For two or more pictures the pager looks circular: it reports 160 times the list size,
 * starts at 80 times it, and every position is reduced modulo the list size before use. Clicks
 * open WebVrActivity for VR items or PhotoActivity for the rest. The online VR take-look flow
 * checks login and waits on a network request before opening the VR page. Chat digests and share
 * URLs are also built here.
 */
package com.galveto.maitian.handler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.galveto.maitian.App;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_LoginActivity;
import com.galveto.maitian.activity.WebVrActivity;
import com.galveto.maitian.activity.newhouse.PhotoActivity;
import com.galveto.maitian.bean.HouseSecondBean;
import com.galveto.maitian.bean.VrMsgBean;
import com.galveto.maitian.bean.newhouse.Layout;
import com.galveto.maitian.bean.newhouse.PictureCategory;
import com.galveto.maitian.bean.newhouse.PictureInfo;
import com.galveto.maitian.bean.newhouse.StageDetailContent;
import com.galveto.maitian.gyroscope.GyroscopeImageView;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.util.StringUtils;
import com.netease.nim.session.extension.VRNewHouseAttachment;

import java.util.ArrayList;
import java.util.List;

/**
 * 新房
 * VR tab处理类
 */
public class NewHouseVrHandler extends BaseVrHandler {
    /**
     * Created on the first call to get and reused by every later call; it holds no other state.
     */
    private static NewHouseVrHandler vrHandler;

    public static NewHouseVrHandler get() {
        if (vrHandler == null) {
            vrHandler = new NewHouseVrHandler();
        }
        return vrHandler;
    }

    //判断是否为VR图片
    private boolean isShowVr(Context context, List<PictureInfo> mListPic, int position) {
        if (context == null || ListUtils.isEmpty(mListPic)) {
            return false;
        }

        // Position may be a virtual pager index, so it is reduced first, e.g. position 803 with 5
        // pictures gives index 3. The comparison is exact and case-sensitive, so "vr" is not
        // treated as VR.
        int dataPosition = position % mListPic.size();
        boolean isVr = mListPic.size() > dataPosition && mListPic.get(dataPosition) != null && ("VR".equals(mListPic.get(dataPosition).pictureCategory));
        return isVr;
    }//判断是否为VR图片

    //点击事件
    private void dealClick(final Context context, final StageDetailContent stageDetailContent, final ViewPager vpImg, final List<PictureInfo> mListPic, int position, boolean cityVrLookSwitch) {

        if (context == null || stageDetailContent == null || vpImg == null || ListUtils.isEmpty(mListPic)) {
            return;
        }
        // Callers pass an index that is already reduced, so reducing it again leaves it unchanged.
        int curPosition = position % mListPic.size();
        //vr链接
        String vrUrl = mListPic.get(curPosition).vrUrl;
        String layoutId = mListPic.get(curPosition).layoutId;

        // VR items open the web viewer with that picture's layout id and URL. Other items open
        // PhotoActivity with stageDetailContent.pictList rather than mListPic, and with the
        // pager's raw virtual index instead of the reduced one.
        if (isShowVr(context, mListPic, curPosition)) {
            startWebVr(context, layoutId, vrUrl, cityVrLookSwitch);
        } else {
            if (!ListUtil.isEmpty(mListPic)) {
                PhotoActivity.startPhotoActivity(context, (ArrayList) stageDetailContent.pictList, 0, vpImg.getCurrentItem(), cityVrLookSwitch);
            }
        }

    }//点击事件

    public void setListVrImage(Context context, String supportVr, ImageView iv_vr_tag) {

        if (context == null || iv_vr_tag == null) {
            return;
        }

        // Only the exact string "1" shows the animated badge; any other value, including null,
        // hides it.
        if ("1".equals(supportVr)) {
            iv_vr_tag.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .asGif()
                    .load(R.drawable.gif_vr_logo)
                    .into(iv_vr_tag);
        } else {
            iv_vr_tag.setVisibility(View.GONE);
        }

    }

    public void setHouseTypeVrImage(Context context, String vrUrl, ImageView iv_vr_tag) {
        if (context == null || iv_vr_tag == null) {
            return;
        }
        // Here the badge depends only on whether the VR URL is non-empty.
        if (!TextUtils.isEmpty(vrUrl)) {
            iv_vr_tag.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .asGif()
                    .load(R.drawable.gif_vr_logo)
                    .into(iv_vr_tag);
        } else {
            iv_vr_tag.setVisibility(View.GONE);
        }

    }

    //获取ViewPage总页数
    public int getVpCount(List<PictureInfo> mListPic) {
        if (mListPic == null) {
            return 0;
        }
        // With 5 pictures this returns 800 pages, so swiping seems endless. A single picture gives
        // 1 page and an empty list gives 0, so nothing scrolls.
        if (mListPic.size() >= 2) {
            return mListPic.size() * 160;
        } else {
            return mListPic.size();
        }

    }

    //设置是否展示VR切换Tab
    public void setVrTabVisible(List<PictureCategory> pictureCategories, LinearLayout layoutVrTab) {
        if (pictureCategories == null || layoutVrTab == null) {
            return;
        }
        boolean isHavePic = false;
        boolean isHaveVr = false;
        // The tab row needs at least one "VR" category and at least one other category. A list
        // with only one kind, or an empty list, hides it.
        for (PictureCategory pictureCategory : pictureCategories) {
            if ("VR".equals(pictureCategory.pictureCategory)) {
                isHaveVr = true;
            } else {
                isHavePic = true;
            }
        }
        if (isHavePic && isHaveVr) {
            layoutVrTab.setVisibility(View.VISIBLE);
        } else {
            layoutVrTab.setVisibility(View.GONE);
        }
    }//设置是否展示VR切换Tab


    /*****************************图片 ViewPage展示********************************/
    //ViewPage设置适配器
    public void setVpAdapter(Context context, List<PictureInfo> mListPic, PagerAdapter adapter, ViewPager vpImg, TextView tv_cur_num) {

        // An empty list returns before any adapter is attached, so the pager keeps its previous
        // adapter.
        if (context == null || mListPic == null || mListPic.size() == 0 || adapter == null || vpImg == null) {
            return;
        }
        vpImg.setAdapter(adapter);
        // With one picture the pager stays at page 0 and the counter is written here. Otherwise it
        // jumps to the middle of the 160 copies: with 5 pictures it starts at page 400, which maps
        // to index 0 and leaves 400 pages each way. The counter is not set in that branch.
        if (mListPic.size() <= 1) {
            setCurrentPicNum(mListPic, vpImg, tv_cur_num);
        } else {
            vpImg.setCurrentItem(mListPic.size() * 80);
        }
    }

    //设置图片或者VR切换Tab样式
    public void setVrTab(Context context, List<PictureInfo> mListPic, TextView tv_tab_vr, TextView tv_tab_house_type, int currentItem) {

        if (context == null || mListPic == null || tv_tab_vr == null || tv_tab_house_type == null) {
            return;
        }

        // The current item may be a raw pager index; isShowVr reduces it before checking the
        // category.
        if (isShowVr(context, mListPic, currentItem)) {
            tv_tab_vr.setSelected(true);
            tv_tab_house_type.setSelected(false);
        } else {
            tv_tab_vr.setSelected(false);
            tv_tab_house_type.setSelected(true);
        }

    }

    //设置ViewPage展示某一项
    public void setVpItem(Context context, List<PictureInfo> mListPic, ViewPager vpImg, int pageType) {
        if (context == null || mListPic == null || vpImg == null) {
            return;
        }
        // Real indices are scanned in order. pageType 1 jumps to the first VR picture and pageType
        // 2 to the first non-VR one. Any other pageType, or no matching picture, leaves the pager
        // where it is.
        for (int i = 0; i < mListPic.size(); i++) {
            if (pageType == 1) {
//第一次点击VR地图
                if (isShowVr(context, mListPic, i)) {
                    setVpCurrentItem(mListPic, vpImg, i);
                    break;
                }
            } else if (pageType == 2) {
//第一次点击户型
                if (!isShowVr(context, mListPic, i)) {
                    setVpCurrentItem(mListPic, vpImg, i);
                    break;
                }
            }
        }
    }//设置ViewPage展示某一项


    //设置当前第/总图片
    public void setCurrentPicNum(List<PictureInfo> mListPic, ViewPager vpImg, TextView tv_cur_num) {

        if (mListPic == null || mListPic.size() == 0 || vpImg == null || tv_cur_num == null) {
            return;
        }
        int size = mListPic.size();

        // Shows the 1-based position within the real list, e.g. current item 403 with 5 pictures
        // gives "4/5".
        tv_cur_num.setText((vpImg.getCurrentItem() % size + 1) + "/" + size);
    }//设置当前第/总图片

    //ViewPage Item展示
    public View getVpItemView(final Context context, final StageDetailContent stageDetailContent, final ViewPager vpImg, final List<PictureInfo> mListPic, int position, boolean cityVrLookSwitch) {

        if (context == null || stageDetailContent == null || vpImg == null || mListPic == null || mListPic.size() == 0) {
            return null;
        }
        // The reduced index is captured by the click listener below, so a click on any virtual
        // copy acts on the real picture.
        final int pos = position % mListPic.size();
        View view = LayoutInflater.from(context).inflate(R.layout.act_vr_image, null);
        //显示图片的ImageView
        final ImageView iv = view.findViewById(R.id.iv);
        //显示VR图片的GyroscopeImageView
        final GyroscopeImageView giv = view.findViewById(R.id.giv);
        ImageView ivVrIconView = view.findViewById(R.id.iv_vr_icon);

        // Only the view matching the item's kind is made visible and clickable. The other keeps
        // whatever visibility the layout gives it.
        final ImageView currentIv = isShowVr(context, mListPic, pos) ? giv : iv;
        currentIv.setVisibility(View.VISIBLE);
        currentIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fast repeated taps are dropped before any activity is launched.
                if (RepeatClickUtils.isFastDoubleClick()) {
                    return;
                }
                dealClick(context, stageDetailContent, vpImg, mListPic, pos, cityVrLookSwitch);

            }
        });
        String imageUrl = mListPic.get(pos).picturePath;
        // VR pictures go through setVrImage into the gyroscope view, and plain ones through
        // HttpClientConfig.finalBitmap into the ordinary view.
        if (isShowVr(context, mListPic, pos)) {
            setVrImage(context, giv, imageUrl);
        } else {
            HttpClientConfig.finalBitmap(imageUrl, iv);
        }
        if (isShowVr(context, mListPic, pos)) {
            ivVrIconView.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .asGif()
                    .load(R.drawable.gif_vr_logo)
                    .into(ivVrIconView);
        } else {
            ivVrIconView.setVisibility(View.GONE);
        }
        return view;
    }//ViewPage Item展示


    public void startWebVr(Context context, String layoutId, String targetUrl, boolean cityVrLookSwitch) {
        if (context == null) {
            return;
        }

        // isStartVrTakeLook false marks plain viewing; card, broker and city are sent empty.
        // VrLookFlag is added only when the city switch is on, so its absence means off.
        Intent i = new Intent(context, WebVrActivity.class);
        i.putExtra("isStartVrTakeLook", false);
        i.putExtra(Constants.KEY_FROM, "vrFromLookHouseNH");
        i.putExtra("targetUrl", targetUrl);
        i.putExtra("type", "0");
        i.putExtra("cardId", "");
        i.putExtra("brokerId", "");
        i.putExtra("layoutId", layoutId);
        i.putExtra("cityCode", "");
        i.putExtra("houseType", "newHouse");
        if (cityVrLookSwitch) {
            i.putExtra("VrLookFlag", "1");
        }
        context.startActivity(i);
    }
    /********************************** 在线VR预约起来 **************************************/


    public void startWebVrTakeLook(final Activity context, final String layoutId, String targetUrl, String cardId, String brokerId, String cityCode, String type) {

        // The double-tap guard runs before the null check, so even a call with a null activity
        // counts as a click.
        if (RepeatClickUtils.isFastDoubleClick()) {
            return;
        }

        if (context == null) {
            return;
        }

        // The intent starts without a target class, so the same extras can go either to login or
        // to the VR page.
        final Intent i = new Intent();
        //在线随便看
        i.putExtra("isStartVrTakeLook", true);
        i.putExtra(Constants.KEY_FROM, "vrFromLaunchNH");
        i.putExtra("targetUrl", targetUrl);
        i.putExtra("cardId", cardId);
        i.putExtra("brokerId", brokerId);
        i.putExtra("layoutId", layoutId);
        i.putExtra("cityCode", cityCode);
        i.putExtra("type", type);
        IsLogin isLogin = new IsLogin(context);
        // When not logged in, the extras go to FX_LoginActivity with request code 29, which is
        // also sent as where_from_login. The calling activity receives the result.
        if (!isLogin.isLogin()) {
            //未登录
            i.setClass(context, FX_LoginActivity.class);
            i.putExtra("where_from_login", 29);
            context.startActivityForResult(i, 29);
        } else {
            //已经登录，请求网络
            WebVrHandler webVrHandler = new WebVrHandler(context);
            // WebVrActivity is started only after requestNHTravelLayout reports success; a failure
            // does nothing.
            webVrHandler.setTravelHouseListener(new WebVrHandler.TravelHouseListener() {
                @Override
                public void onTravelSuccess() {
                    i.setClass(context, WebVrActivity.class);
                    context.startActivity(i);
                }

                @Override
                public void onTravelFailure() {

                }
            });
            webVrHandler.requestNHTravelLayout(context, layoutId, type, cardId, targetUrl, brokerId, cityCode);
        }

    }

    //VR在线预约起来按钮设置
    public void setVRTakeLookBtn(View view, String vrDetailUrl,boolean cityVrLookSwitch) {
        if (view == null) {
            return;
        }
        // The button shows only when the detail URL is non-empty and the city switch is on.
        if (!TextUtils.isEmpty(vrDetailUrl) && cityVrLookSwitch) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    //在线VR按钮设置
    public void setOnLineVRTakeLook(View view, View layoutTakeLookVr, List<Layout> asyList, boolean cityVrLookSwitch) {
        if (view == null || layoutTakeLookVr == null) {
            return;
        }
        // Shown when the switch is on and asyList has entries; scaleView is then applied to the
        // take-look layout.
        if (cityVrLookSwitch && !ListUtils.isEmpty(asyList)) {
            view.setVisibility(View.VISIBLE);
            scaleView(layoutTakeLookVr);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /********************************** 在线VR预约结束 **************************************/


    //聊天列表设置VR Item样式
    public String getVrMsgDigest(VRNewHouseAttachment vrAttachment) {


        if (vrAttachment == null) {
            return "";
        }
        String showTxt = "";
        try {
            // Non-empty vrdata is parsed as a VrMsgBean, and the text is the cover prefix string
            // followed by vrCardTitle. Empty vrdata gives the listing message string instead. A
            // null parse result returns "". A parse exception is printed, and whatever text was
            // built so far is returned.
            if (!TextUtils.isEmpty(vrAttachment.getVrdata())) {
                Gson gson = new Gson();
                VrMsgBean bean = gson.fromJson(vrAttachment.getVrdata(), new TypeToken<VrMsgBean>() {
                }.getType());
                if (bean == null) {
                    return "";
                }
                if (App.getContext() != null) {
                    showTxt += App.getContext().getString(R.string.vr_take_look_cover);
                }
                showTxt += bean.vrCardTitle;
            } else {
                if (App.getContext() != null) {
                    showTxt += App.getContext().getString(R.string.message_fangyuan);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return showTxt;
    }//聊天列表设置VR Item样式

    //处理ShareClick参数替换
    public static void setNewHouseShare(Context context, List<HouseSecondBean> tagList, String userId) {
        // Nothing changes when the list or user id is empty, or when the stored "user" preference
        // is "broker".
        if (ListUtils.isEmpty(tagList)
                || TextUtils.isEmpty(userId)
                || new MyPerference(context).getString("user", "").equals("broker")) {
            return;
        }

        // Removes every "I=" in the id, e.g. "I=123" becomes "123".
        if (userId.contains("I=")) {
            userId = userId.replaceAll("I=", "");
        }


        // Only entries whose isNewHouse is "1" are rewritten. VR-tagged ones get the id under
        // "bid" and the others under "oldUserId", through StringUtils.addOrReplace.
        for (HouseSecondBean bean : tagList) {
            if ("1".equals(bean.isNewHouse)) {
                if ("1".equals(bean.tagVR)) {
                    bean.url = StringUtils.addOrReplace(bean.url, "bid", userId);
                } else {
                    bean.url = StringUtils.addOrReplace(bean.url, "oldUserId", userId);
                }
            }
        }

    }
}
