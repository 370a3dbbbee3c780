/*
 * Shows the detail page of one second-hand listing, identified by the stageId extra. The page has
 * a header view with photos and VR tabs, price and layout, an ad banner, a community map,
 * community figures, the listing's own broker and up to three feedback entries. Up to five similar
 * listings follow as list rows, then tip footers. initView wires every widget and, when online,
 * calls getHouseInfo; its success callback fills the header, picks the broker, builds the share
 * text and the similarity query, then calls getHouseSecond2. Following, reporting and chat start
 * the login screen with a request code and continue in onActivityResult. Fields set by the load
 * (data, houseInfo, brokerInfo, sendHouseList, title, content, score) are read later by clicks,
 * sharing and chat, which see default or empty values until a load succeeds.
 */
package com.galveto.maitian.activity;

import android.Manifest;
import android.app.FragmentManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.CounselorCommentAdapter;
import com.galveto.maitian.adapter.LookHouseScoreNewAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.BrokerInfobean;
import com.galveto.maitian.bean.CommentListBean;
import com.galveto.maitian.bean.CommunityChangeBean;
import com.galveto.maitian.bean.HouseList;
import com.galveto.maitian.bean.PictureBean;
import com.galveto.maitian.bean.VillageBean;
import com.galveto.maitian.gyroscope.GyroscopeManager;
import com.galveto.maitian.handler.HouseInfoAdvertiseHandler;
import com.galveto.maitian.handler.VrHandler;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.BaseResponse;
import com.galveto.maitian.http.net.EventLogRequest;
import com.galveto.maitian.http.net.HouseInfoResponse;
import com.galveto.maitian.http.net.HouseSecondScoreResponse;
import com.galveto.maitian.http.net.IsAttentionResponse;
import com.galveto.maitian.http.net.SellHouseResponse;
import com.galveto.maitian.share.SHARE_PLATFORM;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.ListUtils;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.util.TimeUtil;
import com.galveto.maitian.util.ToastUtil;
import com.galveto.maitian.util.ViewUtils;
import com.galveto.maitian.view.AlertDialog;
import com.galveto.maitian.view.BJSeekBrokerDialog;
import com.galveto.maitian.view.MoreMenu;
import com.galveto.maitian.view.MyListViewP;
import com.galveto.maitian.view.PredicateLayoutSSS;
import com.galveto.maitian.view.RatingBar;
import com.galveto.maitian.view.RollViewPager;
import com.galveto.maitian.view.SharePopupWindow;
import com.galveto.maitian.view.whellview.OnClickPhoneListener;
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
 * 二手房详情
 */

public class HouseInfoActivity extends HFBaseActivity implements View.OnClickListener, Handler.Callback, OnClickPhoneListener, ViewPager.OnPageChangeListener {

    /**
     * Message code posted to handler from onActivityResult after a login for following.
     * handleMessage turns it into getIsAttentionHouseSecond, which re-reads the follow state and,
     * if isChange is set, finishes the follow the user asked for before logging in.
     */
    private static final int WHAT_ATTENTION_REFRESH = 175;
    // 拨打电话权限请求码
    private static final int REQUEST_CODE_CALL = 100;
    // 录音权限请求码
    private static final int REQUEST_CODE_AUDIO = 109;
    // 登录后继续VR看房的返回码
    private static final int RESULT_CODE_WEB_VR = 27;

    /**
     * Section title rows inside the header view. The hideOrShow* methods toggle each of them
     * together with the matching divider view v_01 to v_04, so a section and its divider appear or
     * vanish as a pair.
     */
    RelativeLayout ll_baidumap_title;
    RelativeLayout ll_comment_title;
    RelativeLayout ll_communityinfo_title;
    RelativeLayout ll_similarhome_title;

    /**
     * Divider views above each header section. v_010 belongs to the advertising banner and is
     * hidden with it when no banners exist.
     */
    View v_01;
    View v_010;
    View v_02;
    View v_03;
    View v_04;

    /**
     * Menu built on the first tap of the right title image. The same instance and its listener are
     * reused for every later tap.
     */
    MoreMenu more;
    /**
     * Four labels for the top-right menu, in the order the onItemClick switch expects.
     * setStoreVisible replaces this array from resources according to the account type.
     * getAttention then overwrites entry 2 with the follow or unfollow label, and the
     * follow-failure toasts use entry 2 as their prefix.
     */
    String[] list = {"\u5206\u4eab\t", "\u623f\u6e90\u5bf9\u6bd4", "\u5173\u6ce8", "\u4e3e\u62a5"};
    /**
     * Created during construction, so it runs on the main thread's looper; every message sent here
     * is handled by handleMessage of this activity.
     */
    private Handler handler = new Handler(this);

    /**
     * Header view inflated in initView and added as header of mLvHouse. findviewbyMyid searches
     * only this view, while the bottom bar and broker card are looked up with findViewById on the
     * activity layout.
     */
    private View view;
    /**
     * Set from the broker whose comment matches the listing's broker. It stays null when none
     * matches, which makes getChatAccount show the offline toast and makes the event logs and the
     * comment screen receive null.
     */
    private String brokerID;
    private String title;
    /**
     * "1" for an ordinary user account and "2" for any other stored type. It is recomputed in
     * setStoreVisible on each resume and decides whether menu entry 2 follows the listing or opens
     * the report dialog.
     */
    private String userType;
    /**
     * City code captured once in initView. onActivityResult compares it with the current city to
     * find out whether the login screen switched cities, in which case the page restarts
     * MainActivity and closes.
     */
    private String currCity;

    /**
     * The whole page scrolls as this list: position 0 is the header view, the rows are similar
     * listings, and tip views are added as footers after each successful load.
     */
    private MyListViewP mLvHouse;
    private ListView mLvComment;
    private ViewPager vpImg;
    private TextView tvPicSum, house_info_title, house_info_money;
    // 上面的房子信息
    private TextView house_info_area, tv_yuegong_shoufu_zx, house_info_mian_ji, house_info_hu_xing, house_info_chao_xiang, house_info_jun_jia, house_info_zai_shou, house_info_zong_shu, house_info_cheng_jiao, house_info_rong_ji, house_info_lv_hua,
            house_info_lou_ceng, house_info_attention_text, house_info_lou_ceng_key;
    private TextView house_seek_broker; //找经纪人
    private ImageView img_store_house, iv_info_card, iv_business_license;

    private TextView tv_store_house, tv_house_feedback_num, tv_house_feedback_time, tv_follow_broker;

    // 经纪人
    private TextView house_info_counselor_name, house_info_working_time, house_info_si_xin, house_info_phone, house_info_note;
    // 小区信息
    private TextView house_info_look_map, house_info_more_info, house_info_name;
    // 底部看更多
    private TextView house_info_more_comment, house_info_more_home;
    private ImageView house_info_attention_icon;
    private RatingBar house_info_ratingbar;
    private ImageView house_info_counselor_icon;
    private LinearLayout house_info_count_home, ll_store_house;
    private FrameLayout advertiseFl;
    private LinearLayout ll_add_compare;
    private LinearLayout ll_communityinfo_content;

    RelativeLayout house_info;
    private LinearLayout house_info_store_home;
    private LinearLayout house_info_compare_home;
    private View house_info_store_view;
    private PredicateLayoutSSS house_info_tag_name;

    private CounselorCommentAdapter mCommentAdapter;
    private LookHouseScoreNewAdapter mHouseAdapter;
    /**
     * Reused across clicks on the feedback list and its title. Its list is filled from
     * mListComment only while it is still empty, so later clicks keep the first list it received.
     */
    private CommentListBean commentListBean = new CommentListBean();
    /**
     * At most five similar listings from getHouseSecond2. List position i maps to index i - 1
     * because the header takes position 0.
     */
    List<HouseSecondScoreResponse.HouseList> mHouseSecondList;
    /**
     * Whole response body of the last successful load. It stays null before that, and toWebVr and
     * PicAdapter check it before use.
     */
    private HouseInfoResponse.Data data;
    private SellHouseResponse.HouseInfo houseInfo;
    List<HouseInfoResponse.CommentList> mListComment;
    private List<PictureBean> mListPic;
    /**
     * One-element list describing this listing, built in getHouseInfo. It is serialized to JSON
     * for the comment screen, the broker dialog, chat and the share-to-contacts screen.
     */
    private List<HouseList> sendHouseList;
    /**
     * pic starts as the house_pic extra and is replaced by the server's DefaultPic when that is
     * non-empty. It feeds the share image, the contrast screen and the summary image. phone and
     * dialogTitle come from clickPhone and are used after the call permission result.
     */
    private String phone, dialogTitle,pic;
    /**
     * Listing key taken from the stageId extra. Every request on this page is keyed by it, and
     * getHouseSecond2 removes rows whose trimmed code equals it.
     */
    public String houseCode;
    private LinearLayout linear_house_desc;
    private TextView houseinfo_description;
    private ImageView description_more;
    private static final String TAG = HouseInfoActivity.class.getSimpleName();
    /**
     * Share description assembled near the end of getHouseInfo from region, ring, community,
     * layout, area, total price and a fixed suffix. It is appended with +=, so text from an
     * earlier successful load in the same activity stays in front.
     */
    private String content = "";
    //经纪人信息卡
    private String infoCardUrl = null;
    //经纪人执业资格证
    private String businessLicenseUrl = null;
    /**
     * True while the description is collapsed to three lines. The description_more click flips it
     * and setData applies the new state.
     */
    private boolean lines = true;

    /**
     * Drives the advertising banner. It is started in initView, paused and resumed with the
     * activity, and stopped in onDestroy.
     */
    private HouseInfoAdvertiseHandler advertiseHandler = new HouseInfoAdvertiseHandler();

    @Override
    public int layoutResID() {
        return R.layout.act_house_info_new;
    }

    private RollViewPager advertiseVp;
    private LinearLayout dotLl;

    /**
     * Shared by both follow buttons. A fast double tap is dropped; otherwise a logged-in user
     * toggles follow right away, and a guest goes to login with request code 3, where
     * onActivityResult sets isChange so the follow completes after login.
     */
    private void storeHouse() {
        if (RepeatClickUtils.isFastDoubleClick()) {
            return;
        }
        if (new IsLogin(context).isLogin()) {
            getSecondAddAttention();
        } else {
            Intent intent = new Intent();
            intent.setClass(context, FX_LoginActivity.class);
            intent.putExtra("where_from_login", 15);
            startActivityForResult(intent, 3);
        }
    }

    /**
     * Builds the page before any data arrives: menu, banner, map, header widgets and click
     * listeners, VR tabs and the adapters. It ends with either the empty view when offline or the
     * first getHouseInfo request. EventBus registration here pairs with the unregister in
     * onDestroy.
     */
    @Override
    public void initView() {
        // 注册一个事件订阅者
        EventBus.getDefault().register(this);
        initNavigationBar(getString(R.string.house_info));

        // Inflated without a parent, and all header lookups below go through this instance. It
        // must exist before any findviewbyMyid call.
        view = inflater.inflate(R.layout.headview_houseinfo, null);

        title = getString(R.string.app_name);
        MyPerference myPerference = new MyPerference(context);
        // A stored "user" or a missing key (default "user") gives "1"; any other stored value,
        // such as "broker", gives "2".
        userType = myPerference.getString("user", "user").equals("user") ? "1" : "2";
        currCity = Constants.CITY_CODE_CURRENT;

        getRightImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (more == null) {
                    more = new MoreMenu(HouseInfoActivity.this);
                    more.setListener(new MoreMenu.onItemClickListener() {

                        @Override
                        public void onItemClick(int position) {
                            // Positions follow the list array: 0 share, 1 contrast, 2 follow, 3
                            // report. For accounts with userType "2", position 2 opens the report
                            // dialog instead of following.
                            switch (position) {
                                case 0:
                                    shareHouseInfo();
                                    break;
                                case 1:
                                    toYMCustomEvent(context, "BJHouseContrastOfUpperRightClickedCount");
                                    startContrastSearch();
                                    break;
                                case 2:
                                    toYMCustomEvent(context, "BJAddFollowerofHouseDetailTopList");
                                    if (userType.equals("2")) {
                                        setReport();
                                        return;
                                    }
                                    // A guest is sent to login with request code 3 and
                                    // where_from_login 15. The follow itself then happens through
                                    // onActivityResult case 3.
                                    if (new IsLogin(context).isLogin()) {
                                        getSecondAddAttention();
                                    } else {
                                        Intent intent = new Intent();
                                        intent.setClass(context, FX_LoginActivity.class);
                                        intent.putExtra("where_from_login", 15);
                                        startActivityForResult(intent, 3);
                                    }
                                    break;
                                case 3:
                                    setReport();
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }
                more.showList(getRightImg(), list, true);

            }
        });
        ll_baidumap_title = ((RelativeLayout) view.findViewById(R.id.ll_baidumap_title));
        ll_communityinfo_title = ((RelativeLayout) view.findViewById(R.id.ll_communityinfo_title));
        ll_communityinfo_content = ((LinearLayout) view.findViewById(R.id.ll_communityinfo_content));
        ll_comment_title = ((RelativeLayout) view.findViewById(R.id.ll_comment_title));
        ll_similarhome_title = ((RelativeLayout) view.findViewById(R.id.ll_similarhome_title));
        ll_add_compare = (LinearLayout) findViewById(R.id.ll_add_compare);

        ll_add_compare.setOnClickListener(this);
        ll_store_house = (LinearLayout) findViewById(R.id.ll_store_house);
        ll_store_house.setOnClickListener(this);

        house_seek_broker = (TextView) findViewById(R.id.house_seek_broker);
        house_seek_broker.setOnClickListener(this);

        v_01 = view.findViewById(R.id.v_01);
        v_02 = view.findViewById(R.id.v_02);
        v_03 = view.findViewById(R.id.v_03);
        v_04 = view.findViewById(R.id.v_04);
        houseinfo_description = (TextView) view
                .findViewById(R.id.houseinfo_description);
        description_more = (ImageView) view.findViewById(R.id.description_more);
        description_more.setOnClickListener(this);
        linear_house_desc = (LinearLayout) view
                .findViewById(R.id.linear_house_desc);
        v_010 = findviewbyMyid(R.id.v_010);

        advertiseVp = (RollViewPager) view.findViewById(R.id.vp_advertise);
        advertiseFl = (FrameLayout) view.findViewById(R.id.fl_advertise);
        dotLl = (LinearLayout) view.findViewById(R.id.ll_indicator);

        // Banners come from advertiseHandler after startWork and initView have run. An empty
        // result hides the banner frame, the pager and divider v_010; otherwise they are shown and
        // the pager height is set for the screen.
        List<Object> advertiseList = new ArrayList<>();
        if (advertiseHandler != null) {
            advertiseHandler.startWork(this);
            advertiseHandler.initView(advertiseVp, dotLl);
            advertiseList.addAll(advertiseHandler.getBannars());
        }

        if (advertiseList.size() < 1) {
            advertiseFl.setVisibility(View.GONE);
            advertiseVp.setVisibility(View.GONE);
            v_010.setVisibility(View.GONE);
        } else {
            advertiseFl.setVisibility(View.VISIBLE);
            advertiseVp.setVisibility(View.VISIBLE);
            HouseInfoAdvertiseHandler.setAdvertisHeight(context, advertiseVp);
            v_010.setVisibility(View.VISIBLE);
        }

        mMapView = ((TextureMapView) findviewbyMyid(R.id.bmapView));
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        // The map sits inside the scrolling list, so the list must not steal its gestures. On DOWN
        // the list is told not to intercept, and on UP interception returns. During MOVE a finger
        // whose y leaves the band from 0 to the map height hands scrolling back to the list.
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {
            int height, bottom;

            @Override
            public void onTouch(MotionEvent arg0) {
                if (arg0.getAction() == MotionEvent.ACTION_DOWN) {

                    height = 0;
                    bottom = mMapView.getHeight();
                    mLvHouse.setDisAllow(true);
                    mLvHouse.requestDisallowInterceptTouchEvent(true);
                } else if (arg0.getAction() == MotionEvent.ACTION_UP) {
                    mLvHouse.setDisAllow(false);
                    mLvHouse.requestDisallowInterceptTouchEvent(false);

                } else if (arg0.getAction() == MotionEvent.ACTION_MOVE) {
                    // height is reset to 0 on each DOWN, so the test reads as y outside [0, map
                    // height]. For a 300-pixel map, a move at y = 320 lets the list scroll again,
                    // while y = 150 keeps the map dragging.
                    if (arg0.getY() < height || arg0.getY() > bottom) {
                        mLvHouse.requestDisallowInterceptTouchEvent(false);
                    } else {
                        mLvHouse.requestDisallowInterceptTouchEvent(true);
                    }
                }

            }
        });
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public void onMapPoiClick(MapPoi arg0) {
            }

            @Override
            public void onMapClick(LatLng arg0) {
                toYMCustomEvent(context, "HouseDetailOfMapDetailClickedForBuyHouse");
                Intent intent = new Intent(context, HouseMapInfoActivity.class);
                intent.putExtra("flag_x", flagX);
                intent.putExtra("flag_y", flagY);
                intent.putExtra("address", mapName);
                startActivity(intent);
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(final MapStatus mapStatus) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mapStatus.zoom < 10) {
                            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(10).build()));
                        }
                    }
                });
            }
        });
        // Compass, rotation and tilt are turned off so the small map stays flat and north-up; only
        // zoom and scroll gestures remain.
        mUiSettings = mBaiduMap.getUiSettings();
        mUiSettings.setCompassEnabled(false);
        mUiSettings.setZoomGesturesEnabled(true);
        mUiSettings.setScrollGesturesEnabled(true);
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setOverlookingGesturesEnabled(false);

        houseCode = getIntent().getStringExtra("stageId");
        pic = getIntent().getStringExtra("house_pic");

        // 房屋图片
        vpImg = (ViewPager) findviewbyMyid(R.id.house_info_vp_image);
        // Photo pager inside the header; its adapter is set later by VrHandler once the picture
        // list is loaded.
        ViewUtils.setViewPager(vpImg, 4, 3);
        tvPicSum = (TextView) findviewbyMyid(R.id.house_info_content_sum);
        img_store_house = (ImageView) findViewById(R.id.img_store_house);
        tv_store_house = (TextView) findViewById(R.id.tv_store_house);

        mLvComment = (ListView) findviewbyMyid(R.id.house_info_lv_comment);
        mLvHouse = (MyListViewP) findViewById(R.id.house_info_lv_house);
        //记住去掉上面的布局，否则将会存在两个二手房的布局
        mLvHouse.addHeaderView(view);
        // Row clicks open another instance of this activity for the tapped similar listing,
        // passing its code and image as the same extras this page reads.
        mLvHouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                toYMCustomEvent(context, "HouseDetailOfTheChildSimilarHouseClickedForBuyHouse");
                // Subtracts the header row. Tapping the header gives -1 and footers give indexes
                // past the list, so the bounds check ignores both.
                int index = i - 1;
                if (index >= 0 && index < mHouseSecondList.size()) {//判断防止越界
                    Intent intent = new Intent(context, HouseInfoActivity.class);
                    intent.putExtra("stageId", mHouseSecondList.get(index).getHouseDetail().getHouseCode());
                    intent.putExtra("house_pic", mHouseSecondList.get(index).getHouseDetail().getHouseImg());
                    startActivity(intent);
                }
            }
        });


        // Adapters start empty; getHouseInfo fills the comment adapter with at most three entries
        // and getHouseSecond2 fills the house adapter with at most five.
        mCommentAdapter = new CounselorCommentAdapter(context, index, houseCode, this);
        mHouseAdapter = new LookHouseScoreNewAdapter(context);
        mLvComment.setAdapter(mCommentAdapter);
        mLvHouse.setAdapter(mHouseAdapter);

        tv_follow_broker = (TextView) findviewbyMyid(R.id.tv_follow_broker);
        iv_info_card = (ImageView) findviewbyMyid(R.id.iv_info_card);
        iv_business_license = (ImageView) findviewbyMyid(R.id.iv_business_license);
        house_info = (RelativeLayout) findViewById(R.id.house_info);
        tv_house_feedback_num = (TextView) findviewbyMyid(R.id.tv_house_feedback_num);
        tv_house_feedback_time = (TextView) findviewbyMyid(R.id.tv_house_feedback_time);
        house_info_title = (TextView) findviewbyMyid(R.id.house_info_title);
        house_info_money = (TextView) findviewbyMyid(R.id.house_info_money);
        house_info_area = (TextView) findviewbyMyid(R.id.house_info_area);
        tv_yuegong_shoufu_zx = (TextView) findviewbyMyid(R.id.tv_yuegong_shoufu_zx);
        house_info_mian_ji = (TextView) findviewbyMyid(R.id.house_info_mian_ji);
        house_info_hu_xing = (TextView) findviewbyMyid(R.id.house_info_hu_xing);
        house_info_chao_xiang = (TextView) findviewbyMyid(R.id.house_info_chao_xiang);
        house_info_lou_ceng = (TextView) findviewbyMyid(R.id.house_info_lou_ceng);
        house_info_lou_ceng_key = (TextView) findviewbyMyid(R.id.house_info_lou_ceng_key);

        house_info_name = (TextView) findviewbyMyid(R.id.house_info_name);
        house_info_jun_jia = (TextView) findviewbyMyid(R.id.house_info_jun_jia);
        house_info_zai_shou = (TextView) findviewbyMyid(R.id.house_info_zai_shou);
        house_info_zong_shu = (TextView) findviewbyMyid(R.id.house_info_zong_shu);
        house_info_cheng_jiao = (TextView) findviewbyMyid(R.id.house_info_cheng_jiao);
        house_info_rong_ji = (TextView) findviewbyMyid(R.id.house_info_rong_ji);
        house_info_lv_hua = (TextView) findviewbyMyid(R.id.house_info_lv_hua);
        house_info_counselor_name = (TextView) findViewById(R.id.house_info_counselor_name);
        house_info_working_time = (TextView) findViewById(R.id.house_info_working_time);
        house_info_si_xin = (TextView) findViewById(R.id.house_info_si_xin);
        house_info_phone = (TextView) findViewById(R.id.house_info_phone);
        house_info_note = (TextView) findViewById(R.id.house_info_note);
        house_info_look_map = (TextView) findviewbyMyid(R.id.house_info_look_map);
        house_info_more_info = (TextView) findviewbyMyid(R.id.house_info_more_info);
        house_info_more_comment = (TextView) findviewbyMyid(R.id.house_info_more_comment);
        house_info_more_home = (TextView) findviewbyMyid(R.id.house_info_more_home);
        house_info_counselor_icon = (ImageView) findViewById(R.id.house_info_counselor_icon);

        house_info_store_view = findviewbyMyid(R.id.house_info_store_view);
        house_info_store_home = (LinearLayout) findviewbyMyid(R.id.house_info_store_home);
        house_info_compare_home = (LinearLayout) findviewbyMyid(R.id.house_info_compare_home);
        house_info_count_home = (LinearLayout) findviewbyMyid(R.id.house_info_count_home);
        house_info_attention_icon = (ImageView) findviewbyMyid(R.id.house_info_attention_icon);
        house_info_attention_text = (TextView) findviewbyMyid(R.id.house_info_attention_text);
        house_info_ratingbar = (RatingBar) findViewById(R.id.house_info_ratingbar);
        house_info_tag_name = (PredicateLayoutSSS) findviewbyMyid(R.id.house_info_tag_name);

        house_info_name.setOnClickListener(this);
        house_info_look_map.setOnClickListener(this);
        house_info_more_info.setOnClickListener(this);
        tv_yuegong_shoufu_zx.setOnClickListener(this);
        ll_comment_title.setOnClickListener(this);
        house_info_more_home.setOnClickListener(this);
        house_info_si_xin.setOnClickListener(this);
        house_info_phone.setOnClickListener(this);
        house_info_note.setOnClickListener(this);
        house_info_store_home.setOnClickListener(this);
        house_info_compare_home.setOnClickListener(this);
        house_info_count_home.setOnClickListener(this);
        house_info_counselor_icon.setOnClickListener(this);
        house_info_counselor_name.setOnClickListener(this);
        iv_info_card.setOnClickListener(this);
        iv_business_license.setOnClickListener(this);

        // Must run after vpImg is assigned above, because it registers this activity as the
        // pager's page-change listener.
        initTalraRia(view);
        // Drops share parameters left by a previous page; they are set again at the end of a
        // successful load and cleared once more in onDestroy.
        VrHandler.get().clearShareParams();

        // Without a connection the empty view is shown and no request is made. The feedback list's
        // item click handler is installed only in the online branch.
        if (!MyNetUtils.isConnected(context, 5)) {
            setNullView(LayoutInflater.from(context).inflate(
                    R.layout.act_data_null, null));
        } else {
            setLoadingViewBackground();
            getHouseInfo();
            mLvComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    toYMCustomEvent(context, "BJFeedbackofHouseDetail");
                    // Fills the bean with the comment list only the first time. The tapped
                    // position travels as "id" so the comment screen can open at that entry.
                    if (ListUtil.isEmpty(commentListBean.getList())) {
                        commentListBean.setList(mListComment);
                    }
                    commentListBean.setHouseCode(houseCode);
                    commentListBean.setExcludeBrokerId(brokerID);
                    commentListBean.setHouseType("1");
                    commentListBean.setHouseInfo(new Gson().toJson(sendHouseList));
                    Intent intent = new Intent(context, CommentActivity.class);
                    intent.putExtra("comment", commentListBean);
                    intent.putExtra("id", arg2);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Looks up ids only inside the header view. Ids that live in the activity layout must use
     * findViewById instead, or the result is null.
     */
    public View findviewbyMyid(int id) {
        return view.findViewById(id);
    }

    /**
     * Called on each resume and after logins. It re-reads the account type, swaps the menu labels,
     * and shows the follow buttons only for ordinary users. For them it re-queries the follow
     * state from the server; for other accounts it redraws the comment list instead.
     */
    private void setStoreVisible() {
        MyPerference myPerference = new MyPerference(context);
        userType = myPerference.getString("user", "user").equals("user") ? "1" : "2";
        if (userType.equals("1")) {
            list = getResources().getStringArray(R.array.house_info_more_user);
            house_info_store_view.setVisibility(View.VISIBLE);
            house_info_store_home.setVisibility(View.VISIBLE);
            ll_store_house.setVisibility(View.VISIBLE);
            getIsAttentionHouseSecond();
        } else {
            list = getResources().getStringArray(R.array.house_info_more_broker);
            house_info_store_view.setVisibility(View.GONE);
            house_info_store_home.setVisibility(View.GONE);
            ll_store_house.setVisibility(View.GONE);
            if (mCommentAdapter != null) {
                mCommentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        GyroscopeManager.getInstance().unregister(this);
        if (advertiseHandler != null) {
            advertiseHandler.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        GyroscopeManager.getInstance().register(this);

        setMessageCount();
        mMapView.onResume();
        setStoreVisible();
        if (advertiseHandler != null) {
            advertiseHandler.onResume();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VrHandler.get().clearShareParams();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mBaiduMap = null;
        mMapView = null;
        map_red.recycle();
        map_green.recycle();
        EventBus.getDefault().unregister(this);// 解除注册
        if (advertiseHandler != null) {
            advertiseHandler.stopWork();
        }

    }

    private UiSettings mUiSettings;
    /**
     * Null after onDestroy. getHouseInfo stops filling the page when it finds it null.
     */
    BaiduMap mBaiduMap = null;
    TextureMapView mMapView = null;
    BitmapDescriptor mCurrentMarker;
    /**
     * Marker images loaded when the activity object is created; onDestroy recycles them.
     */
    BitmapDescriptor map_red = BitmapDescriptorFactory
            .fromResource(R.drawable.map_red);
    BitmapDescriptor map_green = BitmapDescriptorFactory
            .fromResource(R.drawable.map_green);

    // 地图
    private String mapName, communityID;
    // 地图的经纬度信息
    private double flagX, flagY;
    // 是否首次定位
    private boolean isFirstLoc = true;

    /**
     * Similarity query built in getHouseInfo as "OR=4&" plus four parts for price, area, direction
     * and layout joined by "&". It is sent by getHouseSecond2 and passed to MoreSecondActivity.
     */
    private String score;

    /**
     * Hides the community, comment and similar-listing sections before showing the empty view, so
     * no partly filled header remains visible.
     */
    private void setNullView() {
        hideOrShowCommunityInfoView(false);
        hideOrShowCommentInfoView(false);
        hideOrShowSimilarHomeInfoView(false);
        setNullView(LayoutInflater.from(context).inflate(R.layout.act_data_null, null));
    }

    public void getHouseInfo() {
        // The loading view is shown in onStart and hidden in onFinish, which runs after both
        // success and failure. A network failure, a response without success, or any exception
        // while filling the page all end in setNullView.
        APIClient.getHouseInfo(houseCode, new TextHttpResponseHandler() {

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
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

                setNullView();

            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                try {
                    // Parsed with Gson into HouseInfoResponse. A malformed body throws and reaches
                    // the catch at the end.
                    HouseInfoResponse response = new Gson().fromJson(s, HouseInfoResponse.class);
                    if (response.isSuccess()) {
                        if (response.getDate() == null) {
                            finish();
                        }
                        data = response.getDate();

                        // Broker card data. infoCardUrl and businessLicenseUrl stay null when the
                        // broker or the store is missing, and their image clicks then do nothing.
                        BrokerInfobean.Data followBroker = response.getDate().FollowBroker;

                        if (followBroker != null) {
                            if (followBroker.getBrokerInfo() != null) {
                                infoCardUrl = followBroker.getBrokerInfo().getBrokerIDCardPic();
                                tv_follow_broker.setText(followBroker.getBrokerInfo().getBrokerName());
                            }

                            if (followBroker.Store != null) {
                                businessLicenseUrl = followBroker.Store.LicensePicPath;
                            }


                        }


                        // The picture list drives the VR tab row, the pager adapter and the
                        // online-VR button through VrHandler; the same list is read again by the
                        // tab clicks and page changes.
                        mListPic = response.getDate().getHousePicList();

                        // 设置VR TAB
                        VrHandler.get().setVrTabVisible(context, data, mListPic, tvVr, tvVrPic, tvVrHouseType, Constants.CITY_CODE_CURRENT);

                        // 设置VP适配器
                        VrHandler.get().setVpAdapter(context, data, mListPic, new PicAdapter(), vpImg, tvPicSum, tvVr, tvVrPic, tvVrHouseType, Constants.CITY_CODE_CURRENT);
                        // 在线VR菜单
                        VrHandler.get().setOnLineVRTakeLook(context, Constants.CITY_CODE_CURRENT, rlToVr, vrLookBt, response.getDate().VrLookFlag);

                        houseInfo = response.getDate().getHouseInfo();

                        mListComment = response.getDate().getCommentList();
                        // A fresh one-element list on each load. Its entry copies price, layout,
                        // area, floor, tags, VR fields and the share URL, so later JSON for chat,
                        // comments and the broker dialog describes this listing.
                        sendHouseList = new ArrayList<HouseList>();
                        VillageBean communityInfo = response.getDate()
                                .getCommunityInfo().getCommunityInfo();
                        HouseList houseList = new HouseList();
                        houseList.setHouseCode(houseInfo.getHouseCode());
                        houseList.setLayout(houseInfo.getLayout());
                        houseList.setPriceTotal(houseInfo.getPriceTotal());
                        houseList.setPriceTotalUnit(houseInfo.getPriceTotalUnit());
                        houseList.setPriceSingle(houseInfo.getPriceSingle());
                        houseList.setSendHouseName(houseInfo.getCommunityName());
                        houseList.setFloorInfo(houseInfo.getFloor());
                        // Turns a relative image path into a full URL, such as "a/b.jpg" into
                        // PIC_URL + "a/b.jpg".
                        houseList.setHouseImg(getBJSecondHouseImg(pic));
                        houseList.setDisplayTag(houseInfo.getDisplayTag());
                        houseList.setAreaSize(houseInfo.getAreaSize());
                        houseList.setUrl(getBJSecondUrlStr(houseInfo.getHouseCode()));//拼装分享的url
                        houseList.setTitle(response.getDate().getHouseTitle());
                        houseList.VrHouseUrl = data.VrHouseUrl;
                        houseList.VrId = data.getHouseInfo().VrId;
                        houseList.setDirection(houseInfo.getDirection());
                        houseList.setCommunityName(communityInfo.getCommunityName());
                        houseList.isShowVrLook = VrHandler.get().getIsShowVrLook(Constants.CITY_CODE_CURRENT, data.VrLookFlag);
                        houseList.IsVilla = houseInfo.getIsVilla();

                        sendHouseList.add(houseList);
                        // Total price text is the formatted number followed by its unit. Unit
                        // price and area each get their unit string appended.
                        house_info_money.setText(StringUtils.getMoneyValue(context, houseInfo.getPriceTotalUnit(), houseInfo.getPriceTotal()) + houseInfo.getPriceTotalUnit());
                        house_info_area.setText(houseInfo.getPriceSingle() + " " + getString(R.string.yuan_ping));
                        house_info_mian_ji.setText(StringUtils.getDoubleCast(houseInfo.getAreaSize()) + getString(R.string.ping));
                        // Tags are added only when the tag layout holds fewer children than there
                        // are tags. A second load of the same listing therefore does not add them
                        // again.
                        if (house_info_tag_name.getChildCount() < houseInfo.getDisplayTag().size()) {
                            for (int m = 0; m < houseInfo.getDisplayTag().size(); m++) {
                                TextView textView = new TextView(context);
                                textView.setId(m);
                                textView.setText(houseInfo.getDisplayTag().get(m).getTagName());
                                textView.setTextSize(12);
                                int width = (int) context.getResources().getDimension(R.dimen.horizontal_5);
                                int height = (int) context.getResources().getDimension(R.dimen.vertical_2);
                                textView.setPadding(width, height, width, height);
                                textView.setBackgroundColor(Color.RED);
                                // Text color and the drawn background both come from the tag's
                                // TagStyle string. Color.parseColor throws on a value it cannot
                                // read, and the outer catch then shows the empty view.
                                textView.setTextColor(Color.parseColor(houseInfo.getDisplayTag().get(m).getTagStyle()));
                                textView.setBackgroundDrawable(new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(textView, houseInfo.getDisplayTag().get(m).getTagStyle())));
                                house_info_tag_name.addView(textView, new LinearLayout.LayoutParams(2, 0));
                            }
                        }


                        // Layout parts by index: 0 rooms, 1 halls, 3 bathrooms; index 2 is
                        // skipped. Blank or "0" parts are left out. For ["3", "2", "1", "1"] the
                        // label reads 3 + shi + 2 + ting + 1 + wei. An all-empty result leaves the
                        // label unchanged.
                        List<String> hu_xing = houseInfo.getLayout();
                        String houseType = "";
                        if (hu_xing != null && hu_xing.size() > 0 && !StringUtils.isBlankNull(hu_xing.get(0)) && !"0".equals(hu_xing.get(0))) {
                            houseType = hu_xing.get(0) + getString(R.string.shi);
                        }
                        if (hu_xing != null && hu_xing.size() > 1 && !StringUtils.isBlankNull(hu_xing.get(1)) && !"0".equals(hu_xing.get(1))) {
                            houseType = houseType + hu_xing.get(1) + getString(R.string.ting);
                        }
                        if (hu_xing != null && hu_xing.size() > 3 && !StringUtils.isBlankNull(hu_xing.get(3)) && !"0".equals(hu_xing.get(3))) {
                            houseType = houseType + hu_xing.get(3) + getString(R.string.wei);
                        }
                        if (!StringUtils.isBlankNull(houseType)) {
                            house_info_hu_xing.setText(houseType);
                        }

                        if (hu_xing != null && hu_xing.size() > 4 && !StringUtils.isBlankNull(hu_xing.get(4)) && !"0".equals(hu_xing.get(4))) {
                            houseType = houseType + hu_xing.get(4) + getString(R.string.yang);
                        }

                        house_info_chao_xiang.setText(houseInfo.getDirection());
                        // For a villa the floor row's key becomes the villa-type label and its
                        // value shows the design sub-use; other listings show the floor text.
                        if (isVilla()) {
                            //别墅
                            house_info_lou_ceng_key.setText(getString(R.string.text_bj_villa_house_type));
                            house_info_lou_ceng.setText(houseInfo.getDesignSubUseId());
                        }else{
                            house_info_lou_ceng.setText(houseInfo.getFloor());
                        }

                        if (!TextUtils.isEmpty(response.getDate().getHouseDescription())) {
                            houseinfo_description.setText(response.getDate()
                                    .getHouseDescription());
                            // The line count is only known after layout, so it is read in a posted
                            // runnable. setImageVisible then decides whether the expand toggle is
                            // needed.
                            houseinfo_description.post(new Runnable() {

                                @Override
                                public void run() {
                                    int lineCount = houseinfo_description.getLineCount();
                                    setImageVisible(lineCount);
                                }
                            });
                        } else {
                            linear_house_desc.setVisibility(View.GONE);
                        }

                        // 小区信息
                        CommunityChangeBean communityChangeInfo = response.getDate()
                                .getCommunityInfo().getCommunityChangeInfo();
                        // With no CommunityX the map section is hidden and flagX stays 0. That 0
                        // is what the look-map click later checks.
                        if (!TextUtils.isEmpty(communityInfo.getCommunityX())) {
                            hideOrShowBaiduMapView(true);
                            // LatLng takes latitude first, so CommunityY is used as latitude and
                            // CommunityX as longitude; flagX and flagY keep the raw X and Y for
                            // the map screen.
                            flagX = Double.parseDouble(communityInfo.getCommunityX());
                            flagY = Double.parseDouble(communityInfo.getCommunityY());
                            // Once onDestroy has nulled the map, the callback returns here and
                            // nothing after this point is filled.
                            if (mBaiduMap == null) {
                                return;
                            }

                            // 地图中心移到小区位置
                            LatLng latlng;
                            latlng = new LatLng(Double.parseDouble(communityInfo.getCommunityY()),
                                    Double.parseDouble(communityInfo.getCommunityX()));
                            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(latlng));

                            displayInfoWindow(new LatLng(Double.parseDouble(communityInfo.getCommunityY()),
                                    Double.parseDouble(communityInfo.getCommunityX())), communityInfo.getCommunityName());
                        } else {
                            hideOrShowBaiduMapView(false);
                        }
                        mapName = communityInfo.getCommunityName();

                        // Statistics are cast to int before display. Any exception while filling
                        // this block, such as a missing change-info object, hides the whole
                        // community section without affecting the rest of the page.
                        try {
                            hideOrShowCommunityInfoView(true);
                            house_info_name.setText(communityInfo.getCommunityName());
                            house_info_jun_jia.setText((int) communityChangeInfo
                                    .getSecondAveragePrice()
                                    + getString(R.string.yuan_ping));
                            house_info_zong_shu.setText(communityInfo.getHouseTotal()
                                    + getString(R.string.hu));
                            house_info_zai_shou.setText((int) communityChangeInfo.getOnlineSales()
                                    + getString(R.string.tao));
                            house_info_cheng_jiao.setText((int) communityChangeInfo
                                    .getTransaction()
                                    + getString(R.string.tao));
                            house_info_rong_ji.setText(communityInfo.getPlotRatio());
                            house_info_lv_hua.setText(communityInfo.getGreeningRate() + "%");
                            communityID = response.getDate().getCommunityInfo().getCommunityInfo().getCommunityID();
                        } catch (Exception e) {
                            hideOrShowCommunityInfoView(false);
                        }

                        house_info_title.setText(response.getDate().getHouseTitle());

                        // The share title starts as the app name and becomes the listing title
                        // when present. A non-empty title from the first comment then overrides it
                        // below.
                        if (!TextUtils.isEmpty(response.getDate().getHouseTitle())) {
                            title = response.getDate().getHouseTitle();
                        }


                        if (!ListUtil.isEmpty(mListComment)) {

                            if (!TextUtils.isEmpty(mListComment.get(0).getCommentInfo().getCommentTitle())) {
                                title = mListComment.get(0).getCommentInfo().getCommentTitle();
                            }

                            // 找出我的经纪人
                            int ii = 0;
                            for (; ii < mListComment.size(); ii++) {
                                if (mListComment.get(ii).getCommentBroker() == null) {
                                    continue;
                                }
                                BrokerInfobean.Data.BrokerInfo commentBrokerInfo = mListComment.get(ii).getCommentBroker().getBrokerInfo();
                                if (commentBrokerInfo == null) {
                                    continue;
                                }

                                if (houseInfo.getBrokerID().equals(commentBrokerInfo.getBrokerID())) {
                                    brokerInfo = mListComment.get(ii).getCommentBroker();
                                    break;
                                }
                            }
                            // When the loop ran through without a match, ii is reset to 0. The
                            // removal below only happens when brokerInfo is set.
                            if (ii == mListComment.size()) {
                                ii = 0;
                            }

                            hideOrShowCommentInfoView(true);
                            // With a matching broker the card shows name, years of practice, photo
                            // and level. That broker's comment is then removed from the list, so
                            // it is not repeated among the feedback entries. Example: four
                            // comments with a match at index 2 leave three entries to show.
                            if (brokerInfo != null) {
                                brokerID = brokerInfo.getBrokerInfo().getBrokerID();
                                house_info_counselor_name.setText(brokerInfo.getBrokerInfo()
                                        .getBrokerName());
                                house_info_working_time.setText(getString(R.string.cong_ye)
                                        + (int) brokerInfo.getBrokerInfo().getBrokerSeniority()
                                        + getString(R.string.nian));
                                HttpClientConfig.finalBitmapExpert(brokerInfo.getBrokerInfo().getBrokerPic(),
                                        house_info_counselor_icon);

                                house_info_ratingbar.setLeve((int) brokerInfo.getBrokerSaleData()
                                        .getBrokersLevel());
                                mListComment.remove(ii);
                            } else {
                                mLvHouse.setPadding(0, 0, 0, 0);
                                house_info.setVisibility(View.GONE);
                            }
                            if (!ListUtils.isEmpty(mListComment)) {
                                // At most three entries go to the adapter. The full list is still
                                // kept in mListComment for the comment screen.
                                if (mListComment.size() > 3) {
                                    mCommentAdapter.setList(mListComment
                                            .subList(0, 3));
                                } else {
                                    mCommentAdapter.setList(mListComment);
                                }
                            } else {
                                hideOrShowCommentInfoView(false);
                                mLvHouse.setPadding(0, 0, 0, 0);
                            }

                        } else {
                            // 暂无评论
                            hideOrShowCommentInfoView(false);
                            mLvHouse.setPadding(0, 0, 0, 0);
                            house_info.setVisibility(View.GONE);
                        }


                        // Region, ring and community names are added only when non-empty, each
                        // followed by a space. Then come layout, area, total price with trailing
                        // zeros and dot removed, unit and the fixed share suffix.
                        if (!TextUtils.isEmpty(communityInfo.getRegionName())) {
                            content += communityInfo.getRegionName() + " ";
                        }
                        if (!TextUtils.isEmpty(communityInfo.getCycleName())) {
                            content += communityInfo.getCycleName() + " ";
                        }
                        if (!TextUtils.isEmpty(communityInfo.getCommunityName())) {
                            content += communityInfo.getCommunityName() + " ";
                        }
                        content += houseType + StringUtils.getDoubleCast(houseInfo.getAreaSize())
                                + getString(R.string.ping)
                                + StringUtils.rvZeroAndDot(String.valueOf(houseInfo.getPriceTotal()))
                                + houseInfo.getPriceTotalUnit()
                                + getString(R.string.title_share);

                        if (!TextUtils.isEmpty(response.getDate().getDefaultPic())) {
                            pic = response.getDate().getDefaultPic();
                        }

                        // Example: if the four parts are "p", "a", "d" and "l", score is
                        // "OR=4&p&a&d&l". houseInfo must be set here, because getHouseSecond2
                        // reads isVilla() from it.
                        score = "OR=4&" + houseInfo.getPriceTotalNOWithEqual()
                                + "&" + houseInfo.getAreaSizeNOWithEqual() + "&"
                                + houseInfo.getDirectionNOWithEqual() + "&"
                                + houseInfo.getLayoutNOWithEqual();
                        // 找类似房源
                        getHouseSecond2();
                        // Counts the entries left after the broker's own comment was removed; it
                        // shows (0) when there are none.
                        tv_house_feedback_num.setText("(" + (mListComment == null ? 0 : mListComment.size()) + ")");

                        // 找出最新一条反馈的时间
                        if (mListComment != null && mListComment.size() > 0) {
                            // Linear scan for the largest comment timestamp. For timestamps 5, 9
                            // and 7 the entry with 9 wins and its date is shown as yyyy-MM-dd.
                            int pos = 0;
                            HouseInfoResponse.CommentList commentList = mListComment.get(pos++);
                            while (pos < mListComment.size()) {
                                HouseInfoResponse.CommentList commentList1 = mListComment.get(pos++);
                                if (commentList.getCommentInfo().getCommentTimestamp() < commentList1.getCommentInfo().getCommentTimestamp()) {
                                    commentList = commentList1;
                                }
                            }
                            tv_house_feedback_time.setText(getString(R.string.house_feedback_last_time) + TimeUtil.getFormatEssenceTime(commentList.getCommentInfo().getCommentTimestamp(), "yyyy-MM-dd"));
                        }

                        // The bottom tip is added as a non-selectable footer on each successful
                        // load.
                        View view1 = LayoutInflater.from(context).inflate(R.layout.layout_house_detail_bottom, null);
                        TextView tv_bottom_content = (TextView) view1.findViewById(R.id.tv_bottom_content);
                        tv_bottom_content.setText(getString(R.string.tip_house_bottom));
                        mLvHouse.addFooterView(view1, null, false);
                        HouseInfoResponse.CommunityInfo mCommunityInfo = response.getDate().getCommunityInfo();
                        final String publicNumber = new MyPerference(context).getString("PublicNumber", "");
                        // A second footer is added only when the community's region equals the
                        // chao_yang string and a PublicNumber is stored. Tapping it opens the copy
                        // dialog for that number.
                        if (mCommunityInfo != null && mCommunityInfo.getCommunityInfo() != null && mCommunityInfo.getCommunityInfo().getRegionName() != null &&
                                getString(R.string.chao_yang).equals(mCommunityInfo.getCommunityInfo().getRegionName())) {
                            if (!StringUtils.isEmpty(publicNumber)) {
                                View view2 = LayoutInflater.from(context).inflate(R.layout.layout_house_info_bottom, null);
                                TextView tv_tip = (TextView) view2.findViewById(R.id.tv_tip);
                                if (tv_tip != null) {
                                    tv_tip.setText(getString(R.string.chao_yang_fang_guan, publicNumber));
                                }
                                mLvHouse.addFooterView(view2);
                                view2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        show(publicNumber);
                                    }
                                });
                            }

                        }

                        // VR sharing receives the same title, content and image as the share
                        // popup, plus the listing's VR flag and URL.
                        if (data != null && houseInfo != null) {
                            //设置VR分享的参数
                            VrHandler.get().setShareParams(context, title, content, pic, sendHouseList, null, null, houseInfo.VrFlag, data.VrHouseUrl, Constants.CITY_CODE_CURRENT);
                        }
                    } else {
                        setNullView();
                    }
                } catch (Exception e) {
                    // Any failure while filling the page replaces it with the empty view.
                    // onFinish still hides the loading view.
                    e.getMessage();
                    setNullView();
                }

            }
        });
    }

    /**
     * 打开复制 对话框
     *
     * @param publicNumber
     */
    public void show(final String publicNumber) {
        // Does nothing for null. Otherwise the confirm button copies the number to the clipboard
        // as plain text and shows a toast, and cancel just closes the dialog.
        if (publicNumber == null) {
            return;
        }
        new AlertDialog(context).builder().setTitle(getString(R.string.tv_point))
                .setMsg(getString(R.string.shi_fo_fu_zhi,publicNumber))
                .setButtonColor(R.color.black)
                .setNegativeButton(getString(R.string.tv_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).setPositiveButton(getString(R.string.copy), new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ClipboardManager cmb = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("name", publicNumber));
                ToastUtil.show(HouseInfoActivity.this,getString(R.string.copy_success));
            }
        }).setCancelable(true).show();
    }

    /**
     * Descriptions of up to three lines hide the expand button. Longer ones apply the current
     * collapsed or expanded state through setData.
     */
    private void setImageVisible(int lintCount) {
        if (lintCount <= 3) {
            description_more.setVisibility(View.GONE);
        } else {
            setData();
        }
    }

    private void setData() {
        // Collapsed: three lines ending in an ellipsis and the "more" image. Expanded: up to 120
        // lines and the "less" image.
        if (lines) {
            description_more
                    .setBackgroundResource(R.drawable.houseinfo_more);
            houseinfo_description.setMaxLines(3);
            houseinfo_description.setEllipsize(TextUtils.TruncateAt
                    .valueOf("END"));
        } else {
            description_more
                    .setBackgroundResource(R.drawable.houseinfo_less);
            houseinfo_description.setMaxLines(120);
        }

    }

    /**
     * The map view is checked for null because onDestroy clears it, while divider and title rows
     * are always present.
     */
    void hideOrShowBaiduMapView(boolean ishow) {
        if (ishow) {
            v_01.setVisibility(View.VISIBLE);
            ll_baidumap_title.setVisibility(View.VISIBLE);
            if (mMapView != null) {
                mMapView.setVisibility(View.VISIBLE);
            }
        } else {
            v_01.setVisibility(View.GONE);
            ll_baidumap_title.setVisibility(View.GONE);
            if (mMapView != null) {
                mMapView.setVisibility(View.GONE);
            }
        }
    }

    void hideOrShowCommunityInfoView(boolean ishow) {
        if (ishow) {
            v_02.setVisibility(View.VISIBLE);
            ll_communityinfo_title.setVisibility(View.VISIBLE);
            ll_communityinfo_content.setVisibility(View.VISIBLE);
        } else {
            v_02.setVisibility(View.GONE);
            ll_communityinfo_title.setVisibility(View.GONE);
            ll_communityinfo_content.setVisibility(View.GONE);
        }
    }

    void hideOrShowCommentInfoView(boolean ishow) {
        if (ishow) {
            v_03.setVisibility(View.VISIBLE);
            ll_comment_title.setVisibility(View.VISIBLE);
            mLvComment.setVisibility(View.VISIBLE);
        } else {
            v_03.setVisibility(View.GONE);
            ll_comment_title.setVisibility(View.GONE);
            mLvComment.setVisibility(View.GONE);
        }
    }

    void hideOrShowSimilarHomeInfoView(boolean ishow) {
        if (ishow) {
            v_04.setVisibility(View.VISIBLE);
            ll_similarhome_title.setVisibility(View.VISIBLE);
        } else {
            v_04.setVisibility(View.GONE);
            ll_similarhome_title.setVisibility(View.GONE);
        }
    }

    // 举报
    private void setReport() {
        // All six entries of the report array are handed to the dialog. Clicked views with ids 1
        // to 5 choose entries 1 to 5 as the report text; any other id keeps the earlier jubaoText.
        final String[] array = getResources().getStringArray(R.array.house_report_bj);
        new AlertDialog(context).reportDialog(array[0], array[1], array[2],
                array[3], array[4], array[5], new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (v.getId() == 1) {
                            jubaoText = array[1];
                        } else if (v.getId() == 2) {
                            jubaoText = array[2];
                        } else if (v.getId() == 3) {
                            jubaoText = array[3];
                        } else if (v.getId() == 4) {
                            jubaoText = array[4];
                        } else if (v.getId() == 5) {
                            jubaoText = array[5];
                        }
                        // Logged-in users submit at once. Guests log in with request code 5, and
                        // onActivityResult then submits the report text already chosen.
                        if (new IsLogin(context).isLogin()) {
                            setReportHouse();
                        } else {
                            startActivityForResult(new Intent(context,
                                    FX_LoginActivity.class).putExtra(
                                    "where_from_login", 14), 5);
                        }
                    }
                });

    }

    /**
     * Renders the layout_map_text view, carrying the community name, into a bitmap marker at
     * zIndex 5. It is added on top of earlier overlays without removing them.
     */
    private void displayInfoWindow(LatLng latlng, String village) {
        // 创建标注展示的view
        View view = inflater.inflate(R.layout.layout_map_text, null);
        TextView tv = (TextView) view.findViewById(R.id.map_text);
        tv.setGravity(Gravity.CENTER);
        tv.setText(village);
        BitmapDescriptor mark = BitmapDescriptorFactory.fromView(view);
        MarkerOptions ooC = new MarkerOptions().position(latlng).icon(mark)
                .zIndex(5);
        mBaiduMap.addOverlay(ooC);
    }

    public void getHouseSecond2() {
        // Requests similar listings with the villa flag, the score query and page. Failure or an
        // empty result hides the similar-listing section.
        APIClient.getHouseSecond4(isVilla(), score, page, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int arg0, Header[] arg1, String s,
                                  Throwable throwable) {

                hideOrShowSimilarHomeInfoView(false);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // While page is below 3, the finished request resumes the map view again, provided
                // onDestroy has not cleared it.
                if (page < 3) {
                    if (mMapView != null) {
                        mMapView.onResume();
                    }
                }
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String s) {
                HouseSecondScoreResponse response = new Gson().fromJson(s, HouseSecondScoreResponse.class);
                // Only the first five results are kept. If the section has entries they are shown,
                // and rows whose code equals this listing are removed before the list goes to the
                // adapter.
                if (response.isSuccess()) {
                    //只显示五个
                    mHouseSecondList = response.getData().getList().size() > 5
                            ? response.getData().getList().subList(0, 5) : response.getData().getList();
                    if (mHouseSecondList == null || mHouseSecondList.size() <= 0) {
                        hideOrShowSimilarHomeInfoView(false);
                        return;
                    }

                    hideOrShowSimilarHomeInfoView(true);
                    //移除自身
                    for (int i = 0; i < mHouseSecondList.size(); i++) {
                        if (houseCode.equals(mHouseSecondList.get(i).getHouseDetail().getHouseCode().trim())) {
                            mHouseSecondList.remove(mHouseSecondList.get(i));
                        }
                    }
                    if (mHouseSecondList.size() <= 0) {
                        hideOrShowSimilarHomeInfoView(false);
                    } else {
                        if (mHouseSecondList.size() > 5) {
                            mHouseAdapter.setList(mHouseSecondList.subList(0, 5));
                        } else {
                            mHouseAdapter.setList(mHouseSecondList);
                        }

                    }

                } else {
                    hideOrShowSimilarHomeInfoView(false);
                }

            }
        });
    }

    /**
     * The same request adds or removes the follow. On success the local isAttention flips (0 → 1
     * shows the followed toast, 1 → 0 the unfollowed one) and getAttention redraws the buttons.
     * Offline or failed requests show entry 2 of the menu labels plus the failure text.
     */
    public void getSecondAddAttention() {
        if (MyNetUtils.isConnected(context, 0)) {
            APIClient.getSecondAddAttention(houseCode, new TextHttpResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFailure(int arg0, Header[] arg1, String s,
                                      Throwable throwable) {
                    showToast(list[2] + getString(R.string.defeated));
                }

                @Override
                public void onSuccess(int arg0, Header[] arg1, String s) {
                    BaseResponse baseResponse = new Gson().fromJson(s, BaseResponse.class);
                    if (baseResponse.isSuccess()) {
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
            });
        } else {
            showToast(list[2] + getString(R.string.defeated));
        }
    }

    /**
     * Follow flag as the server reports it: 0 means not followed and any other value means
     * followed.
     */
    private int isAttention; // 是否关注
    //防止多次被调用
    private AtomicBoolean isChange = new AtomicBoolean(false);

    /**
     * Reads the follow flag from the server. When isChange was set and the flag is 0, it completes
     * the pending follow instead of redrawing; otherwise getAttention redraws. Failures are
     * ignored and the buttons keep their state.
     */
    public void getIsAttentionHouseSecond() {
        APIClient.getIsAttentionHouseSecond(houseCode, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                IsAttentionResponse response = new Gson().fromJson(s, IsAttentionResponse.class);
                if (response.isSuccess()) {
                    isAttention = response.getData();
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
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {

            }
        });
    }

    /**
     * Redraws both follow buttons and menu entry 2 from isAttention. It must run after
     * setStoreVisible has replaced list, or the label change would be lost on the next resume.
     */
    private void getAttention() {
        if (isAttention == 0) {

            house_info_attention_icon.setImageResource(R.drawable.store);
            img_store_house.setImageResource(R.drawable.icon_bj_houseinfo_follow_default);

            house_info_attention_text.setText(getString(R.string.store_home_new));
            tv_store_house.setText(getString(R.string.store_home));
            list[2] = getString(R.string.store_home);
        } else {
            house_info_attention_icon.setImageResource(R.drawable.store_confirm);
            img_store_house.setImageResource(R.drawable.icon_bj_houseinfo_follow_ok);

            house_info_attention_text.setText(getString(R.string.unfollow_house));
            tv_store_house.setText(getString(R.string.store_home));
            list[2] = getString(R.string.unfollow_house);
        }
    }

    /**
     * Stores the number and title so the call permission result can dial after the user grants
     * permission.
     */
    @Override
    public void clickPhone(String title, String phone) {
        dialogTitle = title;
        this.phone = phone;

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (!new IsLogin(context).isLogin()) {
            return;
        }

        if (resultCode == RESULT_CODE_WEB_VR) {
            toWebVr();
        }
        switch (requestCode) {
            // Login for following. An ordinary user sets isChange and posts
            // WHAT_ATTENTION_REFRESH, removing any queued copy first so only one query runs. Other
            // accounts get a notice and a refresh if still in the same city; otherwise the app
            // returns to MainActivity and this page closes.
            case 3: {// 登录后关注
                MyPerference myPerference = new MyPerference(context);
                String loginUserType = myPerference.getString("user", "user");
                if (loginUserType.equals("user")) {
                    isChange.set(true);
                    handler.removeMessages(WHAT_ATTENTION_REFRESH);
                    handler.obtainMessage(WHAT_ATTENTION_REFRESH).sendToTarget();

                } else {
                    if (currCity.equals(
                            Constants.CITY_CODE_CURRENT)) {
                        showToast(R.string.houseinfo_broker_login);
                        setStoreVisible();
                    } else {
                        // 用户切换城市
                        context.startActivity(new Intent(context,
                                MainActivity.class).putExtra("flags", 0));
                        finish();
                    }
                }

                break;
            }
            // Login for reporting. It refreshes the account view, then submits the report for
            // ordinary users. Other account types submit only when the city is unchanged;
            // otherwise the app restarts MainActivity.
            case 5:// 用户登陆之后判断所在城市

                setStoreVisible();
                if ("1".equals(userType)) {
                    setReportHouse();
                } else {
                    if (this.currCity.equals(Constants.CITY_CODE_CURRENT)) {
                        setReportHouse();
                    } else {
                        context.startActivity(new Intent(context,
                                MainActivity.class).putExtra("flags", 0));
                        finish();
                    }
                }

                break;
            // Return with request code 12: after refreshing, an ordinary user continues the
            // comment adapter's report, while other accounts see a notice instead.
            case 12:
                setStoreVisible();

                if (new MyPerference(context).getString("user",
                        "user").equals("user")) {
                    mCommentAdapter.setReport();
                } else {
                    showToast(getString(R.string.no_tip_report));
                }


                break;

            default:
                break;
        }

    }


    public void setReportHouse() {
        // Posts the chosen report text with the listing code and user id. Only a JSON status of
        // 1000 shows the success toast; other statuses stay silent, parse errors are printed, and
        // network failures or no connection show the failure toast.
        if (MyNetUtils.isConnected(context, 0)) {
            APIClient.setReportHouse(houseCode, MyPerference.getUserId(),
                    jubaoText, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int arg0, Header[] headers, byte[] arg2) {
                            try {
                                JSONObject jsonObject = new JSONObject(new String(arg2));
                                if (jsonObject.getInt("status") == 1000) {
                                    ToastUtil.show(context, getString(R.string.inform_succeed));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int arg0, Header[] headers, byte[] arg2, Throwable arg3) {
                            showToast(getString(R.string.inform_defeated));

                        }
                    });
        } else {
            showToast(getString(R.string.inform_defeated));
        }

    }

    public void report() {
        // Sends complaintContent about brokerID and shows a toast only when the JSON status is
        // 1000. Failures are silent.
        APIClient.setReport(brokerID, MyPerference.getUserId(),
                complaintContent, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int arg0, Header[] headers, byte[] arg2) {
                        try {
                            JSONObject jsonObject = new JSONObject(new String(arg2));
                            if (jsonObject.getInt("status") == 1000) {
                                ToastUtil.show(context, getString(R.string.inform_succeed));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] headers, byte[] arg2, Throwable arg3) {
                    }
                });
    }

    /**
     * jubaoText is set by the report dialog clicks and read by setReportHouse; complaintContent is
     * read by report.
     */
    private String complaintContent, jubaoText;
    /**
     * Created on the first showSeekBroker call and reused afterwards.
     */
    private BJSeekBrokerDialog dialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.description_more:// 添加点击全屏查看的按钮
                // Toggles between collapsed and expanded description; setData applies the new
                // state.
                lines = !lines;
                setData();
                break;
            case R.id.ll_add_compare:
                toYMCustomEvent(HouseInfoActivity.this, "BJcontrastofHouseDetail");
                startContrastSearch();
                break;
            case R.id.house_info_compare_home:
                toYMCustomEvent(HouseInfoActivity.this, "BJHouseContrastClickedCount");
                startContrastSearch();
                break;

            case R.id.rl_vr_look://VR看房
                // VR viewing needs the record-audio permission. Without it a request is made, and
                // onRequestPermissionsResult starts VR under REQUEST_CODE_AUDIO when granted.
                if (EasyPermission.checkPermission(context, Manifest.permission.RECORD_AUDIO)) {
                    toWebVr();
                } else {
                    EasyPermission.requestPermissions(context, REQUEST_CODE_AUDIO, Manifest.permission.RECORD_AUDIO);
                }
                break;
            case R.id.tv_vr://VR
                // The tabs pass 1 for VR, 2 for photos and 3 for floor plans, and VrHandler moves
                // the pager to the first page of that kind.
                VrHandler.get().setVpItem(context, mListPic, vpImg
                        , 1, Constants.CITY_CODE_CURRENT);
                break;
            case R.id.tv_pic://照片
                VrHandler.get().setVpItem(context, mListPic, vpImg
                        , 2, Constants.CITY_CODE_CURRENT);
                break;
            case R.id.tv_house_type://户型
                VrHandler.get().setVpItem(context, mListPic, vpImg
                        , 3, Constants.CITY_CODE_CURRENT);
                break;
            case R.id.ll_store_house:
                toYMCustomEvent(HouseInfoActivity.this, "BJAddFollowerofHouseDetail");
                storeHouse();
                break;
            case R.id.house_info_store_home:
                toYMCustomEvent(HouseInfoActivity.this, "BJAddFollowerofHouseDetailMiddle");
                storeHouse();
                break;
            case R.id.house_info_look_map: // 查看地图
                toYMCustomEvent(HouseInfoActivity.this, "HouseDetailOfMapDetailClickedForBuyHouse");
                // flagX stays 0 when no community coordinates were parsed, so the map screen is
                // not opened and a toast explains why.
                if (flagX == 0) {
                    showToast(getString(R.string.tip_map_data_incorrect));
                    return;
                }

                Intent intent = new Intent(context, HouseMapInfoActivity.class);
                intent.putExtra("flag_x", flagX);
                intent.putExtra("flag_y", flagY);
                intent.putExtra("address", mapName);
                startActivity(intent);
                break;
            case R.id.house_info_phone:// 拨打电话
                // The call is logged to the server first, even if no broker is known. With a null
                // brokerInfo the exception is caught and printed, and no dialog opens.
                SystemUtils.eventLogToServer(new EventLogRequest(Constants.EVENT_URL_HOUSEINFO_SECOND, Constants.EVENT_TYPE_PHONE, brokerID, MyPerference.getUserId(), houseCode, Constants.CITY_CODE_CURRENT, Constants.EVENT_URL_HOUSEINFO_SECOND_FX, Constants.EVENT_URL_HOUSEINFO_SECOND_TO_CONSULTANTINFO_FX));

                toYMCustomEvent(HouseInfoActivity.this, "HouseDetailOfMyBrokerPhoneClickedForBuyHouse");
                try {

                    SystemUtils.showPhoneDialog(context, brokerInfo.getBrokerInfo().getBrokerPhone(), brokerInfo.getBrokerInfo().getBrokerPhone());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_comment_title:

                toYMCustomEvent(HouseInfoActivity.this, "BJFeedbackofHouseDetail");
                // With no feedback left after removing the broker's own comment, a toast appears
                // instead of the comment screen.
                if (ListUtil.isEmpty(mListComment)) {
                    showToast(getString(R.string.tip_no_further_comment));
                    return;
                }
                if (ListUtil.isEmpty(commentListBean.getList())) {
                    commentListBean.setList(mListComment);
                }
                commentListBean.setHouseCode(houseCode);
                commentListBean.setExcludeBrokerId(brokerID);
                commentListBean.setHouseType("1");
                commentListBean.setHouseInfo(new Gson().toJson(sendHouseList));
                intent = new Intent(context, CommentActivity.class);
                intent.putExtra("comment", commentListBean);
                startActivity(intent);
                break;
            // No break here: a tap on the icon logs its own event, then falls through to the name
            // branch, which logs the second event and opens the broker screen.
            case R.id.house_info_counselor_icon:

                toYMCustomEvent(HouseInfoActivity.this, "HouseDetailOfBrokerHeaderClickedForBuyHouse");
            case R.id.house_info_counselor_name:

                toYMCustomEvent(HouseInfoActivity.this, "HouseDetailOfMyBrokerHeaderOrNameOrOtherClickedForBuyHouse");
                try {
                    Intent intent2 = new Intent(context,
                            ConsultantInfoActivity.class);

                    intent2.putExtra("BorkerID",
                            brokerInfo.getBrokerInfo().getBrokerID());
                    startActivity(intent2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The monthly-payment text and the find-broker button both open the same broker
            // dialog.
            case R.id.tv_yuegong_shoufu_zx://月供首付
            case R.id.house_seek_broker://找经济人
                toYMCustomEvent(HouseInfoActivity.this, "BJcontactofHouseDetail");
                showSeekBroker(getFragmentManager());
                break;

            case R.id.house_info_count_home:
                toYMCustomEvent(HouseInfoActivity.this, "HouseDetailOfMortgageCalculatorClickedForBuyHouse");
                // The loan calculator receives the total price and its unit; before the house info
                // loads nothing opens.
                if (houseInfo != null) {
                    intent = new Intent(context, FX_HouseLoanActivity.class);
                    intent.putExtra("money", houseInfo.getPriceTotal() + "");
                    intent.putExtra("loanPriceTotalUnit", houseInfo.getPriceTotalUnit());
                    startActivity(intent);
                }
                break;
            case R.id.house_info_note:
                toYMCustomEvent(HouseInfoActivity.this, "HouseDetailOfMyBrokerMessageClickedForBuyHouse");
                SystemUtils.eventLogToServer(new EventLogRequest(Constants.EVENT_URL_HOUSEINFO_SECOND, Constants.EVENT_TYPE_DUANXIN, brokerID, MyPerference.getUserId(), houseCode, Constants.CITY_CODE_CURRENT, Constants.EVENT_URL_HOUSEINFO_SECOND_FX, Constants.EVENT_URL_HOUSEINFO_NOTE));
                // The message event is logged first; without a broker nothing else happens,
                // otherwise the SMS app opens addressed to the broker's phone.
                if (brokerInfo == null) {
                    break;
                }
                Uri uri = Uri.parse("smsto:" + brokerInfo.getBrokerInfo().getBrokerPhone());
                Intent intent1 = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(intent1);
                break;

            case R.id.house_info_more_info:
            // Both the community name and its more link open the community screen with
            // communityID, which stays null if community filling failed.
            case R.id.house_info_name:
                toYMCustomEvent(HouseInfoActivity.this, "HouseDetailOfCommunityDetailClickedForBuyHouse");
                intent = new Intent(context, BJ_CommunityInfoActivity.class);
                intent.putExtra("communityID", communityID);
                startActivity(intent);
                // 小区详情
                break;
            case R.id.house_info_more_home:
                toYMCustomEvent(HouseInfoActivity.this, "HouseDetailOfSimilarHouseClickedForBuyHouse");
                intent = new Intent(context, MoreSecondActivity.class);
                intent.putExtra("score", score);
                intent.putExtra("stageId", houseCode);
                intent.putExtra(Constants.KEY_FROM, isVilla());
                startActivity(intent);
                // 其他房源
                break;
            case R.id.house_info_si_xin:
                SystemUtils.eventLogToServer(new EventLogRequest(Constants.EVENT_URL_HOUSEINFO_SECOND, Constants.EVENT_TYPE_SIXIN, brokerID, MyPerference.getUserId(), houseCode, Constants.CITY_CODE_CURRENT, Constants.EVENT_URL_HOUSEINFO_SECOND_FX, Constants.EVENT_URL_HOUSEINFO_LETTER_PERSONAL));

                // The private-message event is logged before the double-click check, so a fast
                // second tap is logged but does not start another broker lookup.
                if (RepeatClickUtils.isFastDoubleClick()) {
                    return;
                }
                getChatAccount();
                break;
            // The card and license images open only when their URLs were set from the follow
            // broker in getHouseInfo.
            case R.id.iv_info_card:
                if (!TextUtils.isEmpty(infoCardUrl)) {
                    StartPhotoBJHandler.startPhotoBJActivity(infoCardUrl, context, 2);
                }
                break;
            case R.id.iv_business_license:
                if (!TextUtils.isEmpty(businessLicenseUrl)) {
                    StartPhotoBJHandler.startPhotoBJActivity(businessLicenseUrl, context, 1);
                }
                break;

            default:
                break;
        }
    }

    public void showSeekBroker(FragmentManager manager) {
        // Data is passed only when the dialog is created, so later calls show the listing summary
        // from the first call.
        if (dialog == null) {
            dialog = new BJSeekBrokerDialog();
            dialog.initData(houseCode, "1", new Gson().toJson(sendHouseList));
        }
        dialog.show(manager, "BJSeekBrokerDialog");
    }

    private void getChatAccount() {
        // An empty broker id is treated as offline. Otherwise the "I=" prefix is stripped before
        // the broker lookup, such as "I=123" becoming "123".
        if (TextUtils.isEmpty(brokerID)) {
            showToast(getString(R.string.tip_consultant_is_not_online));
            return;
        }
        APIClient.getBrokerInfo(brokerID.replace("I=", ""), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                ToastUtil.show(context, getString(R.string.tip_network_request_failed));
            }

            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                final BrokerInfobean brokerInfobean = new Gson().fromJson(s, BrokerInfobean.class);
                if (brokerInfobean.isSuccess()) {

                    System.out.print(s);
                    // Online status comes from the chat SDK for the broker's chat id. An offline
                    // broker or empty chat id shows the offline toast, and a result with
                    // withSuggestion does nothing.
                    NimUserHelper.getInstance().isNimOnline(brokerInfobean.getData().getBrokerInfo().getNimId(), new ContactOnlineCallback() {
                        @Override
                        public void onlineCallback(boolean online, boolean withSession, boolean withSuggestion) {
                            if (!online || TextUtils.isEmpty(brokerInfobean.getData().getBrokerInfo().getNimId())) {
                                ToastUtil.show(context, getString(R.string.tip_consultant_is_not_online));
                            } else {
                                if (withSuggestion) {
                                    return;
                                }
                                // Chat details mix brokerInfo from the matched comment with the
                                // chat account from this lookup, and carry the listing JSON and
                                // code.
                                P2PUserInfo p2pUserInfo = new P2PUserInfo();
                                p2pUserInfo.setBorkerID(brokerInfo.getBrokerInfo().getBrokerID());
                                p2pUserInfo.setSecretaryName(brokerInfo.getBrokerInfo().getBrokerName());
                                p2pUserInfo.setUserId(brokerInfobean.getData().getEmobUserName());
                                p2pUserInfo.setAccount(brokerInfobean.getData().getBrokerInfo().getNimId());
                                p2pUserInfo.setHeaderImg(brokerInfo.getBrokerInfo().getBrokerPic());
                                p2pUserInfo.setBrokersLevel((int) brokerInfo.getBrokerSaleData().getBrokersLevel() + "");
                                p2pUserInfo.setHouseArr(new Gson().toJson(sendHouseList));
                                p2pUserInfo.setHouseType("1");
                                p2pUserInfo.setStageId(houseCode);
                                p2pUserInfo.setSecretaryType("2");

                                // With an existing session the chat opens directly. Otherwise the
                                // login screen is started with the chat details and
                                // where_from_login 8.
                                if (withSession) {
                                    if (brokerID != null) {
                                        SessionHelper.startP2PSession(context, p2pUserInfo);
                                    }
                                } else {
                                    toYMCustomEvent(context, "HouseDetailOfMyBrokerDirectMessageClickedForBuyHouse");
                                    Intent intent = new Intent();
                                    intent.putExtra("p2pUserInfo", p2pUserInfo);
                                    intent.putExtra("houseArr", new Gson().toJson(sendHouseList));
                                    intent.putExtra("stageId", houseCode);
                                    intent.setClass(context, FX_LoginActivity.class);
                                    intent.putExtra("where_from_login", 8);//我的咨询点击进来的
                                    intent.putExtra("houseType", "1");
                                    startActivity(intent);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Villas use the villa index constant and other listings index 1. Before the load finishes
     * isVilla() is false, so index 1 is sent.
     */
    private void startContrastSearch() {
        Intent intent = new Intent(context, ContrastSearchActivity.class);
        intent.putExtra("stageId", houseCode);
        intent.putExtra("house_pic", pic);
        if(isVilla()){
            intent.putExtra("index", Constants.INDEX_BJ_VILLA_VALUE);
        }else{
            intent.putExtra("index", 1);
        }
        startActivity(intent);
    }

    /**
     * Broker whose comment matched the listing's broker in getHouseInfo. It stays null otherwise,
     * and phone, SMS, broker page and chat then do nothing or fail quietly.
     */
    HouseInfoResponse.CommentList.CommentBroker brokerInfo = null;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case WHAT_ATTENTION_REFRESH:
                getIsAttentionHouseSecond();
                break;
            default:
                break;
        }
        return true;
    }

    private SharePopupWindow sharePopWindow;

    private void shareHouseInfo() {
        // The popup is built once, so title, content and image are those present at the first
        // share. Brokers with a stored uid get their id in the URL. Four platforms are offered.
        if (sharePopWindow == null) {
            String shareUrl;
            MyPerference myPerference = new MyPerference(context);
            String brokerId = myPerference.getString("uid", null);
            if (!StringUtils.isEmpty(brokerId) && myPerference.getString("user", "").equals("broker")) {
                shareUrl = HttpClientConfig.SHARE_URL + "share/detail?housecode=" + houseCode + "&from=1" + "&brokerid=" +
                        myPerference.getString("uid", null) + "&v=2";
            } else {
                shareUrl = HttpClientConfig.SHARE_URL + "share/detail?housecode=" + houseCode + "&from=1&v=2";
            }

            SHARE_PLATFORM[] shareList = {SHARE_PLATFORM.WEIXIN, SHARE_PLATFORM.WEIXIN_CIRCLE, SHARE_PLATFORM.SINA, SHARE_PLATFORM.SIXIN};
            sharePopWindow = new SharePopupWindow(context, title, content,
                    HttpClientConfig.PIC_URL + pic, -1, shareUrl, shareList, true);

            sharePopWindow.setClickNoShare(new SharePopupWindow.ClickNoShare() {
                @Override
                public void clickNoShareFunction() {
                    // Sharing to in-app contacts opens the recent-contact screen with the listing
                    // JSON, or the login screen with where_from_login 6 for guests.
                    Intent intent = new Intent(context, NimRecentContactActivity.class);
                    intent.putExtra("sendlistJSON", new Gson().toJson(sendHouseList));
                    intent.putExtra("houseType", "1");
                    if (new IsLogin(context).isLogin()) {
                        startActivity(intent);
                    } else {
                        intent.setClass(context, FX_LoginActivity.class);
                        intent.putExtra("where_from_login", 6);
                        startActivity(intent);
                    }
                    toYMCustomEvent(context, "HouseDetailOfShareToDMSClickedForBuyHouse");
                }

                @Override
                public void shareAnalysis(SHARE_PLATFORM SharePlatform) {
                    if (SharePlatform == SHARE_PLATFORM.WEIXIN) {
                        toYMCustomEvent(context, "HouseDetailOfShareToWeChatContactsClickedForBuyHouse");
                    } else if (SharePlatform == SHARE_PLATFORM.WEIXIN_CIRCLE) {
                        toYMCustomEvent(context, "HouseDetailOfShareToWeChatCircleClickedForBuyHouse");
                    } else if (SharePlatform == SHARE_PLATFORM.SINA) {
                        toYMCustomEvent(context, "HouseDetailOfShareToSinaClickedForBuyHouse");
                    }
                }
            });
        }
        // Shown at the bottom center, anchored to the header view.
        sharePopWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    private String getBJSecondHouseImg(String img) {
        // Null or empty input is returned unchanged, and values already starting with "http" are
        // kept as they are.
        if (!TextUtils.isEmpty(img)) {
            if (!img.startsWith("http")) {
                img = HttpClientConfig.PIC_URL + img;
            }
        }
        return img;
    }

    private String getBJSecondUrlStr(String houseCode) {
        MyPerference myPerference = new MyPerference(context);
        // Builds the URL stored in the summary for in-app chat shares. Broker accounts add their
        // uid; both forms add downloadDisplay=0 and sharereferrer=sixin.
        if (myPerference.getString("user", "").equals("broker")) {
            return HttpClientConfig.SHARE_URL + "share/detail?housecode=" + houseCode + "&from=1&brokerid=" + myPerference.getString("uid", "")
                    + "&v=2"
                    + "&downloadDisplay=0"
                    + "&sharereferrer=sixin";
        } else {
            return HttpClientConfig.SHARE_URL + "share/detail?housecode=" + houseCode + "&from=1&v=2"
                    + "&downloadDisplay=0"
                    + "&sharereferrer=sixin"; //IM
        }
    }

    /**
     * 刷新聊天未读数
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(String message) {
        // Only the "houseDetMesCount" event refreshes the unread count; every other string event
        // is ignored.
        if ("houseDetMesCount".equals(message)) {
            setMessageCount();
        }
    }

    /**
     * 是否别墅
     */

    private boolean isVilla() {
        // True only when house info is loaded and IsVilla equals "1".
        if (this.houseInfo != null && "1".equals(houseInfo.getIsVilla())) {//是别墅
            return true;
        } else {
            return false;
        }
    }

    /**
     * ViewPager pageChanged
     *
     * @param i
     */
    @Override
    public void onPageSelected(int i) {
        //设置当前图片数量
        VrHandler.get().setCurrentPicNum(mListPic, vpImg, tvPicSum);
        //设置Tab位置
        VrHandler.get().setVrTab(context, mListPic,
                tvVr, tvVrPic, tvVrHouseType, i, Constants.CITY_CODE_CURRENT);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * VR tab widgets inside the header, bound by initTalraRia and updated by VrHandler from the
     * loaded picture list.
     */
    private LinearLayout llVr;
    private TextView tvVr, tvVrPic, tvVrHouseType;
    private RelativeLayout rlToVr;
    private ImageView vrLookBt;

    /**
     * 初始化VR控件
     */

    private void initTalraRia(View view) {
        // Called from initView after vpImg exists. The VR row is made visible, and the tab and
        // VR-look clicks go to onClick.
        llVr = (LinearLayout) view.findViewById(R.id.ll_vr);
        tvVr = (TextView) view.findViewById(R.id.tv_vr);
        tvVrPic = (TextView) view.findViewById(R.id.tv_pic);
        tvVrHouseType = (TextView) view.findViewById(R.id.tv_house_type);
        rlToVr = (RelativeLayout) view.findViewById(R.id.rl_vr_look);
        vrLookBt = (ImageView) view.findViewById(R.id.iv_vr_look);
        llVr.setVisibility(View.VISIBLE);
        tvVr.setOnClickListener(this);
        tvVrPic.setOnClickListener(this);
        tvVrHouseType.setOnClickListener(this);
        vpImg.addOnPageChangeListener(this);
        rlToVr.setOnClickListener(this);
    }

    /**
     * 跳转webViewVR看房
     */

    private void toWebVr() {
        // The click is counted first. VR starts only after a load has set data and its house info,
        // using the listing's VR URL, code, broker and title.
        clickStatistics();
        if (data != null && data.getHouseInfo() != null) {
            VrHandler.get().startWebVrTakeLook(context
                    , data.VrHouseUrl, data.getHouseInfo().getHouseCode()
                    , data.getHouseInfo().getBrokerID(), data.getHouseInfo().VrId
                    , data.getHouseTitle()
                    , "", Constants.CITY_CODE_CURRENT);
        }
    }

    /**
     * 友盟点击统计
     */
    private void clickStatistics() {
        // The event name starts with the current city code, so counts are kept per city.
        toYMCustomEvent(context, Constants.CITY_CODE_CURRENT
                + "VRButtonOfHousingDetailClicked");
    }

    /**
     * ViewPager Adapter
     */
    public class PicAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Page count comes from VrHandler for the current picture list.
            return VrHandler.get().getVpCount(mListPic);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the views themselves, so a page matches its own view object.
            return view.equals(object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem added.
            container.removeView((View) object);
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Builds each page through VrHandler from the loaded data and picture list and adds it
            // to the container; before the load there is no data to build from.
            View vpitemView = null;
            if (data != null && data.getHouseInfo() != null) {
                vpitemView = VrHandler.get().getVpItemView(context, data, vpImg
                        , mListPic, position, data.getHouseInfo().getHouseCode()
                        , data.getHouseInfo().getBrokerID(), Constants.CITY_CODE_CURRENT
                        , data.getHouseInfo().VrId, data.getHouseTitle(), data.VrLookFlag
                );
            }
            container.addView(vpitemView);
            return vpitemView;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }
    }

    /**
     * 权限返回
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Call permission results go to EasyPermission with the number and title stored by
        // clickPhone. Audio permission starts VR when granted, or shows the audio permission hint.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_CALL:
                EasyPermission.onRequestPermissionsResult(requestCode, permissions, grantResults
                        , this, dialogTitle, phone
                        , new int[]{Constants.YM_HOME_FREGMENT_TEL});
                break;
            case REQUEST_CODE_AUDIO:
                if (EasyPermission.isPermissionGranted(grantResults)) {
                    toWebVr();
                } else {
                    EasyPermission.showRequestPermissionsTip
                            (context, getString(R.string.text_audio_permission), permissions);
                }
                break;
        }
    }
}
