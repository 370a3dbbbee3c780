/*
 * Shows the detail screen for one resale house listing and lets the viewer follow, report,
 * compare, share, call, text or chat with the listing broker. initView binds the broker bar and
 * starts the advert handler, then initData wires the top-right menu and calls getHouseInfo. When
 * that request succeeds, it fills the share text, the broker fields, a one-item house summary list
 * and the mixed item list for FX_HouseInfoAdapter. It then calls setStoreVisible, which picks the
 * menu entries by user type and, for regular users, asks the server whether the house is followed.
 * Actions that need a login open FX_LoginActivity with request code 3 or 5 and are resumed in
 * onActivityResult. The static list and shareSuccess fields are shared by every instance of this
 * screen.
 */
package com.galveto.maitian.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.FX_HouseInfoAdapter;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.BaseListBean;
import com.galveto.maitian.bean.CommentFXListBean;
import com.galveto.maitian.bean.FX_BrokerInfoResponse;
import com.galveto.maitian.gyroscope.GyroscopeManager;
import com.galveto.maitian.handler.HouseInfoAdvertiseHandler;
import com.galveto.maitian.handler.VrHandler;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.BaseResponse;
import com.galveto.maitian.http.net.EventLogRequest;
import com.galveto.maitian.http.net.HouseBottomBean;
import com.galveto.maitian.http.net.HouseSecondInfoResponse;
import com.galveto.maitian.http.net.HouseSecondScoreFXResponse;
import com.galveto.maitian.http.net.IsAttentionResponse;
import com.galveto.maitian.http.net.ReportHouseRequest;
import com.galveto.maitian.share.SHARE_PLATFORM;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.util.ToastUtil;
import com.galveto.maitian.view.AlertDialog;
import com.galveto.maitian.view.MoreMenu;
import com.galveto.maitian.view.MyListViewP;
import com.galveto.maitian.view.RatingBar;
import com.galveto.maitian.view.SharePopupWindow;
import com.galveto.maitian.viewholder.houseinfofx.HouseInfoViewHolder;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.helper.NimUserHelper;
import com.netease.nim.contact.ContactOnlineCallback;
import com.netease.nim.session.SessionHelper;
import com.netease.nim.session.activity.NimRecentContactActivity;
import com.netease.nim.uikit.business.session.activity.P2PUserInfo;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分销二手房详情页类
 */
public class FX_HouseInfoSecondActivity extends HFBaseActivity implements View.OnClickListener, HouseInfoViewHolder.CareClickListener {

    /**
     * In this class it is only read, in onResume, where a true value dismisses a share popup that
     * is still showing.
     */
    public static boolean shareSuccess;

    private ImageView house_info_counselor_icon;

    private RatingBar house_info_ratingbar;

    private TextView house_info_counselor_name;

    private TextView house_info_working_time;

    private TextView house_info_si_xin;

    private TextView house_info_phone;

    private TextView house_info_note;

    private MyListViewP mLvHouse;

    /**
     * Holds one summary item built in getHouseInfo. It is serialized to JSON for the
     * private-message screen and for the P2P chat info, and stays null until the house info has
     * loaded.
     */
    private List<HouseSecondScoreFXResponse.Data.ListHouseSecond> sendHouseList;

    /**
     * 增加更多里面的选项
     */
    public static String[] list = {"分享\t", "房源对比", "关注", "举报",};

    /**
     * Created lazily on the first tap of the right-hand image and then reused, so its listener is
     * attached only once.
     */
    MoreMenu more;
    SharePopupWindow sharePopWindow;

    /**
     * Mixed item list handed to FX_HouseInfoAdapter. The order in which getHouseInfo adds items is
     * the order the adapter receives: house data, remark, adverts, community, comments, nearby
     * houses, bottom tip.
     */
    private List<Object> baseBeanList = new ArrayList<Object>();

    private FX_HouseInfoAdapter fx_HouseInfoAdapter;

    private String pic; // 图片连接
    private String houseCode; // 房源编码
    /**
     * Filled from the house info in getHouseInfo. brokerID may carry an "I=" prefix, which is
     * stripped before it is sent as an id in onClick and getChatAccount.
     */
    private String brokerID, brokerName, brokerLever, telStr, brokerPic, brokerTel;// 分销经纪人信息
    /**
     * Read from the intent, so it can be null when the extra is missing. Every comparison uses
     * "1".equals(isVilla), which tolerates null.
     */
    private String isVilla = "0";// 是否为别墅  1 别墅 0 二手房 分销私信用
    /**
     * "1" for a regular user and "2" for anything else. It is derived from the "user" preference
     * and recomputed by setStoreVisible.
     */
    private String userType;
    private String jubaoText; // 举报文本
    /**
     * Starts empty and is appended to once per successful load, for example "RegionA CycleB
     * CommunityC " followed by the layout, area and price text.
     */
    private String content = "";// 分享时显示的描述（地址、户型、面积、总价）
    private String price;
    private String title; // 分享当前的title
    /**
     * 0 means the house is not followed, and any other value means it is. It is set from the
     * server's check and flipped locally after each successful follow call.
     */
    private int isAttention;
    private HouseSecondInfoResponse.Data dataInfo;
    private HouseSecondInfoResponse.Data.HouseInfo houseInfo;
    /**
     * Set in onActivityResult after a login started by the follow action. The next follow-state
     * check then follows the house automatically if it is not followed yet, and clears the flag on
     * its first successful reply.
     */
    private AtomicBoolean isChange = new AtomicBoolean(false);
    /**
     * Lifecycle: startWork in initView, onPause and onResume forwarded, stopWork in onDestroy. It
     * is added as a list item only when it already has banners at the moment the house info
     * arrives.
     */
    private HouseInfoAdvertiseHandler advertiseHandler = new HouseInfoAdvertiseHandler();

    /**
     * Registers with EventBus first so that onEventMainThread receives messages; onDestroy
     * unregisters. VR share params are cleared here and in onDestroy so values from another
     * listing do not leak in.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        VrHandler.get().clearShareParams();
        initNavigationBar(getString(R.string.house_info));
        // The "stageId" extra is the house code used by the detail, follow, report, compare and
        // event-log requests.
        houseCode = getIntent().getStringExtra("stageId");
        pic = getIntent().getStringExtra("house_pic");
        isVilla = getIntent().getStringExtra("isVilla");
        mLvHouse = (MyListViewP) findViewById(R.id.house_info_lv_house);
        house_info_counselor_icon = (ImageView) findViewById(R.id.house_info_counselor_icon);
        house_info_ratingbar = (RatingBar) findViewById(R.id.house_info_ratingbar);
        house_info_counselor_name = (TextView) findViewById(R.id.house_info_counselor_name);
        house_info_working_time = (TextView) findViewById(R.id.house_info_working_time);
        house_info_si_xin = (TextView) findViewById(R.id.house_info_si_xin);
        house_info_phone = (TextView) findViewById(R.id.house_info_phone);
        house_info_note = (TextView) findViewById(R.id.house_info_note);

        house_info_counselor_icon.setOnClickListener(this);
        house_info_counselor_name.setOnClickListener(this);
        house_info_si_xin.setOnClickListener(this);
        house_info_phone.setOnClickListener(this);
        // In the FZ city the SMS button is hidden but keeps its space (INVISIBLE), and it gets no
        // click listener, so the house_info_note branch of onClick never runs there.
        if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
            house_info_note.setVisibility(View.INVISIBLE);
        } else {
            house_info_note.setOnClickListener(this);
        }

        if (this.advertiseHandler != null)
            this.advertiseHandler.startWork(this);

        // Runs last, so every view is bound before the request callbacks touch it.
        initData();
    }

    private void initData() {
        this.title = getString(R.string.app_name);
        // The "user" preference defaults to "user". Any other stored value, such as "broker", is
        // mapped to type "2".
        userType = new MyPerference(context).getString("user", "user");
        if (userType.equals("user")) {
            userType = "1";
        } else {
            userType = "2";
        }
        getRightImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The menu and its listener are built once. The positions map to fixed slots of
                // list, so the resource arrays that setStoreVisible puts into list must keep the
                // same order for the labels to match these actions.
                if (more == null) {
                    more = new MoreMenu(context);
                    more.setListener(new MoreMenu.onItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            switch (position) {
                                case 0:
                                    shareHouseInfo();
                                    break;
                                case 1:
                                    if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                                        toYMCustomEvent(context, "FZHouseContrastOfUpperRightClickedCount");
                                    } else
                                        toYMCustomEvent(context, "XMHouseContrastOfUpperRightClickedCount");
                                    startContrastSearch();
                                    break;
                                // Brokers (type "2") get the report dialog in this slot instead of
                                // follow. Logged-in users toggle follow. Anyone else goes to login
                                // with request code 3, which onActivityResult turns into an
                                // automatic follow.
                                case 2:
                                    if (userType.equals("2")) {
                                        setReport();
                                        return;
                                    } else if (new IsLogin(context).isLogin()) {
                                        getSecondAddAttention();
                                        return;
                                    } else {
                                        Intent intent2 = new Intent();
                                        intent2.setClass(context, FX_LoginActivity.class);
                                        intent2.putExtra("where_from_login", 15);
                                        startActivityForResult(intent2, 3);
                                        return;
                                    }
                                // Opens the same report dialog as the broker branch of slot 2.
                                case 3:
                                    setReport();
                                    break;
                            }
                        }
                    });
                }
                // Passes the current list on every open, so a label changed by getAttention shows
                // up the next time the menu opens.
                more.showList(getRightImg(), list, true);
            }
        });

        setLoadingViewBackground();
        // The single entry point for loading the page. A failure replaces the content with the
        // empty view and hides the menu.
        getHouseInfo();
    }

    // 二手房房源详情
    public void getHouseInfo() {
        // onStart and onFinish bracket the request with the loading view, so the loading view is
        // hidden even when parsing throws.
        APIClient.getHouseSecondInfo(houseCode, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingView();
            }

            @Override
            public void onSuccess(int responseCode, Header[] headers, String arg2) {
                // Any exception while parsing or binding lands in the catch below and shows the
                // empty view. This includes a null response, a non-numeric price or level, and a
                // null villa flag.
                try {
                    Gson gson = new Gson();
                    HouseSecondInfoResponse response = gson.fromJson(arg2, HouseSecondInfoResponse.class);
                    if (response.isSuccess()) {
                        // A successful reply with an empty house code means the listing is off the
                        // shelf, so the screen shows the unshelve text instead of the generic
                        // empty view.
                        if (TextUtils.isEmpty(response.getData().getHouseCode())) {
                            setNullViewUnshelve();
                        } else {
                            dataInfo = response.getData();
                            houseInfo = response.getData().getHouseInfo();
                            // Without house info, nothing below can be bound, so the screen shows
                            // a toast and closes itself.
                            if (houseInfo == null) {
                                Toast.makeText(context, R.string.data_format_error, Toast.LENGTH_SHORT).show();
                                finish();
                                return;
                            }
                            if (!TextUtils.isEmpty(houseInfo.getTitle()))
                                title = houseInfo.getTitle();// 分享当前的title
                            // 0 for a non-villa ("0") and 1 for anything else. onClick uses it
                            // only to choose analytics event names.
                            index = (houseInfo.getIsVilla().equals("0") ? 0 : 1);

                            // Rebuilt on each load with one summary item, which becomes the house
                            // card sent in private messages.
                            sendHouseList = new ArrayList<>();
                            // A non-empty default picture from the server replaces the picture
                            // passed in the intent. The same pic is used for the card, the share
                            // popup and the VR share params.
                            if (!TextUtils.isEmpty(response.getData().getDefaultPic()))
                                pic = response.getData().getDefaultPic();
                            HouseSecondScoreFXResponse.Data.ListHouseSecond secondHouseData =
                                    new HouseSecondScoreFXResponse.Data.ListHouseSecond();
                            secondHouseData.setHouseCode(houseInfo.getHouseCode());
                            secondHouseData.setLayout(houseInfo.getLayout());
                            // Area value comes from the current city constant, not from the
                            // response.
                            secondHouseData.setAreaValue(Constants.CITY_VALUE_CURRENT);
                            // priceTotal must parse as a double. If it doesn't, the exception goes
                            // to the outer catch, which shows the empty-data view; onFinish still
                            // hides the loading view.
                            secondHouseData.setPriceTotal(Double.parseDouble(houseInfo.getPriceTotal()));
                            secondHouseData.setPriceSingle(houseInfo.getPriceSingle());
                            secondHouseData.setHou_Name(houseInfo.getHou_Name());
                            secondHouseData.setFloorInfo(houseInfo.getFloorInfo());
                            secondHouseData.setPriceTotalUnit(houseInfo.getPriceTotalUnit());
                            secondHouseData.setTopImg(pic);

                            secondHouseData.setVillaType(houseInfo.getVillaType());
                            secondHouseData.setDisplayTag(houseInfo.getDisplayTag());
                            secondHouseData.setAreaSize(houseInfo.getAreaSize());
                            secondHouseData.setTitle(houseInfo.getTitle());

                            // This URL always carries downloadDisplay=0 and sharereferrer=sixin,
                            // and a broker id only for brokers (see getFXSecondUrlStr).
                            secondHouseData.setUrl(getFXSecondUrlStr(houseInfo.getHouseCode()));
                            secondHouseData.VrHouseUrl = dataInfo.VrHouseUrl;
                            secondHouseData.VrId = houseInfo.VrId;
                            // VrHandler decides from the city code and the server flag whether the
                            // card offers a VR look.
                            secondHouseData.isShowVrLook = VrHandler.get().getIsShowVrLook(Constants.CITY_CODE_CURRENT, dataInfo.VrLookFlag);
                            secondHouseData.setIsVilla(houseInfo.getIsVilla());

                            if (response.getData().getHouseInfo() != null) {
                                price = response.getData().getHouseInfo().getPriceTotal();
                                if (!TextUtils.isEmpty(response.getData().getHouseInfo().getPerLevel())) {
                                    // The broker level must be an integer string. An empty level
                                    // leaves the rating bar as it is.
                                    house_info_ratingbar.setLeve(Integer.parseInt(response.getData()
                                            .getHouseInfo().getPerLevel()));
                                }
                                sendHouseList.add(secondHouseData);
                                if (response.getData().getHouseInfo() != null
                                        && !TextUtils.isEmpty(response.getData().getHouseInfo().getPerLevel())) {
                                    house_info_ratingbar.setLeve(Integer.parseInt(response.getData()
                                            .getHouseInfo().getPerLevel()));
                                }
                            }

                            // Community data is nested two levels deep, and either level may be
                            // null. Every use below is guarded by communityH, which covers both.
                            HouseSecondInfoResponse.Data.CommunityInfo.CommunityHInfo communityH = null;
                            HouseSecondInfoResponse.Data.CommunityInfo communityInfo = response.getData().getCommunityInfo();
                            if (response.getData().getCommunityInfo() != null)
                                communityH = communityInfo.getCommunityInfo();

                            if (communityH != null) {
                                if (!TextUtils.isEmpty(communityH.getRegionName())) {
                                    String regionName = communityH.getRegionName();
                                    // Drops one trailing comma, for example "RegionA," becomes
                                    // "RegionA " in the share text.
                                    if (regionName.endsWith(",")) {
                                        regionName = regionName.substring(0, regionName.length() - 1);
                                    }
                                    content += regionName + " ";
                                }
                                if (!TextUtils.isEmpty(communityH.getCycleName()))
                                    content += communityH.getCycleName() + " ";

                                if (!TextUtils.isEmpty(communityH.getCommunityName()))
                                    content += communityH.getCommunityName() + " ";
                            }

                            // Layout slots 0 to 3 are suffixed with the shi, ting, wei and yang
                            // strings. A slot that is blank or "0" is skipped, so
                            // ["3","2","0","1"] gives 3 shi 2 ting 1 yang.
                            List<String> hList = houseInfo.getLayout();
                            String type = "";
                            if (hList != null && hList.size() > 0) {
                                if (!StringUtils.isBlankNull(hList.get(0)) && !"0".equals(hList.get(0))) {
                                    type = hList.get(0) + getString(R.string.shi);
                                }
                            }
                            if (hList != null && hList.size() > 1) {
                                if (!StringUtils.isBlankNull(hList.get(1)) && !"0".equals(hList.get(1))) {
                                    type += hList.get(1) + getString(R.string.ting);
                                }
                            }
                            if (hList != null && hList.size() > 2) {
                                if (!StringUtils.isBlankNull(hList.get(2)) && !"0".equals(hList.get(2))) {
                                    type += hList.get(2) + getString(R.string.wei);
                                }
                            }
                            if (hList != null && hList.size() > 3) {
                                if (!StringUtils.isBlankNull(hList.get(3)) && !"0".equals(hList.get(3))) {
                                    type += hList.get(3) + getString(R.string.yang);
                                }
                            }
                            // The share description is the region, cycle and community names, then
                            // the layout, area with the ping unit, total price with its unit, and
                            // the title_share suffix. Area and price go through
                            // StringUtils.rvZeroAndDot.
                            content += type
                                    + StringUtils.rvZeroAndDot(String.valueOf(houseInfo.getAreaSize()))
                                    + getString(R.string.ping)
                                    + StringUtils.rvZeroAndDot(houseInfo.getPriceTotal())
                                    + houseInfo.getPriceTotalUnit() + getString(R.string.title_share);
                            // These broker fields feed the call, SMS, consultant page and chat
                            // actions, which read them when clicked rather than when loaded.
                            brokerID = response.getData().getHouseInfo().getBrokerID();
                            brokerName = response.getData().getHouseInfo().getPer_Name();
                            brokerLever = response.getData().getHouseInfo().getPerLevel();
                            brokerPic = response.getData().getHouseInfo().getWork_Photo();
                            brokerTel = response.getData().getHouseInfo().getPer_Tel();
                            house_info_counselor_name.setText(response.getData().getHouseInfo().getPer_Name());
                            house_info_working_time.setText(getString(R.string.cong_ye)
                                    + response.getData().getHouseInfo().getWorkingYears() + getString(R.string.nian));
                            HttpClientConfig.finalBitmapExpert(response.getData().getHouseInfo().getWork_Photo(),
                                    house_info_counselor_icon);

                            // 私信区分是二手房还是别墅专属用到
                            if ("1".equals(isVilla)) {
                                response.getData().getHouseInfo().setIsVilla(isVilla);
                            }

                            // The house data object always comes first. The remark is added only
                            // when it is non-empty.
                            baseBeanList.add(response.getData());
                            if (!TextUtils.isEmpty(response.getData().getHouseInfo().getHou_Remark())) {
                                baseBeanList.add(response.getData().getHouseInfo().getHou_Remark());
                            }

                            // Banners are checked only at this moment. Banners that arrive after
                            // the house info are not added to this list.
                            if (advertiseHandler != null && advertiseHandler.getBannars().size() > 0)
                                baseBeanList.add(advertiseHandler);

                            if (communityH != null) {
                                baseBeanList.add(response.getData().getCommunityInfo().getCommunityInfo());
                            }
                            if (!ListUtil.isEmpty(response.getData().getCommentList())) {
                                // The check uses contains rather than equals, so a comment by id
                                // "123" matches brokerID "I=123". The listing broker's own first
                                // comment is then dropped before the comments are shown.
                                if (response.getData().getCommentList().get(0).getCommentInfo() != null
                                        && response.getData().getCommentList().get(0).getCommentInfo()
                                        .getPerId() != null) {
                                    if (brokerID.contains(response.getData().getCommentList().get(0)
                                            .getCommentInfo().getPerId())) {
                                        response.getData().getCommentList().remove(0);
                                    }
                                }
                                // The comment block carries the house code along with the list,
                                // for whatever the adapter does with comments.
                                CommentFXListBean b = new CommentFXListBean();
                                b.setList(response.getData().getCommentList());
                                b.setHouseCode(houseCode);
                                baseBeanList.add(b);
                            }
                            if (!ListUtil.isEmpty(response.getData().getHouseSecondNear())) {
                                BaseListBean base = new BaseListBean<>();

                                // At most four nearby houses are shown. subList returns a view
                                // over the server's list, not a copy.
                                if (response.getData().getHouseSecondNear().size() > 4) {
                                    base.setList(response.getData().getHouseSecondNear().subList(0, 4));
                                } else {
                                    base.setList(response.getData().getHouseSecondNear());
                                }
                                baseBeanList.add(base);
                            }
                            HouseBottomBean bean = new HouseBottomBean(getString(R.string.tip_house_bottom));
                            baseBeanList.add(bean);
                            // The adapter is created only after the list is complete. Before that,
                            // fx_HouseInfoAdapter is null, which is why the callers null-check it.
                            fx_HouseInfoAdapter = new FX_HouseInfoAdapter(context, null, houseCode);
                            mLvHouse.setAdapter(fx_HouseInfoAdapter);
                            fx_HouseInfoAdapter.setList(baseBeanList);

                            // Chooses the menu entries for the user type and, for regular users,
                            // starts the follow-state check that relabels slot 2.
                            setStoreVisible();

                            // The VR share data reuses the title, content, picture and summary
                            // list computed above, so it must come after them.
                            if (houseInfo != null && response != null && response.getData() != null) {
                                VrHandler.get().setShareParams(context, title, content, pic, null, isVilla, sendHouseList, houseInfo.VrFlag, response.getData().VrHouseUrl, Constants.CITY_CODE_CURRENT);
                            }
                        }
                    } else {
                        // A reply that is not marked as success shows the generic empty view.
                        setNullView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setNullView();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                setNullView();
            }
        });
    }

    /**
     * 设置无网络的提示
     */
    private void setNullView() {
        View view = LayoutInflater.from(context).inflate(R.layout.act_data_null, null);
        setNullView(view);
        getRightImg().setVisibility(View.GONE);
    }

    /**
     * 设置房源下架的提示
     */
    private void setNullViewUnshelve() {
        View view = LayoutInflater.from(context).inflate(R.layout.act_data_null, null);
        TextView item = (TextView) view.findViewById(R.id.item_failute);
        item.setText(getString(R.string.house_unshelve));
        setNullView(view);
        getRightImg().setVisibility(View.GONE);
    }

    /**
     * Asks the server whether this house is followed. On success it either runs the pending
     * auto-follow or relabels the menu through getAttention. A failure is ignored and the label
     * stays as it is.
     */
    public void getIsAttentionHouseSecondFX() {
        APIClient.getIsAttentionHouseSecondFX(houseCode, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int responseCode, Header[] headers, String arg2) {
                Gson gson2 = new Gson();
                IsAttentionResponse titleBean = gson2.fromJson(arg2, IsAttentionResponse.class);
                if (titleBean.isSuccess()) {
                    isAttention = titleBean.getData();
                    // Auto-follow only happens once after a login and only when the server says
                    // the house is not followed yet. If it is already followed, the menu is just
                    // relabelled.
                    if (isChange.get()) {
                        isChange.set(false);
                        if (isAttention == 0) {
                            getSecondAddAttention();
                            return;
                        }
                    }
                    getAttention();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
            }
        });
    }

    /**
     * One request serves both follow and unfollow. The local isAttention value, not the response
     * body, decides which toast shows and what the new state is: 0 becomes 1 with the success
     * toast, and anything else becomes 0 with the cancel toast.
     */
    public void getSecondAddAttention() {
        if (!MyNetUtils.isConnected(context, 0)) {
            // Without a network the request is skipped, and the toast uses the current slot-2
            // label followed by the failure text.
            showToast(list[2] + getString(R.string.defeated));
            return;
        }
        APIClient.getSecondFXAddAttention(houseCode, price, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int responseCode, Header[] headers, String arg2) {
                Gson gson = new Gson();
                BaseResponse response = gson.fromJson(arg2, BaseResponse.class);
                if (response.isSuccess()) {
                    if (isAttention == 0) {
                        showToast(getString(R.string.guan_zhu_succeed));
                        isAttention = 1;
                    } else {
                        showToast(getString(R.string.guan_zhu_cencle));
                        isAttention = 0;
                    }
                    getAttention();
                }
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
                showToast(list[2] + getString(R.string.defeated));
            }
        });
    }

    /**
     * Rewrites slot 2 of the static list to the follow or unfollow label and then posts
     * FXHouseInfoCollectSuccess to the adapter when one exists.
     */
    private void getAttention() {
        if (isAttention == 0) {
            list[2] = getString(R.string.store_home);
        } else {
            list[2] = getString(R.string.unfollow_house);
        }

        if (fx_HouseInfoAdapter != null) {
            fx_HouseInfoAdapter.postMessage("FXHouseInfoCollectSuccess");
        }
    }

    /**
     * The dialog receives all five strings of the house_report array. Clicked views with ids 1 to
     * 4 pick array[1] to array[4] as the report text. Any other id keeps the previous text, which
     * is null before the first pick.
     */
    private void setReport() {
        final String[] array = getResources().getStringArray(R.array.house_report);
        AlertDialog alertDialog = new AlertDialog(context);
        alertDialog.reportDialog(array[0], array[1], array[2], array[3], array[4], new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (arg0.getId() == 1) {
                    jubaoText = array[1];
                } else if (arg0.getId() == 2) {
                    jubaoText = array[2];
                } else if (arg0.getId() == 3) {
                    jubaoText = array[3];
                } else if (arg0.getId() == 4) {
                    jubaoText = array[4];
                }
                // A logged-out viewer is sent to login with request code 5. onActivityResult then
                // sends the report with the text chosen here.
                if (new IsLogin(context).isLogin()) {
                    setReportHouse();
                } else {
                    startActivityForResult(new Intent(context, FX_LoginActivity.class)
                            .putExtra("where_from_login", 14), 5);
                }
            }
        });
    }

    // 举报二手房接口
    public void setReportHouse() {
        // Offline, the request is skipped and the failure toast is shown.
        if (!MyNetUtils.isConnected(context, 0)) {
            showToast(getString(R.string.inform_defeated));
            return;
        }
        // This local userType hides the field and uses the same mapping: "user" gives "1", and
        // anything else gives "2".
        String userType = new MyPerference(context).getString("user", "user");
        if (userType.equals("user")) {
            userType = "1";
        } else {
            userType = "2";
        }
        // The house code is read again from the intent extra. jubaoText fills two arguments of the
        // request.
        ReportHouseRequest req = new ReportHouseRequest(new MyPerference(context).getString("uid", null),
                getIntent().getStringExtra("stageId"), jubaoText, jubaoText, 1,
                Constants.CITY_CODE_CURRENT, Constants.CITY_VALUE_CURRENT, userType, 3);

        APIClient.setReportHouseFX(req, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String json = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(new String(bytes));
                    // Only status 1000 shows the success toast. Other statuses are silent, and a
                    // body that is not JSON is only printed.
                    if (jsonObject.getInt("status") == 1000) {
                        ToastUtil.show(context, getString(R.string.inform_succeed));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                ToastUtil.show(context, getString(R.string.inform_defeated));
            }
        });
    }

    /**
     * Always passes index 0, whatever the villa flag is.
     */
    private void startContrastSearch() {
        Intent intent2 = new Intent(context, FxContrastSearchActivity.class);
        intent2.putExtra("stageId", houseCode);
        intent2.putExtra("house_pic", pic);
        intent2.putExtra("index", 0);
        startActivity(intent2);
    }

    /**
     * The popup is built once and cached. The title, description and picture it captures on first
     * open stay fixed even if the page loads afterwards.
     */
    private void shareHouseInfo() {
        if (sharePopWindow == null) {
            MyPerference perference = new MyPerference(context);
            String shareUrl;
            String userID = perference.getString("uid", null);
            // The broker id is appended only when a uid exists and the stored user type is
            // "broker". Everyone else shares the plain link.
            if (StringUtils.isEmpty(userID)
                    || !perference.getString("user", "").equals("broker")) {
                shareUrl = HttpClientConfig.SHARE_URL + "Share/Details?housecode=" + houseCode
                        + "&from=1&downloadDisplay=1&AreaKey="
                        + Constants.CITY_CODE_CURRENT + "&AreaValue=" + Constants.CITY_VALUE_CURRENT + "&v=2";
            } else {
                shareUrl = HttpClientConfig.SHARE_URL + "Share/Details?housecode=" + houseCode
                        + "&from=1&brokerid=" + perference.getString("uid", null) + "&downloadDisplay=1&AreaKey="
                        + Constants.CITY_CODE_CURRENT + "&AreaValue=" + Constants.CITY_VALUE_CURRENT + "&v=2";
            }

            String imageUrl = pic;
            // A picture path without "http" is treated as relative and prefixed with PIC_URL.
            if (!imageUrl.contains("http")) {
                imageUrl = HttpClientConfig.PIC_URL + pic;
            }
            sharePopWindow = new SharePopupWindow(context, title,
                    content, imageUrl, -1, shareUrl, new SHARE_PLATFORM[]{
                    SHARE_PLATFORM.WEIXIN, SHARE_PLATFORM.WEIXIN_CIRCLE,
                    SHARE_PLATFORM.SINA, SHARE_PLATFORM.SIXIN}, true);
            // The private-message option opens the recent-contacts screen with the house card JSON
            // and houseType 3 for villas or 1 otherwise.
            sharePopWindow.setClickNoShare(new SharePopupWindow.ClickNoShare() {
                @Override
                public void clickNoShareFunction() {
                    Intent intent = new Intent(context,
                            NimRecentContactActivity.class);
                    String data = new Gson().toJson(sendHouseList);
                    intent.putExtra("sendlistJSON", data);
                    if ("1".equals(isVilla)) {
                        //别墅的详情跳转私信
                        intent.putExtra("houseType", "3");
                    } else {
                        //正常的二手房详情跳转私信
                        intent.putExtra("houseType", "1");
                    }

                    IsLogin isLogin = new IsLogin(context);
                    boolean loginState = isLogin.isLogin();
                    // When not logged in, the same intent, with its extras intact, is redirected
                    // to the login screen with where_from_login 6.
                    if (loginState) {
                        startActivity(intent);
                    } else {
                        intent.setClass(context, FX_LoginActivity.class);
                        intent.putExtra("where_from_login", 6);
                        startActivity(intent);
                    }
                    toYMCustomEvent(context,
                            "HouseDetailOfShareToDMSClickedForBuyHouse");
                }

                @Override
                public void shareAnalysis(SHARE_PLATFORM e) {
                }
            });
        }
        // Shows the popup anchored to the base activity's view at the bottom centre.
        sharePopWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Every branch here assumes a login. If the login was cancelled, the early return leaves the
     * screen as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (!new IsLogin(context).isLogin()) //判断登陆状态
            return;
        // Result code 27 starts VR viewing whatever the request code was, and the switch below
        // still runs.
        if (resultCode == 27) { //VR登陆页面跳转过来
            toWebVr();
        }

        switch (requestCode) {
            case 3://关注房源
                // Regular users get the automatic follow through the isChange flag. A broker who
                // logs in here gets a toast and a broker menu instead.
                String userTyep = new MyPerference(context).getString("user", "user");
                if (userTyep.equals("user")) {
                    isChange.set(true);
                    getIsAttentionHouseSecondFX();
                } else {
                    showToast(R.string.houseinfo_broker_login);
                    setStoreVisible();
                }
                break;
            case 5://举报房源
                // The menu is refreshed for the new login, then the report text chosen before the
                // login is sent.
                setStoreVisible();
                setReportHouse();
                break;
            case 12://举报核验
                setStoreVisible();
                String userType = new MyPerference(context).getString("user", "user");
                if (userType.equals("user")) {
                    // The report-login event is posted on EventBus only when the adapter exists,
                    // meaning the page has loaded.
                    if (fx_HouseInfoAdapter != null) {
                        EventBus.getDefault().post("houseInfo_report_login");
                    }
                } else {
                    showToast(getString(R.string.no_tip_report));
                }
                break;
        }

    }

    /**
     * Recomputes the user type from preferences and swaps the static list for the user or broker
     * array. For users, list is replaced before the follow check, so getAttention relabels the new
     * array.
     */
    private void setStoreVisible() {
        String userType = new MyPerference(context).getString("user", "user");
        if (userType.equals("user")) {
            this.userType = "1";
        } else {
            this.userType = "2";
        }
        if (this.userType.equals("1")) {
            list = getResources().getStringArray(R.array.house_info_more_user);
            getIsAttentionHouseSecondFX();
        } else {
            list = getResources().getStringArray(R.array.house_info_more_broker);
            if (fx_HouseInfoAdapter != null) {
                // Brokers get no follow check. The adapter is told FX_HouseInfo_login_broker
                // instead.
                fx_HouseInfoAdapter.postMessage("FX_HouseInfo_login_broker");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Gyroscope registration is paired: unregistered here and registered in onResume.
        GyroscopeManager.getInstance().unregister(this);
        if (advertiseHandler != null)
            advertiseHandler.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GyroscopeManager.getInstance().register(this);
        // Refreshes the message count each time the screen returns to the front, and also when the
        // houseDetMesCount event arrives.
        setMessageCount(); //设置消息条数
        // A share popup still open on return is closed only when shareSuccess is true.
        if (sharePopWindow != null && sharePopWindow.isShowing()) {
            if (shareSuccess) {
                sharePopWindow.dismiss();
            }
        }
        if (fx_HouseInfoAdapter != null) {
            // The adapter receives mapView.Refresh on every resume once the page has loaded.
            fx_HouseInfoAdapter.messageTransfer("mapView.Refresh");
        }

        if (advertiseHandler != null)
            advertiseHandler.onResume();
    }

    public String getIsVilla() {
        // Returns the value from the intent, not the one in the loaded house info.
        return isVilla;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the VR share params set by getHouseInfo so they do not outlive this screen.
        VrHandler.get().clearShareParams();
        if (advertiseHandler != null)
            advertiseHandler.stopWork();
        if (fx_HouseInfoAdapter != null) {
            // The adapter receives the destroy message through both postMessage and
            // messageTransfer.
            fx_HouseInfoAdapter.postMessage("FX_HouseInfoDestroy");
            fx_HouseInfoAdapter.messageTransfer("FX_HouseInfoDestroy");
        }
        // Matches the register in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View arg0) {
        // A copy of the broker id without "I=" is used in the event logs, for example "I=123"
        // becomes "123".
        String emobUserId = brokerID;
        if (!TextUtils.isEmpty(emobUserId) && emobUserId.contains("I=")) {
            emobUserId = emobUserId.replace("I=", "");
        }

        switch (arg0.getId()) {
            case R.id.house_info_counselor_icon:
            case R.id.house_info_counselor_name:
                Intent intent = new Intent(context, FX_ConsultantInfoActivity.class);
                intent.putExtra("AreaKey", Constants.CITY_CODE_CURRENT);
                intent.putExtra("AreaValue", Constants.CITY_VALUE_CURRENT);
                if (brokerID != null) {
                    // The extra key is spelled BorkerID, and it is set only when a broker id is
                    // present.
                    intent.putExtra("BorkerID", brokerID.replace("I=", ""));
                }
                startActivity(intent);
                break;
            case R.id.house_info_phone:
                // Exceptions from the phone dialog or the analytics calls are printed and
                // swallowed, so the event log below is still sent.
                try {
                    phoneTask();

                    if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                        if (index == 0) {
                            toYMCustomEvent(context, "FZHousingDetailSadviserBrokerPhoneCount");
                        } else {
                            toYMCustomEvent(context, "FZVillaDetailBrokerPhoneCount");
                        }

                    } else if (index == 0) {
                        toYMCustomEvent(context, "XMHousingDetailSadviserBrokerPhoneCount");
                    } else {
                        toYMCustomEvent(context, "XMVillaDetailBrokerPhoneCount");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SystemUtils.eventLogToServer(new EventLogRequest(
                        Constants.EVENT_URL_HOUSEINFO_SECOND, Constants.EVENT_TYPE_PHONE,
                        emobUserId, MyPerference.getUserId(), houseCode,
                        Constants.CITY_CODE_CURRENT, Constants.EVENT_URL_HOUSEINFO_SECOND_FX,
                        Constants.EVENT_URL_HOUSEINFO_CALL));
                break;
            case R.id.house_info_si_xin:
                // A fast second tap returns before anything is logged or requested.
                if (RepeatClickUtils.isFastDoubleClick())
                    return;
                if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                    if (index == 0) {
                        toYMCustomEvent(context, "FZHousingDetailSadviserBrokerMessageCount");
                    } else {
                        toYMCustomEvent(context, "FZVillaDetailBrokerMessageCount");
                    }

                } else if (index == 0) {
                    toYMCustomEvent(context, "XMHousingDetailSadviserBrokerMessageCount");
                } else {
                    toYMCustomEvent(context, "XMVillaDetailBrokerMessageCount");
                }
                SystemUtils.eventLogToServer(new EventLogRequest(
                        Constants.EVENT_URL_HOUSEINFO_SECOND, Constants.EVENT_TYPE_SIXIN,
                        emobUserId, MyPerference.getUserId(), houseCode,
                        Constants.CITY_CODE_CURRENT, Constants.EVENT_URL_HOUSEINFO_SECOND_FX,
                        Constants.EVENT_URL_HOUSEINFO_LETTER_PERSONAL));

                getChatAccount();
                break;
            case R.id.house_info_note:
                if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {
                    if (index == 0) {
                        toYMCustomEvent(context, "FZHousingDetailSadviserBrokerShortMessageCount");
                    } else {
                        toYMCustomEvent(context, "FZVillaDetailBrokerShortMessageCount");
                    }

                } else if (index == 0) {
                    toYMCustomEvent(context, "XMHousingDetailSadviserBrokerShortMessageCount");
                } else {
                    toYMCustomEvent(context, "XMVillaDetailBrokerShortMessageCount");
                }
                SystemUtils.eventLogToServer(new EventLogRequest(Constants.EVENT_URL_HOUSEINFO_SECOND, Constants.EVENT_TYPE_DUANXIN, emobUserId, MyPerference.getUserId(), houseCode, Constants.CITY_CODE_CURRENT, Constants.EVENT_URL_HOUSEINFO_SECOND_FX, Constants.EVENT_URL_HOUSEINFO_NOTE));
                // Opens an SMS compose screen for the broker's number. When no app can handle it,
                // the exception is printed and nothing else happens.
                Uri uri = Uri.parse("smsto:" + brokerTel);
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);
                try {
                    startActivity(it);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 二手房详情页 获取经纪人的云信帐号并发起私信
     */
    private void getChatAccount() {
        if (TextUtils.isEmpty(brokerID)) {
            showToast(getString(R.string.tip_consultant_is_not_online));
            return;
        }
        APIClient.getBrokerInfo_FX(Constants.CITY_CODE_CURRENT, Constants.CITY_VALUE_CURRENT, brokerID.replace("I=", ""), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                final FX_BrokerInfoResponse bean = new Gson().fromJson(s, FX_BrokerInfoResponse.class);
                if (bean.isSuccess()) {
                    System.out.print(s);
                    NimUserHelper.getInstance().isNimOnline(bean.getData().getNimId(), new ContactOnlineCallback() {
                        @Override
                        public void onlineCallback(boolean isOnline, boolean isEmobileClient, boolean isSessionReady) {
                            // An offline broker or an empty chat id gets the not-online toast.
                            if (!isOnline || TextUtils.isEmpty(bean.getData().getNimId())) {
                                ToastUtil.show(context, getString(R.string.tip_consultant_is_not_online));
                                return;
                            }
                            // When isSessionReady is true, nothing more is done here.
                            if (isSessionReady)
                                return;

                            // The chat info carries the broker profile, the house card JSON,
                            // houseType 3 for villas or 1 otherwise, and this house's code.
                            P2PUserInfo info = new P2PUserInfo();
                            info.setBorkerID(brokerID);
                            info.setSecretaryName(brokerName);
                            info.setUserId(bean.getData().getEmobUserName());
                            info.setAccount(bean.getData().getNimId());
                            info.setHeaderImg(brokerPic);
                            info.setBrokersLevel(brokerLever);
                            info.setHouseArr(new Gson().toJson(sendHouseList));
                            info.setHouseType("1".equals(isVilla) ? "3" : "1");
                            info.setSecretaryType("2");
                            info.setStageId(houseInfo.getHouseCode());
                            // When isEmobileClient is true, the P2P session starts directly.
                            // Otherwise the chat info is routed through the login screen with
                            // where_from_login 8.
                            if (isEmobileClient) {
                                if (brokerID != null) {
                                    SessionHelper.startP2PSession(context, info);
                                }
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("p2pUserInfo", info);
                                intent.putExtra("cityCode",Constants.CITY_CODE_CURRENT);
                                intent.putExtra("where_from_login", 8);
                                intent.setClass(context, FX_LoginActivity.class);
                                if ("1".equals(isVilla)) {
                                    //别墅的详情跳转
                                    intent.putExtra("houseType", "3");
                                } else {
                                    //正常的二手房详情跳转
                                    intent.putExtra("houseType", "1");
                                }
                                startActivity(intent);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                // Only a transport failure shows this toast. A reply that is not marked as success
                // is silent.
                ToastUtil.show(context, getString(R.string.tip_network_request_failed));
            }
        });
    }

    @Override
    public void onCareClick(String tag) {
        if ("FXHouseInfoCollect".equals(tag)) { // 关注
            if (new IsLogin(context).isLogin()) {
                getSecondAddAttention();
            } else {
                Intent intent2 = new Intent();
                intent2.setClass(context, FX_LoginActivity.class);
                intent2.putExtra("where_from_login", 15);
                startActivityForResult(intent2, 3);
            }
        } else if ("FXHouseInfoCompare".equals(tag)) {// 房源对比
            if (Constants.FZ_CODE.equals(Constants.CITY_CODE_CURRENT)) {

                toYMCustomEvent(context, "FZHouseContrastClickedCount");
            } else {
                toYMCustomEvent(context, "XMHouseContrastClickedCount");
            }
            startContrastSearch();
        } else if ("FXHouseInfoCalculate".equals(tag)) {// 计算器
            toYMCustomEvent(context, "HouseDetailOfMortgageCalculatorClickedForBuyHouse");
            // Before the house info loads, the calculator only records the analytics event.
            if (houseInfo != null) {
                Intent intent_loan = new Intent(context, FX_HouseLoanActivity.class);
                intent_loan.putExtra("money", "" + houseInfo.getPriceTotal());
                startActivity(intent_loan);
            }
        }
    }

    /**
     * Unlike shareHouseInfo, this checks only the user type, so a broker without a uid gets
     * "brokerid=" with an empty value. Both variants carry downloadDisplay=0 and
     * sharereferrer=sixin.
     */
    private String getFXSecondUrlStr(String houseCode) {
        MyPerference perference = new MyPerference(context);
        String url;
        if (perference.getString("user", "").equals("broker")) {// 经纪人
            url = HttpClientConfig.SHARE_URL + "Share/Details?housecode=" + houseCode
                    + "&from=1&brokerid=" + perference.getString("uid", "")
                    + "&AreaKey=" + Constants.CITY_CODE_CURRENT + "&AreaValue=" + Constants.CITY_VALUE_CURRENT + "&v=2&downloadDisplay=0&sharereferrer=sixin";
        } else {// 用户
            url = HttpClientConfig.SHARE_URL + "Share/Details?housecode=" + houseCode
                    + "&from=1"
                    + "&AreaKey=" + Constants.CITY_CODE_CURRENT + "&AreaValue=" + Constants.CITY_VALUE_CURRENT + "&v=2&downloadDisplay=0&sharereferrer=sixin";
        }

        return url;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(String message) {
        if ("houseDetMesCount".equals(message)) {
            setMessageCount();// 设置消息条数
        }
    }

    @Override
    public int layoutResID() {
        return R.layout.act_house_info_fx_second;
    }

    private void phoneTask() {
        toCallPhone();
    }

    private void toCallPhone() {
        // Passes the broker's number as both arguments of the phone dialog.
        SystemUtils.showPhoneDialog(context, brokerTel, brokerTel);
    }

    public void toWebVr() {
        // The click is always recorded, even when the data is missing and no VR page opens.
        clickStatistics();
        // VR viewing needs both the loaded data and its house info. It is reached from result code
        // 27 and from a granted record-audio permission.
        if (dataInfo != null) {
            if (dataInfo.getHouseInfo() != null)
                VrHandler.get().startWebVrTakeLook(context, dataInfo.VrHouseUrl, dataInfo.getHouseInfo().getHouseCode(), dataInfo.getHouseInfo().getBrokerID(), dataInfo.getHouseInfo().VrId,
                        dataInfo.getHouseInfo().getTitle(), "", Constants.CITY_CODE_CURRENT);
        }
    }

    private void clickStatistics() {
        // The event name is the current city code followed by a fixed suffix.
        BaseActivity.toYMCustomEvent(context, Constants.CITY_CODE_CURRENT + "VRButtonOfHousingDetailClicked");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The call-permission result is forwarded with the broker number so the call can proceed.
        if (requestCode == SystemUtils.RC_CALL_PHONE) {
            EasyPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, context, brokerTel);
        } else if (requestCode == Constants.RC_RECORD_AUDIO_PERM) {
            // A granted record-audio permission starts VR viewing, and a denial shows the
            // permission tip.
            if (EasyPermission.isPermissionGranted(grantResults)) {
                toWebVr();
            } else {
                EasyPermission.showRequestPermissionsTip(context, getString(R.string.text_audio_permission), permissions);
            }
        }
    }
}
