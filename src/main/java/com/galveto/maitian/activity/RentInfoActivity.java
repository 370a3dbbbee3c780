/*
 * Shows the detail page for one rental listing. It reads the house code from the "stageId" extra
 * and requests the listing. From the response it fills an inflated list header with the photo and
 * VR pager, price, size, tags, description, a map marker, the broker card and up to three
 * comments. Once community info is present, it builds a score query and requests similar listings,
 * which appear as list rows. Follow state is kept in isAttention and mirrored in the menu label
 * list[2]. Login round-trips come back through onActivityResult and, for following, through a
 * Handler message that queries follow status again.
 */
package com.galveto.maitian.activity;

import android.app.FragmentManager;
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
import com.galveto.maitian.adapter.Rent2Adapter;
import com.galveto.maitian.base.BaseActivity;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.BrokerInfobean;
import com.galveto.maitian.bean.CommentListBean;
import com.galveto.maitian.bean.PictureBean;
import com.galveto.maitian.bean.RentHouseInfo;
import com.galveto.maitian.bean.VillageBean;
import com.galveto.maitian.gyroscope.GyroscopeManager;
import com.galveto.maitian.handler.RentVrHandler;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.BaseResponse;
import com.galveto.maitian.http.net.EventLogRequest;
import com.galveto.maitian.http.net.GetHouseRentResponse;
import com.galveto.maitian.http.net.HouseInfoResponse;
import com.galveto.maitian.http.net.IsAttentionResponse;
import com.galveto.maitian.http.net.RentInfoResponse;
import com.galveto.maitian.share.SHARE_PLATFORM;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.ListUtil;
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
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RentInfoActivity extends HFBaseActivity implements
        View.OnClickListener, Handler.Callback, OnClickPhoneListener, ViewPager.OnPageChangeListener {
    private final String TAG = RentInfoActivity.class.getSimpleName();
    private TextView house_info_title, tv_follow_broker;
    private String title;
    private TextView house_info_money, house_info_shou_fu,
            house_info_yue_gong, house_info_mian_ji, tv_house_feedback_num,
            house_info_hu_xing, house_info_chao_xiang, house_info_lou_ceng,
            house_info_area, tv_house_feedback_time;
    private PredicateLayoutSSS house_info_tag_name;
    /**
     * Starts as an empty string and is set from the community info after a successful load; the
     * community screen is opened with whatever value it holds at click time.
     */
    private String communityID = "";
    private TextView house_info_counselor_name, house_info_working_time,
            house_info_si_xin, house_info_phone, house_info_note,
            house_info_look_map, house_info_more_comment, house_info_more_home,
            house_info_attention_text, house_seek_broker, tv_store_house,
            houseinfo_description;
    private ImageView house_info_counselor_icon, house_info_attention_icon,
            iv_info_card, iv_business_license, img_store_house,
            description_more;
    private View house_info_store_view;
    private LinearLayout house_info_store_home, house_info_compare_home,
            ll_add_compare, ll_store_house, llHouseRemarkCode,ll_communityinfo_title,
    ll_communityinfo_content;
    private CounselorCommentAdapter mCommentAdapter;
    private Rent2Adapter mRentingAdapter;
    private List<PictureBean> mListPic;
    private List<HouseInfoResponse.CommentList> mListComment;
    /**
     * Similar listings shown as rows of mLvHouse; row positions are offset by one because the
     * header view sits at position 0.
     */
    private List<RentHouseInfo> mRentList;
    /**
     * One-entry list describing the current listing, rebuilt on each load; it is serialized to
     * JSON for the comment screen, broker dialog, chat and in-app share.
     */
    private List<RentHouseInfo> sendRentList;
    /**
     * 0 means the listing is not followed and any other value means it is; set from the server in
     * getIsAttention and flipped locally after a successful follow request.
     */
    private int isAttention;
    /**
     * Created on the first tap of the title-bar image and reused afterwards.
     */
    MoreMenu more;
    private String mapName;
    /**
     * Query string for similar listings, built during load; getHouseRent sends it and the "more"
     * screen receives it as an extra.
     */
    private String score;
    private String phone;
    private RatingBar house_info_ratingbar;
    private MyListViewP mLvHouse;
    /**
     * ID of the listing's broker when that broker was found among the comments; an empty or null
     * value makes the broker name and avatar clicks do nothing.
     */
    private String brokerID;
    /**
     * Taken from the "stageId" extra and replaced in onNewIntent before the reload.
     */
    public String houseCode;
    /**
     * Header inflated in initView; findviewbyMyid searches only this view, so header widgets
     * cannot be found before it is inflated.
     */
    private View view;
    private RelativeLayout house_info,  ll_baidumap_title,
            ll_comment_title, ll_similarhome_title;
    private View v_01, v_02, v_03, v_04;
    private ListView mLvComment;
    private ViewPager vpImg;
    private TextView tvPicSum, tvHouseRemarkCode;
    ///////////////////////////////// 百度地图 start /////////////////
    BaiduMap mBaiduMap = null;
    TextureMapView mMapView = null;
    BitmapDescriptor mCurrentMarker;
    /**
     * Both descriptors are recycled in onDestroy.
     */
    BitmapDescriptor bdA = BitmapDescriptorFactory
            .fromResource(R.drawable.map_red);
    BitmapDescriptor bdC = BitmapDescriptorFactory
            .fromResource(R.drawable.map_green);
    /**
     * Community X and Y parsed from the response. flagX stays 0 until coordinates arrive, and the
     * look-map click treats 0 as no location.
     */
    private double flagX;
    private double flagY;
    ///////////////////////////////// 百度地图 end /////////////////////
    private LinearLayout linear_house_desc, llVr;
    private TextView tvVrPic, tvVrHouseType, contractPdf, servicePdf, tvVr;
    private UiSettings mUiSettings;
    SharePopupWindow sharePopWindow;
    /**
     * Menu labels. setStoreVisible replaces the whole array from resources, getAttention rewrites
     * index 2 to the follow or unfollow label, and the follow failure toast reads index 2.
     */
    String[] list = {"分享\t", "房源对比", "关注", "举报"};
    private String pic;
    /**
     * Share text, rebuilt from the listing in getRentInfo and handed to the share popup and
     * RentVrHandler.
     */
    private String content = "";
    /**
     * Last successful response data; PicAdapter and the share parameters read it, so it must be
     * set before the pager builds items.
     */
    private RentInfoResponse.Data data;
    /**
     * Set when the user returns from login for a follow; getIsAttention reads it once, clears it
     * and follows automatically if the listing was not yet followed.
     */
    private AtomicBoolean isChange = new AtomicBoolean(false);
    /**
     * Message code posted after login so handleMessage re-queries follow state.
     */
    private static final int WHAT_ATTENTION_REFRESH = 0x000000af;
    /**
     * Messages are handled by this activity's handleMessage through the Handler.Callback
     * constructor.
     */
    private Handler handler = new Handler(this);
    /**
     * Snapshot of the current city taken in initView; onActivityResult compares it with the global
     * value to detect a city change during login.
     */
    private String currCity, userType;
    /**
     * Reused across comment clicks; its list is filled only while empty, so the first comment list
     * stays after later loads.
     */
    private CommentListBean commentListBean = new CommentListBean();
    /**
     * Complaint text chosen in the report dialog; report() sends it.
     */
    private String complaintContent;

    private String infoCardUrl = null;//名片地址
    private String businessLicenseUrl = null;//营业执照地址
    /**
     * Comment broker whose ID matches the listing's broker; null when no comment matched. The
     * phone, SMS, broker and chat handlers read it.
     */
    HouseInfoResponse.CommentList.CommentBroker brokerInfo = null;
    /**
     * Created once and reused, so it keeps the listing JSON it was given on first use.
     */
    private BJSeekBrokerDialog dialog;

    /**
     * Follows or unfollows after a double-click guard. A user who is not logged in is sent to
     * login with request code 3, and onActivityResult then re-queries and follows automatically.
     */
    private void storeHouse() {

        if (RepeatClickUtils.isFastDoubleClick()) {
            return;
        }
        IsLogin isLogin = new IsLogin(context);
        if (isLogin.isLogin()) {
            getRentAddAttention();
        } else {
            Intent intent = new Intent();
            intent.setClass(context, FX_LoginActivity.class);
            intent.putExtra("where_from_login", 3);
            startActivityForResult(intent, 3);
        }

    }

    /**
     * Wires the VR, photo and floor-plan tab labels to onClick and registers this activity as the
     * pager's page listener; vpImg must already be assigned, which initView does first.
     */
    private void initTalraRia(View view) {
        llVr = (LinearLayout) view.findViewById(R.id.ll_vr);
        tvVr = (TextView) view.findViewById(R.id.tv_vr);
        tvVrPic = (TextView) view.findViewById(R.id.tv_pic);
        tvVrHouseType = (TextView) view
                .findViewById(R.id.tv_house_type);
        llVr.setVisibility(View.VISIBLE);
        tvVr.setOnClickListener(this);
        tvVrPic.setOnClickListener(this);
        tvVrHouseType.setOnClickListener(this);
        vpImg.addOnPageChangeListener(this);
    }
    @Override
    public void initView() {
        // Registration is undone in onDestroy; events arrive in onEventMainThread.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        houseCode = intent.getStringExtra("stageId");
        initNavigationBar(getString(R.string.house_info));
        title = getString(R.string.app_name);
        // Kept so a later login can tell whether the city changed meanwhile.
        currCity = Constants.CITY_CODE_CURRENT;
        ll_add_compare = (LinearLayout) findViewById(R.id.ll_add_compare);
        ll_add_compare.setOnClickListener(this);
        ll_store_house = (LinearLayout) findViewById(R.id.ll_store_house);
        ll_store_house.setOnClickListener(this);
        house_seek_broker = (TextView) findViewById(R.id.house_seek_broker);
        house_seek_broker.setOnClickListener(this);
        img_store_house = (ImageView) findViewById(R.id.img_store_house);
        tv_store_house = (TextView) findViewById(R.id.tv_store_house);
        view = inflater.inflate(R.layout.headview_rentinfo, null);
        MyPerference mp=new MyPerference(context);
        // "1" when the stored "user" value is "user", including the default when nothing is
        // stored; any other stored value gives "2".
        userType = mp.getString("user", "user")
                .equals("user") ? "1" : "2";

        // The menu is built on the first tap only; each tap passes the current list array, so
        // label changes from setStoreVisible and getAttention appear the next time it opens.
        getRightImg().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (more == null) {
                    more = new MoreMenu(context);
                    more.setListener(new MoreMenu.onItemClickListener() {

                        @Override
                        public void onItemClick(int position) {
                            // Positions follow the order of the list array: 0 share, 1 compare, 2
                            // follow, 3 report.
                            switch (position) {
                                case 0:
                                    shareHouseInfo();
                                    break;
                                case 1:
                                    toYMCustomEvent(context, "BJcontrastofRentHouseDetailTopList");
                                    startContrastSearch();
                                    break;
                                case 2:
                                    toYMCustomEvent(context, "BJAddFollowerofRentHouseDetailTopList");
                                    // For user type "2", position 2 opens the report dialog
                                    // instead of following.
                                    if (userType.equals("2")) {
                                        setReport();
                                    } else {
                                        IsLogin isLogin = new IsLogin(context);
                                        if (isLogin.isLogin()) {
                                            getRentAddAttention();
                                        } else {
                                            Intent intent = new Intent();
                                            intent.setClass(context, FX_LoginActivity.class);
                                            // Uses a different login origin value but the same
                                            // request code 3 as storeHouse, so the result is
                                            // handled the same way.
                                            intent.putExtra("where_from_login", 15);
                                            startActivityForResult(intent, 3);
                                        }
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
        house_info = (RelativeLayout) findViewById(R.id.house_info);
        contractPdf = (TextView) view.findViewById(R.id.tv_contract_template);
        servicePdf = (TextView) view.findViewById(R.id.tv_service_template);
        llHouseRemarkCode = (LinearLayout) view.findViewById(R.id.ll_house_remark_code);
        tvHouseRemarkCode= (TextView) view.findViewById(R.id.tv_house_remark_code);
        ll_baidumap_title = (RelativeLayout) view
                .findViewById(R.id.ll_baidumap_title);
        ll_comment_title = (RelativeLayout) view
                .findViewById(R.id.ll_comment_title);
        ll_comment_title.setOnClickListener(this);
        ll_similarhome_title = (RelativeLayout) view
                .findViewById(R.id.ll_similarhome_title);
        v_01 = view.findViewById(R.id.v_01);
        v_02 = view.findViewById(R.id.v_02);
        v_03 = view.findViewById(R.id.v_03);
        houseinfo_description = (TextView) view
                .findViewById(R.id.houseinfo_description);
        description_more = (ImageView) view
                .findViewById(R.id.description_more);
        description_more.setOnClickListener(this);
        linear_house_desc = (LinearLayout) view
                .findViewById(R.id.linear_house_desc);
        mMapView = (TextureMapView) findviewbyMyid(R.id.bmapView);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        // Lets the map take drags inside the scrolling list. DOWN stops the list from intercepting
        // and UP releases it. During MOVE, a y outside 0 to the map height hands events back to
        // the list; with a 400 px map, y=450 lets the list intercept.
        mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() { // 监听点按事件
            // height is always reset to 0, so it acts as the top edge; bottom is taken from the
            // map height on each DOWN.
            int  height  , bottom ;
            @Override
            public void onTouch(MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    height = 0 ;
                    bottom= mMapView.getHeight();
                    mLvHouse.setDisAllow(true);
                    mLvHouse
                            .requestDisallowInterceptTouchEvent(true);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    mLvHouse.setDisAllow(false);
                    mLvHouse
                            .requestDisallowInterceptTouchEvent(false);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    float y = motionEvent.getY();
                    if (y < height || y > bottom) {
                        mLvHouse
                                .requestDisallowInterceptTouchEvent(false);
                    } else {
                        mLvHouse
                                .requestDisallowInterceptTouchEvent(true);
                    }
                }
            }

        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(final MapStatus status) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Zoom is snapped back up to 10 after a gesture ends below it; for example
                        // 9.4 becomes 10.
                        if (status.zoom < 10) {
                            MapStatus mapStatus = new MapStatus.Builder()
                                    .zoom(10).build();
                            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
                        }
                    }
                });

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }
        });
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public void onMapPoiClick(MapPoi poi) {

            }

            @Override
            public void onMapClick(LatLng latLng) {

                BaseActivity.toYMCustomEvent(context, "HouseDetailOfMapDetailClickedForRentHouse");
                Intent intent = new Intent(context, HouseMapInfoActivity.class);
                intent.putExtra("flag_x", flagX);
                intent.putExtra("flag_y", flagY);
                intent.putExtra("address", mapName);
                startActivity(intent);
            }
        });
        mUiSettings = mBaiduMap.getUiSettings();// 设置百度地图参数
        mUiSettings.setCompassEnabled(false);// 指南针
        mUiSettings.setZoomGesturesEnabled(true);// 双指放大缩小
        mUiSettings.setScrollGesturesEnabled(true);// 单指拖动
        mUiSettings.setRotateGesturesEnabled(false);// 双指旋转
        mUiSettings.setOverlookingGesturesEnabled(false);// 俯视手势
        // Allowed zoom range is 10.17 to 20.
        mBaiduMap.setMaxAndMinZoomLevel(20, 10.17f);// 设置缩放级别范围

        // vpImg is assigned inside this call, so it is non-null from here on.
        ViewUtils.setViewPager(
                vpImg = (ViewPager) findviewbyMyid(R.id.house_info_vp_image), 4, 3);
        tvPicSum = (TextView) findviewbyMyid(R.id.house_info_content_sum);
        mLvComment = (ListView) findviewbyMyid(R.id.house_info_lv_comment);
        mLvHouse = (MyListViewP) findViewById(R.id.house_info_lv_house);
        // The header is added before setAdapter, which older Android versions require; this is why
        // similar-listing rows start at list position 1.
        mLvHouse.addHeaderView(view);
        mCommentAdapter = new CounselorCommentAdapter(context, index,
                houseCode, this);
        mLvComment.setAdapter(mCommentAdapter);
        tv_follow_broker = (TextView) findviewbyMyid(R.id.tv_follow_broker);
        iv_info_card = (ImageView) findviewbyMyid(R.id.iv_info_card);
        iv_business_license = (ImageView) findviewbyMyid(R.id.iv_business_license);
        house_info_title = (TextView) findviewbyMyid(R.id.house_info_title); // 房屋标题
        house_info_money = (TextView) findviewbyMyid(R.id.house_info_money); // 房租
        house_info_area = (TextView) findviewbyMyid(R.id.house_info_area); // 付款方式
        house_info_yue_gong = (TextView) findviewbyMyid(R.id.house_info_yue_gong); // 小区
        house_info_shou_fu = (TextView) findviewbyMyid(R.id.house_info_shou_fu); // 出租方式
        house_info_mian_ji = (TextView) findviewbyMyid(R.id.house_info_mian_ji); // 面积
        house_info_hu_xing = (TextView) findviewbyMyid(R.id.house_info_hu_xing); // 装修程度
        house_info_chao_xiang = (TextView) findviewbyMyid(R.id.house_info_chao_xiang); // 朝向
        house_info_lou_ceng = (TextView) findviewbyMyid(R.id.house_info_lou_ceng); // 楼层
        tv_house_feedback_num = (TextView) findviewbyMyid(R.id.tv_house_feedback_num); // 房源反馈数量
        tv_house_feedback_time = (TextView) findviewbyMyid(R.id.tv_house_feedback_time); // 最近反馈时间
        house_info_counselor_name = (TextView) findViewById(R.id.house_info_counselor_name);// 顾问姓名
        house_info_working_time = (TextView) findViewById(R.id.house_info_working_time);// 顾问工作年限
        house_info_si_xin = (TextView) findViewById(R.id.house_info_si_xin); // 私信
        house_info_phone = (TextView) findViewById(R.id.house_info_phone); // 电话
        house_info_note = (TextView) findViewById(R.id.house_info_note); // 短信
        house_info_look_map = (TextView) findviewbyMyid(R.id.house_info_look_map); // 看地图
        house_info_more_comment = (TextView) findviewbyMyid(R.id.house_info_more_comment); // 更多点评
        house_info_more_home = (TextView) findviewbyMyid(R.id.house_info_more_home); // 更多
        house_info_counselor_icon = (ImageView) findViewById(R.id.house_info_counselor_icon); // 顾问头像
        house_info_store_view = findviewbyMyid(R.id.house_info_store_view);
        house_info_store_home = (LinearLayout) findviewbyMyid(R.id.house_info_store_home); // 关注
        house_info_compare_home = (LinearLayout) findviewbyMyid(R.id.house_info_compare_home); // 对比
        house_info_attention_icon = (ImageView) findviewbyMyid(R.id.house_info_attention_icon); // 关注

        house_info_attention_text = (TextView) findviewbyMyid(R.id.house_info_attention_text); // 关注

        house_info_ratingbar = (RatingBar) findViewById(R.id.house_info_ratingbar);// 评分

        house_info_tag_name = (PredicateLayoutSSS) findviewbyMyid(R.id.house_info_tag_name);// 房屋标签
        contractPdf.setOnClickListener(this);
        servicePdf.setOnClickListener(this);
        house_info_look_map.setOnClickListener(this);
        house_info_more_comment.setOnClickListener(this);
        house_info_more_home.setOnClickListener(this);
        house_info_si_xin.setOnClickListener(this);
        house_info_phone.setOnClickListener(this);
        house_info_note.setOnClickListener(this);
        house_info_store_home.setOnClickListener(this);
        house_info_compare_home.setOnClickListener(this);
        house_info_yue_gong.setOnClickListener(this);

        house_info_counselor_icon.setOnClickListener(this);
        house_info_counselor_name.setOnClickListener(this);

        iv_info_card.setOnClickListener(this);
        iv_business_license.setOnClickListener(this);

        initTalraRia(view);//VR、图片、户型图三个切换点
        // Switches RentVrHandler to rental mode and clears share parameters left by an earlier
        // page; onDestroy switches the mode off again.
        RentVrHandler.get().setVrRentType(true);
        RentVrHandler.get().clearShareParams();
        mRentingAdapter = new Rent2Adapter(context);
        mLvHouse.setAdapter(mRentingAdapter);
        // Maps list positions to similar listings by subtracting the header. Position 1 opens
        // mRentList[0]; position 0 (the header) gives -1 and footer positions give indexes past
        // the end, and both return without action.
        mLvHouse.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int index,
                                    long id) {
                if (mRentList == null) {
                    return;
                }
                int  i= index - 1;
                if (i < 0 || i >= mRentList.size()) {
                    return;
                }
                BaseActivity.toYMCustomEvent(context, "HouseDetailOfTheChildSimilarHouseClickedForRentHouse");
                // Opens another detail page for the chosen listing, passing its ID and default
                // image.
                Intent intent = new Intent(context, RentInfoActivity.class);
                intent.putExtra("stageId", mRentList.get(i).getHouseId());
                intent.putExtra("house_pic", mRentList.get(i).getDefaultImg());
                startActivity(intent);
            }

        });

        setLoadingViewBackground();

        getRentInfo();
        // index is the row in the comment adapter, which holds at most three comments, and is
        // passed on as "id".
        mLvComment.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int index,
                                    long id) {

                BaseActivity.toYMCustomEvent(context, "BJFeedbackofRentHouseDetail");
                // The list is set only while the bean's list is empty, so a later reload does not
                // replace it.
                if (ListUtil.isEmpty(commentListBean.getList())) {
                    commentListBean.setList(mListComment);
                }
                commentListBean.setHouseCode(houseCode);
                commentListBean.setExcludeBrokerId(brokerID);
                // House type "2" is the value this screen sends to comment, chat and broker
                // screens.
                commentListBean.setHouseType("2");
                commentListBean.setHouseInfo(new Gson().toJson(sendRentList));
                Intent intent = new Intent(context, CommentActivity.class);
                intent.putExtra("comment", commentListBean);
                intent.putExtra("id", index);
                intent.putExtra("index", 2);
                startActivity(intent);
            }

        });

        // With no connection the empty-data view is shown at once.
        if (!MyNetUtils.isConnected(context, 5)) {
            View v = LayoutInflater.from(context).inflate(
                    R.layout.act_data_null, null);
            setNullView(v);
        }
    }
    /**
     * Looks up only inside the header view; calling it before initView inflates that view throws a
     * NullPointerException.
     */
    public View findviewbyMyid(int id) {
        return  view.findViewById(id);
    }
    @Override
    protected void onPause() {
        // The map view must follow the activity lifecycle; the gyroscope listener is dropped here
        // and added again in onResume.
        super.onPause();
        mMapView.onPause();
        GyroscopeManager.getInstance().unregister(this);
    }

    @Override
    protected void onResume() {
        // setStoreVisible recomputes user type, menu labels and follow state on every resume, so a
        // login made on another screen shows here.
        super.onResume();
        setMessageCount();
        mMapView.onResume();
        setStoreVisible();
        GyroscopeManager.getInstance().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        houseCode = intent.getStringExtra("stageId");
        getRentInfo();
        mLvHouse.setSelection(0);
    }

    @Override
    protected void onDestroy() {
        // mMapView and mBaiduMap are set to null afterwards; getRentInfo and getHouseRent check
        // them for null before using them.
        super.onDestroy();
        RentVrHandler.get().setVrRentType(false);
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        mBaiduMap = null;
        bdA.recycle();
        bdC.recycle();
        EventBus.getDefault().unregister(this);
    }

    /***
     * 报告原因
     */
    private void setReport() {
        // The dialog receives six strings from the array. A clicked view whose ID is 1 to 5
        // selects the entry with that index as complaint text; any other ID leaves the previous
        // text, which may still be null.
        final String[] array = getResources().getStringArray(
                R.array.house_rent_report_bj);

        new AlertDialog(context).reportDialog(array[0], array[1], array[2],
                array[3], array[4], array[5], new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (v.getId() == 1) {
                            complaintContent = array[1];
                        } else if (v.getId() == 2) {
                            complaintContent = array[2];
                        } else if (v.getId() == 3) {
                            complaintContent = array[3];
                        } else if (v.getId() == 4) {
                            complaintContent = array[4];

                        } else if (v.getId() == 5) {
                            complaintContent = array[5];

                        }
                        // A logged-in user reports at once; otherwise login starts with request
                        // code 5, and onActivityResult sends the report after it.
                        IsLogin isLogin = new IsLogin(context);
                        if (isLogin.isLogin()) {
                            report();
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(context, FX_LoginActivity.class);
                            intent.putExtra("where_from_login", 14);
                            startActivityForResult(intent, 5);
                        }
                    }
                });
    }

    /**
     * Loads the listing and fills most of the page. The loading view covers the screen between
     * onStart and onFinish, and an HTTP failure or an unsuccessful response shows the empty-data
     * layout.
     */
    public void getRentInfo() {
        APIClient.getRentInfo(houseCode, new TextHttpResponseHandler() {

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
            public void onFailure(int statusCode, Header[] heads,
                                  String responseString, Throwable throwable) {
                View v = LayoutInflater.from(context).inflate(
                        R.layout.act_data_null, null);
                setNullView(v);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                try {
                    // Any exception thrown while parsing or filling views is caught at the end and
                    // only printed, so the page can be left partly filled.
                    RentInfoResponse rentInfoResponse = new Gson().fromJson(
                            responseString, RentInfoResponse.class);
                    if (rentInfoResponse.isSuccess()) {
                        if (rentInfoResponse.getData() == null) {
                            finish();
                        }
                        // data is assigned before the pager adapter is built, because
                        // PicAdapter.instantiateItem reads it.
                        data = rentInfoResponse.getData();
                        // Dropping the popup makes the next share rebuild it with this load's
                        // title, text and picture.
                        sharePopWindow = null;
                        setBottom();
                        // The following broker supplies the ID-card image URL, the shop licence
                        // URL and the name shown in tv_follow_broker.
                        BrokerInfobean.Data dataBroker = rentInfoResponse
                                .getData().FollowBroker;
                        if (dataBroker != null) {
                            if (dataBroker.getBrokerInfo() != null) {
                                infoCardUrl = dataBroker.getBrokerInfo()
                                        .getBrokerIDCardPic();
                                tv_follow_broker.setText(dataBroker
                                        .getBrokerInfo().getBrokerName());

                            }
                            if (dataBroker.Store != null) {
                                businessLicenseUrl = dataBroker.Store.LicensePicPath;
                            }
                        }
                        mListPic = rentInfoResponse.getData().getHousePicList();
                        // RentVrHandler decides which of the VR, photo and floor-plan tabs are
                        // shown and builds the pager adapter and picture counter from the same
                        // picture list.
                        RentVrHandler.get().setVrTabVisible(context,
                                rentInfoResponse.getData(), mListPic, tvVr,
                                tvVrPic, tvVrHouseType);
                        RentVrHandler.get().setVpAdapter(context,
                                rentInfoResponse.getData(), mListPic, new PicAdapter(),
                                vpImg, tvPicSum, tvVr, tvVrPic, tvVrHouseType);
                        RentInfoResponse.HouseRentInfo dataH = rentInfoResponse
                                .getData().getHouseRentInfo();
                        // The rent is cast to int, which truncates it: 3500.9 is shown as "3500"
                        // followed by the per-month unit.
                        house_info_money.setText((int) dataH
                                .getPriceMonthlyRent() + getString(R.string.yuan_yue));
                        house_info_area.setText(dataH.getPayingMode());
                        house_info_mian_ji.setText(StringUtils
                                .getDoubleCast(dataH.getAreaSize())
                                + getString(R.string.ping));
                        house_info_shou_fu.setText(dataH.getRentMode());


                        // - 加载标签 -- start ---
                        if (house_info_tag_name.getChildCount() < dataH.getHouseRentTagList().size()) {//第一次addView前的判断...
                            for (int i = 0; i < dataH.getHouseRentTagList().size(); i++) {
                                TextView tvSaleTag = new TextView(context);
                                // Tag views get IDs 0 to n-1 in list order.
                                tvSaleTag.setId(i);
                                tvSaleTag.setText(dataH.getHouseRentTagList().get(i).getTagName());
                                tvSaleTag.setTextSize(12);
                                int h = (int) context.getResources().getDimension(R.dimen.horizontal_5);
                                int v = (int) context.getResources().getDimension(R.dimen.vertical_2);
                                tvSaleTag.setPadding(h, v, h, v);
                                tvSaleTag.setBackgroundColor(Color.RED);
                                // Color.parseColor throws IllegalArgumentException for a style
                                // string that is not a color; the outer catch swallows it and the
                                // rest of the page is not filled.
                                tvSaleTag.setTextColor(Color.parseColor(dataH.getHouseRentTagList().get(i).getTagStyle()));
                                // The background bitmap is built from the tag view and its style
                                // string by CreateBitmapImage.
                                BitmapDrawable pic = new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(tvSaleTag,dataH.getHouseRentTagList().get(i).getTagStyle()));
                                tvSaleTag.setBackgroundDrawable(pic);

                                LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(2, 0);
                                house_info_tag_name.addView(tvSaleTag, l);
                            }
                        }
                        // - 加载标签 -- end ---
                        house_info_hu_xing.setText(dataH.getDecorationDegree());
                        house_info_chao_xiang.setText(dataH.getDirection());
                        // Shown as level, a slash, then the floor count converted by
                        // StringUtils.StringToInt and the floor unit; for example level "5" and
                        // count "18" give "5/18" plus the unit.
                        house_info_lou_ceng.setText(dataH.getFloorLevel() + "/"
                                + StringUtils.StringToInt(dataH.getFloorNumber())
                                + getString(R.string.ceng));
                        // The registration row is shown only when the listing has a registration
                        // number.
                        if (!TextUtils.isEmpty(dataH.getRegistrationNumber())) {
                            llHouseRemarkCode.setVisibility(View.VISIBLE);
                            tvHouseRemarkCode.setText(dataH.getRegistrationNumber());
                        } else {
                            llHouseRemarkCode.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(rentInfoResponse.getData()
                                .getHouseDescription())) { // 房源描述
                            houseinfo_description.setText(rentInfoResponse
                                    .getData().getHouseDescription());
                            // The line count is known only after layout, so it is read in a posted
                            // runnable rather than right after setText.
                            houseinfo_description
                                    .post(new Runnable() {
                                        @Override
                                        public void run() {
                                            int lineCount = houseinfo_description
                                                    .getLineCount();
                                            setImageVisible(lineCount);
                                        }
                                    });

                        } else {// 房源描述为空时直接隐藏布局
                            // With no description, the whole description block is hidden.
                            linear_house_desc.setVisibility(View.GONE);
                        }
                        // Map, comments, broker card, share data and the similar-listing search
                        // are all set up only when community info is present.
                        if (rentInfoResponse.getData().getCommunityInfo() != null) {

                            VillageBean dataV = rentInfoResponse.getData()
                                    .getCommunityInfo().getCommunityInfo();
                            house_info_yue_gong.setText(dataV.getCommunityName());
                            // The map is shown only when the community has an X value. LatLng
                            // takes latitude first, so Y is used as latitude and X as longitude; X
                            // "116.4" and Y "39.9" give LatLng(39.9, 116.4).
                            if (!TextUtils.isEmpty(dataV.getCommunityX())) {
                                hideOrShowBaiduMapView(true);
                                flagX = Double.parseDouble(dataV
                                        .getCommunityX());
                                flagY = Double.parseDouble(dataV
                                        .getCommunityY());
                                // After onDestroy the map is null, and the rest of this response
                                // is skipped.
                                if(mBaiduMap==null) {
                                    return;
                                }
                                LatLng latlng = new LatLng(Double.parseDouble(dataV
                                        .getCommunityY()),
                                        Double.parseDouble(dataV
                                                .getCommunityX()));
                                // The camera is centred on the community and a text marker with
                                // its name is added there.
                                mBaiduMap
                                        .setMapStatus(MapStatusUpdateFactory
                                                .newLatLng(latlng));
                                displayInfoWindow(
                                        new LatLng(Double
                                                .parseDouble(dataV
                                                        .getCommunityY()),
                                                Double
                                                        .parseDouble(dataV
                                                                .getCommunityX())),
                                        dataV.getCommunityName());


                            } else {
                                hideOrShowBaiduMapView(false);
                            }
                            mapName = dataV.getCommunityName();
                            communityID = rentInfoResponse.getData()
                                    .getCommunityInfo().getCommunityInfo()
                                    .getCommunityID();
                            // ////////////////// 分享内容 start ///////////////////////
                            RentHouseInfo rh;
                            // Rebuilt with one entry for each load, so the shared JSON always
                            // describes only the current listing.
                            sendRentList = new ArrayList<RentHouseInfo>();
                            rh = new RentHouseInfo();
                            rh.setHouseId(dataH.getHouseId());
                            rh.setLayout(dataH.getLayout());
                            rh.setPriceMonthlyRent(dataH.getPriceMonthlyRent());
                            rh.setAreaSize(dataH.getAreaSize());
                            rh.setHouseRentTagList(dataH.getHouseRentTagList());
                            rh.setAreaSize(dataH.getAreaSize());
                            // Uses the in-app share URL form from getBJRentUrl.
                            rh.setUrl(getBJRentUrl(dataH.getHouseId()));
                            // ////////////////// 分享内容 end /////////////////////
                            String s = "";
                            mListComment = rentInfoResponse.getData()
                                    .getCommentList();
                            // Builds the layout text from entries 0, 1, 3 and 4 with their units;
                            // entry 2 is not used, and blank or "0" entries are left out.
                            // ["2","1","0","1","0"] gives "2" room, "1" hall, "1" bath.
                            List<String> list = dataH.getLayout();
                            if (list != null && list.size() > 0
                                    && !StringUtils.isBlankNull(list.get(0))
                                    && !"0".equals(list.get(0))) {
                                s = list.get(0) + getString(R.string.shi);
                            }
                            if (list != null && list.size() > 1
                                    && !StringUtils.isBlankNull(list.get(1))
                                    && !"0".equals(list.get(1))) {
                                s += list.get(1) + getString(R.string.ting);
                            }
                            if (list != null && list.size() > 3
                                    && !StringUtils.isBlankNull(list.get(3))
                                    && !"0".equals(list.get(3))) {
                                s += list.get(3) + getString(R.string.wei);
                            }
                            if (list != null && list.size() > 4
                                    && !StringUtils.isBlankNull(list.get(4))
                                    && !"0".equals(list.get(4))) {
                                s += list.get(4) + getString(R.string.yang);
                            }
                            title = rentInfoResponse.getData().getHouseTitle();
                            rh.setTitle(title);
                            house_info_title.setText(title);
                            // Scans the comments for the first one whose broker ID equals the
                            // listing's broker ID. Comments without a broker or broker info are
                            // skipped, and on a match ii stays at that index.
                            if (!ListUtil.isEmpty(mListComment)) {
                                int ii = 0;
                                for (; ii < mListComment.size(); ii++) {
                                    if (mListComment.get(ii).getCommentBroker() == null) {
                                        continue;
                                    }
                                    BrokerInfobean.Data.BrokerInfo bif = mListComment
                                            .get(ii).getCommentBroker()
                                            .getBrokerInfo();
                                    if (bif == null) {
                                        continue;
                                    }
                                    if (dataH.getBrokerID().equals(
                                            bif.getBrokerID())) {
                                        brokerInfo = mListComment.get(ii)
                                                .getCommentBroker();
                                        break;
                                    }
                                }
                                // 未找到跟进经纪人的评论时回到第一条
                                if (ii >= mListComment.size()) {
                                    ii = 0;
                                }
                                hideOrShowCommentInfoView(true);
                                // When a matching broker is set, the broker card is filled from it
                                // and its comment is taken out of the list so it is not shown
                                // twice.
                                if (brokerInfo != null) {
                                    brokerID = brokerInfo.getBrokerInfo()
                                            .getBrokerID();
                                    house_info_counselor_name
                                            .setText(brokerInfo.getBrokerInfo()
                                                    .getBrokerName());
                                    house_info_working_time
                                            .setText(getString(R.string.cong_ye)
                                                    + (int) brokerInfo
                                                    .getBrokerInfo()
                                                    .getBrokerSeniority()
                                                    + getString(R.string.nian));
                                    HttpClientConfig.finalBitmapExpert(
                                            brokerInfo.getBrokerInfo()
                                                    .getBrokerPic(),
                                            house_info_counselor_icon);
                                    house_info_ratingbar.setLeve((int) brokerInfo
                                            .getBrokerSaleData()
                                            .getBrokersLevel());
                                    mListComment.remove(ii);// 从评论列表移除该经纪人评论
                                } else {
                                    // With no matching broker, the list padding is cleared and the
                                    // broker card is hidden.
                                    mLvHouse.setPadding(0, 0, 0, 0);
                                    house_info.setVisibility(View.GONE);
                                }
                                // Shows what remains after the broker's comment is removed: none
                                // hides the section, more than three shows the first three,
                                // otherwise all. Five remaining comments show three.
                                if (mListComment.size() == 0) {
                                    hideOrShowCommentInfoView(false);// ,没有跟进的经纪人且没有热门点评时不显示 任何有关点评的标签，直接隐藏点评模块
                                    mLvHouse.setPadding(0, 0, 0, 0);
                                } else if (mListComment.size() > 3) {
                                    mCommentAdapter.setList(mListComment
                                            .subList(0, 3));
                                } else {
                                    mCommentAdapter.setList(mListComment);
                                }
                            } else {
                                hideOrShowCommentInfoView(false);
                                mLvHouse.setPadding(0, 0, 0, 0);
                                house_info.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(dataV.getRegionName())) {
                                content += dataV.getRegionName() + " ";
                            }
                            if (!TextUtils.isEmpty(dataV.getCycleName())) {
                                content += dataV.getCycleName() + " ";
                            }
                            if (!TextUtils.isEmpty(dataV.getCommunityName())) {
                                content += dataV.getCommunityName() + " ";
                            }
                            // The share text is layout, area with its unit, rent with its
                            // per-month unit, then the share suffix string.
                            content = s
                                    + StringUtils.rvZeroAndDot(dataH
                                    .getAreaSize()
                                    + "")
                                    + getString(R.string.ping)
                                    + StringUtils.rvZeroAndDot(dataH
                                    .getPriceMonthlyRent()
                                    + "")
                                    + getString(R.string.yuan_yue)+getString(R.string.title_share);

                            // Joined from fixed text and four listing fields with "&";
                            // getHouseRent sends it and the "more" screen receives it.
                            score = "OR=4&"
                                    + dataH.getPriceMonthlyRentNOWithEqual()
                                    + "&"
                                    + dataH.getDecorationDegreeNOWithEqual()
                                    + "&" + dataH.getAreaSizeNOWithEqual() + "&"
                                    + dataH.getLayoutNOWithEqual();
                            // pic changes only when the response has a default picture; otherwise
                            // it keeps the previous value, which starts as null.
                            if (!TextUtils.isEmpty(rentInfoResponse.getData()
                                    .getDefaultPic())) {
                                pic = rentInfoResponse.getData().getDefaultPic();
                            }
                            // A relative picture path gets the picture host prefix before it goes
                            // into the shared listing entry.
                            rh.setHouseImg(getBJRentHouseImg(pic));
                            sendRentList.add(rh);
                            // Started only here, after score is built.
                            getHouseRent();
                        }
                        // 点评数量
                        tv_house_feedback_num.setText("("
                                + (mListComment == null ? 0 : mListComment.size()) + ")");
                        // ////// 点评最后一次时间显示 start //////////////////////
                        Iterator iterator = mListComment == null ? null : mListComment.iterator();
                        if (iterator != null && iterator.hasNext()) {
                            HouseInfoResponse.CommentList commentList = (HouseInfoResponse.CommentList) iterator
                                    .next();
                            while (iterator.hasNext()) {
                                HouseInfoResponse.CommentList cl = (HouseInfoResponse.CommentList) iterator
                                        .next();
                                if (commentList.getCommentInfo().getCommentTimestamp() < cl
                                        .getCommentInfo().getCommentTimestamp()) {
                                    commentList = cl;
                                }
                            }
                            tv_house_feedback_time.setText(getString(R.string.house_feedback_last_time)
                                    + TimeUtil
                                    .getFormatEssenceTime(commentList
                                            .getCommentInfo().getCommentTimestamp(), "yyyy-MM-dd"));
                        }
                        // ////// 点评最后一次时间显示 end //////////////////////

                        if (data != null && data.getHouseRentInfo() != null) {
                            // Share parameters for the VR view are set only when listing info
                            // exists, including the listing's VR flag and VR URL.
                            RentVrHandler.get().setShareRentParams(context, title, content, pic, sendRentList,
                                    null, null, data.getHouseRentInfo().getVrFlag(), data.getVrHouseUrl());
                        }
                    } else {
                        View v = LayoutInflater.from(context).inflate(
                                R.layout.act_data_null, null);
                        setNullView(v);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adds two footers on each call: a non-selectable note, then a bar with the complaint hotline
     * and a link to this listing's complaint list.
     */
    private void setBottom() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_house_detail_bottom, null);
        TextView tv = (TextView) view.findViewById(R.id.tv_bottom_content);
        tv.setText(getString(R.string.tip_house_bottom));
        // Passing false makes the note footer unselectable, so taps on it do not reach the item
        // click listener.
        mLvHouse.addFooterView(view, null, false);

        View vBackrop = LayoutInflater.from(context).inflate(R.layout.layout_rent_info_bottom, null);
        LinearLayout ll_bottom = (LinearLayout) vBackrop.findViewById(R.id.ll_bottom);
        TextView tv1 = (TextView) vBackrop.findViewById(R.id.tv_tip);
        TextView pdf = (TextView) vBackrop.findViewById(R.id.tv_sec_tip);
        // The hotline text is filled with the current city's phone number.
        tv1.setText(getString(R.string.text_complaint_hotline, Constants.CITY_PHONE_CURRENT));
        pdf.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RentBjComplaintListActivity.class);
                intent.putExtra("stageId", houseCode);
                startActivity(intent);
            }
        });
        // An empty listener makes the bar clickable, so taps on it are consumed and do not reach
        // the list.
        ll_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 消费底部区域的点击
            }
        });
        mLvHouse.addFooterView(vBackrop);

    }

    /**
     * Three lines or fewer hide the expand toggle; longer text applies the current collapse state.
     */
    private void setImageVisible(int lineCount) {
        if (lineCount <= 3) {
            description_more.setVisibility(View.GONE);
        } else {
            setData();
        }
    }

    /**
     * true means the description is collapsed to three lines; the toggle click flips it.
     */
    private boolean lines = true;// 简洁

    /**
     * Collapsed shows three lines with an ellipsis at the end and the more icon; expanded allows
     * up to 120 lines and shows the less icon.
     */
    private void setData() {
        if (lines) {
            description_more.setBackgroundResource(R.drawable.houseinfo_more);
            houseinfo_description.setMaxLines(3);
            houseinfo_description.setEllipsize(TextUtils.TruncateAt
                    .valueOf("END"));
        } else {

            description_more.setBackgroundResource(R.drawable.houseinfo_less);
            houseinfo_description.setMaxLines(120);
        }
    }
    /**
     * true shows the divider, map title and map, and false hides them; any exception is printed.
     */
    void  hideOrShowBaiduMapView( boolean isHide){
        try {
            if (isHide) {
                v_01.setVisibility(View.VISIBLE);
                ll_baidumap_title.setVisibility(View.VISIBLE);
                mMapView.setVisibility(View.VISIBLE);
            } else {

                v_01.setVisibility(View.GONE);
                ll_baidumap_title.setVisibility(View.GONE);
                mMapView.setVisibility(View.GONE);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * true shows the divider, comment title and comment list, and false hides them.
     */
    void hideOrShowCommentInfoView( boolean isHide){
        if (isHide) {

            v_02.setVisibility(View.VISIBLE);
            ll_comment_title.setVisibility(View.VISIBLE);
            mLvComment.setVisibility(View.VISIBLE);
        }
        else {
            v_02.setVisibility(View.GONE);
            ll_comment_title.setVisibility(View.GONE);
            mLvComment.setVisibility(View.GONE);
        }
    }
    /**
     * true shows the divider and title of the similar-listing section, and false hides them.
     */
    void  hideOrShowSimilarHomeInfoView(boolean isHide){
        if(isHide){
            v_03.setVisibility(View.VISIBLE);
            ll_similarhome_title.setVisibility(View.VISIBLE);
        }else{
            v_03.setVisibility(View.GONE);
            ll_similarhome_title.setVisibility(View.GONE);
        }
    }

    /**
     * Renders the address text layout into a bitmap and adds it as a marker at zIndex 5. Each call
     * adds another overlay and keeps the existing ones.
     */
    private void displayInfoWindow(LatLng latlng, String address) {
        MarkerOptions ooA = null;

        View  view = inflater.inflate(R.layout.layout_map_text, null);
        TextView text = (TextView) view.findViewById(R.id.map_text);
        text.setGravity(Gravity.CENTER);
        text.setText(address);
        BitmapDescriptor mBmp = BitmapDescriptorFactory.fromView(view);

        ooA = new MarkerOptions().position(latlng).icon(mBmp)
                .zIndex(5);

        mBaiduMap.addOverlay(ooA);

    }

    /**
     * 获取自动推荐列表
     */
    public void getHouseRent() {
        // Requests similar listings with the score query and the page value. A failure or an
        // unsuccessful response hides the section.
        APIClient.getHouseRentSearch4(score, page,
                new TextHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] heads,
                                          String responseString, Throwable throwable) {
                        hideOrShowSimilarHomeInfoView(false);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The map view is resumed again after this request when page is below 3
                        // and the map still exists.
                        if (page < 3 && mMapView != null) {
                            mMapView.onResume();
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          String responseString) {
                        GetHouseRentResponse getHouseRentResponse = new Gson()
                                .fromJson(responseString,
                                        GetHouseRentResponse.class);
                        if (getHouseRentResponse.isSuccess()) {
                            // At most the first five results are kept.
                            mRentList = getHouseRentResponse.getData().getList() != null
                                    && getHouseRentResponse.getData().getList()
                                    .size() > 5 ? getHouseRentResponse.getData()
                                    .getList().subList(0, 5) : getHouseRentResponse
                                    .getData().getList();
                            if (mRentList == null || mRentList.size() <= 0) {
                                hideOrShowSimilarHomeInfoView(false);

                                return;
                            } else {
                                hideOrShowSimilarHomeInfoView(true);
                            }
                            // Entries whose ID equals the current house code are removed, so the
                            // listing does not recommend itself.
                            for (int i = 0; i < mRentList.size(); i++) {
                                if (houseCode
                                        .equals((mRentList.get(i).getHouseId()))) {
                                    mRentList.remove(mRentList.get(i));
                                }
                            }
                            // If removal empties the list, the section is hidden instead of
                            // showing an empty list.
                            if (mRentList.size() <= 0) {
                                hideOrShowSimilarHomeInfoView(false);

                                return;
                            } else {
                                if (mRentList.size() > 5) {
                                    mRentingAdapter.setList(mRentList.subList(0,
                                            5));
                                } else {

                                    mRentingAdapter.setList(mRentList);
                                }

                            }

                        } else {
                            hideOrShowSimilarHomeInfoView(false);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IsLogin isLogin = new IsLogin(context);
        if (isLogin.isLogin()) {

            if (requestCode == 3) {
                MyPerference mp = new MyPerference(context);
                // For a normal user, the pending-follow flag is set and one refresh message is
                // posted; earlier queued refreshes are removed first, so only one runs.
                if (mp.getString("user", "user").equals("user")) {
                    isChange.set(true);
                    handler.removeMessages(WHAT_ATTENTION_REFRESH);
                    Message
                            .obtain(handler, WHAT_ATTENTION_REFRESH)
                            .sendToTarget();
                } else {
                    // A broker in the same city gets a toast and refreshed buttons; if the city
                    // changed, the app returns to the main screen and this page closes.
                    if (currCity.equals(Constants.CITY_CODE_CURRENT)) {
                        showToast(R.string.houseinfo_broker_login);
                        setStoreVisible();
                    } else {
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("flags", 0);
                        context.startActivity(intent);
                        finish();
                    }
                }
            } else if (requestCode == 5) { // 举报

                setStoreVisible();
                // Normal users report at once; brokers report only if the city is unchanged,
                // otherwise they go to the main screen.
                if ("1".equals(userType)) {
                    report();
                } else {
                    if (currCity.equals(Constants.CITY_CODE_CURRENT)) {

                        report();
                    } else {
                        Intent intent = new Intent(context, MainActivity.class);
                        intent.putExtra("flags", 0);
                        context.startActivity(intent);
                        finish();
                    }
                }

            } else if (requestCode == 12) { // 评论举报
                // Comment report: normal users continue the report in the comment adapter, and
                // brokers get a toast.
                setStoreVisible();

                MyPerference mp = new MyPerference(context);
                if (mp.getString("user", "user").equals("user")) {
                    mCommentAdapter.setReport();
                } else {
                    showToast(getString(R.string.no_tip_report));
                }

            }
        }
    }

    /**
     * The same request both follows and unfollows. On success isAttention flips locally, 0 to 1
     * with the success toast and otherwise to 0 with the cancel toast, and the buttons are
     * redrawn.
     */
    public void getRentAddAttention() {
        if (!MyNetUtils.isConnected(context, 0)) {
            // The failure toast joins the current follow label from list[2] with the failure text.
            showToast(list[2] + getString(R.string.defeated));
            return;
        }

        APIClient.getRentAddAttention(houseCode, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                showToast(list[2] + getString(R.string.defeated));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {

                BaseResponse baseResponse = new Gson().fromJson(responseString,
                        BaseResponse.class);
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
    }

    /**
     * 获得关注状态
     */
    public void getIsAttention() {
        APIClient.getIsAttention(houseCode, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(int statusCode, Header[] heads,
                                  String responseString, Throwable throwable) {
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                IsAttentionResponse isAttentionResponse = new Gson().fromJson(
                        responseString, IsAttentionResponse.class);
                if (isAttentionResponse.isSuccess()) {
                    // The server value replaces the local flag before the follow buttons are
                    // redrawn.
                    isAttention = isAttentionResponse.getData();
                    // Just after login the flag is consumed once. If the listing is still not
                    // followed, follow is sent and the redraw comes from that request's success
                    // instead.
                    if (isChange.get()) {
                        isChange.set(false);
                        if (isAttention == 0) {
                            getRentAddAttention();
                            return;
                        }
                    }// 登录返回后若尚未关注则直接添加关注
                    getAttention();
                }
            }
        });
    }


    /**
     * Recomputes user type from preferences. Normal users get the user menu, visible follow
     * buttons and a follow-state query; brokers get the broker menu and hidden follow buttons.
     */
    private void setStoreVisible() {
        MyPerference mp = new MyPerference(context);
        userType = mp.getString("user", "user")
                .equals("user") ? "1" : "2";
        if (userType.equals("1")) {
            list = getResources().getStringArray(R.array.house_info_more_user);
            house_info_store_view.setVisibility(View.VISIBLE);
            house_info_store_home.setVisibility(View.VISIBLE);
            ll_store_house.setVisibility(View.VISIBLE);
            getIsAttention();
        } else {
            list = getResources()
                    .getStringArray(R.array.house_info_more_broker);
            house_info_store_view.setVisibility(View.GONE);
            house_info_store_home.setVisibility(View.GONE);
            ll_store_house.setVisibility(View.GONE);
            // The comment rows are redrawn so they reflect the broker view.
            if(mCommentAdapter!=null){
                mCommentAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Redraws both follow buttons and the menu label at index 2 from isAttention; 0 shows the
     * follow state and any other value shows the followed state.
     */
    private void getAttention() {
        if (isAttention == 0) {
            house_info_attention_icon.setImageResource(R.drawable.store);
            img_store_house
                    .setImageResource(R.drawable.icon_bj_houseinfo_follow_default);
            house_info_attention_text
                    .setText(getString(R.string.store_home_new));
            tv_store_house.setText(getString(R.string.store_home));
            list[2] = getString(R.string.store_home);
        } else {
            house_info_attention_icon.setImageResource(R.drawable.store_confirm);
            img_store_house
                    .setImageResource(R.drawable.icon_bj_houseinfo_follow_ok);
            house_info_attention_text
                    .setText(getString(R.string.unfollow_house));
            tv_store_house.setText(getString(R.string.store_home));
            list[2] = getString(R.string.unfollow_house);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        RentVrHandler.get().setCurrentPicNum(mListPic, vpImg, tvPicSum);
        RentVrHandler.get().setVrTab(context, mListPic, tvVr, tvVrPic,  tvVrHouseType, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // 图片适配器
    public class PicAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return RentVrHandler.get().getVpCount(mListPic);
        }

        @Override
        public boolean isViewFromObject(View itemView, Object object) {
            // A page matches its key object because instantiateItem returns the view itself as the
            // key.
            return itemView.equals(object);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = null;
            // Page views are built only once data and listing info exist; each page receives the
            // listing ID and broker ID.
            if (data != null && data.getHouseRentInfo() != null) {
                itemView = RentVrHandler.get().getVpItemView(context, data, RentInfoActivity.this.vpImg,
                        mListPic, position, data.getHouseRentInfo().getHouseId(), data.getHouseRentInfo().getBrokerID());
            }
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    /**
     * Sends the house code, user ID and complaint text with "&type=2" appended. Only a JSON status
     * of 1000 shows the success toast; other statuses show nothing, and JSON errors are printed.
     */
    public void report() {
        APIClient.setReportHouse(houseCode, MyPerference.getUserId(), complaintContent + "&type=" + 2,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        try {
                            JSONObject j = new JSONObject(new String(bytes));
                            if (j.getInt("status")
                                    == 1000) {
                                ToastUtil.show(context, getString(R.string.inform_succeed));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                        showToast(getString(R.string.inform_defeated));
                    }
                });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.house_info_store_home:
                // 关注
                toYMCustomEvent(context, "BJAddFollowerofRentHouseDetailMiddle");
                storeHouse();
                break;
            case R.id.house_info_compare_home:
                // 对比
                toYMCustomEvent(context, "BJcontrastofRentHouseDetailMiddle");
                startContrastSearch();
                break;
            case R.id.house_info_yue_gong:
                // 小区
                toYMCustomEvent(context, "HouseDetailOfCommunityDetailClickedForRentHouse");
                Intent inte = new Intent(context, BJ_CommunityInfoActivity.class);
                inte.putExtra("communityID", communityID);
                startActivity(inte);
                break;
            case R.id.house_info_look_map:
                // 查看地图
                toYMCustomEvent(context, "HouseDetailOfMapDetailClickedForRentHouse");
                // flagX is still 0 when no community coordinates were parsed, so a toast is shown
                // instead of the map.
                if (flagX == 0) {
                    showToast(getString(R.string.tip_map_data_incorrect));
                    return;
                }
                Intent intent1 = new Intent(context, HouseMapInfoActivity.class);

                intent1.putExtra("flag_x", flagX);
                intent1.putExtra("flag_y", flagY);
                intent1.putExtra("address", mapName);
                startActivity(intent1);
                break;
            case R.id.house_info_more_home:
                // 更多推荐
                toYMCustomEvent(context, "HouseDetailOfSimilarHouseClickedForRentHouse");
                Intent it = new Intent(context, MoreRentActivity.class);
                it.putExtra("score", score);
                it.putExtra("stageId", houseCode);
                startActivity(it);

                break;
            case R.id.house_info_counselor_icon:
            case R.id.house_info_counselor_name:
                // 跳转到经纪人信息
                if (TextUtils.isEmpty(brokerID)) {
                    return;
                }
                toYMCustomEvent(context, "HouseDetailOfMyBrokerHeaderOrNameOrOtherClickedForRentHouse");
                Intent it4 = new Intent(context, ConsultantInfoActivity.class);
                it4.putExtra("BorkerID", brokerInfo.getBrokerInfo().getBrokerID());
                startActivity(it4);
                break;
            case R.id.house_info_si_xin:
                // 员工私信

                EventLogRequest eventLogRequest1 = new EventLogRequest(
                        Constants.EVENT_URL_HOUSEINFO_SECOND,
                        Constants.EVENT_TYPE_SIXIN,
                        brokerID,
                        MyPerference.getUserId(),
                        houseCode, Constants.CITY_CODE_CURRENT,
                        Constants.EVENT_URL_RENTINFO,
                        Constants.EVENT_URL_HOUSEINFO_LETTER_PERSONAL);
                // The event is logged before the double-click guard, so rapid taps are all logged
                // while only one opens chat.
                SystemUtils.eventLogToServer(eventLogRequest1);

                if (RepeatClickUtils.isFastDoubleClick()) {
                    return;
                }

                getChatAccount();
                break;
            case R.id.house_info_phone:
                // 员工电话

                EventLogRequest eventLogRequest = new EventLogRequest(
                        Constants.EVENT_URL_HOUSEINFO_SECOND,
                        Constants.EVENT_TYPE_PHONE,
                        brokerID,
                        MyPerference.getUserId(),
                        houseCode, Constants.CITY_CODE_CURRENT,
                        Constants.EVENT_URL_RENTINFO,
                        Constants.EVENT_URL_HOUSEINFO_CALL);
                SystemUtils.eventLogToServer(eventLogRequest);

                toYMCustomEvent(context, "HouseDetailOfMyBrokerPhoneClickedForRentHouse");
                // A null broker makes this call throw, and the exception is caught and printed, so
                // the tap has no visible effect.
                try {
                    SystemUtils.showPhoneDialog(context,
                            brokerInfo.getBrokerInfo().getBrokerPhone(),
                            brokerInfo.getBrokerInfo().getBrokerPhone());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.house_info_note:
                // 员工短信
                EventLogRequest eventLogRequest2 = new EventLogRequest(
                        Constants.EVENT_URL_HOUSEINFO_SECOND,
                        Constants.EVENT_TYPE_DUANXIN,
                        brokerID,
                        MyPerference.getUserId(),
                        houseCode, Constants.CITY_CODE_CURRENT,
                        Constants.EVENT_URL_RENTINFO,
                        Constants.EVENT_URL_HOUSEINFO_NOTE);
                SystemUtils.eventLogToServer(eventLogRequest2);
                toYMCustomEvent(context, "HouseDetailOfMyBrokerMessageClickedForRentHouse");
                // The event is logged even when there is no broker to message.
                if (brokerInfo == null) {
                    break;
                }
                // A "smsto:" URI with ACTION_SENDTO opens an SMS app addressed to the broker's
                // phone.
                Uri uri = Uri.parse("smsto:"
                        + brokerInfo.getBrokerInfo().getBrokerPhone());
                Intent intent3 = new Intent(Intent.ACTION_SENDTO, uri);
                startActivity(intent3);
                break;
            // Flips the description between collapsed and expanded and redraws it.
            case R.id.description_more:
                lines = !lines;
                setData();
                break;
            case R.id.ll_add_compare: // 对比
                toYMCustomEvent(context, "BJcontrastofRentHouseDetail");
                startContrastSearch();
                break;
            case R.id.house_seek_broker: // 选房顾问
                toYMCustomEvent(context, "BJcontactofRentHouseDetail");
                showSeekBroker(getFragmentManager());
                break;
            case R.id.ll_store_house: // 关注
                toYMCustomEvent(context, "BJAddFollowerofRentHouseDetail");
                storeHouse();

                break;
            case R.id.ll_comment_title:
                toYMCustomEvent(context, "BJFeedbackofRentHouseDetail");
                // With no comments there is nothing to open, so only a toast is shown.
                if (ListUtil.isEmpty(mListComment)) {
                    showToast(getString(R.string.tip_no_further_comment));
                    return;
                }

                // Fills the bean the same way as the comment-row click, minus the row index.
                if (ListUtil.isEmpty(commentListBean.getList())) {
                    commentListBean.setList(mListComment);
                }
                commentListBean.setHouseCode(houseCode);
                commentListBean.setExcludeBrokerId(brokerID);
                commentListBean.setHouseType("2");
                commentListBean.setHouseInfo(new Gson().toJson(sendRentList));

                Intent intent2 = new Intent(context, CommentActivity.class);
                intent2.putExtra("comment", commentListBean);
                intent2.putExtra("index", 2);
                startActivity(intent2);
                break;
            case R.id.iv_info_card:
                // Opens the ID-card image only when the response supplied its URL.
                if (!TextUtils.isEmpty(infoCardUrl))
                    StartPhotoBJHandler.startPhotoBJActivity(infoCardUrl, context, 2);
                break;
            case R.id.iv_business_license:
                // Opens the licence image only when the response supplied its URL.
                if (!TextUtils.isEmpty(businessLicenseUrl))
                    StartPhotoBJHandler.startPhotoBJActivity(businessLicenseUrl, context, 1);
                break;
            // Both templates open in the PDF screen, with the server base joined to the template
            // path.
            case R.id.tv_contract_template:
                Intent intent4 = new Intent(context, WebPdfActivity.class);
                intent4.putExtra("targetUrl", HttpClientConfig.BJ_SERVER_URL + HttpClientConfig.BJ_CONTRACT_PDF_URL);
                startActivity(intent4);
                break;
            case R.id.tv_service_template:
                Intent intent5 = new Intent(context, WebPdfActivity.class);
                intent5.putExtra("targetUrl", HttpClientConfig.BJ_SERVER_URL + HttpClientConfig.BJ_SERVICE_PDF_URL);
                startActivity(intent5);
                break;
            // Tab values 1, 2 and 3 jump the pager to the VR, photo and floor-plan pages through
            // RentVrHandler.
            case R.id.tv_vr:
                RentVrHandler.get().setVpItem(context, mListPic, vpImg, 1);
                break;
            case R.id.tv_pic:
                RentVrHandler.get().setVpItem(context, mListPic, vpImg, 2);
                break;
            case R.id.tv_house_type:
                RentVrHandler.get().setVpItem(context, mListPic, vpImg, 3);
                break;

            default:
                break;
        }
    }

    /**
     * The dialog is created and given the listing JSON only on first use; later calls show the
     * same instance with that data.
     */
    public void showSeekBroker(FragmentManager fragmentManager) {
        if (dialog == null) {
            dialog = new BJSeekBrokerDialog();
            dialog.initData(houseCode, "2", new Gson().toJson(sendRentList));
        }
        dialog.show(fragmentManager, "BJSeekBrokerDialog");

    }


    private void getChatAccount() {
        // "I=" is stripped from the broker ID before the request, so "I=123" is sent as "123".
        APIClient.getBrokerInfo(brokerID.replace("I=", ""), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                ToastUtil.show(context, getString(R.string.tip_network_request_failed));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                final BrokerInfobean bean = new Gson().fromJson(responseString, BrokerInfobean.class);
                if (bean.isSuccess()) {
                    System.out.print(responseString);
                    NimUserHelper.getInstance().isNimOnline(bean.getData().getBrokerInfo().getNimId(), new ContactOnlineCallback() {
                        @Override
                        public void onlineCallback(boolean isOnline, boolean isSessionReady, boolean isBlocked) {
                            // Chat opens only when the broker is online, has a chat ID and has not
                            // blocked the user; offline or missing ID shows a toast, and blocked
                            // does nothing.
                            if (isOnline && !TextUtils.isEmpty(bean.getData().getBrokerInfo().getNimId())) {
                                if (!isBlocked) {
                                    P2PUserInfo p2pUserInfo = new P2PUserInfo();
                                    p2pUserInfo.setBorkerID(brokerInfo.getBrokerInfo().getBrokerID());
                                    p2pUserInfo.setSecretaryName(brokerInfo.getBrokerInfo().getBrokerName());
                                    p2pUserInfo.setUserId(bean.getData().getEmobUserName());
                                    p2pUserInfo.setAccount(brokerInfo.getBrokerInfo().getNimId());
                                    p2pUserInfo.setHeaderImg(brokerInfo.getBrokerInfo().getBrokerPic());
                                    p2pUserInfo.setBrokersLevel((int) brokerInfo.getBrokerSaleData().getBrokersLevel() + "");
                                    p2pUserInfo.setHouseArr(new Gson().toJson(sendRentList));
                                    p2pUserInfo.setStageId(houseCode);
                                    p2pUserInfo.setHouseType("2");
                                    p2pUserInfo.setSecretaryType("2");
                                    // With a ready session the chat opens at once; otherwise login
                                    // opens with the chat info and listing JSON so chat can
                                    // continue afterwards.
                                    if (isSessionReady) {
                                        if (brokerID != null) {
                                            SessionHelper.startP2PSession(context, p2pUserInfo);
                                        }
                                    } else {
                                        toYMCustomEvent(context, "HouseDetailOfMyBrokerDirectMessageClickedRentHouse");
                                        Intent intent = new Intent();
                                        intent.putExtra("p2pUserInfo", p2pUserInfo);
                                        intent.putExtra("houseArr", new Gson().toJson(sendRentList));
                                        intent.putExtra("stageId", houseCode);
                                        intent.setClass(RentInfoActivity.this.context, FX_LoginActivity.class);
                                        intent.putExtra("where_from_login", 8);
                                        intent.putExtra("houseType", "2");
                                        RentInfoActivity.this.startActivity(intent);
                                    }
                                }
                            } else {
                                ToastUtil.show(context, getString(R.string.tip_consultant_is_not_online));
                            }
                        }
                    });
                }
            }
        });
    }

    /***
     * 对比搜索
     */
    private void startContrastSearch() {
        Intent intent = new Intent(context, ContrastSearchActivity.class);
        intent.putExtra("stageId", houseCode);
        intent.putExtra("house_pic", pic);
        intent.putExtra("index", 2);
        startActivity(intent);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == WHAT_ATTENTION_REFRESH) { // 成功登陆后再次调用收藏方法
            getIsAttention();
        }
        return true;
    }

    private void shareHouseInfo() {
        // The popup is built on the first share after each detail load. Title, content, picture
        // and URL are fixed at that point.
        if (sharePopWindow == null) {
            //content, pic, url;//分享的内容;图片 ;访问网址
            MyPerference mp = new MyPerference(context);
            String url = "";
            // A logged-in broker with a stored uid gets a URL that carries their broker ID;
            // everyone else gets the plain listing URL.
            if (!StringUtils.isEmpty(mp.getString("uid", ""))
                    && mp.getString("user", "").equals("broker")) {
                url = HttpClientConfig.SHARE_URL
                        + "share/rentdetail?housecode=" + houseCode + "&from=1&brokerid="
                        + mp.getString("uid", null) + "&v=2";
            } else {
                url = HttpClientConfig.SHARE_URL
                        + "share/rentdetail?housecode=" + houseCode + "&from=1&v=2";
            }

            // The share picture is the picture host joined to pic; four platforms are offered.
            sharePopWindow = new SharePopupWindow(context, title, content,
                    HttpClientConfig.PIC_URL+pic,
                    -1,
                    url,
                    new SHARE_PLATFORM[]{SHARE_PLATFORM.WEIXIN,
                            SHARE_PLATFORM.WEIXIN_CIRCLE,
                            SHARE_PLATFORM.SINA
                            , SHARE_PLATFORM.SIXIN
                    }, true) ;
            sharePopWindow.setClickNoShare(new SharePopupWindow.ClickNoShare() {
                @Override
                public void clickNoShareFunction() {
                    Intent intent = new Intent(context, NimRecentContactActivity.class);
                    intent.putExtra("sendlistJSON", new Gson().toJson(sendRentList));
                    intent.putExtra("houseType", "2");
                    IsLogin isLogin = new IsLogin(context);
                    if (isLogin.isLogin()) {

                        startActivity(intent);
                    } else {
                        intent.setClass(context, FX_LoginActivity.class);
                        intent.putExtra("where_from_login", 6);
                        startActivity(intent);
                    }
                    toYMCustomEvent(context, "HouseDetailOfShareToDMSClickedForRentHouse");
                }

                @Override
                public void shareAnalysis(SHARE_PLATFORM share_platform) {
                    if (share_platform == SHARE_PLATFORM.WEIXIN) {
                        toYMCustomEvent(context, "HouseDetailOfShareToWeChatContactsClickedForRentHouse");
                    } else if (share_platform == SHARE_PLATFORM.WEIXIN_CIRCLE) {
                        toYMCustomEvent(context, "HouseDetailOfShareToWeChatCircleClickedForRentHouse");
                    } else if (share_platform == SHARE_PLATFORM.SINA) {
                        toYMCustomEvent(context, "HouseDetailOfShareToSinaClickedForRentHouse");
                    }

                }
            });
        }

        // The popup is shown at the bottom of the screen, anchored to the header view.
        sharePopWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Prefixes the picture host onto a path that does not start with "http"; null, empty and
     * absolute URLs come back unchanged. "a/b.jpg" becomes the host joined to "a/b.jpg".
     */
    private String getBJRentHouseImg(String pic) {
        if (!TextUtils.isEmpty(pic)) {
            if (!pic.startsWith("http")) {
                pic = HttpClientConfig.PIC_URL + pic;
            }
        }

        return pic;
    }

    /**
     * Builds the in-app share URL for a house code; a stored broker type adds the stored uid as
     * the broker ID.
     */
    private String getBJRentUrl(String houseCode) {
        MyPerference mp = new MyPerference(context);
        String url = "";
        if (mp.getString("user", "").equals("broker")) {
            url = HttpClientConfig.SHARE_URL
                    + "share/rentdetail?housecode=" + houseCode + "&from=1&brokerid="
                    + mp.getString("uid", "")+ "&v=2&downloadDisplay=0&sharereferrer=sixin";
        } else {
            url = HttpClientConfig.SHARE_URL
                    + "share/rentdetail?housecode=" + houseCode + "&from=1&v=2&downloadDisplay=0&sharereferrer=sixin";
        }
        return url;
    }
    ///////////////////////////////////////   EventBus   /////////////////////////////
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEventMainThread(String event) {
        if ("houseDetMesCount".equals(event)) {
            setMessageCount();
        }
    }
    private String phoneTitle;
    @Override
    public void clickPhone(String title, String phone) {
        this.phone = phone;
        this.phoneTitle = title;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result with the stored title and phone to EasyPermission.
        EasyPermission.onRequestPermissionsResult(requestCode, permissions,
                grantResults, this, phoneTitle, phone, new int[]{Constants.YM_HOME_FREGMENT_TEL});
    }

    @Override
    public int layoutResID() {
        return R.layout.act_house_info_new;
    }

}
