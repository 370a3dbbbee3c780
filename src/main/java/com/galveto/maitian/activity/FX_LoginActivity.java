/*
 * Runs the login screen: two user login pages in a ViewPager (password and SMS code) and a
 * separate counselor login layout, chosen by Intent extras, the back arrow and the user_login
 * link. Each submit checks its fields, posts a request through APIClient and parses the reply with
 * Gson. When the server accepts, it logs into the NetEase IM SDK and only then stores the account
 * in MyPerference. Every IM login success sends a message to handler, which routes by the
 * isWhereto extra read in onResume and closes the screen in every case except 24. Static flags in
 * Constants (SUBMITCOUNT, ISFIRSTSUBMIT_USER, BROKERLOGIN, WHO_LOGIN2) carry state across screens,
 * and two TextWatchers enable the submit buttons based on field lengths.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galveto.maitian.App;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.AbstractSpinerAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.dao.SelectCityDao;
import com.galveto.maitian.handler.CodeImageHandler;
import com.galveto.maitian.handler.SyncHouseDemondHandler;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.BrokerLoginRequest;
import com.galveto.maitian.http.net.BrokerLoginResponse;
import com.galveto.maitian.http.net.FX_BrokerLoginRequest;
import com.galveto.maitian.http.net.FX_BrokerLoginResponse;
import com.galveto.maitian.http.net.FX_GRZXLoginAndRegisterResponse;
import com.galveto.maitian.http.net.FX_LoginCodeRequest;
import com.galveto.maitian.http.net.FX_LoginRequest;
import com.galveto.maitian.util.Code;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.KeyboardUtil;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.PatternStringUtirl;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.util.ToastUtil;
import com.galveto.maitian.view.FX_SpinerPopWindow;
import com.loopj.android.http.TextHttpResponseHandler;
import com.netease.helper.NimUserHelper;
import com.netease.nim.session.SessionHelper;
import com.netease.nim.session.activity.NimRecentContactActivity;
import com.netease.nim.uikit.business.session.activity.P2PUserInfo;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.http.Header;

/**
 * Serves as the click listener for most buttons. onClick and the TextWatchers read the widget
 * fields without null checks, so initView and its helpers must assign every widget before any
 * listener or watcher can fire.
 */
public class FX_LoginActivity extends HFBaseActivity implements OnClickListener {
    private EditText code_fx_act_user_phone, code_fx_act_code;
    private Button code_fx_btn_sendvcode, code_fx_act_login_submit;
    private EditText act_user_phone, act_user_pwd;
    private ImageView img_agreement1, img_agreement2;
    private TextView code_fx_act_login_findpassword;
    private LinearLayout layout_code, layout_refresh, fx_layout_user_login;
    private View line_code;
    private RelativeLayout layout_counselor_login;
    private Button act_login_submit;
    private TextView agreementTv1, agreementTv2, act_login_findpassword, textView1, textView2, tv_tip, tv_tip_content, user_login, counselor_login_findpassword;
    private String houseCode = "";
    private String houseArr;
    private P2PUserInfo p2PUserInfo;
    private String sendHouse;
    /**
     * Read from the where_from_login extra on every onResume, defaulting to 0; after a successful
     * login handler switches on it to pick the next screen or result code.
     */
    private int isWhereto;// 登录来源
    /**
     * Value of the FROMWHERE extra that hides the user_login link when the counselor layout is
     * shown.
     */
    public static int FROM_GUIDE = 1;
    public static String FROMWHERE = "from_where";

    private EditText counselor_user_phone, counselor_user_pwd;
    private TextView counselor_user_city, tvChangeGroup;
    private LinearLayout counselor_login_city_city;
    private Button counselor_login_submit;
    private String houseType;

    private HashSet<String> youKeChatList = new HashSet<>();
    private ImageView imageView;// 动画图片
    private ViewPager viewPager;
    private List<View> views;
    private View view1, view2;
    private int bmpW;// 动画图片宽度
    private int offset = 0;// 动画图片偏移量
    private int currIndex = 0;// 当前页卡编号

    /**
     * Counts password logins rejected by the server. On the fifth, toLogin_FX sets
     * Constants.SUBMITCOUNT and resets this to 0, so the image code is required from the next
     * attempt on.
     */
    private int count = 0;
    private FX_SpinerPopWindow mSpinerPopWindow;// 城市PopWindow
    /**
     * Index in isDeformity of the city shown in the label, or -1 when the label matches no entry;
     * recomputed each time the city popup opens.
     */
    private int index_consoult = -1;// 当前选中城市的下标
    /**
     * City display names. They stay index-aligned with deformityAreaKey and deformityAreaValue,
     * because one popup position indexes all three lists.
     */
    private List<String> isDeformity = new ArrayList<String>();
    private List<String> deformityAreaKey = new ArrayList<String>();// 城市接口key
    private List<String> deformityAreaValue = new ArrayList<String>();// 城市接口对应的value
    /**
     * getCode holds the text of the captcha currently drawn in vc_image and is replaced whenever
     * that bitmap is redrawn; getCode_broker does the same for vc_image_broker.
     */
    private String getCode = "", getCode_broker = null;
    /**
     * From the loginFlag extra: 0 shows the user login pages and any other value shows the
     * counselor layout.
     */
    private int loginFlag = 0;
    /**
     * Set when the activity object is built, before any login. Broker login failures pass it back
     * to Constants.changeCityByAreaKey, and handler compares it with the stored broker_city to
     * detect a broker who logged into another city.
     */
    private String oldCity = Constants.CITY_CODE_CURRENT;// 记录登陆前的城市
    private MyPerference mp = null;
    /**
     * AreaKey and AreaValue start as the current city and then follow the counselor city popup;
     * TextChange and the counselor submit read AreaKey.
     */
    private String phone = "", AreaKey, AreaValue;
    /**
     * Agreement checkbox states for the password page (1) and the SMS page (2). Each starts
     * unchecked and flips on every tap of its image.
     */
    private boolean isAgree1 = false, isAgree2 = false;
    private SyncHouseDemondHandler syncHouseDemondHandler;
    /**
     * Loads and posts the image code for the SMS page; initView binds it to ivImgVcode.
     */
    private CodeImageHandler codeImageHandler = new CodeImageHandler();

    @Override
    public int layoutResID() {
        return R.layout.fx_activity_login;
    }

    @Override
    public void initView() {

        // Resets the IM conflict flag and registers this activity with App under its class name
        // before any view work.
        DemoHXSDKHelper.getInstance().isConflict = false;
        App.getInstance().addDestoryActivity(this, "FX_LoginActivity");
        mp = new MyPerference(context);
        syncHouseDemondHandler = new SyncHouseDemondHandler(context);

        // The timer and watcher are created before the views because initViewPager registers
        // textChange, and the SMS send button later hands time to codeImageHandler. The timer runs
        // 89200 ms with 100 ms ticks.
        time = new TimeCount(89200, 100);
        textChange = new TextChange();
        fx_layout_user_login = (LinearLayout) findViewById(R.id.fx_layout_user_login);
        // Tab labels, cursor metrics and pages must be ready before the cursor moves below;
        // InitImageView fills the offset and bmpW values that the shift uses.
        InitTextView();
        InitImageView(0);
        initViewPager();
        textView1.setTextColor(getResCoclor(R.color.black_40));
        textView2.setTextColor(getResCoclor(R.color.tab_red));
        // Opens on the SMS code page. one is the distance between two tab positions, so the
        // fill-after animation leaves the cursor under the second tab. Setting currIndex = 1 makes
        // later getanimation calls start from there.
        viewPager.setCurrentItem(1);
        int one = offset * 2 + bmpW;
        Animation animation = new TranslateAnimation(0, one * 1, 0, 0);
        animation.setFillAfter(true);
        currIndex = 1;
        imageView.startAnimation(animation);

        // Caller extras: loginFlag picks the layout, and sendlistJSON and houseType are kept for
        // handler case 6.
        loginFlag = getIntent().getIntExtra("loginFlag", 0);
        sendHouse = getIntent().getStringExtra("sendlistJSON");
        houseType = getIntent().getStringExtra("houseType");
        initNavigationBar(getString(R.string.tit_user_login), 0);
        setRightBtn();
        counselor_login_findpassword = (TextView) findViewById(R.id.counselor_login_findpassword);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_tip_content = (TextView) findViewById(R.id.tv_tip_content);
        counselor_login_city_city = (LinearLayout) findViewById(R.id.counselor_login_city_city);
        layout_counselor_login = (RelativeLayout) findViewById(R.id.layout_counselor_login);
        counselor_user_city = (TextView) findViewById(R.id.counselor_user_city);

        // Seeds the counselor city selection with the app's current city so AreaKey is never null
        // when TextChange first reads it.
        AreaKey = Constants.CITY_CODE_CURRENT;
        AreaValue = Constants.CITY_VALUE_CURRENT;

        counselor_user_phone = (EditText) findViewById(R.id.counselor_user_phone);
        counselor_user_pwd = (EditText) findViewById(R.id.counselor_user_pwd);
        counselor_login_submit = (Button) findViewById(R.id.counselor_login_submit);
        user_login = (TextView) findViewById(R.id.user_login);
        // loginFlag 0 shows the user pages with the user_login link. Any other value shows the
        // counselor layout with its own title and an empty right button, replacing the register
        // button set just above.
        if (loginFlag == 0) {
            fx_layout_user_login.setVisibility(View.VISIBLE);
            layout_counselor_login.setVisibility(View.GONE);
            user_login.setVisibility(View.VISIBLE);
        } else {
            fx_layout_user_login.setVisibility(View.GONE);
            layout_counselor_login.setVisibility(View.VISIBLE);
            initNavigationBar(getString(R.string.counselor_login), 0);
            getRightTvLin("");
            // Coming from the guide (FROM_GUIDE), the link back to user login is hidden, so the
            // counselor form is the only one reachable.
            if (getIntent().getIntExtra(FROMWHERE, 0) == FROM_GUIDE) {
                user_login.setVisibility(View.GONE);
            } else {
                user_login.setVisibility(View.VISIBLE);
            }
        }
        // The counselor fields share textChange with the password page, so any edit on either form
        // recomputes both submit buttons.
        counselor_user_phone.addTextChangedListener(textChange);
        counselor_user_pwd.addTextChangedListener(textChange);

        counselor_login_city_city.setOnClickListener(this);// 城市选择

        getRandomCode();

        counselor_login_findpassword.setOnClickListener(this);
        counselor_user_pwd.setOnClickListener(this);
        counselor_login_submit.setOnClickListener(this);
        user_login.setOnClickListener(this);
        // While Constants.BROKERLOGIN is set, the back arrow returns to the user pages, restores
        // the register button and clears the flag instead of closing the screen.
        getLeftImg().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (Constants.BROKERLOGIN) {
                    initNavigationBar(getString(R.string.tit_user_login), 0);
                    fx_layout_user_login.setVisibility(View.VISIBLE);
                    layout_counselor_login.setVisibility(View.GONE);
                    setRightBtn();
                    Constants.BROKERLOGIN = false;
                } else {
                    finish();
                }
            }
        });

        // 城市的弹出窗口
        mSpinerPopWindow = new FX_SpinerPopWindow(this);
        // refreshData receives the same list object that is filled further down; onClick passes it
        // again, with the matching index, each time the popup opens.
        mSpinerPopWindow.refreshData(isDeformity, 0);
        mSpinerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                setIsisDeformity(pos, counselor_user_city);

                // The previous key is kept so the account and password are cleared only when the
                // chosen city differs; picking the same city again leaves typed text as it is.
                String oldAreaKey = AreaKey;

                AreaKey = deformityAreaKey.get(pos);
                AreaValue = deformityAreaValue.get(pos);

                // BJ_CODE switches the account field to digits with number hints and shows the tip
                // lines; other cities use free text with the other hints and hide the tips.
                // Find-password is hidden in both branches.
                if (Constants.BJ_CODE.equals(AreaKey)) {
                    counselor_login_findpassword.setVisibility(View.GONE);
                    tv_tip.setVisibility(View.VISIBLE);
                    tv_tip_content.setVisibility(View.VISIBLE);
                    counselor_user_pwd.setHint(R.string.counselor_user_pwd);
                    counselor_user_phone.setHint(R.string.counselor_user_num);
                    counselor_user_phone.setInputType(InputType.TYPE_CLASS_NUMBER);
                    if (!AreaKey.equals(oldAreaKey)) {
                        counselor_user_phone.setText("");
                        counselor_user_pwd.setText("");
                    }
                } else {
                    counselor_login_findpassword.setVisibility(View.GONE);
                    tv_tip.setVisibility(View.GONE);
                    tv_tip_content.setVisibility(View.GONE);
                    counselor_user_pwd.setHint(R.string.counselor_gongpan_pwd);
                    counselor_user_phone.setHint(R.string.counselor_neiwang);
                    counselor_user_phone.setInputType(InputType.TYPE_CLASS_TEXT);
                    if (!AreaKey.equals(oldAreaKey)) {
                        counselor_user_phone.setText("");
                        counselor_user_pwd.setText("");
                    }
                }
            }
        });

        // 城市
        new SelectCityDao(context);
        // Copies each city's interface name, key and value into the three parallel lists in the
        // same order. If getListCitys returns null the lists stay empty and the popup shows no
        // entries.
        if (new SelectCityDao(context).getListCitys() != null) {
            for (int j = 0; j < new SelectCityDao(context).getListCitys().size(); j++) {
                isDeformity.add(new SelectCityDao(context).getListCitys().get(j).getInterfaceCityName());
                deformityAreaKey.add(new SelectCityDao(context).getListCitys().get(j).getInterfaceAreaKey());
                deformityAreaValue.add(new SelectCityDao(context).getListCitys().get(j).getInterfaceAreaValue());
            }
        }

        iv_see_pwd_broker = (ImageView) findViewById(R.id.iv_see_pwd_broker);
        // The tag records whether the password is visible; it starts false to match the masked
        // field.
        iv_see_pwd_broker.setTag(false);
        iv_see_pwd_broker.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changing the transformation method moves the cursor, so it is placed at the
                // length of the trimmed text afterwards.
                if (((Boolean) iv_see_pwd_broker.getTag())) {
                    iv_see_pwd_broker.setImageResource(R.drawable.pwd_disvisible);
                    iv_see_pwd_broker.setTag(false);
                    counselor_user_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    counselor_user_pwd.setSelection(counselor_user_pwd.getText().toString().trim().length());
                } else {
                    iv_see_pwd_broker.setImageResource(R.drawable.pwd_visible);
                    iv_see_pwd_broker.setTag(true);
                    counselor_user_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    counselor_user_pwd.setSelection(counselor_user_pwd.getText().toString().trim().length());
                }
            }
        });

        // When Constants.ISUSERRESET is false the counselor layout and title are forced,
        // overriding the loginFlag choice above.
        if (!Constants.ISUSERRESET) {
            initNavigationBar(getString(R.string.tit_counselor_login), 0);
            fx_layout_user_login.setVisibility(View.GONE);
            layout_counselor_login.setVisibility(View.VISIBLE);
            getRightTvLin("");
        }

        // Stays disabled until TextChange sees a city, an account and a password while AreaKey is
        // not BJ_CODE.
        counselor_login_submit.setEnabled(false);

        // ivImgVcode is assigned in initCodeLogin during initViewPager, so this must run after it;
        // getAuthCodeImage then loads the first image.
        codeImageHandler.startWork(this, "7", ivImgVcode);
        codeImageHandler.getAuthCodeImage();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Extras are read again on every resume, so handler routes with the latest intent values.
        // p2pUserInfo may be null, and handler checks for that before opening a chat.
        isWhereto = getIntent().getIntExtra("where_from_login", 0);

        houseArr = getIntent().getStringExtra("houseArr");
        houseCode = getIntent().getStringExtra("stageId");
        p2PUserInfo = (P2PUserInfo) getIntent().getSerializableExtra("p2pUserInfo");
    }

    @Override
    protected void onDestroy() {
        // Stops the SMS countdown so no tick updates the button after the activity is gone.
        time.cancel();
        super.onDestroy();
    }

    /**
     * Page 0 is the password login and page 1 the SMS code login. Both are inflated once and kept
     * in views, and their widgets are wired right after the adapter is set.
     */
    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.fx_user_login_vp);
        views = new ArrayList<>();
        LayoutInflater layoutInflater = getLayoutInflater();
        view1 = layoutInflater.inflate(R.layout.fx_user_login, null);
        view2 = layoutInflater.inflate(R.layout.fx_user_code_login, null);
        views.add(view1);
        views.add(view2);

        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setAdapter(new MyViewPagerAdapter(views));
        initCommonLogin(view1);
        initCodeLogin(view2);
    }

    /**
     * Send and submit both start disabled. A remembered account under usr_last_account fills in
     * the phone and enables send directly; the watchers re-evaluate it on the next edit.
     */
    private void initCodeLogin(View view) {
        code_fx_act_user_phone = (EditText) view.findViewById(R.id.code_fx_act_user_phone);
        code_fx_btn_sendvcode = (Button) view.findViewById(R.id.code_fx_btn_sendvcode);
        code_fx_act_code = (EditText) view.findViewById(R.id.code_fx_act_code);
        code_fx_act_login_submit = (Button) view.findViewById(R.id.code_fx_act_login_submit);
        code_fx_act_login_findpassword = (TextView) view.findViewById(R.id.code_fx_act_login_findpassword);
        etImgVcode = (EditText) view.findViewById(R.id.et_img_vcode);
        ivImgVcode = (ImageView) view.findViewById(R.id.iv_img_vcode);
        tvChangeGroup = (TextView) view.findViewById(R.id.tv_change_group);
        img_agreement2 = (ImageView) view.findViewById(R.id.img_agreement);
        agreementTv2 = (TextView) view.findViewById(R.id.tv_agreement);
        code_fx_btn_sendvcode.setEnabled(false);

        code_fx_act_login_submit.setEnabled(false);

        String str = new MyPerference(context).getString("usr_last_account", "");
        if (!TextUtils.isEmpty(str)) {
            code_fx_act_user_phone.setText(str);
            code_fx_btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_w);
            code_fx_btn_sendvcode.setTextColor(getResCoclor(R.color.black_60));
            code_fx_btn_sendvcode.setEnabled(true);
        }

        // The phone and image-code watchers use flag 1 and can toggle the send button; the SMS
        // code field uses 2 and affects only submit.
        code_fx_act_user_phone.addTextChangedListener(new TextChange1(1));
        code_fx_act_code.addTextChangedListener(new TextChange1(2));
        etImgVcode.addTextChangedListener(new TextChange1(1));

        code_fx_act_login_findpassword.setOnClickListener(this);
        code_fx_btn_sendvcode.setOnClickListener(this);
        code_fx_act_login_submit.setOnClickListener(this);
        tvChangeGroup.setOnClickListener(this);

        // Tapping the image flips isAgree2 and swaps the checked or unchecked drawable; the SMS
        // submit refuses to send while it is false.
        img_agreement2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                isAgree2 = !isAgree2;
                if (isAgree2) {
                    img_agreement2.setImageResource(R.drawable.img_agreement);
                } else {
                    img_agreement2.setImageResource(R.drawable.img_not_agreement);
                }
            }
        });
        setAgreementContent(agreementTv2);
    }

    /**
     * Builds one text from four strings: lead-in, user agreement, joiner and privacy policy. The
     * agreement part opens FX_UserGuideActivity without a target, the policy part passes
     * targetUrl, and both use request code 111.
     */
    private void setAgreementContent(TextView agreementTv) {
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.tab_red_80));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FX_LoginActivity.this, FX_UserGuideActivity.class);
                startActivityForResult(intent, 111);
            }
        };
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.tab_red_80));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FX_LoginActivity.this, FX_UserGuideActivity.class);
                intent.putExtra("targetUrl", "banners/privacyPolicyInfo.html");
                startActivityForResult(intent, 111);
            }
        };

        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String agreement1 = getString(R.string.tv_see_and_agree);
        String agreement2 = getString(R.string.tv_user_agreement);
        String agreement3 = getString(R.string.text_ji);
        String agreement4 = getString(R.string.tv_user_agreement_1);
        ssb.append(agreement1).append(agreement2).append(agreement3).append(agreement4);
        // Span ranges come from cumulative lengths. With lengths 4, 6, 1 and 8, the first link
        // covers 4 to 10 and the second 11 to 19, which ends at the full text length.
        ssb.setSpan(clickableSpan1, agreement1.length(), (agreement1 + agreement2).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(clickableSpan2, (agreement1 + agreement2 + agreement3).length(), ssb.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置下划线
        ssb.setSpan(new UnderlineSpan(), agreement1.length() + 1, (agreement1 + agreement2).length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Each underline is one character shorter than its link at both ends; with the lengths
        // above they cover 5 to 9 and 12 to 18, while updateDrawState turns off the links' own
        // underline.
        ssb.setSpan(new UnderlineSpan(), (agreement1 + agreement2 + agreement3).length() + 1, ssb.toString().length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        agreementTv.setText(ssb);
        // LinkMovementMethod is what lets the ClickableSpans receive taps.
        agreementTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Binds the password page. The image-code row is visible only while Constants.SUBMITCOUNT is
     * set; the divider line is shown in both cases.
     */
    private void initCommonLogin(View view) {
        act_user_phone = (EditText) view.findViewById(R.id.act_user_phone);
        act_user_pwd = (EditText) view.findViewById(R.id.act_user_pwd);
        layout_code = (LinearLayout) view.findViewById(R.id.layout_code);
        img_agreement1 = (ImageView) view.findViewById(R.id.img_agreement);
        agreementTv1 = (TextView) view.findViewById(R.id.tv_agreement);
        layout_refresh = (LinearLayout) view.findViewById(R.id.layout_refresh);
        line_code = view.findViewById(R.id.line_code);
        act_login_submit = (Button) view.findViewById(R.id.act_login_submit);
        act_login_findpassword = (TextView) view.findViewById(R.id.act_login_findpassword);

        if (Constants.SUBMITCOUNT) {
            layout_code.setVisibility(View.VISIBLE);
            line_code.setVisibility(View.VISIBLE);
        } else {
            layout_code.setVisibility(View.GONE);
            line_code.setVisibility(View.VISIBLE);
        }

        // Draws a new captcha and keeps its text in getCode for the comparison in onClick; getCode
        // is read after getBitmap, the same order used at every refresh.
        vc_code = (EditText) view.findViewById(R.id.tv_random_vcode);
        vc_image = (ImageView) view.findViewById(R.id.vc_image);
        vc_image.setImageBitmap(Code.getInstance().getBitmap(vc_image));
        getCode = Code.getInstance().getCode();

        act_login_submit.setEnabled(false);
        // A phone extra fills in the account, but a stored usr_last_account is applied after it
        // and wins when both exist.
        phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            act_user_phone.setText(phone);
        }

        String str = new MyPerference(context).getString("usr_last_account", "");
        if (!TextUtils.isEmpty(str)) {
            act_user_phone.setText(str);
        }

        // Both fields share textChange with the counselor form; submit starts disabled and is
        // enabled only by that watcher.
        act_user_phone.addTextChangedListener(textChange);
        act_user_pwd.addTextChangedListener(textChange);

        act_user_pwd.setOnClickListener(this);
        act_login_findpassword.setOnClickListener(this);
        act_login_submit.setOnClickListener(this);
        layout_refresh.setOnClickListener(this);

        iv_see_pwd = (ImageView) view.findViewById(R.id.iv_see_pwd);
        iv_see_pwd.setTag(false);
        iv_see_pwd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same show/hide toggle as the counselor eye: the tag holds the current state, and
                // the cursor goes to the end of the trimmed text after each switch.
                if (((Boolean) iv_see_pwd.getTag())) {
                    iv_see_pwd.setImageResource(R.drawable.pwd_disvisible);
                    iv_see_pwd.setTag(false);
                    act_user_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    act_user_pwd.setSelection(act_user_pwd.getText().toString().trim().length());
                } else {
                    iv_see_pwd.setImageResource(R.drawable.pwd_visible);
                    iv_see_pwd.setTag(true);
                    act_user_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    act_user_pwd.setSelection(act_user_pwd.getText().toString().trim().length());
                }
            }
        });

        img_agreement1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips isAgree1 and swaps the drawable; the password submit shows the agreement
                // toast while it is false.
                isAgree1 = !isAgree1;
                if (isAgree1) {
                    img_agreement1.setImageResource(R.drawable.img_agreement);
                } else {
                    img_agreement1.setImageResource(R.drawable.img_not_agreement);
                }
            }
        });
        setAgreementContent(agreementTv1);
    }

    @Override
    public void onClick(View v) {
        // Every field is read before the switch, so all seven EditTexts and counselor_user_city
        // must be bound even for clicks that do not use them.
        String phone = act_user_phone.getText().toString();
        String pwd = act_user_pwd.getText().toString();
        String city = counselor_user_city.getText().toString();
        String phone_broker = counselor_user_phone.getText().toString();
        String pwd_broker = counselor_user_pwd.getText().toString();
        String codePhone = code_fx_act_user_phone.getText().toString().trim();
        String code = code_fx_act_code.getText().toString().trim();
        switch (v.getId()) {
            case R.id.act_login_findpassword:
            case R.id.code_fx_act_login_findpassword:
                startActivity(new Intent(this, FX_FindPwdActivity.class));
                break;
            case R.id.act_login_submit: //用户登陆
                // Checks run in order and stop at the first failure: empty phone, not a mobile
                // number according to PatternStringUtirl, empty password, too-short password,
                // agreement not checked.
                if (StringUtils.isEmpty(phone)) {
                    showToast(getString(R.string.tv_phone_is_null));
                } else if (!PatternStringUtirl.isMobileNum(phone)) {
                    showToast(getString(R.string.tv_phone_isnot_right));
                } else if (StringUtils.isEmpty(pwd)) {
                    showToast(getString(R.string.tv_pwd_is_null));
                } else if (pwd.length() < 1) {
                    showToast(getString(R.string.tv_pwd_rule));
                } else if (!isAgree1) {
                    showToast(getString(R.string.tv_user_xieyi));
                } else {
                    // Once SUBMITCOUNT is on, the first press only shows the five-failures hint
                    // and clears ISFIRSTSUBMIT_USER. Later presses need the typed code, passed
                    // through Code.exChange, to equal getCode before the network check and
                    // request.
                    if (Constants.SUBMITCOUNT) {
                        line_code.setVisibility(View.VISIBLE);
                        layout_code.setVisibility(View.VISIBLE);
                        String vc = Code.exChange(vc_code.getText().toString().trim());
                        if (Constants.ISFIRSTSUBMIT_USER) {
                            Constants.ISFIRSTSUBMIT_USER = false;
                            showToast(R.string.tv_code_five);
                        } else if (vc != null && !vc.equals("")) {
                            if (vc.equals(getCode)) {
                                if (!MyNetUtils.isConnected(context, 0)) {
                                    showToast(R.string.load_server_failure);
                                    return;
                                }
                                toLogin_FX(new FX_LoginRequest(pwd, phone, Constants.CITY_CODE_CURRENT, Constants.CITY_VALUE_CURRENT));
                            } else {
                                showToast(getString(R.string.tv_not_code));
                            }
                        } else {
                            showToast(getString(R.string.tv_code_is_null));
                        }
                    } else {
                        // Without the image-code requirement, the request goes out directly and
                        // the code row is hidden.
                        if (!MyNetUtils.isConnected(context, 0)) {
                            showToast(R.string.load_server_failure);
                            return;
                        }
                        toLogin_FX(new FX_LoginRequest(pwd, phone, Constants.CITY_CODE_CURRENT, Constants.CITY_VALUE_CURRENT));
                        line_code.setVisibility(View.GONE);
                        layout_code.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.code_fx_btn_sendvcode: //获取短信验证码
                // The button turns gray and disabled before postAuthCodeImage, which receives the
                // phone, image-code field, timer and button; the string "7" is the same one given
                // to startWork.
                if (!PatternStringUtirl.isMobileNum(codePhone)) {
                    showToast(getString(R.string.tv_phone_isnot_right));
                } else {
                    if (!MyNetUtils.isConnected(context, 0)) {
                        showToast(R.string.load_server_failure);
                        return;
                    }
                    // 获取短信验证码
                    if (code_fx_btn_sendvcode != null) {
                        code_fx_btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_g);
                        code_fx_btn_sendvcode.setTextColor(getResCoclor(R.color.white_90));
                        code_fx_btn_sendvcode.setEnabled(false);
                    }
                    if (codeImageHandler != null) {
                        codeImageHandler.postAuthCodeImage(code_fx_act_user_phone, etImgVcode, time, code_fx_btn_sendvcode, "7");
                    }
                }
                break;
            case R.id.code_fx_act_login_submit: //短信验证码登陆
                // toYMCustomEvent runs before any check, so taps that then fail on the agreement
                // or network are recorded too.
                toYMCustomEvent(context, "ShortMessageSigninSubmitClicked");
                // Only the agreement and connectivity are checked here; field lengths were already
                // enforced by TextChange1 enabling the button.
                if (!isAgree2) {
                    showToast(getString(R.string.tv_user_xieyi));
                    return;
                }
                if (!MyNetUtils.isConnected(context, 0)) {
                    showToast(R.string.load_server_failure);
                    return;
                }
                toLoginCode_FX(new FX_LoginCodeRequest(code, codePhone));
                break;
            case R.id.user_login:
                // Returns from the counselor layout to the user pages and clears BROKERLOGIN, so
                // the back arrow closes the screen again.
                Constants.BROKERLOGIN = false;
                initNavigationBar(getString(R.string.tit_user_login), 0);
                fx_layout_user_login.setVisibility(View.VISIBLE);
                layout_counselor_login.setVisibility(View.GONE);
                setRightBtn();
                break;

            case R.id.counselor_login_city_city:// 城市选择
                // Looks up the label in isDeformity; the last match wins, and -1 is passed when
                // nothing matches.
                index_consoult = -1;
                for (int i = 0; i < isDeformity.size(); i++) {
                    if (isDeformity.get(i).equals(counselor_user_city.getText().toString())) {
                        index_consoult = i;
                    }
                }
                mSpinerPopWindow.refreshData(isDeformity, index_consoult);
                mSpinerPopWindow.show(counselor_login_city_city);
                break;

            case R.id.counselor_login_findpassword:
                startActivity(new Intent(this, FX_FindPwdActivity.class).putExtra("login_user_type", 1));
                break;

            case R.id.counselor_login_submit:
                // Counselor checks in order: city label, account, password; then connectivity.
                if (StringUtils.isEmpty(city)) {
                    showToast(getString(R.string.tv_conslor_city));
                } else if (StringUtils.isEmpty(phone_broker)) {
                    showToast(getString(R.string.tv_cuser_account_number));
                } else if (StringUtils.isEmpty(pwd_broker)) {
                    showToast(getString(R.string.tv_pwd_is_null));
                } else {
                    if (!MyNetUtils.isConnected(context, 0)) {
                        showToast(R.string.load_server_failure);
                        return;
                    }

                    // Switches the app's current city to the chosen key before sending, and a
                    // false result stops here. The failure callbacks of brokerLogin_FX switch back
                    // to oldCity.
                    if (!Constants.changeCityByAreaKey(AreaKey)) {
                        return;
                    }

                    // A non-BJ_CODE area sends brokerLogin_FX with the area key, area value,
                    // account and password.
                    if (!Constants.BJ_CODE.equals(AreaKey)) {
                        brokerLogin_FX(new FX_BrokerLoginRequest(AreaKey, AreaValue, phone_broker, pwd_broker));
                    }
                }
                break;

            case R.id.layout_refresh:
                // Draws a new captcha, replaces getCode with its text and clears the typed code so
                // the old entry cannot match.
                vc_image.setImageBitmap(Code.getInstance().getBitmap(vc_image));
                getCode = Code.getInstance().getCode();
                vc_code.setText("");
                break;

            case R.id.tv_change_group:
                // Asks codeImageHandler for a new image for the SMS page.
                if (codeImageHandler != null) {
                    codeImageHandler.getAuthCodeImage();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 短信登录
     * <strong>@param request</strong><br>
     */
    private void toLoginCode_FX(final FX_LoginCodeRequest request) {
        // A transport failure only hides the loading view. When the server accepts, the NIM
        // account is logged in first, and the user record is stored only when that login succeeds.
        APIClient.toLogin_code_FX(request, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                hideLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    Gson gson = new Gson();
                    // Gson returns null for an empty body, and missing data throws when accessed;
                    // both end in the catch below with the server-failure toast.
                    final FX_GRZXLoginAndRegisterResponse response = gson.fromJson(responseString, FX_GRZXLoginAndRegisterResponse.class);
                    if (response.isSuccess()) {
                        NimUserHelper.getInstance().loginNim(response.getData().getNimId(), response.getData().getNimToken(), new RequestCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                // The NIM callbacks are moved to the UI thread because they change
                                // views and show toasts.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoadingView();
                                        // Re-arms the one-time hint for the next time the image
                                        // code becomes required.
                                        Constants.ISFIRSTSUBMIT_USER = true;
                                        // Stores the id, the mobile from the request, an empty
                                        // password (SMS login has none), the sex, the role string
                                        // "user", the NIM id and token, the inviter, the nickname
                                        // and the head image.
                                        MyPerference.setUserInfoSave(response.getData().getID(), request.getMobile(), "",
                                                response.getData().getSex(), "user",
                                                response.getData().getNimId(), response.getData().getNimToken(), response.getData().getInviter(), response.getData().getNiceName(), response.getData().getHeadImage());

                                        syncHouseDemondHandler.syncMyFindHouseDemond();// 同步找房需求
                                        Constants.SUBMITCOUNT = false;
                                        //友盟登录
                                        MobclickAgent.onProfileSignIn("android_" + response.getData().getID());
                                        Constants.WHO_LOGIN2 = "user";
                                        Constants.SUBMITCOUNT = false;
                                        // handler ignores the message contents and routes by
                                        // isWhereto.
                                        handler.sendEmptyMessage(1);
                                    }
                                });
                            }

                            @Override
                            public void onFailed(final int code) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoadingView();
                                        // Code 422 shows the account-disabled message; any other
                                        // code shows the wrong-credentials message.
                                        if (code == 422) {
                                            showToast(getString(R.string.tip_account_disabled_contact_admin));
                                        } else {
                                            showToast(getString(R.string.tip_incorrect_user_name_or_password));
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onException(Throwable throwable) {
                                // An IM exception only hides the loading view; no toast is shown
                                // and nothing is stored.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoadingView();
                                    }
                                });
                            }
                        });
                    } else {
                        hideLoadingView();
                        // A rejected reply shows the server's statusDes text.
                        showToast(response.getStatusDes());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoadingView();
                    showToast(R.string.load_server_failure);
                }
            }
        });

    }

    /**
     * Follows the same flow as toLoginCode_FX with three differences: on success the login header
     * is cleared and the password is stored, and a server rejection counts toward the five-failure
     * image-code rule.
     */
    public void toLogin_FX(final FX_LoginRequest request) {

        APIClient.toLogin_FX(request, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                hideLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                try {
                    Gson gson = new Gson();
                    final FX_GRZXLoginAndRegisterResponse response = gson.fromJson(responseString, FX_GRZXLoginAndRegisterResponse.class);
                    if (response.isSuccess()) {
                        NimUserHelper.getInstance().loginNim(response.getData().getNimId(), response.getData().getNimToken(), new RequestCallback<LoginInfo>() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoadingView();
                                        // Clears any login header left from an earlier broker
                                        // session before the user record is stored.
                                        APIClient.clearLoginHeader();
                                        Constants.ISFIRSTSUBMIT_USER = true;
                                        MyPerference.setUserInfoSave(response.getData().getID(), request.getMobile(), request.getPwd(),
                                                response.getData().getSex(), "user",
                                                response.getData().getNimId(), response.getData().getNimToken(), response.getData().getInviter(), response.getData().getNiceName(), response.getData().getHeadImage());

                                        syncHouseDemondHandler.syncMyFindHouseDemond();// 同步找房需求
                                        Constants.SUBMITCOUNT = false;
                                        //友盟登录
                                        MobclickAgent.onProfileSignIn("android_" + response.getData().getID());
                                        Constants.WHO_LOGIN2 = "user";
                                        Constants.SUBMITCOUNT = false;
                                        handler.sendEmptyMessage(1);
                                    }
                                });
                            }

                            @Override
                            public void onFailed(final int code) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoadingView();
                                        if (code == 422) {
                                            showToast(getString(R.string.tip_account_disabled_contact_admin));
                                        } else {
                                            showToast(getString(R.string.tip_incorrect_user_name_or_password));
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onException(Throwable throwable) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoadingView();
                                    }
                                });
                            }
                        });
                    } else {
                        // The fifth consecutive rejection in this activity sets SUBMITCOUNT and
                        // resets count to 0. While SUBMITCOUNT holds, every rejection redraws the
                        // captcha and clears the typed code.
                        count++;
                        if (count == 5) {
                            Constants.SUBMITCOUNT = true;
                            count = 0;
                        }
                        if (Constants.SUBMITCOUNT) {
                            vc_image.setImageBitmap(Code.getInstance().getBitmap(vc_image));
                            getCode = Code.getInstance().getCode();
                            vc_code.setText("");
                        }
                        showToast(response.getStatusDes());
                        hideLoadingView();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoadingView();
                    showToast(R.string.load_server_failure);
                }
            }
        });
    }

    /**
     * 咨询登录(分销)
     *
     * @param request
     */
    public void brokerLogin_FX(final FX_BrokerLoginRequest request) {
        // Every failure path except a NIM exception restores oldCity through changeCityByAreaKey:
        // transport failure, rejected reply, a data code other than "1", a parse exception and NIM
        // onFailed.
        APIClient.brokerLogin_FX(request, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                hideLoadingView();
                Constants.changeCityByAreaKey(oldCity);//登陆失败恢复城市选择
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                try {
                    Gson gson = new Gson();
                    FX_BrokerLoginResponse response = gson.fromJson(responseString, FX_BrokerLoginResponse.class);
                    if (response.isSuccess()) {
                        // The data code is a string compared with "1". The role keys are written
                        // before the NIM login and set back to null if that login fails.
                        if (response.getData().getCode().equals("1")) {
                            mp.saveString("hxusername", response.getData().getBrokerInfo().getNimId());
                            mp.save("isKeYuanHelperOpen", response.getData().getBrokerInfo().getNoticeStatus());
                            mp.saveString("user", "broker");
                            NimUserHelper.getInstance().loginNim(response.getData().getBrokerInfo().getNimId(), response.getData().getBrokerInfo().getNimToken(), new RequestCallback<LoginInfo>() {
                                @Override
                                public void onSuccess(LoginInfo loginInfo) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideLoadingView();
                                            // Stores the broker record with the area key and
                                            // password from the request, then builds the API login
                                            // header from the area key, broker id and password.
                                            MyPerference.setBrokerInfoSave(response.getData().getBrokerInfo().getBrokerID(), response.getData().getBrokerInfo().getBrokerPhone(), response.getData().getBrokerInfo().getBrokerName(), "broker",
                                                    HttpClientConfig.finalBitmap(response.getData().getBrokerInfo().getBrokerPic()), response.getData().getBrokerInfo().getPerStarLevel(), response.getData().getBrokerInfo().getNimId(), response.getData().getBrokerInfo().getNimToken(), request.getAreaKey(), request.getPassWord());
                                            APIClient.setLoginHeader(request.getAreaKey(), response.getData().getBrokerInfo().getBrokerID(), request.getPassWord());
                                            MobclickAgent.onProfileSignIn("android_" + response.getData().getBrokerInfo().getBrokerID());
                                            // Marks the session as a broker for other screens
                                            // before handler routes it.
                                            Constants.WHO_LOGIN2 = "broker";
                                            handler.sendEmptyMessage(1);
                                        }
                                    });
                                }

                                @Override
                                public void onFailed(final int code) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mp.saveString("hxusername", null);
                                            mp.save("isKeYuanHelperOpen", null);
                                            mp.saveString("user", null);
                                            hideLoadingView();
                                            if (code == 422) {
                                                showToast(getString(R.string.tip_account_disabled_contact_admin));
                                            } else {
                                                showToast(getString(R.string.tip_incorrect_user_name_or_password));
                                            }
                                            Constants.changeCityByAreaKey(oldCity); //登陆失败恢复城市选择
                                        }
                                    });
                                }

                                @Override
                                public void onException(Throwable throwable) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideLoadingView();
                                        }
                                    });
                                }
                            });

                        } else {
                            // A data code other than "1" shows the data message instead of the
                            // top-level one.
                            showToast(response.getData().getMsg());
                            hideLoadingView();
                            Constants.changeCityByAreaKey(oldCity);//登陆失败恢复城市选择
                        }
                    } else {
                        showToast(response.getMessage());
                        hideLoadingView();
                        Constants.changeCityByAreaKey(oldCity);//登陆失败恢复城市选择
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoadingView();
                    Constants.changeCityByAreaKey(oldCity);//登陆失败恢复城市选择
                }
            }
        });
    }

    /**
     * 经纪人咨询登录
     *
     * @param request
     */
    public void brokerLogin(final BrokerLoginRequest request) {
        // Same flow as brokerLogin_FX for the BrokerLoginRequest and BrokerLoginResponse pair. The
        // data code is an int compared with 1, phone and photo come from getPhone and getPhoto,
        // the area stored is Constants.BJ_CODE, and no login header is set.
        APIClient.brokerLogin(request, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
                hideLoadingView();
                Constants.changeCityByAreaKey(oldCity);//登陆失败恢复城市选择
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                try {
                    Gson gson = new Gson();
                    BrokerLoginResponse response = gson.fromJson(responseString, BrokerLoginResponse.class);
                    if (response.isSuccess()) {
                        if (response.getData().getCode() == 1) {
                            mp.saveString("hxusername", response.getData().getBrokerInfo().getNimId());
                            mp.save("isKeYuanHelperOpen", response.getData().getBrokerInfo().getNoticeStatus());
                            mp.saveString("user", "broker");
                            NimUserHelper.getInstance().loginNim(response.getData().getBrokerInfo().getNimId(), response.getData().getBrokerInfo().getNimToken(), new RequestCallback<LoginInfo>() {
                                @Override
                                public void onSuccess(LoginInfo loginInfo) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideLoadingView();
                                            MyPerference.setBrokerInfoSave(response.getData().getBrokerInfo().getBrokerID(), response.getData().getBrokerInfo().getPhone(), response.getData().getBrokerInfo().getBrokerName(), "broker",
                                                    HttpClientConfig.finalBitmap(response.getData().getBrokerInfo().getPhoto()), response.getData().getBrokerInfo().getBrokerLevel(), response.getData().getBrokerInfo().getNimId(), response.getData().getBrokerInfo().getNimToken(), Constants.BJ_CODE, request.getPassword());
                                            MobclickAgent.onProfileSignIn("android_" + response.getData().getBrokerInfo().getBrokerID());
                                            Constants.WHO_LOGIN2 = "broker";
                                            handler.sendEmptyMessage(1);
                                        }
                                    });

                                }

                                @Override
                                public void onFailed(final int code) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Clears the role keys written before the NIM attempt
                                            // so a failed login does not leave a broker role
                                            // stored.
                                            mp.saveString("hxusername", null);
                                            mp.save("isKeYuanHelperOpen", null);
                                            mp.saveString("user", null);
                                            hideLoadingView();
                                            if (code == 422) {
                                                showToast(getString(R.string.tip_account_disabled_contact_admin));
                                            } else {
                                                showToast(getString(R.string.tip_incorrect_user_name_or_password));
                                            }
                                            Constants.changeCityByAreaKey(oldCity);// 登陆失败恢复城市选择
                                        }
                                    });
                                }

                                @Override
                                public void onException(Throwable throwable) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            hideLoadingView();
                                        }
                                    });
                                }
                            });

                        } else {
                            showToast(response.getData().getMsg());
                            hideLoadingView();
                            Constants.changeCityByAreaKey(oldCity);// 登陆失败恢复城市选择
                        }
                    } else {
                        showToast(response.getMessage());
                        hideLoadingView();
                        Constants.changeCityByAreaKey(oldCity);// 登陆失败恢复城市选择
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideLoadingView();
                    Constants.changeCityByAreaKey(oldCity);// 登陆失败恢复城市选择
                }
            }
        });
    }

    /**
     * Runs after every successful login. It hides the loading view, chooses the next step from
     * isWhereto, and finishes unless isWhereto is 24; cases 1 and 8 may finish and return early.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideLoadingView();
            // 按登录来源决定登录成功后的去向
            switch (isWhereto) {
                case 0:
                    // Case 0 opens MainActivity with flags 4.
                    Main0(4);
                    break;
                case 1:
                    // A broker whose stored broker_city differs from the city before login goes to
                    // Main0(0). Otherwise a chat opens with p2PUserInfo, unless it is null or
                    // belongs to the logged-in account, in which case the screen just closes.
                    if ("broker".equals(mp.getString("user", ""))
                            && !oldCity.equals(mp.getString("broker_city", ""))) {//经纪人登陆了别的城市
                        Main0(0);
                    } else {
                        if (p2PUserInfo != null && !IsLogin.isMySelf(getApplicationContext(), p2PUserInfo.getUserId())) {
                            SessionHelper.startP2PSession(FX_LoginActivity.this, p2PUserInfo);
                        } else {
                            finish();
                            // return skips the keyboard hide and the second finish at the end of
                            // the method.
                            return;
                        }
                    }
                    break;
                case 2:
                    // Case 2 applies the other-city broker check with a notice; all other accounts
                    // return result code 2 to the caller.
                    if ("broker".equals(mp.getString("user", ""))
                            && !oldCity.equals(mp.getString("broker_city", ""))) {//经纪人登陆了别的城市
                        Main0(0);
                        showToast(getString(R.string.comment_function));
                    } else {
                        setResult(2);
                    }
                    break;
                case 3:
                    // Cases 3 and 4 send any broker to Main0(0) with a notice, whatever the city;
                    // other accounts return result code 3, which both cases use.
                    if ("broker".equals(mp.getString("user", ""))) {
                        Main0(0);
                        showToast(getString(R.string.attention_cannot));
                    } else {
                        setResult(3);
                    }
                    break;
                case 4:
                    if ("broker".equals(mp.getString("user", ""))) {
                        Main0(0);
                        showToast(getString(R.string.tip_consultants_can_not_focus_each_other));
                    } else {
                        setResult(3);
                    }
                    break;
                case 5:
                    if ("broker".equals(mp.getString("user", ""))
                            && !oldCity.equals(mp.getString("broker_city", ""))) {//经纪人登陆了别的城市
                        Main0(0);
                        showToast(getString(R.string.tip_can_not_report_other_cities_consultants));
                    } else {
                        setResult(5);
                    }
                    break;
                case 6: {
                    // Case 6 opens the recent-contact list and forwards the sendlistJSON and
                    // houseType extras read in initView.
                    Intent intent = new Intent(context, NimRecentContactActivity.class);
                    intent.putExtra("sendlistJSON", sendHouse);
                    intent.putExtra("houseType", houseType);
                    startActivity(intent);
                    break;
                }
                case 7:
                    Main0(3);
                    break;
                case 8:
                    // Works like case 1, but the session first receives the houseType extra,
                    // houseArr and stageId. The role is read with a null default, which
                    // "broker".equals treats as not a broker.
                    if ("broker".equals(mp.getString("user", null))
                            && !oldCity.equals(mp.getString("broker_city", ""))) {//经纪人登陆了别的城市
                        Main0(0);
                    } else {
                        if (p2PUserInfo != null && !IsLogin.isMySelf(getApplicationContext(), p2PUserInfo.getUserId())) {
                            p2PUserInfo.setHouseType(getIntent().getStringExtra("houseType"));
                            p2PUserInfo.setHouseArr(houseArr);
                            p2PUserInfo.setStageId(houseCode);
                            SessionHelper.startP2PSession(FX_LoginActivity.this, p2PUserInfo);
                        } else {
                            finish();
                            return;
                        }
                    }
                    break;
                case 9:
                    // A missing user key defaults to "user", so only a stored non-user role gets
                    // the service notice instead of the sell or rent screen.
                    if (new MyPerference(context).getString("user", "user").equals("user")) {
                        Intent intent = new Intent(context, EntrustSellOrRentActivity.class);
                        intent.putExtra("type", "sell");
                        startActivity(intent);
                    } else {
                        ToastUtil.show(context, R.string.service_to_user);
                    }
                    break;
                case 10:
                    if (new MyPerference(context).getString("user", "user").equals("user")) {
                        Intent intent = new Intent(context, EntrustSellOrRentActivity.class);
                        intent.putExtra("type", "rent");
                        startActivity(intent);
                    } else {
                        ToastUtil.show(context, R.string.service_to_user);
                    }
                    break;
                case 12:
                    // Cases 12 to 15 send a broker who logged into another city to Main0(0) with a
                    // case-specific notice; otherwise the case number is returned as the result
                    // code.
                    if ("broker".equals(mp.getString("user", ""))
                            && !oldCity.equals(mp.getString("broker_city", ""))) {//经纪人登陆了别的城市
                        Main0(0);
                        showToast(getString(R.string.no_tip_report));
                    } else {
                        setResult(12);
                    }
                    break;
                case 13:
                    if ("broker".equals(mp.getString("user", ""))
                            && !oldCity.equals(mp.getString("broker_city", ""))) {//经纪人登陆了别的城市
                        Main0(0);
                        showToast(getString(R.string.no_tip_report));
                    } else {
                        setResult(13);
                    }
                    break;
                case 14:
                    if ("broker".equals(mp.getString("user", ""))
                            && !oldCity.equals(mp.getString("broker_city", ""))) {//经纪人登陆了别的城市
                        Main0(0);
                        showToast(getString(R.string.tip_can_not_report_other_cities_house));
                    } else {
                        setResult(14);
                    }
                    break;
                case 15:
                    if ("broker".equals(mp.getString("user", ""))
                            && !oldCity.equals(mp.getString("broker_city", ""))) {//经纪人登陆了别的城市
                        Main0(0);
                        showToast(getString(R.string.tip_can_not_attention_other_cities_house));
                    } else {
                        setResult(15);
                    }
                    break;
                case 16:// 委托房源
                    // Cases 16 to 21, 24 and 26 to 29 send any broker to Main0(4); other accounts
                    // open the matching screen or return the case number as the result.
                    if ("broker".equals(mp.getString("user", ""))) {
                        Main0(4);
                    } else {
                        startActivity(new Intent(context, FX_MyEntrustHouseActivity.class));
                    }
                    break;
                case 17:// 房源我的关注
                    if ("broker".equals(mp.getString("user", ""))) {
                        Main0(4);
                    } else {
                        startActivity(new Intent(context, FX_AttentionFangYuanActivity.class));
                    }
                    break;
                case 18:
                    if ("broker".equals(mp.getString("user", ""))) {
                        Main0(4);
                    } else {
                        startActivity(new Intent(context, FX_MyAttentionHouseActivity.class));
                    }
                    break;
                case 19:// 我关注的顾问
                    if ("broker".equals(mp.getString("user", ""))) {
                        Main0(4);
                    } else {
                        startActivity(new Intent(context, FX_MyAttentionHouseConsultantsActivity.class));
                    }
                    break;
                case 20:// 我的需求
                    if ("broker".equals(mp.getString("user", ""))) {
                        Main0(4);
                    } else {
                        startActivity(new Intent(context, FX_MyFindHouseDemandActivity.class));
                    }
                    break;
                case 21:
                    if ("broker".equals(mp.getString("user", ""))) {
                        Main0(4);
                    } else {
                        setResult(21);
                    }
                    break;
                case 22: {//消息列表
                    // Case 22 opens the recent-contact list with FROM set to 1, whatever the role.
                    Intent intent0 = new Intent(context, NimRecentContactActivity.class);
                    intent0.putExtra("FROM", 1);
                    startActivity(intent0);
                    break;
                }
                case 23:
                    // Case 23 opens MainActivity with flags 0 for brokers and 3 for everyone else.
                    if ("broker".equals(mp.getString("user", ""))) {
                        Main0(0);
                    } else {
                        Main0(3);
                    }
                    break;
                case 24:
                    if ("broker".equals(mp.getString("user", ""))) {
                        Main0(4);
                    } else {
                        // TradeHandler continues the flow for case 24, and the check at the end
                        // leaves this activity open for it.
                        new TradeHandler().getSignSize(FX_LoginActivity.this);
                    }
                    break;
                case 25:
                    setResult(25);
                    break;
                case 26: //VR带看
                    if ("broker".equals(mp.getString("user", ""))) {
                        Main0(4);
                    } else {
                        startActivity(new Intent(context, VrLookTrackActivity.class));
                    }
                    break;
                case 27:
                    if ("broker".equals(mp.getString("user", ""))) {
                        Main0(4);
                    } else {
                        setResult(27);
                    }
                    break;
                case 28:
                    if ("broker".equals(mp.getString("user", ""))) {
                        Main0(4);
                    } else {
                        setResult(28);
                    }
                    break;
                case 29:
                    if ("broker".equals(mp.getString("user", ""))) {
                        Main0(4);
                    } else {
                        setResult(29);
                    }
                    break;
                // Values with no case, such as 11 or anything above 29, start nothing but still
                // close the screen.
                default:
                    break;
            }
            // Every case except 24 hides the keyboard and finishes here; cases 1 and 8 may already
            // have returned.
            if (isWhereto != 24) {
                KeyboardUtil.hideSoftInput(context);
                finish();
            }
        }
    };

    /**
     * Opens MainActivity with the flags extra. NEW_TASK together with CLEAR_TOP brings an existing
     * MainActivity forward and removes the activities above it. Callers in this class pass 0, 3 or
     * 4.
     */
    public void Main0(int type) {
        Intent mInetnt = new Intent(this, MainActivity.class);
        mInetnt.putExtra("flags", type);
        mInetnt.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mInetnt);
    }

    /**
     * Writes the city name at pos into tv; negative positions are ignored.
     */
    private void setIsisDeformity(int pos, TextView tv) {
        if (pos >= 0 && pos <= isDeformity.size()) {
            String value = isDeformity.get(pos);
            tv.setText(value);
        }
    }

    /**
     * 自定义ViewPager适配器
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        /**
         * Pre-inflated pages. Each position maps to the same view every time, which is added and
         * removed but never recreated, so typed text survives page changes.
         */
        private List<View> mListViews;

        public MyViewPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mListViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the view at child index 0 and returns the view itself as the page key, which
            // isViewFromObject compares by identity.
            container.addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * 自定义ViewPager切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Moves the cursor and recolors the tab labels whenever a page is selected, whether by
            // swipe or by setCurrentItem.
            getanimation(arg0);
        }
    }

    /**
     * 页卡切换监听
     */
    private class MyOnClickListener implements OnClickListener {
        /**
         * Page index that the tab label selects when tapped.
         */
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        public void onClick(View v) {
            viewPager.setCurrentItem(index);
        }
    }

    /**
     * With offset 150 and bmpW 200, intOne is 500, so moving from page 0 to 1 animates x from 0 to
     * 500 over 300 ms and keeps it there. currIndex is updated here because the next move starts
     * from it.
     */
    public void getanimation(int pos) {
        int intOne = offset * 2 + bmpW;// 两个相邻页面的偏移量
        Animation animation = new TranslateAnimation(currIndex * intOne, intOne * pos, 0, 0);
        currIndex = pos;
        animation.setFillAfter(true);
        animation.setDuration(300);
        imageView.startAnimation(animation);
        // The selected tab's label turns red and the other gray; only positions 0 and 1 exist.
        if (pos == 0) {
            textView1.setTextColor(getResCoclor(R.color.tab_red));
            textView2.setTextColor(getResCoclor(R.color.black_40));
        } else if (pos == 1) {
            textView1.setTextColor(getResCoclor(R.color.black_40));
            textView2.setTextColor(getResCoclor(R.color.tab_red));
        }
    }

    /**
     * 初始化头标
     */
    private void InitImageView(int width) {
        imageView = (ImageView) findViewById(R.id.cursor);
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.vp_red_image).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Centers the cursor in half of the usable width. With 1000 usable pixels and a 200-pixel
        // image, offset is (500 - 200) / 2 = 150, the first shift applied through the matrix.
        int screenW = dm.widthPixels - getDimens(R.dimen.activity_horizontal_margin) * 2;// 获取分辨率宽度
        offset = (screenW / 2 - bmpW) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        imageView.setImageMatrix(matrix);// 设置动画初始位置
    }

    /**
     * 头标
     */
    private void InitTextView() {
        // Tapping either label switches the pager to its page; onPageSelected then moves the
        // cursor.
        textView1 = (TextView) findViewById(R.id.textView1);
        textView2 = (TextView) findViewById(R.id.textView2);
        textView1.setOnClickListener(new MyOnClickListener(0));
        textView2.setOnClickListener(new MyOnClickListener(1));
    }

    // 经纪人登录的验证码
    public void getRandomCode() {
        // Draws the broker captcha into vc_image_broker and keeps its text in getCode_broker.
        vc_image_broker = (ImageView) findViewById(R.id.vc_image_broker);

        vc_image_broker.setImageBitmap(Code.getInstance().getBitmap(vc_image_broker));
        getCode_broker = Code.getInstance().getCode();
    }

    private void setRightBtn() {
        // Shows the register text in the title bar. Tapping it opens FX_RegisterActivity and
        // closes this screen.
        getRightTvLin(getString(R.string.tv_register)).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FX_LoginActivity.this, FX_RegisterActivity.class));
                finish();
            }
        });
        getRightTvLin().setTextColor(getResCoclor(R.color.tab_red));
    }

    /**
     * Countdown for the SMS send button; created in initView and cancelled in onDestroy.
     */
    private TimeCount time;

    /**
     * Controls the send button: gray and disabled with a seconds label on each tick, enabled again
     * with the get-again text when time runs out.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和递减的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Resets text, state and colors so a new code can be requested.
            code_fx_btn_sendvcode.setText(R.string.get_again);
            code_fx_btn_sendvcode.setEnabled(true);
            code_fx_btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_w);
            code_fx_btn_sendvcode.setTextColor(getResCoclor(R.color.black_60));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Applied again on every tick, so a watcher that enabled the button mid-countdown is
            // overridden within 100 ms.
            code_fx_btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_g);
            code_fx_btn_sendvcode.setTextColor(getResCoclor(R.color.white_90));
            code_fx_btn_sendvcode.setEnabled(false);
            // Adding 800 ms before the integer division rounds the label up for most ticks: with
            // 89200 ms left it reads (89200 + 800) / 1000 = 90s, and with 150 ms left it reads 0s.
            code_fx_btn_sendvcode.setText((millisUntilFinished + 800) / 1000 + "s");
        }
    }

    public class TextChange1 implements TextWatcher {
        /**
         * 2 marks the SMS code field; any other value marks the phone or image-code field.
         */
        int flag = 0;

        public TextChange1(int flag) {
            this.flag = flag;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Lengths are the only checks: the phone needs at least 11 characters, the SMS code
            // and image code at least 4 each, and submit needs all three.
            boolean phoneIsOk = code_fx_act_user_phone.getText().length() > 10;
            boolean codeIsOk = code_fx_act_code.getText().length() > 3;
            boolean etImgVcode_Ok = etImgVcode.getText().length() > 3;
            // Only the phone and image-code watchers change the send button, so typing the SMS
            // code never re-enables send during a countdown.
            if (flag != 2) {

                if (phoneIsOk && etImgVcode_Ok) {
                    code_fx_btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_w);
                    code_fx_btn_sendvcode.setTextColor(getResCoclor(R.color.black_60));
                    code_fx_btn_sendvcode.setEnabled(true);
                } else {
                    code_fx_btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_g);
                    code_fx_btn_sendvcode.setTextColor(getResCoclor(R.color.white_90));
                    code_fx_btn_sendvcode.setEnabled(false);
                }
            }
            if (phoneIsOk && codeIsOk && etImgVcode_Ok) {
                code_fx_act_login_submit.setBackgroundResource(R.drawable.btn_red_selector);
                code_fx_act_login_submit.setEnabled(true);
            } else {
                code_fx_act_login_submit.setBackgroundResource(R.drawable.bg_btn_gray_solid);
                code_fx_act_login_submit.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Shared by the password page and the counselor fields; created in initView before any view
     * registers it.
     */
    private TextChange textChange;

    /**
     * Recomputes both the password-page submit and the counselor submit on any edit to the four
     * fields it watches.
     */
    public class TextChange implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Password page: a phone of 11 or more characters and any non-empty password. The
            // non-short-circuit & evaluates both sides, with the same result as &&.
            boolean phoneIsOk = act_user_phone.getText().length() > 10;
            boolean pwdIsOk = act_user_pwd.getText().length() > 0;

            boolean cityIsOk = counselor_user_city.getText().length() > 0;
            boolean phonecIsOk = counselor_user_phone.getText().length() > 0;
            boolean pwdcIsOk = counselor_user_pwd.getText().length() > 0;

            if (phoneIsOk & pwdIsOk) {
                act_login_submit.setBackgroundResource(R.drawable.btn_red_selector);
                act_login_submit.setEnabled(true);
            } else {
                act_login_submit.setBackgroundResource(R.drawable.bg_btn_gray_solid);
                act_login_submit.setEnabled(false);
            }

            // The counselor button also needs AreaKey other than BJ_CODE. AreaKey is read at edit
            // time, so it reflects the last city picked in the popup.
            if (!Constants.BJ_CODE.equals(AreaKey) &&
                    (phonecIsOk & pwdcIsOk & cityIsOk)) {
                counselor_login_submit.setBackgroundResource(R.drawable.btn_red_selector);
                counselor_login_submit.setEnabled(true);
            } else {
                counselor_login_submit.setBackgroundResource(R.drawable.bg_btn_gray_solid);
                counselor_login_submit.setEnabled(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Declared here but assigned in the init helpers: the two eye toggles, the password-page
     * captcha input and image, the broker captcha image, and the SMS page image-code input and
     * image.
     */
    private ImageView iv_see_pwd, iv_see_pwd_broker;
    private EditText vc_code;
    private ImageView vc_image, vc_image_broker;
    private EditText etImgVcode;
    private ImageView ivImgVcode;
}
