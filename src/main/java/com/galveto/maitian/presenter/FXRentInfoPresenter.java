/*
 * Drives a rental-house detail screen: it loads the listing from the server into the
 * FXRentInfoView and handles the follow, report, share, compare and find-broker actions. State is
 * shared across calls. houseCode and the city fields come from initData. setStoreVisible sets the
 * user type, which decides whether the action button follows or reports, and the menu labels in
 * list. setData fills title, content, pic, brokerId and the list sent through messaging. Call
 * initData before the rest; login round trips come back through setActivityResult with request
 * codes 3 (follow) and 5 (report).
 */
package com.galveto.maitian.presenter;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.activity.FX_LoginActivity;
import com.galveto.maitian.activity.FxRentContrastSearchActivity;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.ComplaintRequest;
import com.galveto.maitian.http.net.FXRentInfoRespone;
import com.galveto.maitian.http.net.FavoriteRequest;
import com.galveto.maitian.http.net.HouseSecondScoreFXResponse;
import com.galveto.maitian.http.net.IsFavoriteResponse;
import com.galveto.maitian.presenter.view.FXRentInfoView;
import com.galveto.maitian.share.SHARE_PLATFORM;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.view.AlertDialog;
import com.galveto.maitian.view.MoreMenu;
import com.galveto.maitian.view.SeekBrokerDialog;
import com.galveto.maitian.view.SharePopupWindow;
import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.nim.session.activity.NimRecentContactActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.Header;

public class FXRentInfoPresenter {

    private FXRentInfoView view;
    /**
     * The userType value for an ordinary user; setStoreVisible picks it when the saved "user"
     * preference equals "user", otherwise it picks TYPE_USER_AGENT.
     */
    private final String TYPE_USER_COMMON = "1";
    private final String TYPE_USER_AGENT = "2";
    /**
     * Sent as the house type in every favorite, complaint and message request, and copied into
     * currentType by initData.
     */
    private final int TYPE_HOUSE_RENT = 2;
    private int currentType;
    private String currentCity;
    private int currentCityValue;
    /**
     * Labels for the more menu; index 2 is rewritten by getAttention to either the follow or the
     * unfollow label, and failure toasts reuse that entry as their prefix.
     */
    private String[] list;
    /**
     * Follow state from the server; 0 means not followed and any other value means followed.
     */
    private int isAttention;
    private String complaintContent;
    private String houseCode;
    private SeekBrokerDialog dialog;
    /**
     * Reporter kind sent in ComplaintRequest: 1 for an ordinary user, 2 for a broker, set in
     * setStoreVisible.
     */
    private int ComplaintType;
    private String userType;
    /**
     * Built lazily on the first share and then reused, so its URL and picture reflect brokerId and
     * pic as they were at that first call.
     */
    private SharePopupWindow sharePopWindow;
    private String title;
    private String content;
    private String pic;
    private String brokerId;
    /**
     * Set by setActivityResult after a login started from the follow button, so the next
     * follow-state reply can finish the follow the user asked for; getIsAttention clears it.
     */
    private AtomicBoolean isChange = new AtomicBoolean(false);
    /**
     * Filled by setSendRentHouse from each successful setData reply and serialized to JSON by
     * getSendGdon for the in-app message screen.
     */
    private List<HouseSecondScoreFXResponse.Data.ListHouseSecond> sendRentList = new ArrayList<>();

    public FXRentInfoPresenter(FXRentInfoView view) {
        this.view = view;
    }

    /**
     * Keeps the menu label and the view's follow icon in step with isAttention, so list must
     * already be loaded before this runs.
     */
    private void getAttention(HFBaseActivity context) {
        if (isAttention == 0) {
            list[2] = context.getString(R.string.store_home);
            view.setAttention(false);
        } else {
            list[2] = context.getString(R.string.unfollow_house);
            view.setAttention(true);
        }
    }

    /**
     * Reads the house code from the launching intent and the current city from Constants; must run
     * before any request is sent, since those requests read these fields.
     */
    public void initData(HFBaseActivity context) {
        list = context.getResources().getStringArray(R.array.house_info_more_user);
        title = context.getString(R.string.app_name);
        content = "";
        houseCode = context.getIntent().getStringExtra("houseCode");
        currentType = TYPE_HOUSE_RENT;
        currentCity = Constants.CITY_CODE_CURRENT;
        // A city value that will not parse as an integer, for example null or non-numeric text,
        // falls back to 1 rather than failing the screen.
        try {
            currentCityValue = Integer.parseInt(Constants.CITY_VALUE_CURRENT);
        } catch (Exception e) {
            currentCityValue = 1;
        }
    }

    /**
     * 设置更多按钮中数据
     *
     * @param moreMenu
     * @param customView
     */
    public void setMoreMenuData(MoreMenu moreMenu, View customView) {
        // setMoreMenuData is a no-op until initData or setStoreVisible has loaded the labels.
        if (moreMenu == null || list == null) {
            return;
        }
        moreMenu.showList(customView, list, true);
    }

    public void shareHouseInfo(final BaseActivity context, View parent) {
        if (sharePopWindow == null) {
            // downloadDisplay=1 marks the public share link; getSendGdon builds the same URL with
            // downloadDisplay=0 and shareReferrer=SIXIN for in-app messages.
            String url = HttpClientConfig.SHARE_URL + "Share/RentDetails?housecode=" +
                    houseCode + "&downloadDisplay=1&AreaKey=" + currentCity +
                    "&AreaValue=" + currentCityValue + "&brokerid=" + brokerId + "&from=1&v=2";
            String picUrl;
            // Relative picture paths are prefixed with PIC_URL, while anything already containing
            // "http" is used as is.
            if (!TextUtils.isEmpty(pic) && pic.contains("http")) {
                picUrl = pic;
            } else {
                picUrl = HttpClientConfig.PIC_URL + pic;
            }
            sharePopWindow = new SharePopupWindow(context, title, content, picUrl, -1, url,
                    new SHARE_PLATFORM[]{SHARE_PLATFORM.WEIXIN, SHARE_PLATFORM.WEIXIN_CIRCLE,
                            SHARE_PLATFORM.SINA, SHARE_PLATFORM.SIXIN}, true);
            sharePopWindow.setClickNoShare(new SharePopupWindow.ClickNoShare() {
                @Override
                public void clickNoShareFunction() {
                    // The message entry opens the recent-contacts screen when logged in; otherwise
                    // it opens login with where_from_login 6, passing the same extras either way.
                    Intent intent = new Intent();
                    if (new IsLogin(context).isLogin()) {
                        intent.setClass(context, NimRecentContactActivity.class);
                    } else {
                        intent.setClass(context, FX_LoginActivity.class);
                        intent.putExtra("where_from_login", 6);
                    }
                    intent.putExtra("sendlistJSON", getSendGdon());
                    intent.putExtra("houseType", TYPE_HOUSE_RENT + "");
                    context.startActivity(intent);
                    toUMengEvent(context, "RentHouseDetailShareMessageClickedCount");

                }

                @Override
                public void shareAnalysis(SHARE_PLATFORM share_platform) {
                    // Only three platforms are counted; other platforms log nothing here.
                    if (share_platform == SHARE_PLATFORM.WEIXIN) {
                        toUMengEvent(context, "RentHouseDetailShareWeChatClickedCount");
                    } else if (share_platform == SHARE_PLATFORM.WEIXIN_CIRCLE) {
                        toUMengEvent(context, "RentHouseDetailSharePengYouQuanClickedCount");
                    } else if (share_platform == SHARE_PLATFORM.SINA) {
                        toUMengEvent(context, "RentHouseDetailShareMicroBlogClickedCount");
                    }

                }
            });
        }
        sharePopWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /*对比搜索*/
    public void startContrastSearch(BaseActivity context) {
        // The house code is passed under the key "stageId", which is the key the compare search
        // screen receives here.
        Intent intent = new Intent(context, FxRentContrastSearchActivity.class);
        intent.putExtra("stageId", houseCode);
        intent.putExtra("house_pic", pic);
        context.startActivity(intent);
    }

    /**
     * 关注或举报
     */
    public void attentOrReport(HFBaseActivity context) {
        // Brokers get the report dialog; ordinary users follow or unfollow, and must log in first.
        if (TYPE_USER_AGENT.equals(userType)) {
            //举报
            setReport(context);
        } else {
            //关注
            // 未登录
            if (!new IsLogin(context).isLogin()) {
                // Request code 3 routes the login result to the follow branch of
                // setActivityResult.
                Intent intent = new Intent();
                intent.setClass(context, FX_LoginActivity.class);
                intent.putExtra("where_from_login", 15);
                context.startActivityForResult(intent, 3);
                return;
            }
            getRentAddAttention(context);
        }
    }

    public void setReport(final BaseActivity context) {
        //举报
        final String[] array = context.getResources().getStringArray(R.array.house_rent_report);
        AlertDialog alert = new AlertDialog(context);
        // The dialog shows array[0] as the heading and array[1] to array[4] as the choices.
        alert.reportDialog(array[0], array[1], array[2], array[3], array[4], new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The clicked view id selects the reason; any id other than 1 to 4 leaves the
                // previous complaintContent in place.
                switch (v.getId()) {
                    case 1:
                        complaintContent = array[1];
                        break;
                    case 2:
                        complaintContent = array[2];
                        break;
                    case 3:
                        complaintContent = array[3];
                        break;
                    case 4:
                        complaintContent = array[4];
                        break;
                }
                // When not logged in, the chosen reason is kept and the report is sent from
                // setActivityResult under request code 5 after login.
                if (!new IsLogin(context).isLogin()) {
                    context.startActivityForResult(new Intent(context, FX_LoginActivity.class)
                            .putExtra("where_from_login", 14), 5);
                    return;
                }
                report(context);
            }
        });
    }

    /**
     * 设置收藏状态
     */
    public void setStoreVisible(HFBaseActivity context) {
        // Anything other than the stored value "user", including other account roles, is treated
        // as an agent.
        userType = "user".equals(new MyPerference(context).getString("user", "user")) ? TYPE_USER_COMMON : TYPE_USER_AGENT;
        if (TYPE_USER_COMMON.equals(userType)) {
            ComplaintType = 1;
            view.setStoreVisible(true);
            // Reloading the array resets index 2 to its default label until getIsAttention's reply
            // rewrites it.
            list = context.getResources().getStringArray(R.array.house_info_more_user);
            getIsAttention(context);
        } else {
            ComplaintType = 2;
            list = context.getResources().getStringArray(R.array.house_info_more_broker);
            view.setStoreVisible(false);
        }
    }

    public void showSeekBroker(FragmentManager manager) {
        // The dialog is created and given the house code once, then reshown on later calls.
        if (dialog == null) {
            dialog = new SeekBrokerDialog();
            dialog.initData(houseCode);
        }
        dialog.show(manager, "SeekBrokerDialog");
    }

    public void getIsAttention(final HFBaseActivity context) {
        // Failures are ignored, so the follow icon keeps its previous state when the request
        // fails.
        APIClient.getIsFavorite(currentCity, currentCityValue, houseCode, "" + currentType, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                IsFavoriteResponse response = new Gson().fromJson(responseString, IsFavoriteResponse.class);
                if (response == null || !response.isSuccess()) {
                    return;
                }
                IsFavoriteResponse.IsFacorite data = response.data;
                // After a login started by the follow button, a reply of 0 means the house is not
                // yet followed, so the follow is sent at once; a house already followed just
                // refreshes the icon.
                if (isChange.get()) {
                    isChange.set(false);
                    if (data != null && (data.result == 0)) {
                        getRentAddAttention(context);
                        return;
                    }
                }
                if (data == null) {
                    return;
                }
                isAttention = data.result;
                getAttention(context);
            }
        });
    }

    /**
     * 关注
     */
    public void getRentAddAttention(final HFBaseActivity context) {
        // The failure toast reads the current menu label, for example the follow label, followed
        // by the "defeated" string.
        if (!MyNetUtils.isConnected(context, 0)) {
            view.showToast(list[2] + context.getString(R.string.defeated));
            return;
        }
        FavoriteRequest request = new FavoriteRequest();
        request.AreaKey = currentCity;
        request.AreaValue = currentCityValue;
        request.HouseCode = houseCode;
        request.Type = currentType;
        // The loading view is shown in onStart and always hidden in onFinish, covering both
        // success and failure.
        APIClient.setFavorite(context, request, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                context.showLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                context.hideLoadingView();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                view.showToast(list[2] + context.getString(R.string.defeated));
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                IsFavoriteResponse response = new Gson().fromJson(s, IsFavoriteResponse.class);
                if (response == null || !response.isSuccess()) {
                    return;
                }
                IsFavoriteResponse.IsFacorite data = response.data;
                // Success is shown only when the server returns 1 and the house was not followed
                // before; every other successful reply shows the cancel toast.
                if (data != null && (data.result == 1) && isAttention == 0) {
                    view.showToast(R.string.guan_zhu_succeed);
                } else {
                    view.showToast(R.string.guan_zhu_cencle);
                }
                // Queries the follow state again so isAttention, the icon and the menu label match
                // the server.
                getIsAttention(context);
            }
        });
    }

    /**
     * 举报
     */
    public void report(final BaseActivity context) {
        // Uses complaintContent and ComplaintType as they stand, so setReport and setStoreVisible
        // must have run first.
        APIClient.setComplaint(context, new ComplaintRequest(currentCity, currentCityValue, houseCode, complaintContent, currentType, ComplaintType), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                view.showToast(R.string.inform_defeated);
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                IsFavoriteResponse response = new Gson().fromJson(s, IsFavoriteResponse.class);
                // Any valid reply is parsed with IsFavoriteResponse and checked only for success.
                if (response == null || !response.isSuccess()) {
                    return;
                }
                view.showToast(R.string.inform_succeed);
            }
        });
    }


    public void setData(final HFBaseActivity context) {
        APIClient.getFXRent(currentCityValue, houseCode, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                context.showLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                context.hideLoadingView();
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Only transport failures show the empty view; a reply that parses but fails the
                // checks below leaves the screen as it was.
                view.setNullView();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                FXRentInfoRespone respone = new Gson().fromJson(s, FXRentInfoRespone.class);
                if (respone == null || !respone.isSuccess() || respone.data == null) {
                    return;
                }
                view.setViewData(respone.data);
                if (respone.data.HouseRentInfo != null) {
                    title = respone.data.HouseRentInfo.RentTitle;
                    // Builds a share description only when DictName is present: district, optional
                    // plate, estate name, rent type, area with the area unit, then price with the
                    // per-month unit and the share suffix.
                    content = TextUtils.isEmpty(respone.data.HouseRentInfo.DictName) ? "" : (respone.data.HouseRentInfo.DictName + " " +
                            (TextUtils.isEmpty(respone.data.HouseRentInfo.PlateName) ? "" : (respone.data.HouseRentInfo.PlateName + " ")) +
                            respone.data.HouseRentInfo.ReName + respone.data.HouseRentInfo.HouseRentType + format(respone.data.HouseRentInfo.AreaText) +
                            context.getString(R.string.ping) + format(respone.data.HouseRentInfo.PriceText) + context.getString(R.string.yuan_yue) + context.getString(R.string.title_share));// 分享描述
                }
                pic = respone.data.DefaultPic;
                if (respone.data.BrokerInfo != null) {
                    // An agent shares under their own user id; others use the listing broker's id
                    // with any "I=" removed, so "I=123" becomes "123".
                    if (TYPE_USER_AGENT.equals(userType)) {
                        brokerId = MyPerference.getUserId();
                    } else {
                        brokerId = respone.data.BrokerInfo.BrokerID;
                        brokerId = brokerId.contains("I=") ? brokerId.replace("I=","") : brokerId;
                    }
                }
                // Queues this listing for in-app message sharing.
                setSendRentHouse(context, respone.data);
            }
        });
    }

    /**
     * Strips trailing zeros, then a trailing dot, but only when a dot appears after the first
     * character. Thus "120.50" becomes "120.5", "85.00" becomes "85", and "1200" is unchanged
     * because it has no dot.
     */
    private String format(String param) {
        return !TextUtils.isEmpty(param) && param.indexOf(".") > 0 ? param.replaceAll("0+?$", "").replaceAll("[.]$", "") : param;
    }

    /**
     * Maps the rent detail onto the second-hand listing item used by the message screen; nothing
     * is added when HouseRentInfo is null.
     */
    private void setSendRentHouse(HFBaseActivity context, FXRentInfoRespone.DataBean data) {
        HouseSecondScoreFXResponse.Data.ListHouseSecond sales = new HouseSecondScoreFXResponse.Data.ListHouseSecond();
        if (data.HouseRentInfo != null) {
            sales.setHouseCode(data.HouseRentInfo.RentCode);
            List<String> layout = new ArrayList<>();
            // The first two layout parts go through format to drop trailing zeros, while parts 3
            // and 4 are only turned into strings.
            layout.add(format("" + data.HouseRentInfo.HouPart1));
            layout.add(format("" + data.HouseRentInfo.HouPart2));
            layout.add(data.HouseRentInfo.HouPart3 + "");
            layout.add(data.HouseRentInfo.HouPart4 + "");
            sales.setLayout(layout);
            sales.setAreaValue(Constants.CITY_VALUE_CURRENT);
            sales.setPriceTotal(data.HouseRentInfo.MinPrice);
            // Rent has no unit price, so "0" is sent, and the monthly unit string is used for the
            // total.
            sales.setPriceSingle("0");
            sales.setHou_Name(data.HouseRentInfo.ReName);
            sales.setFloorInfo(data.HouseRentInfo.RentFloor);
            sales.setPriceTotalUnit(context.getResources().getString(R.string.yuan_yue));
            sales.setTopImg(data.HouseRentInfo.DefaultImg);
            sales.setVillaType("1");
            List<HouseSecondScoreFXResponse.Data.ListHouseSecond.DisplayTag> list = new ArrayList<>();
            if (data.HouseRentInfo.Feature != null && data.HouseRentInfo.Feature.size() > 0) {
                for (FXRentInfoRespone.FeatureBean bean : data.HouseRentInfo.Feature) {

                    HouseSecondScoreFXResponse.Data.ListHouseSecond.DisplayTag tag = new HouseSecondScoreFXResponse.Data.ListHouseSecond.DisplayTag();
                    tag.setTagName(bean.Name);
                    tag.setTagStyle(bean.Color);
                    list.add(tag);

                }
            }
            sales.setDisplayTag(list);
            sales.setAreaSize(data.HouseRentInfo.MinArea);

            sales.setTitle(data.HouseRentInfo.RentTitle);
            sendRentList.add(sales);
        }
    }

    /**
     * Request code 3 comes from the follow login and code 5 from the report login; other codes are
     * ignored.
     */
    public void setActivityResult(HFBaseActivity context, int requestCode) {
        switch (requestCode) {
            case 3:
                // Only an ordinary user may finish the follow. A broker who logs in gets a toast
                // and, after setStoreVisible, sees the report button instead.
                if (new MyPerference(context).getString("user", "user").equals("user")) {
                    isChange.set(true);
                } else {
                    view.showToast(R.string.houseinfo_broker_login);
                }
                setStoreVisible(context);
                break;
            case 5:
                // Refreshes the user type and ComplaintType, then sends the reason picked before
                // login.
                setStoreVisible(context);
                report(context);
                break;
        }
    }

    /**
     * Only the first queued listing receives the message URL before all of them are serialized.
     */
    public String getSendGdon() {
        String url = HttpClientConfig.SHARE_URL + "Share/RentDetails?housecode=" +
                houseCode + "&downloadDisplay=0&AreaKey=" + currentCity +
                "&AreaValue=" + currentCityValue + "&brokerid=" + brokerId + "&shareReferrer=SIXIN&from=1&v=2";
        if (sendRentList != null && sendRentList.size() > 0) {
            sendRentList.get(0).setUrl(url);
        }
        return new Gson().toJson(sendRentList);
    }

    /**
     * 友盟统计
     *
     * @param eventId
     */
    public void toUMengEvent(Context context, String eventId) {
        // Event ids get an "FZ" or "XM" prefix depending on the current city code; any other city
        // records no event.
        if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
            BaseActivity.toYMCustomEvent(context, "FZ" + eventId);
        } else if (Constants.XM_CODE.equals(Constants.CITY_CODE_CURRENT)) {
            BaseActivity.toYMCustomEvent(context, "XM" + eventId);
        }
    }
}
