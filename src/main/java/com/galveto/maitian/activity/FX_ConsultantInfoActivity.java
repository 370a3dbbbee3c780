/*
 * Shows one consultant's profile screen: initView takes the consultant ID from the launch intent,
 * requests the consultant's details and, once they arrive, fills the header, tags and biography,
 * attaches the pager and loads the second-hand listings and, where the city allows it, the rental
 * listings into their own paged lists. Tab text views and a sliding underline follow the pager,
 * which has two or three pages depending on Constants.CITY_SHOW_RENT_HOUSE_CURRENT. A top-right
 * popup offers follow and report; isAttention reads the follow state, isattenton turns it into UI
 * and addAttention toggles it. Actions that need a login open the login screen with request code 3
 * or 5 and finish the pending action in onActivityResult. Paging state is kept in PG, AllPage and
 * dataInfo for the second-hand list and in rentPg and HouseRents for the rental list.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.FXLookHouseScoreSecondAdapter;
import com.galveto.maitian.adapter.FXRentInfoAdapterUnitPrice;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.FX_BrokerInfoResponse;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.EventLogRequest;
import com.galveto.maitian.http.net.FXBrokerRentResponse;
import com.galveto.maitian.http.net.FXRentInfoRespone;
import com.galveto.maitian.http.net.HouseSecondScoreFXResponse;
import com.galveto.maitian.util.CreateBitmapImage;
import com.galveto.maitian.util.EasyPermission;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.ListUtil;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.SystemUtils;
import com.galveto.maitian.view.AlertDialog;
import com.galveto.maitian.view.MyListView;
import com.galveto.maitian.view.PredicateLayout;
import com.galveto.maitian.view.RatingBar;
import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.helper.NimUserHelper;
import com.netease.nim.contact.ContactOnlineCallback;
import com.netease.nim.session.SessionHelper;
import com.netease.nim.uikit.business.session.activity.P2PUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 顾问详情
 */
public class FX_ConsultantInfoActivity extends HFBaseActivity implements View.OnClickListener {
    private ImageView act_consultinfo_headimage;// 头像
    private TextView act_consultinfo_username;// 名字
    private RatingBar act_consultinfo_ratingbar;//星级
    private TextView act_consultinfo_tel;// 电话


    private TextView act_consultinfo_year;// 年份
    private TextView act_consultinfo_deal_sell, act_consultinfo_see,
            act_consultinfo_deal_rent;// 2手成交、带看、出租
    private TextView act_consultinfo_businessarea;// 服务区域
    private TextView act_consultinfo_villiage;// 服务小区
    private ImageView act_consultinfo_chat;// 咨询

    private ViewPager viewPager;
    /**
     * Pages of the pager in display order, filled by initViewPager; its size (2 or 3) sets the
     * per-tab width used for the cursor in InitImageView and decides which tab counts as the last
     * one in getanimation.
     */
    private List<View> views;

    private View view1, view2, view3;
    private TextView textView1, textView2, textView3;
    /**
     * Same view as textView2 (both are looked up from R.id.text3); InitImageView hides it when the
     * pager has only two pages.
     */
    private TextView text3;

    private ImageView imageView;
    private View cursor_view1;

    /**
     * Cursor geometry: InitImageView sets bmpW and offset, and getanimation reads them to compute
     * the slide distance between tabs; currIndex is the page the cursor currently rests on, so
     * each animation starts from there.
     */
    private int bmpW;// 动画图片宽度
    private int offset = 0;// 动画图片偏移量
    private int currIndex = 0;// 当前页卡编号

    private TextView righttext;
    private ImageView image;// 右上角图片
    private PredicateLayout look_tag_name;//顾问标签

    private final String TYPE_REND = "2";

    /**
     * Built by show() and reused by the top-right image click; hide() dismisses it if it exists.
     */
    private volatile PopupWindow mPopupWindow = null;
    private TextView attention;// 关注
    private TextView report;// 举报
    /**
     * Re-read from the "uid" preference in initView, onResume and onActivityResult; onResume
     * treats an empty value as logged out.
     */
    private String userID = "";
    private TextView act_consultinfo_jianjie;
    /**
     * Start as the current city code and value; addAttention and isAttention overwrite them with
     * the FZ or XM constants when the current city matches one of them, and report and the chat
     * opened from onActivityResult reuse whatever they hold at that time.
     */
    private String AreaKey;
    private String AreaValue;

    /**
     * Assigned from every parsed broker response, even an unsuccessful one; callMethod and the
     * chat click read getData() from it inside try blocks, so a call made before the response
     * arrives ends in a caught exception.
     */
    private FX_BrokerInfoResponse brokerInfo;

    private String ComplaintType;
    private MyPerference mp;

    private MyListView lv_second_house;
    private FXLookHouseScoreSecondAdapter adapter;

    /**
     * Rows collected across all loaded second-hand pages; item clicks index into this list, so it
     * must stay in step with what the adapter shows.
     */
    private List<HouseSecondScoreFXResponse.Data.ListHouseSecond> dataInfo = new ArrayList<HouseSecondScoreFXResponse.Data.ListHouseSecond>();
    /**
     * Page of the second-hand list last requested: refresh sets it to 1, load-more adds one before
     * requesting, and the failure handler in GetHouseSecond steps it back.
     */
    private int PG = 1; // 当前页码
    private int PS = 20;// 每页显示总数
    /**
     * Page count of the second-hand list, recomputed from the server count on each successful
     * response.
     */
    private int AllPage = 1;// 总页数
    /**
     * Set to 1 after returning from the login started by the follow button, so that the next
     * follow-state result follows the consultant automatically or reports that it is already
     * followed.
     */
    private int isguanzhu = 0;// 登录后待关注标记
    /**
     * City key and value used only by the rental request; unlike AreaKey they are not changed
     * after initView.
     */
    private String FX_AreaKey, FX_AreaValue;//城市

    private TextView tv_card, tv_card_title;//证件信息

    private LinearLayout fx_act_data_null;//数据为空
    private TextView item_failute;//数据为空

    /**
     * Shows the follow text button when collect is 0 (not followed) and hides it for any other
     * value. Returns early when righttext was never assigned, which happens when initView stopped
     * at the no-network check.
     */
    public void initRightText(int collect) {
        image = getRightImg();
        if (righttext == null) {
            return;
        }
        if (collect == 0) {
            righttext.setVisibility(View.VISIBLE);
            righttext.setBackgroundResource(R.drawable.bg_edit_red_notis_solid);
            righttext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores a second tap that comes too quickly after the first.
                    if (RepeatClickUtils.isFastDoubleClick())
                        return;
                    // 判断地方是否登录
                    boolean isLogin = new IsLogin(context).isLogin();
                    // Logged-out users go to login with request code 3; onActivityResult then sets
                    // isguanzhu and re-checks the follow state, which completes the follow.
                    if (!isLogin) {
                        startActivityForResult(new Intent(FX_ConsultantInfoActivity.this, FX_LoginActivity.class).putExtra("where_from_login", 4), 3);
                    } else {
                        addAttention();
                    }
                }
            });
        } else {
            righttext.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the top-right popup with its follow and report entries and stores it in mPopupWindow
     * without displaying it; the image click handler shows it with showAsDropDown.
     */
    public void show(View vivew) {
        // 设置pop
        View popView = getLayoutInflater().inflate(
                R.layout.pop_consultant, null);
        attention = (TextView) popView.findViewById(R.id.pop_consultant_guanzhu);
        report = (TextView) popView.findViewById(R.id.pop_consultant_report);
        // The follow entry uses the same login check as the follow text button and dismisses the
        // popup in both cases.
        attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!new IsLogin(context).isLogin()) {
                    startActivityForResult(new Intent(FX_ConsultantInfoActivity.this, FX_LoginActivity.class).putExtra("where_from_login", 4), 3);
                } else {
                    addAttention();
                }
                hide();
            }
        });
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                // The dialog's chosen view id 1, 2 or 3 picks the report reason; any other id
                // keeps the previous jubaoText. The reason is kept in a field because, when login
                // is needed, onActivityResult sends the report with request code 5 after the user
                // comes back.
                new AlertDialog(FX_ConsultantInfoActivity.this).reportDialog("举报", "持续骚扰", "恶意欺骗", "其他", new View.OnClickListener() {
                    public void onClick(View view) {
                        if (view.getId() == 1) {
                            jubaoText = "持续骚扰";
                        } else if (view.getId() == 2) {
                            jubaoText = "恶意欺骗";
                        } else if (view.getId() == 3) {
                            jubaoText = "其他";
                        }
                        // 判断地方是否登录
                        boolean isLogin = new IsLogin(context).isLogin();
                        if (isLogin) {
                            report(brokerid, userID, jubaoText);
                        } else {
                            startActivityForResult(new Intent(FX_ConsultantInfoActivity.this, FX_LoginActivity.class).putExtra("where_from_login", 5), 5);
                        }
                    }
                });

            }
        });
        // Width comes from the base_more_width dimension and height wraps the content; the final
        // true makes the popup focusable.
        mPopupWindow = new PopupWindow(popView, (int) getResources().getDimension(R.dimen.base_more_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A popup needs a background drawable for outside touches to dismiss it on older Android
        // versions, which is why an empty BitmapDrawable is set here.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);

        // Restores full window opacity on any dismissal, undoing the 0.80 dimming applied when the
        // popup is shown.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // ACTION_OUTSIDE is only delivered because outside touches are enabled above; such touches
        // close the popup and are consumed.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    hide();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Dims or restores the whole activity window by setting its alpha in the window layout
     * parameters; 1f means fully opaque.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        getWindow().setAttributes(lp);
    }

    public void hide() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }


    @Override
    public int layoutResID() {
        return R.layout.fx_activity_consultant_info;
    }

    private String brokerid;

    @Override
    public void initView() {
        initNavigationBar(getString(R.string.consultant_info));
        // 异常显示
        fx_act_data_null = (LinearLayout) findViewById(R.id.fx_act_data_null);
        item_failute = (TextView) findViewById(R.id.item_failute);
        // Without a connection only the error panel is shown and setup stops here, so the follow
        // text, lists, pager and consultant request are all skipped.
        if (!MyNetUtils.isConnected(context, 0)) {
            fx_act_data_null.setVisibility(View.VISIBLE);
            item_failute.setText(getString(R.string.net_failure));
            return;
        }
        fx_act_data_null.setVisibility(View.GONE);
        // Assigned only after the network check; initRightText relies on it being null when setup
        // stopped early.
        righttext = getRightTvLin2("关注");

        act_consultinfo_headimage = (ImageView) findViewById(R.id.act_consultinfo_headimage);
        act_consultinfo_username = (TextView) findViewById(R.id.act_consultinfo_username);
        act_consultinfo_ratingbar = (RatingBar) findViewById(R.id.act_consultinfo_ratingbar);// 星级
        act_consultinfo_tel = (TextView) findViewById(R.id.act_consultinfo_tel);

        act_consultinfo_year = (TextView) findViewById(R.id.act_consultinfo_year);
        act_consultinfo_deal_sell = (TextView) findViewById(R.id.act_consultinfo_deal_sell);
        act_consultinfo_see = (TextView) findViewById(R.id.act_consultinfo_see);
        act_consultinfo_deal_rent = (TextView) findViewById(R.id.act_consultinfo_deal_rent);
        act_consultinfo_businessarea = (TextView) findViewById(R.id.act_consultinfo_businessarea);
        act_consultinfo_villiage = (TextView) findViewById(R.id.act_consultinfo_villiage);
        tv_card_title = (TextView) findViewById(R.id.tv_card_title);
        tv_card = (TextView) findViewById(R.id.tv_card);
        act_consultinfo_chat = (ImageView) findViewById(R.id.act_consultinfo_chat);
        look_tag_name = (PredicateLayout) findViewById(R.id.look_tag_name); //顾问标签

        cursor_view1 = findViewById(R.id.cursor_view1);
        text3 = (TextView) findViewById(R.id.text3);

        // Read before the popup is built so the report entry's handler sends the current user ID.
        userID = MyPerference.getInstance(context).getString("uid", "");
        image = getRightImg();
        image.setVisibility(View.VISIBLE);

        // 右上角的三角
        show(image);
        // The popup was built just above so that attention exists when follow-state callbacks set
        // its text; the null branch rebuilds it if needed before showing it under the image.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mPopupWindow == null) {
                    show(image);
                    mPopupWindow.showAsDropDown(image);
                } else {
                    mPopupWindow.showAsDropDown(image);
                }
                // Dims the screen while the popup is open; the dismiss listener sets it back to
                // 1f.
                backgroundAlpha(0.80F);
            }
        });
        // The extra carries the ID with an "I=" prefix, which is removed here; the same bare ID is
        // used as LookerID for the rental query. If the extra is empty, brokerid stays null and is
        // still passed to getBrokerInfo.
        String BorkerID = getIntent().getStringExtra("BorkerID");// 经纪人ID 含有I=
        if (!StringUtils.isEmpty(BorkerID)) {
            brokerid = BorkerID.replace("I=", "");
            LookerID = brokerid;
        }
        AreaKey = Constants.CITY_CODE_CURRENT;
        AreaValue = Constants.CITY_VALUE_CURRENT;
        // The response handler fills views that are created further down in this method, such as
        // the biography text and the pager pages, and it runs after initView has returned.
        getBrokerInfo(AreaKey, AreaValue, brokerid);

        act_consultinfo_tel.setOnClickListener(this);
        act_consultinfo_chat.setOnClickListener(this);

        FX_AreaKey = Constants.CITY_CODE_CURRENT;
        FX_AreaValue = Constants.CITY_VALUE_CURRENT;

        // InitImageView has to run after initViewPager because it divides the screen width by the
        // number of pages in views.
        InitTextView();// 切换的文字
        initViewPager();// 初始化viewpager
        InitImageView(1);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Follow state is re-checked on every resume: a logged-in account whose login type is
        // "user" asks the server, any other logged-in account loses the follow button and popup
        // entry, and a logged-out user sees the follow button.
        userID = MyPerference.getInstance(context).getString("uid", "");
        // 用户的
        if (!TextUtils.isEmpty(userID)) {
            if (MyPerference.getWhoLogin().equals("user")) {
                // 顾问是否被关注
                isAttention();
            } else {
                initRightText(1);
                if (attention != null)
                    attention.setVisibility(View.GONE);
            }
        } else {
            initRightText(0);
        }
    }

    // 初始化viewpager
    private void initViewPager() {
        // Page order is deal-sell list, rental list (only when the city shows rentals), then
        // biography, so the biography is index 2 or 1. The adapter is attached later, in
        // initpagerlayout, once the consultant details have loaded.
        viewPager = (ViewPager) findViewById(R.id.act_consultinfo_vp);
        views = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        view1 = inflater.inflate(R.layout.fx_vp_consultinfo_dealsell, null);
        view2 = inflater.inflate(R.layout.fx_vp_consultinfo_jianjie, null);
        view3 = inflater.inflate(R.layout.vp_consultinfo_rent, null);
        views.add(view1);
        if (Constants.CITY_SHOW_RENT_HOUSE_CURRENT) {
            views.add(view3);
        }
        views.add(view2);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        initDealSellHouse(view1);
        initView2(view2);
        if (Constants.CITY_SHOW_RENT_HOUSE_CURRENT) {
            initRentHouse(view3);
        }
    }

    // 租房
    private MyListView lv_rent_house;
    /**
     * Rental list state: HouseRents collects rows across pages, LookerID is the consultant ID used
     * in the request, and rentPg holds the next page to ask for.
     */
    private FXRentInfoAdapterUnitPrice rentAdapter;
    private List<FXRentInfoRespone.HouseRentsBean> HouseRents = new ArrayList<>();
    private String LookerID;
    private AtomicInteger rentPg = new AtomicInteger(1);

    /**
     * Refresh sets the page back to 1 and re-enables load-more; load-more requests rentPg
     * unchanged because each successful response has already advanced it.
     */
    private void initRentHouse(View view) {
        lv_rent_house = (com.galveto.maitian.view.MyListView) view
                .findViewById(R.id.vp_consult_rent_mylistview);

        lv_rent_house.setCanLoadMore(true);
        lv_rent_house.setCanRefresh(true);
        lv_rent_house.setAutoLoadMore(true);
        rentAdapter = new FXRentInfoAdapterUnitPrice(context);
        lv_rent_house.setAdapter(rentAdapter);
        lv_rent_house.setOnRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                rentPg.set(1);
                lv_rent_house.setCanLoadMore(true);
                getRentHouse();
            }
        });
        lv_rent_house.setOnLoadListener(new MyListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getRentHouse();
            }
        });
        lv_rent_house.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // 租房
                Intent intent = new Intent(context, FXRentInfoActivity.class);
                // The clicked position is shifted down by one to index the adapter, and the row's
                // RentCode is passed as houseCode to the rental detail screen.
                FXRentInfoRespone.HouseRentsBean item = rentAdapter.getItem(position - 1);
                intent.putExtra("houseCode", item.RentCode);
                context.startActivity(intent);
            }
        });

    }

    private void initView2(View view2) {
        act_consultinfo_jianjie = (TextView) view2.findViewById(R.id.act_consultinfo_jianjie);
    }

    /**
     * Called only after a successful consultant response; the first tab is coloured directly here
     * because the pager starts on page 0.
     */
    private void initpagerlayout() {
        // 初始化ViewPager
        viewPager.setAdapter(new MyViewPagerAdapter(views));
        viewPager.setCurrentItem(0);
        textView1.setTextColor(getResCoclor(R.color.tab_red));
    }

    /**
     * Second-hand list wiring: refresh and load-more both adjust PG and then request a page, but
     * only for the FZ and XM city codes; for any other city code no request is made.
     */
    private void initDealSellHouse(View view) {

        lv_second_house = (com.galveto.maitian.view.MyListView) view
                .findViewById(R.id.vp_consult_detealsell_mylistview);
        lv_second_house.setAutoLoadMore(true);
        lv_second_house.setCanLoadMore(true);
        lv_second_house.setCanRefresh(true);

        adapter = new FXLookHouseScoreSecondAdapter(context);
        lv_second_house.setAdapter(adapter);
        lv_second_house.setOnRefreshListener(new MyListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                PG = 1;// 第一次进来，序号是1;
                if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
                    GetHouseSecond(Constants.FZ_CODE, Constants.FZ_CODE_VALUE, brokerid, PG, PS);
                } else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
                    GetHouseSecond(Constants.XM_CODE, Constants.XM_CODE_VALUE, brokerid, PG, PS);
                }
            }
        });
        lv_second_house.setOnLoadListener(new MyListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // PG is raised before the request; if the request fails, GetHouseSecond's failure
                // handler lowers it again so the same page is asked for next time.
                PG = PG + 1;// 加载下一页
                if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
                    GetHouseSecond(Constants.FZ_CODE, Constants.FZ_CODE_VALUE, brokerid, PG, PS);
                } else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
                    GetHouseSecond(Constants.XM_CODE, Constants.XM_CODE_VALUE, brokerid, PG, PS);
                }
            }
        });
        lv_second_house.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // 二手详情
                Intent intent = new Intent(context, FX_HouseInfoSecondActivity.class);
                // Uses dataInfo rather than the adapter, with the position shifted by one, and
                // passes the house code, top image and a fixed isVilla of "0".
                intent.putExtra("stageId", dataInfo.get(position - 1)
                        .getHouseCode());
                intent.putExtra("house_pic", dataInfo.get(position - 1)
                        .getTopImg());
                intent.putExtra("isVilla", "0");
                context.startActivity(intent);
            }
        });
    }

    /**
     * Records a city-specific analytics event (FZ, otherwise XM), shows the phone dialog with the
     * number displayed on screen, and logs a phone event with the consultant's ID to the server;
     * any exception, for example when brokerInfo has not arrived yet, is caught and printed. It is
     * also run again from onRequestPermissionsResult once the phone permission is granted.
     */
    private void callMethod() {// 拨打电话后，调用经纪人的远程接口
        try {
            if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
                toYMCustomEvent(context, "FZBrokerDetailofPhoneCount");
                SystemUtils.showPhoneDialog(context, act_consultinfo_tel.getText().toString().trim(), act_consultinfo_tel.getText().toString().trim(), Constants.YM_FZ_CONSULTANTINFO_TEL);
            } else {
                toYMCustomEvent(context, "XMBrokerDetailofPhoneCount");
                SystemUtils.showPhoneDialog(context, act_consultinfo_tel.getText().toString().trim(), act_consultinfo_tel.getText().toString().trim(), Constants.YM_XM_CONSULTANTINFO_TEL);
            }

            SystemUtils.eventLogToServer(new EventLogRequest(Constants.EVENT_URL_CONSULTANTINFO,
                    Constants.EVENT_TYPE_PHONE, brokerInfo.getData().getBrokerID(), MyPerference.getUserId(), "",
                    Constants.CITY_CODE_CURRENT, Constants.EVENT_URL_BROKERINFO, Constants.EVENT_URL_BROKERINFO_BEHAVIOR));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void InitTextView() {
        // The views are bound out of id order: textView2 is R.id.text3 and handles page 1, while
        // textView3 is R.id.text2 and handles page 2.
        textView1 = (TextView) findViewById(R.id.text1);
        textView2 = (TextView) findViewById(R.id.text3);
        textView3 = (TextView) findViewById(R.id.text2);
        textView1.setOnClickListener(new MyOnClickListener(0));
        textView2.setOnClickListener(new MyOnClickListener(1));
        textView3.setOnClickListener(new MyOnClickListener(2));
    }

    /**
     * Works out the cursor offset and shows or hides the third tab; the index argument is not
     * read. It runs twice, from initView and after the consultant details arrive, and both runs
     * compute the same values.
     */
    private void InitImageView(int index) {
        int size = views.size();
        imageView = (ImageView) findViewById(R.id.cursor);
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.vp_red_image);
        // 获取图片宽度
        bmpW = bmp.getWidth();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Centres the cursor image within one tab: the screen width minus both side margins is
        // split into size equal tabs, and the leftover space is halved. For example, 1080 px wide,
        // 30 px margins, 3 pages and a 100 px image give ((1080 - 60) / 3 - 100) / 2 = 120 px,
        // using integer division.
        offset = ((dm.widthPixels - (2 * getDimens(R.dimen.activity_horizontal_margin))) / size - bmpW) / 2;
        // More than two pages means the rental page is present, so the third tab and its
        // cursor_view1 are shown.
        if (size > 2) {
            cursor_view1.setVisibility(View.VISIBLE);
            text3.setVisibility(View.VISIBLE);
        } else {
            cursor_view1.setVisibility(View.GONE);
            text3.setVisibility(View.GONE);
        }
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        // 设置下划线位置
        imageView.setImageMatrix(matrix);
    }

    public void getanimation(int index) {
        // One tab step is the image width plus the offset on both sides, which equals one tab
        // width; with the example above, 120 * 2 + 100 = 340 px, so moving from page 0 to page 2
        // animates from 0 to 680 px.
        int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
        Animation animation = new TranslateAnimation(currIndex * one, one
                * index, 0, 0);
        // currIndex is updated before the animation starts so the next move begins where this one
        // ends; fillAfter keeps the cursor at the end position.
        currIndex = index;
        animation.setFillAfter(true);// True:图片停在动画结束位置
        animation.setDuration(300);
        imageView.startAnimation(animation);

        // Page 0 highlights textView1 and the last page highlights textView3; any other page
        // highlights textView2. With two pages, page 1 is the last page, so textView3 is
        // highlighted while the hidden textView2 is not.
        if (index == 0) {
            textView1.setTextColor(getResCoclor(R.color.tab_red));
            textView2.setTextColor(getResCoclor(R.color.black_40));
            textView3.setTextColor(getResCoclor(R.color.black_40));
        } else if (index == views.size() - 1) {
            textView1.setTextColor(getResCoclor(R.color.black_40));
            textView2.setTextColor(getResCoclor(R.color.black_40));
            textView3.setTextColor(getResCoclor(R.color.tab_red));
        } else {
            textView1.setTextColor(getResCoclor(R.color.black_40));
            textView2.setTextColor(getResCoclor(R.color.tab_red));
            textView3.setTextColor(getResCoclor(R.color.black_40));
        }
    }

    /**
     * <p/>
     * 点击事件
     */
    private class MyOnClickListener implements View.OnClickListener {
        /**
         * Page index that this tab switches the pager to.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        public void onClick(View v) {
            viewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the phone number and chat taps, each protected against fast repeated clicks.
        switch (v.getId()) {
            case R.id.act_consultinfo_tel:// 打电话
                if (RepeatClickUtils.isFastDoubleClick())
                    return;
                callMethod();
                break;

            case R.id.act_consultinfo_chat: {// 聊天
                if (RepeatClickUtils.isFastDoubleClick())
                    return;
                // Logs city-specific analytics, then sends two server events of the same type with
                // different behaviour constants, one for the consultant detail and one counting
                // private-message clicks.
                try {
                    //经纪人详情私信次数
                    if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
                        toYMCustomEvent(context, "FZBrokerDetailofMessageCount");
                    } else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
                        toYMCustomEvent(context, "XMBrokerDetailofMessageCount");
                    }
                    SystemUtils.eventLogToServer(new EventLogRequest(Constants.EVENT_URL_CONSULTANTINFO,
                            Constants.EVENT_TYPE_SIXIN, brokerInfo.getData().getBrokerID(), MyPerference.getUserId(), "",
                            Constants.CITY_CODE_CURRENT, Constants.EVENT_URL_BROKERINFO, Constants.EVENT_URL_BROKERINFO_BEHAVIOR));

                    //点击私信统计
                    SystemUtils.eventLogToServer(new EventLogRequest(Constants.EVENT_URL_CONSULTANTINFO,
                            Constants.EVENT_TYPE_SIXIN, brokerInfo.getData().getBrokerID(), MyPerference.getUserId(), "",
                            Constants.CITY_CODE_CURRENT, Constants.EVENT_URL_BROKERINFO, Constants.EVENT_URL_HOUSEINFO_LETTER_PERSONAL_3));

                    // Asks the chat service whether the consultant's account is online; the
                    // callback decides between opening a session, sending the user to login, or
                    // showing a toast.
                    NimUserHelper.getInstance().isNimOnline(brokerInfo.getData().getNimId(), new ContactOnlineCallback() {
                        @Override
                        public void onlineCallback(boolean isOnline, boolean isLoggedIn, boolean isBlocked) {//判断经纪人是否在线
                            if (isOnline && !TextUtils.isEmpty(brokerInfo.getData().getNimId())) {
                                // A blocked conversation ends here without any message to the
                                // user.
                                if (isBlocked) {
                                    return;
                                }
                                P2PUserInfo info = new P2PUserInfo();
                                info.setBorkerID(brokerInfo.getData().getBrokerID());
                                info.setUserId(brokerInfo.getData().getEmobUserName());
                                info.setSecretaryName(brokerInfo.getData().getBrokerName());
                                info.setHeaderImg(brokerInfo.getData().getBrokerPic());
                                info.setBrokersLevel(brokerInfo.getData().getPerStarLevel() + "");
                                info.setSecretaryType("2");
                                info.setAccount(brokerInfo.getData().getNimId());
                                // isLoggedIn reports whether the current user is signed in to
                                // chat; if not, the prepared session info goes to the login screen
                                // with where_from_login 1. It is started with startActivity, so it
                                // does not return through onActivityResult.
                                if (isLoggedIn) {
                                    SessionHelper.startP2PSession(FX_ConsultantInfoActivity.this, info);
                                } else {//经纪人已登录用户未登录
                                    Intent intent = new Intent();
                                    intent.setClass(FX_ConsultantInfoActivity.this, FX_LoginActivity.class);
                                    intent.putExtra("where_from_login", 1);
                                    intent.putExtra("p2pUserInfo", info);
                                    FX_ConsultantInfoActivity.this.startActivity(intent);

                                }
                            } else {//经纪人未登录
                                Toast.makeText(context, R.string.hx_chat_tishi, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            default:
                break;
        }
    }


    /**
     * After any activity result the user ID is re-read, and nothing happens unless the user is now
     * logged in, so a cancelled login leaves the pending action undone. Request code 1 opens a
     * chat, 3 resumes following and 5 sends the pending report.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        userID = MyPerference.getInstance(context).getString("uid", "");
        if (!new IsLogin(context).isLogin()) {
            return;
        }
        switch (requestCode) {
            case 1:
                if (brokerInfo != null) {
                    // Opens the chat like the chat button does, but without the blocked check and
                    // with the current area key and value added to the session info.
                    NimUserHelper.getInstance().isNimOnline(brokerInfo.getData().getNimId(), new ContactOnlineCallback() {
                        @Override
                        public void onlineCallback(boolean isOnline, boolean isLoggedIn, boolean isBlocked) {
                            if (isOnline && !TextUtils.isEmpty(brokerInfo.getData().getNimId())) {
                                P2PUserInfo info = new P2PUserInfo();
                                info.setSecretaryName(brokerInfo.getData().getBrokerName());
                                info.setUserId(brokerInfo.getData().getEmobUserName());
                                info.setHeaderImg(brokerInfo.getData().getBrokerPic());
                                info.setBrokersLevel(brokerInfo.getData().getPerStarLevel() + "");
                                info.setAreaKey(AreaKey);
                                info.setAreaValue(AreaValue);
                                info.setBorkerID(brokerInfo.getData().getBrokerID());
                                info.setSecretaryType("2");
                                info.setAccount(brokerInfo.getData().getNimId());
                                SessionHelper.startP2PSession(FX_ConsultantInfoActivity.this, info);
                            } else {
                                Toast.makeText(context, R.string.hx_chat_tishi, Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
                break;
            case 3:
                // Marks the follow as pending, so a "user" login gets isattenton to follow
                // automatically, or to confirm it if the consultant was already followed.
                isguanzhu = 1;
                if (MyPerference.getWhoLogin().equals("user")) {
                    // 顾问是否被关注
                    isAttention();
                } else {
                    // Other login types rebuild the popup, hide the follow button and show a toast
                    // saying consultants cannot follow each other.
                    show(image);
                    initRightText(1);
                    showToast(getString(R.string.tip_consultants_can_not_focus_each_other));
                }
                break;
            case 5: {
                // 登陆后
                report(brokerid, userID, jubaoText);
                // The report is sent first with the reason saved before login; the follow button
                // is then hidden for login types other than "user".
                if (!MyPerference.getWhoLogin().equals("user")) {
                    show(image);
                    initRightText(1);
                }
            }
            break;
            default:
                break;
        }
    }


    /**
     * Report reason chosen in the report dialog, kept so it can be sent after a login round trip.
     */
    public String jubaoText = "";

    /**
     * 整理数字
     *
     * @param str
     * @return
     */
    private String subZeroAndDot(String str) {
        // Only values with a dot after the first character are trimmed: trailing zeros go first,
        // then a trailing dot. For example, "12.500" becomes "12.5", "3.0" becomes "3", while
        // "100" (no dot) and ".5" (dot at index 0) stay unchanged.
        if (str.indexOf(".") > 0) {
            str = str.replaceAll("0+?$", "");
            // 去掉多余的0
            str = str.replaceAll("[.]$", "");
            // 如最后一位是.则去掉
        }
        return str;
    }

    /**
     * 顾问信息
     */

    private void getBrokerInfo(String areaKey, String areaValue, String broderID) {
        // The loading view is shown on start and hidden on finish; a successful response fills the
        // profile and then starts both listing requests, so the pager only gets its adapter after
        // this point.
        APIClient.getBrokerInfo_FX(areaKey, areaValue, broderID, new TextHttpResponseHandler() {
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
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Gson gson = new Gson();
                    FX_BrokerInfoResponse brokerInfoRespone = new FX_BrokerInfoResponse();
                    brokerInfoRespone = gson.fromJson(responseString,
                            FX_BrokerInfoResponse.class);
                    // Stored before the success check, so brokerInfo holds the last parsed
                    // response even if it reports failure.
                    brokerInfo = brokerInfoRespone;

                    if (brokerInfoRespone.isSuccess() && brokerInfoRespone.getData() != null) {

                        HttpClientConfig.finalBitmap(brokerInfo.getData().getBrokerPic(), act_consultinfo_headimage,
                                R.drawable.defalut_counselor_head);

                        act_consultinfo_username.setText(brokerInfo.getData().getBrokerName());
                        act_consultinfo_tel.setText(brokerInfo.getData().getBrokerPhone());
                        // The star level must be an integer string, and seniority may have
                        // decimals that are dropped, for example "3.7" shows as "3年". Parse errors
                        // fall into the catch below, which closes the screen.
                        if (!TextUtils.isEmpty(brokerInfo.getData().getPerStarLevel())) {
                            act_consultinfo_ratingbar.setLeve(Integer.parseInt(brokerInfo.getData().getPerStarLevel()));
                        }
                        if (!TextUtils.isEmpty(brokerInfo.getData().getBrokerSeniority())) {
                            act_consultinfo_year.setText((int) Double.parseDouble(brokerInfo.getData().getBrokerSeniority()) + "年");
                        }
                        if (TextUtils.isEmpty(brokerInfo.getData().getPerHouNum())) {
                            act_consultinfo_deal_sell.setText("(0)");
                        } else {
                            act_consultinfo_deal_sell.setText("(" + brokerInfo.getData().getPerHouNum() + ")");
                        }

                        if (TextUtils.isEmpty(brokerInfo.getData().getBrokerPlanlookNum())) {
                            act_consultinfo_see.setText("(0)");
                        } else {
                            // Empty counts show as "(0)"; the viewing count is trimmed first, so
                            // "15.0" is shown as "(15)".
                            act_consultinfo_see.setText("(" + subZeroAndDot(brokerInfo.getData().getBrokerPlanlookNum()) + ")");
                        }

                        int rentNum = brokerInfo.getData().getRentNum();
                        act_consultinfo_deal_rent.setText("(" + rentNum + ")");

                        //无经纪人证件号不显示字段
                        if ((brokerInfo.getData().getTradeRegNum()) != null && (brokerInfo.getData().getTradeRegNum().length() > 0)) {
                            tv_card_title.setVisibility(View.VISIBLE);
                            tv_card.setVisibility(View.VISIBLE);
                            tv_card.setText(brokerInfo.getData().getTradeRegNum());
                        } else {
                            tv_card_title.setVisibility(View.GONE);
                            tv_card.setVisibility(View.GONE);
                        }

                        //服务区域
                        if (!ListUtil.isEmpty(brokerInfo.getData().getServiceCycles())) {
                            // Builds "[Region]cycle" groups separated by "|", with later cycles of
                            // a region joined by "," to that region's group. Example: (A,x), (B,z),
                            // (A,y) gives "[A]x,y|[B]z".
                            List<String> regions = new ArrayList<String>();
                            List<String> groups = new ArrayList<String>();
                            for (int i = 0; i < brokerInfo.getData().getServiceCycles().size(); i++) {
                                String regionname = brokerInfo.getData().getServiceCycles().get(i).getRegionName();
                                String cycleName = brokerInfo.getData().getServiceCycles().get(i).getCycleName();
                                // Regions are matched by name; an empty region always opens a new
                                // group.
                                int idx = TextUtils.isEmpty(regionname) ? -1 : regions.indexOf(regionname);
                                if (idx >= 0) {
                                    groups.set(idx, groups.get(idx) + "," + cycleName);
                                } else {
                                    regions.add(regionname);
                                    groups.add("[" + regionname + "]" + cycleName);
                                }
                            }
                            act_consultinfo_businessarea.setText(TextUtils.join("|", groups));
                        }

                        //服务小区
                        act_consultinfo_villiage.setText(brokerInfo.getData().getBusinessReName());
                        //顾问简介（自我评价）
                        if (!TextUtils.isEmpty(brokerInfo.getData().getBrokerSelfEveluation())) {
                            act_consultinfo_jianjie.setText(brokerInfo.getData().getBrokerSelfEveluation());
                        }
                        // Tags are added only while the layout holds fewer children than there are
                        // tags, so a second response does not add the same tags again.
                        if (brokerInfo.getData().getBrokerTags() != null && look_tag_name.getChildCount() < brokerInfo.getData().getBrokerTags().size()) {
                            for (int i = 0; i < brokerInfo.getData().getBrokerTags().size(); i++) {
                                TextView textView = new TextView(context);
                                // Each tag view's id is its index in the tag list; tags with empty
                                // names are skipped and get no view.
                                textView.setId(i);
                                //判断标签内容是否为空
                                if (!TextUtils.isEmpty(brokerInfo.getData().getBrokerTags().get(i).getBrokerTagName())) {
                                    textView.setText(brokerInfo.getData().getBrokerTags().get(i).getBrokerTagName());
                                    int and = (int) context.getResources().getDimension(R.dimen.horizontal_5);
                                    int vertic = (int) context.getResources().getDimension(R.dimen.vertical_2);
                                    textView.setPadding(and, vertic, and, vertic);
                                    textView.setBackgroundColor(Color.RED);
                                    // Text colour and background bitmap both come from the tag's
                                    // style value through CreateBitmapImage; the background is
                                    // drawn from the prepared text view, so padding, text and
                                    // colour are set before it.
                                    textView.setTextColor(Color.parseColor(CreateBitmapImage.getColor(brokerInfo.getData().getBrokerTags().get(i).getBrokerTagStyle())));
                                    BitmapDrawable bD = new BitmapDrawable(CreateBitmapImage.getInstance().getBitmap(textView, brokerInfo.getData().getBrokerTags().get(i).getBrokerTagStyle()));
                                    textView.setBackgroundDrawable(bD);
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                                    look_tag_name.addView(textView, new LinearLayout.LayoutParams(2, 0));
                                }
                            }
                        }
                        // Attaches the pager adapter and recomputes the cursor, then loads rentals
                        // (when the city shows them) and the second-hand page PG for FZ or XM.
                        initpagerlayout();
                        InitImageView(1);
                        if (Constants.CITY_SHOW_RENT_HOUSE_CURRENT) {
                            getRentHouse();
                        }
                        if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {

                            GetHouseSecond(Constants.FZ_CODE, Constants.FZ_CODE_VALUE, brokerid, PG, PS);
                        } else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
                            GetHouseSecond(Constants.XM_CODE, Constants.XM_CODE_VALUE, brokerid, PG, PS);
                        }

                        // Business type "2" with rentals shown opens page 1, which is then the
                        // rental list; otherwise the first page is shown.
                        if ("2".equals(brokerInfo.getData().getBusinessType()) && Constants.CITY_SHOW_RENT_HOUSE_CURRENT) {
                            viewPager.setCurrentItem(1);
                        } else {
                            viewPager.setCurrentItem(0);
                        }
                    } else {
                        // An unsuccessful response or missing data shows the network error panel
                        // and hides the top-right image and the follow text.
                        fx_act_data_null.setVisibility(View.VISIBLE);
                        item_failute.setText(getString(R.string.net_failure));
                        image.setVisibility(View.GONE);
                        righttext.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while filling the profile closes the screen.
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

                // Request failure shows the same error state as an unsuccessful response, wrapped
                // in a try block.
                runOnUiThread(new Runnable() {
                    public void run() {

                        try {
                            fx_act_data_null.setVisibility(View.VISIBLE);
                            item_failute.setText(getString(R.string.net_failure));
                            image.setVisibility(View.GONE);
                            righttext.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

        });
    }

    /**
     * 判断顾问是否被关注了
     */
    public void isattenton(final int ic) {// ic关注
        // isDestroy is the followed flag that addAttention reads to decide which way it toggled.
        // With 0 (not followed) and a follow pending from login, the pending flag is cleared and
        // the follow request is sent.
        if (ic == 0) {// 未被关注
            isDestroy = false;
            initRightText(0);
            if (attention != null)
                attention.setText("关注");
            if (isguanzhu == 1) {
                isguanzhu = 0;
                addAttention();
            }
        } else {
            // Already followed: a pending follow from login just gets the success toast, and the
            // flag is cleared in either case.
            if (isguanzhu == 1) {
                showToast(getString(R.string.guan_zhu_succeed));
            }
            isguanzhu = 0;
            isDestroy = true;
            initRightText(1);
            if (attention != null)
                attention.setText("取消关注");
        }
    }

    /**
     * 添加关注
     */
    public void addAttention() {
        // Same area selection as isAttention; for any other city the fields keep their earlier
        // values.
        if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
            AreaKey = Constants.FZ_CODE;
            AreaValue = Constants.FZ_CODE_VALUE;
        } else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
            AreaKey = Constants.XM_CODE;
            AreaValue = Constants.XM_CODE_VALUE;
        }

        // The same endpoint is used for follow and unfollow; on status 1000 the local isDestroy
        // flag decides which happened and flips the button, popup text and toast. Failures are
        // ignored and leave the UI unchanged.
        APIClient.addAttention_FX(AreaKey, AreaValue, brokerid, userID, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonO = new JSONObject(responseString);
                    if (jsonO.getInt("status") == 1000) {
                        if (!isDestroy) {
                            isDestroy = true;
                            initRightText(1);
                            attention.setText("取消关注");
                            showToast(getString(R.string.guan_zhu_succeed));
                            // 加关注
                        } else {
                            isDestroy = false;
                            initRightText(0);
                            attention.setText("关注");
                            showToast(getString(R.string.guan_zhu_cencle));
                            // 取消关注
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * 顾问是否被已经被关注
     */
    public void isAttention() {

        // Selects the FZ or XM area for the request the same way addAttention does.
        if (Constants.CITY_CODE_CURRENT.equals(Constants.FZ_CODE)) {
            AreaKey = Constants.FZ_CODE;
            AreaValue = Constants.FZ_CODE_VALUE;
        } else if (Constants.CITY_CODE_CURRENT.equals(Constants.XM_CODE)) {
            AreaKey = Constants.XM_CODE;
            AreaValue = Constants.XM_CODE_VALUE;
        }

        APIClient.isAttention_FX(AreaKey, AreaValue, brokerid, userID, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonO = new JSONObject(responseString);
                    if (jsonO.getInt("status") == 1000) {
                        JSONObject data = jsonO.getJSONObject("data");
                        // On status 1000 the data object's IsCollect integer is passed on; 0 means
                        // not followed and any other value means followed.
                        isattenton(data.getInt("IsCollect"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });

    }

    /**
     * 举报
     */
    public void report(String brokerid, String userID, String jubao) {
        mp = new MyPerference(context);
        // The complaint type is "2" when the preference stored under "user" equals "broker", and
        // "1" otherwise.
        String who_login = mp.getString("user", "");

        // 是经纪人
        if (who_login.equals("broker")) {
            ComplaintType = "2";
        }
        // 是用户
        else {
            ComplaintType = "1";
        }

        // Uses the AreaKey and AreaValue fields as they stand; on status 1000 the server's
        // data.msg is shown as a toast, and failures are ignored.
        APIClient.setReport_FX(AreaKey, AreaValue, userID, brokerid, jubao, ComplaintType, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject jsonO = new JSONObject(new String(responseString));
                    if (jsonO.getInt("status") == 1000) {
                        JSONObject data = jsonO.getJSONObject("data");
                        showToast(data.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * 租房
     */
    public void getRentHouse() {
        // Requests page rentPg for LookerID in the FX city; the list's refresh and load-more
        // indicators are both ended when the request finishes, whatever the outcome.
        APIClient.getRentHouse(FX_AreaKey, FX_AreaValue, LookerID, rentPg.get(), new TextHttpResponseHandler() {
            @Override
            public void onFinish() {
                super.onFinish();
                lv_rent_house.onRefreshComplete();
                lv_rent_house.onLoadMoreComplete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure rentPg is not advanced, so the next load-more asks for the same page.
                lv_rent_house.setCanLoadMore(true);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                FXBrokerRentResponse brokerRentRespone = new Gson().fromJson(responseString, FXBrokerRentResponse.class);
                if (brokerRentRespone != null && brokerRentRespone.isSuccess() && brokerRentRespone.data != null && brokerRentRespone.data.HouseRents != null) {
                    // Page 1 replaces the collected rows and later pages append to them; the
                    // adapter always gets the whole HouseRents list.
                    if (rentPg.get() == 1) {
                        HouseRents.clear();
                    }
                    HouseRents.addAll(brokerRentRespone.data.HouseRents);
                    rentAdapter.setList(HouseRents);
                    // The page count derives from TotalCount using APIClient.psAdd and
                    // APIClient.ps.
                    int countPage = (brokerRentRespone.data.TotalCount + APIClient.psAdd) / APIClient.ps;
                    // rentPg is advanced after each successful page; once it passes the page
                    // count, for example reaching 4 when the count is 3, load-more is switched
                    // off.
                    rentPg.getAndIncrement();
                    if (rentPg.get() > countPage) {
                        lv_rent_house.setCanLoadMore(false);
                    }
                }
            }
        });
    }

    //二手房
    public void GetHouseSecond(String areaKey, String areaValue, String brokerid, final int PG, final int PS) {
        // The PG and PS parameters shadow the fields, so the handler sees the page number that was
        // requested rather than the current field value.
        APIClient.GetHouseSecond_FX(areaKey, areaValue, brokerid, PG, PS, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                lv_second_house.onRefreshComplete();
                lv_second_house.onLoadMoreComplete();
                // Also hides the loading view that getBrokerInfo showed.
                hideLoadingView();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Gson gson = new Gson();
                    HouseSecondScoreFXResponse houseSecondScoreFXResponse = gson.fromJson(responseString, HouseSecondScoreFXResponse.class);
                    if (houseSecondScoreFXResponse.isSuccess()) {
                        if (houseSecondScoreFXResponse.getData() != null && houseSecondScoreFXResponse.getData().getCount() > 0) {
                            // Ceiling division of the total count by the page size: a count of 45
                            // with PS 20 gives 45 / 20 + 1 = 3 pages, while 40 gives exactly 2.
                            AllPage = houseSecondScoreFXResponse.getData().getCount() % PS == 0 ? houseSecondScoreFXResponse.getData().getCount() / PS
                                    : houseSecondScoreFXResponse.getData().getCount() / PS + 1;
                            // The first page clears dataInfo and gives the adapter the response
                            // list directly, while dataInfo gets a copy of the same rows for item
                            // clicks.
                            if (PG == 1) {
                                lv_second_house.removeAllDataLoadView();
                                lv_second_house.setCanLoadMore(true);
                                dataInfo.clear();//清空
                                adapter.setList(houseSecondScoreFXResponse.getData().getListHouseSecond());
                                addlist(houseSecondScoreFXResponse.getData().getListHouseSecond());
                                // Fewer than 20 results (the default PS) fit on one page, so
                                // load-more is switched off right away.
                                if (houseSecondScoreFXResponse.getData().getCount() < 20) {
                                    lv_second_house.setCanLoadMore(false);
                                    lv_second_house.removeAllDataLoadView();
                                }
                            } else {
                                // Later pages append to dataInfo and give it to the adapter; a
                                // page past AllPage stops loading and shows the all-loaded state.
                                // A count of 0 or missing data leaves the list as it was.
                                if (PG <= AllPage) {
                                    addlist(houseSecondScoreFXResponse.getData().getListHouseSecond());
                                    adapter.setList(dataInfo);
                                } else {
                                    lv_second_house.setCanLoadMore(false);
                                    lv_second_house.setDataAllLoad();
                                }
                            }
                        }
                    } else {
                        // A response that reports failure shows its message as a toast.
                        showToast(houseSecondScoreFXResponse.getMessage());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A failed page is asked for again on the next load.
                if (PG > 1 && FX_ConsultantInfoActivity.this.PG == PG) {
                    // Rolls back only when the field still holds the failed page number, so a
                    // refresh that reset it to 1 in the meantime keeps its value; page 1 is never
                    // rolled back.
                    FX_ConsultantInfoActivity.this.PG = PG - 1;
                }
            }
        });
    }

    public void addlist
            (List<HouseSecondScoreFXResponse.Data.ListHouseSecond> list) {
        // Appends in order; a null list would throw inside the caller's try block, which catches
        // it.
        for (int i = 0; i < list.size(); i++) {
            dataInfo.add(list.get(i));
        }
    }

    /**
     * Serves the prebuilt page views directly: each page's key object is its view, which is why
     * isViewFromObject compares by identity.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private List<View> mListViews;

        public MyViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mListViews.get(position));
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inserts the page at child index 0 of the container and returns the same view as the
            // key.
            container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Fires for both swipes and tab clicks, so the cursor and tab colours follow either
            // way.
            getanimation(arg0);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When the phone permission request succeeds the call flow runs again; otherwise a tip
        // explains why the permission is needed.
        if (requestCode == SystemUtils.RC_CALL_PHONE) {
            if (EasyPermission.isPermissionGranted(grantResults)) {
                //权限申请成功，做相应的处理
                callMethod();
            } else {
                //权限申请失败的时候，可以给用户一个提示说明
                EasyPermission.showRequestPermissionsTip(this, getString(R.string.phone_permission), permissions);
            }
        }
    }
}
