/*
 * Runs a sell-house entrust form. The user picks a city, an area and a house type from popups,
 * types a village name with live search suggestions, a price, a name and a phone number, then
 * enters an image code and an SMS code and submits one FX_AddSellHouseRequest. Each change in a
 * watched edit field goes through isNotnull, which recolours the send-code and submit buttons and
 * sets their enabled state. The city and house-type popups share index-aligned lists and the
 * isChoose flag. AreaKey decides, at every step, whether the BJ_CODE data and endpoints are used
 * or the FZ_CODE/XM_CODE ones. After a successful submit the countdown is cancelled, registered
 * screens are closed and this one finishes.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galveto.maitian.App;
import com.google.gson.Gson;
import com.galveto.maitian.Constants;
import com.galveto.maitian.R;
import com.galveto.maitian.adapter.AbstractSpinerAdapter;
import com.galveto.maitian.adapter.FX_SearchHouseAbstractSpinerAdapter;
import com.galveto.maitian.adapter.SelectAddressAdapter;
import com.galveto.maitian.adapter.SelectAddressCenterAdapter;
import com.galveto.maitian.adapter.SelectCycleAdapter;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.bean.ListHouseTypeBean;
import com.galveto.maitian.bean.ListRegionBean;
import com.galveto.maitian.bean.ListSubWayBean;
import com.galveto.maitian.dao.SelectCityDao;
import com.galveto.maitian.dao.SelectSecondDao;
import com.galveto.maitian.dao.SelectSecondFXDao;
import com.galveto.maitian.handler.CodeImageHandler;
import com.galveto.maitian.http.APIClient;
import com.galveto.maitian.http.net.FXB_SellEntrustResponse;
import com.galveto.maitian.http.net.FX_AddSellHouseRequest;
import com.galveto.maitian.http.net.FX_BJ_EntrustSearchHouseResponse;
import com.galveto.maitian.http.net.FX_EntrustSearchHouseResponse;
import com.galveto.maitian.util.IsLogin;
import com.galveto.maitian.util.KeyboardUtil;
import com.galveto.maitian.util.MyNetUtils;
import com.galveto.maitian.util.MyPerference;
import com.galveto.maitian.util.PatternStringUtirl;
import com.galveto.maitian.util.RepeatClickUtils;
import com.galveto.maitian.util.StringUtils;
import com.galveto.maitian.view.FX_SearchHouse_SpinerPopWindow;
import com.galveto.maitian.view.FX_SpinerPopWindow;
import com.loopj.android.http.TextHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 卖房委托
 */
public class FX_B_SellHouseEntrustActivity extends HFBaseActivity implements View.OnClickListener,
        FX_SearchHouseAbstractSpinerAdapter.MyInterFace {

    /**
     * Hint labels beside the selector rows. The house-type and area hints are shown again when a
     * city change clears their rows, and each hint is hidden once its row gets a value from a
     * popup or a search pick.
     */
    private TextView tv_sell_housetype_select;
    private TextView tv_sell_area_select;
    private TextView tv_sell_city_select;
    /**
     * Read-only rows filled only by popups and search picks; their trimmed text is what gets
     * validated and submitted. The area popup writes the area text as "regionName,cycleName", or
     * as the single literal 不限 when 不限 is picked in the centre column.
     */
    private TextView et_sell_city_name;
    private TextView et_sell_area_name;
    private TextView et_sell_housetype;
    /**
     * Free-text inputs. All but etImgVcode start unfocusable in initView, so a first tap reaches
     * onClick and is gated on a city being set.
     */
    private EditText et_sell_villagename;
    private EditText et_sell_expectedprice;
    private EditText et_sell_yourname;
    private EditText et_sell_phonenumber;
    /**
     * et_sell_code takes the SMS code and etImgVcode takes the text shown in the ivImgVcode image;
     * submit requires at least 4 characters in et_sell_code.
     */
    private EditText et_sell_code;
    private Button btn_sendvcode;
    private EditText etImgVcode;
    private ImageView ivImgVcode;
    private LinearLayout layout_sell_city;
    private LinearLayout layout_sell_area;
    private LinearLayout layout_sell_housetype;
    private LinearLayout layout_sell_villagename;
    private LinearLayout layout_sell_expectedprice;
    private LinearLayout layout_sell_yourname;
    private LinearLayout layout_sell_phonenumber;
    private LinearLayout layout_sell_code;
    private RelativeLayout re_house_other_info;
    /**
     * The area popup from the most recent showPopwindowOptions call. The area list click handlers
     * dismiss it through this field once a value is committed.
     */
    private PopupWindow popupWindow;
    /**
     * Labels for the left column of the area popup, reloaded from select_address_bj or
     * select_address_fx each time a popup view is built.
     */
    String[] address;
    /**
     * popwindow中的三个listview：左侧分类、中间区域、右侧商圈
     */
    ListView mLeftLv, mCenterLv, mRightLv;
    /**
     * 三个listview的自定义adapter
     */
    SelectAddressAdapter mLeftAdapter;
    SelectAddressCenterAdapter mCenterAdapter;
    SelectCycleAdapter mRightAdapter;
    private Button btn_submit_maitian;
    private TextView tv_submit_maitian;
    /**
     * Region and house-type sources. dao serves the BJ_CODE city, and the two SelectSecondFXDao
     * instances are the same class opened with the FZ_CODE and XM_CODE keys.
     */
    SelectSecondDao dao;
    SelectSecondFXDao fzDao;//福州切换服务于该表格
    SelectSecondFXDao xmDao;//厦门切换服务于该表格
    /**
     * mSpinerPopWindow is one list popup reused for both city and house type, told apart by
     * isChoose. mSearchHouse_SpinerPopWindow shows village suggestions, and a pick comes back
     * through getValue.
     */
    private FX_SpinerPopWindow mSpinerPopWindow;
    private FX_SearchHouse_SpinerPopWindow mSearchHouse_SpinerPopWindow;
    /**
     * 显示区域的名字
     */
    private String centerName = "不限";
    /**
     * 右方listview的数据，为cycle
     */
    private String rightName = "";
    /**
     * Shows each popup 200 ms after the click that asked for it: what 1 is the city list, 2 the
     * area popup, 3 the house-type list. For 3 the list source follows AreaKey; a key other than
     * the three known codes shows nothing.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mSpinerPopWindow.show(layout_sell_city);
                    break;
                case 2:
                    showPopupWindow(layout_sell_area);
                    break;
                case 3:
                    if (AreaKey.equals(Constants.BJ_CODE)) {
                        showHouseType(layout_sell_housetype);
                    } else if (AreaKey.equals(Constants.FZ_CODE)) {
                        showHouseType_fz(layout_sell_housetype);
                    } else if (AreaKey.equals(Constants.XM_CODE)) {
                        showHouseType_xm(layout_sell_housetype);
                    }
                    break;
            }
        }
    };
    /**
     * 粗搜接口对应的bean：福州跟厦门
     */
    private List<FX_EntrustSearchHouseResponse.DataInfo.SearchLIstInfo> searchList_fx = new ArrayList<FX_EntrustSearchHouseResponse.DataInfo.SearchLIstInfo>();

    /**
     * Search results for the BJ_CODE city. All returned entries are kept here, while searchList_fx
     * is capped at five in getHouseSearch.
     */
    private List<FX_BJ_EntrustSearchHouseResponse.DataInfo> searchHouseList = new ArrayList<FX_BJ_EntrustSearchHouseResponse.DataInfo>();
    /**
     * 判断异步搜索小区名称是否被选择
     */
    private boolean isSelectedSearch = false;
    /**
     * 小区名字的全名
     */
    private String et_villagename_AllStr = "";
    /**
     * 小区名字的缩写
     */
    private String et_villagename_PartStr = "";

    /**
     * Keys of the entries highlighted in the area popup's left, centre and right columns. Centre
     * and right hold getRegionNOWithEqual and getCycleNOWithEqual values. Each setPopwindView
     * variant resets them when it builds a new popup view.
     */
    private String addressLeft = "";
    private String addressCenter = "";
    private String addressRight = "";
    /**
     * House-type lists are reloaded from their dao every time the house-type popup opens. The
     * region lists are read once in initView and reused by the area popups and by the key-to-name
     * lookups in get_FZ_AreaString and get_XM_AreaString.
     */
    List<ListHouseTypeBean> mHouseTypeList = new ArrayList<ListHouseTypeBean>();
    List<ListHouseTypeBean> mHouseTypeList_fz = new ArrayList<ListHouseTypeBean>();
    List<ListHouseTypeBean> mHouseTypeList_xm = new ArrayList<ListHouseTypeBean>();
    List<ListRegionBean> mRefionList = new ArrayList<ListRegionBean>();
    List<ListRegionBean> mRefionList_fz = new ArrayList<ListRegionBean>();
    List<ListRegionBean> mRefionList_xm = new ArrayList<ListRegionBean>();
    List<ListSubWayBean> mSubWayList = new ArrayList<ListSubWayBean>();
    /**
     * The selected city. It starts from the Constants current-city values and changes only when an
     * entry is picked in the city popup. Both values go into the search request and the submit
     * request, and AreaKey picks the BJ or FX branch everywhere.
     */
    private String AreaKey = Constants.CITY_CODE_CURRENT;
    private String AreaValue = Constants.CITY_VALUE_CURRENT;
    /**
     * Position highlighted when the shared spinner is refreshed; -1 means none. onClick resets it
     * before filling the lists, and the fill loops set it when an entry matches the row's current
     * text.
     */
    private int index = -1;
    /**
     * Which popup last filled the shared lists: 1 for city, 2 for house type, 0 before either. The
     * spinner's item listener dispatches on it.
     */
    private int isChoose = 0;
    /**
     * Shared lists, kept index-aligned, behind the city and house-type popups:
     * display names, their keys, and area values (cities only). Each popup refills them before it
     * shows, so a position means something only for the popup that filled them last. The
     * village search keeps its own searchNames/searchKeys.
     */
    private List<String> isDeformity = new ArrayList<String>();
    private List<String> searchNames = new ArrayList<String>();
    private List<String> searchKeys = new ArrayList<String>();
    private List<String> deformityAreaValue = new ArrayList<String>();
    private List<String> deformityNum = new ArrayList<String>();

    private EditText et_house_other_info;

    /**
     * Shows the character count of the other-info field, kept current by TextChange flag 6.
     */
    private TextView point_info_nume;
    private MyPerference mp;

    /**
     * Countdown for the send-code button. It is created in initView and handed to
     * codeImageHandler, and a successful submit cancels it.
     */
    private TimeCount time;

    /**
     * Loads the image code into ivImgVcode and sends the SMS-code request. A tap on tvChangeGroup
     * asks it for a new image.
     */
    private CodeImageHandler codeImageHandler = new CodeImageHandler();

    private TextView tvChangeGroup;

    /**
     * Binds the views, attaches listeners and watchers, builds the popups and loads region data.
     * Views must be found before anything reads them, and isNotnull reads most of them.
     */
    @Override
    public void initView() {
        initNavigationBar("卖房委托");
        mp = new MyPerference(context);
        // Registers this screen under its class name, so a successful submit can close it with
        // destoryActivity and that same name.
        App.getInstance().addDestoryActivity(this,"FX_B_SellHouseEntrustActivity");
        tv_sell_housetype_select = (TextView) findViewById(R.id.tv_sell_housetype_select);
        tv_sell_area_select = (TextView) findViewById(R.id.tv_sell_area_select);
        tv_sell_city_select = (TextView) findViewById(R.id.tv_sell_city_select);
        tv_submit_maitian = (TextView) findViewById(R.id.tv_submit_maitian);
        layout_sell_city = (LinearLayout) findViewById(R.id.layout_sell_city);
        layout_sell_area = (LinearLayout) findViewById(R.id.layout_sell_area);
        layout_sell_housetype = (LinearLayout) findViewById(R.id.layout_sell_housetype);
        layout_sell_villagename = (LinearLayout) findViewById(R.id.layout_sell_villagename);
        layout_sell_expectedprice = (LinearLayout) findViewById(R.id.layout_sell_expectedprice);
        layout_sell_yourname = (LinearLayout) findViewById(R.id.layout_sell_yourname);
        layout_sell_phonenumber = (LinearLayout) findViewById(R.id.layout_sell_phonenumber);
        re_house_other_info = (RelativeLayout) findViewById(R.id.re_house_other_info);
        layout_sell_code = (LinearLayout) findViewById(R.id.layout_sell_code);
        et_sell_city_name = (TextView) findViewById(R.id.et_sell_city_name);
        et_sell_area_name = (TextView) findViewById(R.id.et_sell_area_name);
        et_sell_housetype = (TextView) findViewById(R.id.et_sell_housetype);
        et_sell_villagename = (EditText) findViewById(R.id.et_sell_villagename);
        et_sell_expectedprice = (EditText) findViewById(R.id.et_sell_expectedprice);
        et_house_other_info = (EditText) findViewById(R.id.et_house_other_info);
        et_sell_yourname = (EditText) findViewById(R.id.et_sell_yourname);
        et_sell_phonenumber = (EditText) findViewById(R.id.et_sell_phonenumber);
        et_sell_code = (EditText) findViewById(R.id.et_sell_code);
        btn_sendvcode = (Button) findViewById(R.id.btn_sendvcode);
        btn_submit_maitian = (Button) findViewById(R.id.btn_submit_maitian);
        point_info_nume = (TextView) findViewById(R.id.point_info_nume);
        etImgVcode = (EditText) findViewById(R.id.et_img_vcode);
        ivImgVcode = (ImageView) findViewById(R.id.iv_img_vcode);
        tvChangeGroup = (TextView) findViewById(R.id.tv_change_group);
        // Prefills the city from the current-city constant, so the form can be used without
        // opening the city popup, and hides the city hint.
        et_sell_city_name.setText(Constants.CITY_NAME_CURRENT);
        tv_sell_city_select.setVisibility(View.GONE);
        // Logged-in users get their stored phoneNum. isNotnull(0) is called by hand because the
        // text watchers are attached only below, so this setText does not trigger one.
        if(new IsLogin(context).isLogin()){
            et_sell_phonenumber.setText(new MyPerference(context).getString("phoneNum",""));
            isNotnull(0);
        }
        layout_sell_city.setOnClickListener(this);
        layout_sell_area.setOnClickListener(this);
        layout_sell_housetype.setOnClickListener(this);
        layout_sell_villagename.setOnClickListener(this);
        layout_sell_expectedprice.setOnClickListener(this);
        layout_sell_yourname.setOnClickListener(this);
        layout_sell_phonenumber.setOnClickListener(this);
        re_house_other_info.setOnClickListener(this);
        layout_sell_code.setOnClickListener(this);
        btn_sendvcode.setOnClickListener(this);
        btn_submit_maitian.setOnClickListener(this);
        tvChangeGroup.setOnClickListener(this);

        // Unfocusable fields deliver a first tap to onClick. There setEditTextFocusableAndToast
        // hands the field to KeyboardUtil only when a city is set. etImgVcode is not in this
        // group.
        et_sell_villagename.setFocusable(false);
        et_sell_expectedprice.setFocusable(false);
        et_house_other_info.setFocusable(false);
        et_sell_yourname.setFocusable(false);
        et_sell_phonenumber.setFocusable(false);
        et_sell_code.setFocusable(false);

        et_sell_villagename.setOnClickListener(this);
        et_sell_expectedprice.setOnClickListener(this);
        et_house_other_info.setOnClickListener(this);
        et_sell_yourname.setOnClickListener(this);
        et_sell_phonenumber.setOnClickListener(this);
        et_sell_code.setOnClickListener(this);

        // Flag values tell TextChange which field changed: 1 village, 2 price, 3 name, 4 phone, 5
        // SMS code, 6 other info, 7 image code. isNotnull leaves the send button alone for flag 5.
        et_sell_villagename.addTextChangedListener(new TextChange(1));
        et_sell_expectedprice.addTextChangedListener(new TextChange(2));
        et_sell_yourname.addTextChangedListener(new TextChange(3));
        et_sell_phonenumber.addTextChangedListener(new TextChange(4));
        et_sell_code.addTextChangedListener(new TextChange(5));
        et_house_other_info.addTextChangedListener(new TextChange(6));
        etImgVcode.addTextChangedListener(new TextChange(7));

        // Total of 89,200 ms with a tick every 100 ms. With onTick's rounding the first label
        // reads (89200+800)/1000 = 90s.
        time = new TimeCount(89200, 100);

        // 初始化城市、房型选择弹窗
        mSpinerPopWindow = new FX_SpinerPopWindow(this);
        // Starts with the still-empty shared list; onClick and the showHouseType variants refill
        // it before each show.
        mSpinerPopWindow.refreshData(isDeformity, 0);
        // A pick in the shared spinner. With isChoose 1, pos indexes isDeformity, deformityNum and
        // deformityAreaValue, which the city case of onClick filled in step. With isChoose 2 only
        // the display name is used.
        mSpinerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            public void onItemClick(int pos) {
                try {
                    if (isChoose == 1) {
                        setIsisDeformity(pos, et_sell_city_name);
                        // The previous key is kept so that picking the city that is already chosen
                        // leaves the dependent rows untouched.
                        String AreaKeyTemp = AreaKey;

                        AreaKey = deformityNum.get(pos);
                        AreaValue = deformityAreaValue.get(pos);

                        // A new city makes area, house type, village and price refer to the old
                        // city's data, so they are cleared and their hints shown again. Clearing
                        // the village runs TextChange(1) with empty text, which dismisses the
                        // search popup.
                        if (!AreaKey.equals(AreaKeyTemp)) {
                            et_sell_area_name.setText("");
                            tv_sell_area_select.setVisibility(View.VISIBLE);

                            et_sell_housetype.setText("");
                            tv_sell_housetype_select.setVisibility(View.VISIBLE);

                            et_sell_villagename.setText("");
                            et_sell_expectedprice.setText("");

                        }
                        if (!TextUtils.isEmpty(et_sell_city_name.getText().toString())) {
                            tv_sell_city_select.setVisibility(View.GONE);
                        }
                    } else if (isChoose == 2) {
                        tv_sell_housetype_select.setVisibility(View.GONE);
                        et_sell_housetype.setText(isDeformity.get(pos));
                    }
                    // The city and house-type rows are TextViews with no watcher, so the button
                    // states must be recomputed by hand after a pick.
                    isNotnull(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // The search popup also starts with the shared empty list; showSearchHouse later refreshes
        // it with searchNames.
        mSearchHouse_SpinerPopWindow = new FX_SearchHouse_SpinerPopWindow(context);
        mSearchHouse_SpinerPopWindow.refreshData(isDeformity, 0);
        // Region lists are read once here. The setPopwindView variants call get(0) on them, so
        // each needs at least one region before its area popup opens.
        dao = new SelectSecondDao(context);
        fzDao = new SelectSecondFXDao(context, Constants.FZ_CODE);
        xmDao = new SelectSecondFXDao(context, Constants.XM_CODE);

        mRefionList = dao.getListRegionBean();
        mSubWayList = dao.getListSubWayBean();

        mRefionList_fz = fzDao.getRegionListBean();

        mRefionList_xm = xmDao.getRegionListBean();

        // Keeps the soft keyboard closed when the screen opens, since no field is meant to take
        // input before a tap.
        getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The send-code button stays disabled until isNotnull finds every required field filled.
        btn_sendvcode.setEnabled(false);

        // Starts the image-code helper with the same "4" that the send-code step passes to
        // postAuthCodeImage, then requests the first image.
        codeImageHandler.startWork(this, "4", ivImgVcode);
        //发送获取图形验证码的请求
        codeImageHandler.getAuthCodeImage();
    }

    /**
     * Every click first reads the trimmed field texts; only the submit and send-code cases use
     * them.
     */
    public void onClick(View v) {
        String tv_house_type = et_sell_housetype.getText().toString().trim();

        String city = et_sell_city_name.getText().toString().trim();

        String area_Second = et_sell_area_name.getText().toString().trim();

        String et_villagename = et_sell_villagename.getText().toString().trim();
        // Restores the full village name when the field still shows the shortened form set by
        // getValue. For example, a 20-character pick shows as its first 12 characters plus "...",
        // and this step sends the 20-character original.
        if (!TextUtils.isEmpty(et_villagename) && et_villagename.equals(et_villagename_PartStr)) {
            et_villagename = et_villagename_AllStr;
        }

        String et_expectedprice = et_sell_expectedprice.getText().toString().trim();

        String et_yourname = et_sell_yourname.getText().toString().trim();

        String et_phonenumber = et_sell_phonenumber.getText().toString().trim();

        String et_code = et_sell_code.getText().toString().trim();

        switch (v.getId()) {
            // Rebuilds the shared lists from SelectCityDao: for each city i, its name, area key
            // and area value go in at position i. index ends at the last entry whose name equals
            // the shown city, or stays -1.
            case R.id.layout_sell_city:
                KeyboardUtil.hideSoftInput(context);
                index = -1;
                isDeformity.removeAll(isDeformity);
                deformityNum.removeAll(deformityNum);
                deformityAreaValue.removeAll(deformityAreaValue);
                for (int i = 0; i < new SelectCityDao(context).getListCitys().size(); i++) {
                    isDeformity.add(new SelectCityDao(context).getListCitys().get(i).getInterfaceCityName());
                    deformityNum.add(new SelectCityDao(context).getListCitys().get(i).getInterfaceAreaKey());
                    deformityAreaValue.add(new SelectCityDao(context).getListCitys().get(i).getInterfaceAreaValue());
                }
                for (int i = 0; i < isDeformity.size(); i++) {
                    if (isDeformity.get(i).equals(et_sell_city_name.getText().toString())) {
                        index = i;
                    }
                }
                mSpinerPopWindow.refreshData(isDeformity, index);
                // isChoose is set right after the delayed message is posted, so it is already 1
                // when the popup appears and the user picks.
                handler.sendEmptyMessageDelayed(1, 200);
                isChoose = 1;
                break;
            case R.id.layout_sell_area:
                KeyboardUtil.hideSoftInput(context);
                // The area popup needs a city, because the region source is chosen from AreaKey.
                if (!TextUtils.isEmpty(et_sell_city_name.getText().toString().trim())) {
                    handler.sendEmptyMessageDelayed(2, 200);
                } else {
                    showToast(getResources().getString(R.string.tit_first_city));
                }
                break;
            case R.id.layout_sell_housetype:
                KeyboardUtil.hideSoftInput(context);
                if (!TextUtils.isEmpty(et_sell_city_name.getText().toString().trim())) {
                    // index is reset here, and the house-type fill loop sets it only if an entry
                    // matches the current house-type text.
                    index = -1;
                    handler.sendEmptyMessageDelayed(3, 200);
                    isChoose = 2;
                } else {
                    showToast(getResources().getString(R.string.tit_first_city));
                }
                break;
            // Rows with no picker of their own only warn when no city is set; with a city set, the
            // tap does nothing here.
            case R.id.layout_sell_villagename:
                if (!TextUtils.isEmpty(et_sell_city_name.getText().toString().trim())) {

                } else {
                    showToast(getResources().getString(R.string.tit_first_city));
                }
                break;
            case R.id.layout_sell_expectedprice:
                if (!TextUtils.isEmpty(et_sell_city_name.getText().toString().trim())) {

                } else {
                    showToast(getResources().getString(R.string.tit_first_city));
                }
                break;
            case R.id.layout_sell_phonenumber:
                if (!TextUtils.isEmpty(et_sell_city_name.getText().toString().trim())) {

                } else {
                    showToast(getResources().getString(R.string.tit_first_city));
                }
                break;
            case R.id.layout_sell_yourname:
                if (!TextUtils.isEmpty(et_sell_city_name.getText().toString().trim())) {

                } else {
                    showToast(getResources().getString(R.string.tit_first_city));
                }
                break;
            case R.id.re_house_other_info:
                if (!TextUtils.isEmpty(et_sell_city_name.getText().toString().trim())) {

                } else {
                    showToast(getResources().getString(R.string.tit_first_city));
                }
                break;
            case R.id.layout_sell_code:
                if (!TextUtils.isEmpty(et_sell_city_name.getText().toString().trim())) {

                } else {
                    showToast(getResources().getString(R.string.tit_first_city));
                }
                break;
            // Taps on the unfocusable fields; each one goes through the same city check before the
            // keyboard is shown.
            case R.id.et_sell_villagename:
                setEditTextFocusableAndToast(et_sell_villagename);
                break;
            case R.id.et_sell_expectedprice:
                setEditTextFocusableAndToast(et_sell_expectedprice);
                break;
            case R.id.et_sell_yourname:
                setEditTextFocusableAndToast(et_sell_yourname);
                break;
            case R.id.et_sell_phonenumber:
                setEditTextFocusableAndToast(et_sell_phonenumber);
                break;
            case R.id.et_sell_code:
                setEditTextFocusableAndToast(et_sell_code);
                break;
            case R.id.et_house_other_info:
                setEditTextFocusableAndToast(et_house_other_info);
                break;
            // Checks the phone format and the network, greys out and disables the button, then
            // leaves the request, the image-code check and the countdown to codeImageHandler.
            case R.id.btn_sendvcode:
                if (PatternStringUtirl.isMobileNum(et_phonenumber)) {
                    if (!MyNetUtils.isConnected(context,0)) {
                        showToast(R.string.load_server_failure);
                        return;
                    }
                    if (btn_sendvcode != null) {
                        btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_g);
                        btn_sendvcode.setTextColor(getResCoclor(R.color.white_90));
                        btn_sendvcode.setEnabled(false);
                    }
                    if(codeImageHandler != null) {
                        codeImageHandler.postAuthCodeImage(et_sell_phonenumber, etImgVcode,time, btn_sendvcode,"4");
                    }
                } else {
                    showToast(getString(R.string.tv_phone_isnot_right));// 请输入正确的手机号
                }
                break;
            // 确认提交按钮， 直接上传数据
            case R.id.btn_submit_maitian:
                // Repeated taps that RepeatClickUtils reports as a fast double click are ignored
                // before any event or validation runs.
                if(RepeatClickUtils.isFastDoubleClick()){return;}

                // Both analytics events fire before validation, so each tap that passes the
                // double-click check is counted, even when it then fails a check. The BJ_CODE city
                // sends one extra event.
                if(Constants.BJ_CODE.equals(AreaKey)){
                    toYMCustomEvent(context, "BJRealRentDelegateHouseCount");
                }
                toYMCustomEvent(context, "RealRentDelegateHouseCount");
                // Checks run in a fixed order and only the first failing one shows its message.
                // The SMS code must be at least 4 characters, so "123" gets tv_isnot_vcode.
                if (StringUtils.isEmpty(city)) {
                    showToast(getString(R.string.tv_city_is_null));
                } else if (StringUtils.isEmpty(et_villagename)) {
                    showToast(getString(R.string.tv_village_name_is_null));
                } else if (StringUtils.isEmpty(area_Second)) {
                    showToast(getString(R.string.tv_area_is_null));
                } else if (StringUtils.isEmpty(tv_house_type)) {
                    showToast(getString(R.string.tv_housetype_is_null));
                } else if (StringUtils.isEmpty(et_expectedprice)) {
                    showToast(getString(R.string.tv_expprice_is_null));
                } else if (StringUtils.isEmpty(et_yourname)) {
                    showToast(getString(R.string.tv_name_is_null));
                } else if (StringUtils.isEmpty(et_phonenumber)) {
                    showToast(getString(R.string.tv_phone_is_null));
                }else if(StringUtils.isEmpty(etImgVcode.getText().toString())){
                    showToast(getString(R.string.tv_image_code_is_null));
                }else if (StringUtils.isEmpty(et_code)) {
                    showToast(getString(R.string.tv_vcode_is_null));
                } else if (et_code.length() < 4) {
                    showToast(getString(R.string.tv_isnot_vcode));
                } else {
                    // Connectivity is checked only once all fields pass, so a form with missing
                    // fields gets its validation message even when offline.
                    if (!MyNetUtils.isConnected(context,0)) {
                        showToast(R.string.load_server_failure);
                        return;
                    }
                    String houseOtherInfo = et_house_other_info.getText().toString().trim();

                    FX_AddSellHouseRequest request;
                    // The area text is split at its first comma: "A,B" sends region "A" and cycle
                    // "B". The literal 不限 sends 不限 for both.
                    if ("不限".equals(area_Second)) {
                        request = new FX_AddSellHouseRequest(mp.getString("uid", ""),et_yourname,et_villagename,et_phonenumber,
                                TextUtils.isEmpty(houseOtherInfo)?"":houseOtherInfo,tv_house_type,et_expectedprice,AreaKey,AreaValue,"不限","不限",et_code);
                    } else {
                        request = new FX_AddSellHouseRequest(mp.getString("uid", ""),et_yourname,et_villagename,et_phonenumber,
                                TextUtils.isEmpty(houseOtherInfo)?"":houseOtherInfo,tv_house_type,et_expectedprice,AreaKey,AreaValue,
                                area_Second.substring(0, area_Second.indexOf(",")),
                                area_Second.substring(area_Second.indexOf(",")+1, area_Second.length()),et_code);
                    }

                    // The request carries the stored uid (empty when none), AreaKey and AreaValue,
                    // and the other-info text, which is sent as an empty string when blank.
                    AddSellHouse(request);
                }
                break;
            // Fetches a new image code on request.
            case R.id.tv_change_group:
                if(codeImageHandler != null) {
                    codeImageHandler.getAuthCodeImage();
                }
                break;
        }
    }

    /**
     * Shows the keyboard for a field only when a city is set. Otherwise the field stays
     * unfocusable and the user is told to pick a city first.
     */
    private void setEditTextFocusableAndToast(EditText editText)
    {
        if (!TextUtils.isEmpty(et_sell_city_name.getText().toString().trim())) {
            KeyboardUtil.showKeyboard(editText);
        } else {
            editText.setFocusable(false);
            showToast(getResources().getString(R.string.tit_first_city));
        }
    }

    /**
     * 显示选择房型的sipnerpopwindow
     *
     * @param view
     */
    private void showHouseType(View view) {
        // Reloads BJ house types and refills the shared name and key lists. An empty or null
        // result shows a toast and no popup, and leaves the shared lists empty.
        mHouseTypeList = dao.getListHouseTypeBean();
        isDeformity.clear();
        deformityNum.clear();
        if (mHouseTypeList != null && mHouseTypeList.size() > 0) {
            for (int i = 0; i < mHouseTypeList.size(); i++) {
                isDeformity.add(mHouseTypeList.get(i).getDisplayName());
                deformityNum.add(mHouseTypeList.get(i).getDisplayNOWithEqual());
                if (mHouseTypeList.get(i).getDisplayName().equals(et_sell_housetype.getText().toString())) {
                    index = i;
                }
            }
            mSpinerPopWindow.refreshData(isDeformity, index);
            mSpinerPopWindow.show(view);
        } else {
            showToast(getString(R.string.tv_not_get_housetype));
        }
    }

    /**
     * 显示选择房型的sipnerpopwindow
     *
     * @param view
     */
    private void showHouseType_fz(View view) {
        // Does the same as showHouseType with FZ_CODE data from fzDao.
        mHouseTypeList_fz = fzDao.getHouseTypeListBean();
        isDeformity.clear();
        deformityNum.clear();
        if (mHouseTypeList_fz != null && mHouseTypeList_fz.size() > 0) {
            for (int i = 0; i < mHouseTypeList_fz.size(); i++) {
                isDeformity.add(mHouseTypeList_fz.get(i).getDisplayName());
                deformityNum.add(mHouseTypeList_fz.get(i).getDisplayNOWithEqual());
                if (mHouseTypeList_fz.get(i).getDisplayName().equals(et_sell_housetype.getText().toString())) {
                    index = i;
                }
            }
            mSpinerPopWindow.refreshData(isDeformity, index);
            mSpinerPopWindow.show(view);
        } else {
            showToast(getString(R.string.tv_not_get_housetype));
        }
    }

    /**
     * 显示选择房型的sipnerpopwindow
     *
     * @param view
     */
    private void showHouseType_xm(View view) {
        // Does the same as showHouseType with XM_CODE data from xmDao.
        mHouseTypeList_xm = xmDao.getHouseTypeListBean();
        isDeformity.clear();
        deformityNum.clear();
        if (mHouseTypeList_xm != null && mHouseTypeList_xm.size() > 0) {
            for (int i = 0; i < mHouseTypeList_xm.size(); i++) {
                isDeformity.add(mHouseTypeList_xm.get(i).getDisplayName());
                deformityNum.add(mHouseTypeList_xm.get(i).getDisplayNOWithEqual());
                if (mHouseTypeList_xm.get(i).getDisplayName().equals(et_sell_housetype.getText().toString())) {
                    index = i;
                }
            }
            mSpinerPopWindow.refreshData(isDeformity, index);
            mSpinerPopWindow.show(view);
        } else {
            showToast(getString(R.string.tv_not_get_housetype));
        }
    }

    /**
     * Recomputes both button states from the current field lengths. number is the TextChange flag
     * of the field that changed, or 0 when called after a popup pick.
     */
    public void isNotnull(int number) {
        boolean isNotnull1 = false;
        boolean isNotnull2 = false;
        boolean isNotnull3 = false;
        boolean isNotnull4 = false;
        boolean isNotnull5 = false;
        boolean isNotnull6_1 = false;
        boolean isNotnull6_2 = false;
        boolean isNotnull7 = false;
        boolean isNotnull8 = false;
        boolean isNotnull9 = false;
        // isNotnull8 counts the image code as filled only at 4 or more characters: "abc" fails and
        // "abcd" passes.
        isNotnull9 = et_sell_housetype.getText().length() > 0;

        isNotnull1 = et_sell_city_name.getText().length() > 0;
        isNotnull2 = et_sell_area_name.getText().length() > 0;
        isNotnull3 = et_sell_villagename.getText().length() > 0;

        isNotnull4 = et_sell_expectedprice.getText().length() > 0;
        isNotnull5 = et_sell_yourname.getText().length() > 0;
        isNotnull6_1 = et_sell_phonenumber.getText().length() > 0;
        isNotnull7 = et_sell_code.getText().length() > 0;
        isNotnull8 = etImgVcode.getText().length() > 3;
        // Submit needs all nine checks, including the SMS code. When a check fails only the
        // background turns grey; the enabled flag is not changed here.
        if (isNotnull1 && isNotnull2 && isNotnull3 && isNotnull4 && isNotnull5 && isNotnull6_1
                && isNotnull7 && isNotnull9 && isNotnull8) {
            btn_submit_maitian.setBackgroundResource(R.drawable.btn_red_selector);
            btn_submit_maitian.setEnabled(true);
        } else {
            btn_submit_maitian.setBackgroundResource(R.drawable.bg_btn_gray_solid);
        }
        // The send-code button needs more than 10 phone characters, so an 11-digit number
        // qualifies. It does not need the SMS code.
        isNotnull6_2 = et_sell_phonenumber.getText().length() > 10;

        // Changes in the SMS-code field (flag 5) skip this block, so typing the code leaves the
        // send button as the countdown set it.
        if(number != 5){
            if (isNotnull1 && isNotnull2 && isNotnull3 && isNotnull4 && isNotnull5 && isNotnull6_1
                    && isNotnull6_2 && isNotnull9 && isNotnull8) {
                btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_w);
                btn_sendvcode.setTextColor(getResCoclor(R.color.black_60));
                btn_sendvcode.setEnabled(true);
            } else {
                btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_g);
                btn_sendvcode.setTextColor(getResCoclor(R.color.white_90));
                btn_sendvcode.setEnabled(false);
            }
        }
    }

    /**
     * 初始化导航栏
     *
     * @param title
     */
    @Override
    public void initNavigationBar(String title) {
        // Sets the title and routes back taps to onBack. The long-click listener returns false, so
        // long presses are not consumed.
        TextView nav_title = (TextView) findViewById(R.id.nav_title);
        if (nav_title != null && title != null)
            nav_title.setText(title);

        ImageView nav_back = (ImageView) findViewById(R.id.nav_back);
        if (nav_back != null) {
            nav_back.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    onBack();
                }
            });
            nav_back.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
        }
    }

    /**
     * Sends the request to AddSellHouse for the BJ_CODE city and to AddSellHouse_FX for every
     * other city. Both success handlers parse the same response type.
     */
    private void AddSellHouse(FX_AddSellHouseRequest request) {
        if(AreaKey.equals(Constants.BJ_CODE)){
            APIClient.AddSellHouse(request, new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                // BJ failures show the general server failure message. The FX branch shows the
                // message from the error body when that body parses, and the general one when
                // there is no body.
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                    showToast(R.string.load_server_failure);
                }

                @Override
                public void onSuccess(int arg0, Header[] arg1, String content) {
                    // Success needs both response.isSuccess() and a data code of 1. Any other
                    // result shows the server's message. Parse errors, including a null response
                    // or data, are printed and show nothing.
                    try {
                        Gson gson = new Gson();
                        FXB_SellEntrustResponse response = gson.fromJson(content, FXB_SellEntrustResponse.class);
                        if ( response.isSuccess()) {
                            if(response.getData().getCode() == 1){
                                // Cancels the countdown before finishing, so its callbacks stop
                                // changing the button.
                                time.cancel();
                                // Closes the screens registered under these names, this one
                                // included (see initView), before the list screen may be opened
                                // again.
                                App.getInstance().destoryActivity("FX_B_SellHouseEntrustActivity");
                                App.getInstance().destoryActivity("FX_MyEntrustHouseActivity");

                                // Only the BJ branch also changes the submit label text.
                                tv_submit_maitian.setText(R.string.tv_service_success);
                                showToast(R.string.tv_service_success);

                                // When the screen was opened with an entrustfrom extra, the
                                // entrust list opens at page index 1 after the submit.
                                if(!TextUtils.isEmpty(getIntent().getStringExtra("entrustfrom"))){
                                    Intent ii = new Intent(FX_B_SellHouseEntrustActivity.this, FX_MyEntrustHouseActivity.class);
                                    ii.putExtra("pageIndex",1);
                                    FX_B_SellHouseEntrustActivity.this.startActivity(ii);
                                }
                                finish();
                            }else{
                                showToast(response.getData().getMsg());
                            }
                        } else {
                            showToast(response.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }else{
            APIClient.AddSellHouse_FX(request, new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
                    try {
                        if (!TextUtils.isEmpty(responseBody)) {
                            FXB_SellEntrustResponse response = new Gson().fromJson(responseBody, FXB_SellEntrustResponse.class);
                            if (response != null) {
                                showToast(response.getMessage());
                            }
                        } else {
                            showToast(R.string.load_server_failure);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSuccess(int arg0, Header[] arg1, String content) {
                    try {
                        Gson gson = new Gson();
                        // Same outcome rules as the BJ branch, without the label update.
                        FXB_SellEntrustResponse response = gson.fromJson(content, FXB_SellEntrustResponse.class);
                        if ( response.isSuccess()) {
                            if(response.getData().getCode() == 1){
                                time.cancel();
                                App.getInstance().destoryActivity("FX_B_SellHouseEntrustActivity");
                                App.getInstance().destoryActivity("FX_MyEntrustHouseActivity");

                                showToast(R.string.tv_service_success);
                                if(!TextUtils.isEmpty(getIntent().getStringExtra("entrustfrom"))){
                                    Intent ii = new Intent(FX_B_SellHouseEntrustActivity.this, FX_MyEntrustHouseActivity.class);
                                    ii.putExtra("pageIndex",1);
                                    FX_B_SellHouseEntrustActivity.this.startActivity(ii);
                                }
                                finish();
                            }else{
                                showToast(response.getData().getMsg());
                            }
                        } else {
                            showToast(response.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 切换区域所弹出得popwindow
     *
     * @param parent
     */
    private void showPopupWindow(View parent) {
        // 获取layout_address
        View view = LayoutInflater.from(this).inflate(R.layout.layout_address, null);
        // Builds a fresh popup view for each open. BJ_CODE uses setPopwindView, FZ_CODE
        // setPopwindView_fz, and any other key setPopwindView_xm. showPopwindowOptions then sizes
        // and shows it.
        if (AreaKey.equals(Constants.BJ_CODE)) {
            setPopwindView(view);
        } else if (AreaKey.equals(Constants.FZ_CODE)) {
            setPopwindView_fz(view);
        } else {
            setPopwindView_xm(view);
        }
        showPopwindowOptions(parent, view);
    }

    /**
     * Fills the BJ area popup. It highlights the region and cycle named in the current area text,
     * or else the first region, and sets click handlers that commit the choice.
     */
    public void setPopwindView(View view) {
        // Defaults to the first region with no cycle. These values stay when the current area text
        // matches no region name.
        centerName = mRefionList.get(0).getRegionName();
        rightName = "";

        addressLeft = "区域";
        addressCenter = mRefionList.get(0).getRegionNOWithEqual();

        addressRight = "";

        // Matches the current text part by part. For "A,B", region "A" is found by name, then
        // cycle "B" within it. Plain 不限 matches only a region whose name is 不限.
        if (!TextUtils.isEmpty(et_sell_area_name.getText().toString())) {
            String[] array = et_sell_area_name.getText().toString().split(",");
            if (array.length > 0) {
                for (int i = 0; i < mRefionList.size(); i++) {
                    if (mRefionList.get(i).getRegionName().equals(array[0])) {
                        addressLeft = "区域";
                        addressCenter = mRefionList.get(i).getRegionNOWithEqual();
                        centerName = mRefionList.get(i).getRegionName();

                        if (array.length > 1) {
                            for (int j = 0; j < mRefionList.get(i).getCycle().size(); j++) {
                                if (mRefionList.get(i).getCycle().get(j).getCycleName().equals(array[1])) {
                                    addressRight = mRefionList.get(i).getCycle().get(j).getCycleNOWithEqual();
                                    rightName = mRefionList.get(i).getCycle().get(j).getCycleName();
                                }
                            }
                        }
                        break;
                    }
                }
            }
        } else {

            addressLeft = "区域";
            addressCenter = mRefionList.get(0).getRegionNOWithEqual();

            addressRight = "";
        }
        // The left column holds labels only; its selection is compared with addressLeft but does
        // not filter the regions.
        address = context.getResources().getStringArray(R.array.select_address_bj);
        mLeftAdapter = new SelectAddressAdapter(context, address, addressLeft);
        mCenterAdapter = new SelectAddressCenterAdapter(context);
        mRightAdapter = new SelectCycleAdapter(context);
        mLeftLv = (ListView) view.findViewById(R.id.address_left_lv);
        mCenterLv = (ListView) view.findViewById(R.id.address_center_lv);
        mRightLv = (ListView) view.findViewById(R.id.address_right_lv);

        mLeftLv.setAdapter(mLeftAdapter);
        mCenterLv.setAdapter(mCenterAdapter);
        mRightLv.setAdapter(mRightAdapter);

        // The right column shows the cycles of the highlighted region. When no region key matches,
        // it keeps the adapter's initial contents.
        mCenterAdapter.setList(mRefionList);
        for (int i = 0; i < mRefionList.size(); i++) {
            if (mRefionList.get(i).getRegionNOWithEqual().equals(addressCenter)) {
                mRightAdapter.setList(mRefionList.get(i).getCycle());
                break;
            }
        }
        mLeftAdapter.setSelect(addressLeft.trim());
        mCenterAdapter.setSelect(addressCenter);
        mRightAdapter.setSelect(addressRight);
        // A tap in the left column reattaches the centre and right adapters, reloads the regions
        // if the centre list is empty, and highlights the R.string.quyu label.
        mLeftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCenterLv.setAdapter(mCenterAdapter);
                mRightLv.setAdapter(mRightAdapter);
                if (mCenterAdapter.getCount() == 0) {
                    mCenterAdapter.setList(mRefionList);
                    mRightAdapter.setList(mRefionList.get(0).getCycle());
                }

                addressLeft = context.getResources().getString(R.string.quyu);
                mLeftAdapter.setSelect(addressLeft);

            }
        });
        // A tap in the centre column shows that region's cycles. Picking the 不限 region commits it
        // at once and closes the popup, since it has no cycle to choose.
        mCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListRegionBean listRegionBean = (ListRegionBean) parent.getAdapter().getItem(position);
                mRightLv.setAdapter(mRightAdapter);
                mRightAdapter.setList(listRegionBean.getCycle());
                addressCenter = listRegionBean.getRegionNOWithEqual();
                centerName = listRegionBean.getRegionName();

                mCenterAdapter.setSelect(addressCenter);
                if ("不限".equals(centerName)) {
                    et_sell_area_name.setText(centerName);
                    tv_sell_area_select.setVisibility(View.GONE);
                    isNotnull(0);
                    popupWindow.dismiss();
                }

            }
        });
        // A tap in the right column commits "centerName,rightName" and closes the popup. If
        // addressCenter is null, the first region is used.
        mRightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListRegionBean.Cycle listRegionBean = (ListRegionBean.Cycle) parent.getAdapter().getItem(position);

                addressRight = listRegionBean.getCycleNOWithEqual();
                rightName = listRegionBean.getCycleName();

                mRightAdapter.setSelect(addressRight);
                if (addressLeft == null) {
                    addressLeft = context.getResources().getString(R.string.quyu);
                }
                if (addressCenter == null) {
                    addressCenter = mRefionList.get(0).getRegionNOWithEqual();
                    centerName = mRefionList.get(0).getRegionName();
                }
                // When the part of addressCenter before the first '=' is not R and the key is
                // empty, the first region is used as the fallback.
                if (!addressCenter.split("=")[0].equals("R")) {
                    if (StringUtils.isEmpty(addressCenter)) {
                        addressCenter = mRefionList.get(0).getRegionNOWithEqual();
                        centerName = mRefionList.get(0).getRegionName();
                    }
                }
                et_sell_area_name.setText(centerName + "," + rightName);
                tv_sell_area_select.setVisibility(View.GONE);
                isNotnull(0);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * The FZ_CODE version of the area popup. It reads mRefionList_fz and the select_address_fx
     * labels. The right-click handler adds a type check and a prefix test on the cycle key.
     */
    public void setPopwindView_fz(View view) {
        centerName = mRefionList_fz.get(0).getRegionName();
        rightName = "";

        addressLeft = "区域";
        addressCenter = mRefionList_fz.get(0).getRegionNOWithEqual();

        addressRight = "";

        if (!TextUtils.isEmpty(et_sell_area_name.getText().toString())) {
            String[] array = et_sell_area_name.getText().toString().split(",");
            if (array.length > 0) {
                for (int i = 0; i < mRefionList_fz.size(); i++) {
                    if (mRefionList_fz.get(i).getRegionName().equals(array[0])) {
                        addressCenter = mRefionList_fz.get(i).getRegionNOWithEqual();
                        centerName = mRefionList_fz.get(i).getRegionName();

                        if (array.length > 1) {
                            for (int j = 0; j < mRefionList_fz.get(i).getCycle().size(); j++) {
                                if (mRefionList_fz.get(i).getCycle().get(j).getCycleName().equals(array[1])) {
                                    addressRight = mRefionList_fz.get(i).getCycle().get(j).getCycleNOWithEqual();
                                    rightName = mRefionList_fz.get(i).getCycle().get(j).getCycleName();
                                }
                            }
                        }
                        // The break stops at the first region whose name matches; later regions
                        // with the same name are never checked.
                        break;
                    }
                }
            }
        } else {
            addressCenter = mRefionList_fz.get(0).getRegionNOWithEqual();
            centerName = mRefionList_fz.get(0).getRegionName();
            addressRight = "";
            rightName = "";
        }
        address = context.getResources().getStringArray(R.array.select_address_fx);
        mLeftAdapter = new SelectAddressAdapter(context, address, addressLeft);
        mCenterAdapter = new SelectAddressCenterAdapter(context);
        mRightAdapter = new SelectCycleAdapter(context);
        mLeftLv = (ListView) view.findViewById(R.id.address_left_lv);
        mCenterLv = (ListView) view.findViewById(R.id.address_center_lv);
        mRightLv = (ListView) view.findViewById(R.id.address_right_lv);

        mLeftLv.setAdapter(mLeftAdapter);
        mCenterLv.setAdapter(mCenterAdapter);
        mRightLv.setAdapter(mRightAdapter);

        mCenterAdapter.setList(mRefionList_fz);
        for (int i = 0; i < mRefionList_fz.size(); i++) {
            if (mRefionList_fz.get(i).getRegionNOWithEqual().equals(addressCenter)) {
                mRightAdapter.setList(mRefionList_fz.get(i).getCycle());
                break;
            }
        }
        mLeftAdapter.setSelect(addressLeft.trim());
        mCenterAdapter.setSelect(addressCenter);
        mRightAdapter.setSelect(addressRight);
        mLeftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCenterLv.setAdapter(mCenterAdapter);
                mRightLv.setAdapter(mRightAdapter);
                if (mCenterAdapter.getCount() == 0) {
                    mCenterAdapter.setList(mRefionList_fz);
                    mRightAdapter.setList(mRefionList_fz.get(0).getCycle());
                }

                addressLeft = context.getResources().getString(R.string.quyu);
                mLeftAdapter.setSelect(addressLeft);

            }
        });
        mCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListRegionBean listRegionBean = (ListRegionBean) parent.getAdapter().getItem(position);
                mRightLv.setAdapter(mRightAdapter);
                mRightAdapter.setList(listRegionBean.getCycle());
                addressCenter = listRegionBean.getRegionNOWithEqual();
                centerName = listRegionBean.getRegionName();

                mCenterAdapter.setSelect(addressCenter);
                if ("不限".equals(centerName)) {
                    et_sell_area_name.setText(centerName);
                    tv_sell_area_select.setVisibility(View.GONE);
                    isNotnull(0);
                    popupWindow.dismiss();
                }

            }
        });
        mRightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only ListRegionBean.Cycle items update the cycle; any other item keeps the
                // previous addressRight and rightName, which are then committed.
                if (parent.getAdapter().getItem(position) instanceof ListRegionBean.Cycle) {
                    ListRegionBean.Cycle listRegionBean = (ListRegionBean.Cycle) parent.getAdapter().getItem(position);

                    addressRight = listRegionBean.getCycleNOWithEqual();
                    rightName = listRegionBean.getCycleName();

                    mRightAdapter.setSelect(addressRight);
                }
                if (addressLeft == null) {
                    addressLeft = context.getResources().getString(R.string.quyu);
                }
                if (addressCenter == null) {
                    addressCenter = mRefionList_fz.get(0).getRegionNOWithEqual();
                    centerName = mRefionList_fz.get(0).getRegionName();
                }
                // The empty-centre fallback runs only when the cycle key's prefix before '=' is C.
                if (addressRight.split("=")[0].equals("C")) {
                    if (!addressCenter.split("=")[0].equals("R")) {
                        if (StringUtils.isEmpty(addressCenter)) {
                            addressCenter = mRefionList_fz.get(0).getRegionNOWithEqual();
                            centerName = mRefionList_fz.get(0).getRegionName();
                        }
                    }
                }
                et_sell_area_name.setText(centerName + "," + rightName);
                tv_sell_area_select.setVisibility(View.GONE);
                isNotnull(0);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * The XM_CODE version of the area popup. It is built like setPopwindView_fz, but uses
     * mRefionList_xm and the same select_address_fx labels.
     */
    public void setPopwindView_xm(View view) {
        centerName = mRefionList_xm.get(0).getRegionName();
        rightName = "";

        addressLeft = "区域";
        addressCenter = mRefionList_xm.get(0).getRegionNOWithEqual();

        addressRight = "";

        if (!TextUtils.isEmpty(et_sell_area_name.getText().toString())) {
            String[] array = et_sell_area_name.getText().toString().split(",");
            if (array.length > 0) {
                for (int i = 0; i < mRefionList_xm.size(); i++) {
                    if (mRefionList_xm.get(i).getRegionName().equals(array[0])) {
                        addressCenter = mRefionList_xm.get(i).getRegionNOWithEqual();
                        centerName = mRefionList_xm.get(i).getRegionName();

                        if (array.length > 1) {
                            for (int j = 0; j < mRefionList_xm.get(i).getCycle().size(); j++) {
                                if (mRefionList_xm.get(i).getCycle().get(j).getCycleName().equals(array[1])) {
                                    addressRight = mRefionList_xm.get(i).getCycle().get(j).getCycleNOWithEqual();
                                    rightName = mRefionList_xm.get(i).getCycle().get(j).getCycleName();
                                }
                            }
                        }
                        break;
                    }
                }
            }
        } else {
            addressCenter = mRefionList_xm.get(0).getRegionNOWithEqual();
            centerName = mRefionList_xm.get(0).getRegionName();
            addressRight = "";
            rightName = "";
        }
        address = context.getResources().getStringArray(R.array.select_address_fx);
        mLeftAdapter = new SelectAddressAdapter(context, address, addressLeft);
        mCenterAdapter = new SelectAddressCenterAdapter(context);
        mRightAdapter = new SelectCycleAdapter(context);
        mLeftLv = (ListView) view.findViewById(R.id.address_left_lv);
        mCenterLv = (ListView) view.findViewById(R.id.address_center_lv);
        mRightLv = (ListView) view.findViewById(R.id.address_right_lv);

        mLeftLv.setAdapter(mLeftAdapter);
        mCenterLv.setAdapter(mCenterAdapter);
        mRightLv.setAdapter(mRightAdapter);

        mCenterAdapter.setList(mRefionList_xm);
        for (int i = 0; i < mRefionList_xm.size(); i++) {
            if (mRefionList_xm.get(i).getRegionNOWithEqual().equals(addressCenter)) {
                mRightAdapter.setList(mRefionList_xm.get(i).getCycle());
                break;
            }
        }
        mLeftAdapter.setSelect(addressLeft.trim());
        mCenterAdapter.setSelect(addressCenter);
        mRightAdapter.setSelect(addressRight);
        mLeftLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mCenterLv.setAdapter(mCenterAdapter);
                mRightLv.setAdapter(mRightAdapter);
                if (mCenterAdapter.getCount() == 0) {
                    mCenterAdapter.setList(mRefionList_xm);
                    mRightAdapter.setList(mRefionList_xm.get(0).getCycle());
                }

                addressLeft = context.getResources().getString(R.string.quyu);
                mLeftAdapter.setSelect(addressLeft);

            }
        });
        mCenterLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListRegionBean listRegionBean = (ListRegionBean) parent.getAdapter().getItem(position);
                mRightLv.setAdapter(mRightAdapter);
                mRightAdapter.setList(listRegionBean.getCycle());
                addressCenter = listRegionBean.getRegionNOWithEqual();
                centerName = listRegionBean.getRegionName();

                mCenterAdapter.setSelect(addressCenter);
                if ("不限".equals(centerName)) {
                    et_sell_area_name.setText(centerName);
                    tv_sell_area_select.setVisibility(View.GONE);
                    isNotnull(0);
                    popupWindow.dismiss();
                }

            }
        });
        mRightLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getAdapter().getItem(position) instanceof ListRegionBean.Cycle) {
                    ListRegionBean.Cycle listRegionBean = (ListRegionBean.Cycle) parent.getAdapter().getItem(position);

                    addressRight = listRegionBean.getCycleNOWithEqual();
                    rightName = listRegionBean.getCycleName();

                    mRightAdapter.setSelect(addressRight);
                }
                if (addressLeft == null) {
                    addressLeft = context.getResources().getString(R.string.quyu);
                }
                if (addressCenter == null) {
                    addressCenter = mRefionList_xm.get(0).getRegionNOWithEqual();
                    centerName = mRefionList_xm.get(0).getRegionName();
                }
                if (addressRight.split("=")[0].equals("C")) {
                    if (!addressCenter.split("=")[0].equals("R")) {
                        if (StringUtils.isEmpty(addressCenter)) {
                            addressCenter = mRefionList_xm.get(0).getRegionNOWithEqual();
                            centerName = mRefionList_xm.get(0).getRegionName();
                        }
                    }
                }
                et_sell_area_name.setText(centerName + "," + rightName);
                tv_sell_area_select.setVisibility(View.GONE);
                isNotnull(0);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Writes the shared-list name at position p into the given row; positions outside the bounds
     * check leave the row unchanged.
     */
    private void setIsisDeformity(int p, TextView textView) {
        if (p >= 0 && p <= isDeformity.size()) {
            textView.setText(isDeformity.get(p));
        }
    }

    /**
     * Requests village suggestions for houseName. TextChange passes AreaKey as city and AreaValue
     * as cityNum. Failures are ignored, so the popup stays as it was.
     */
    private void getHouseSearch(final String houseName, final String city, String cityNum) {
        APIClient.getEntrustHouseSearchResult(houseName, city, cityNum, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            }

            @Override
            public void onSuccess(int arg0, Header[] arg1, String content) {
                try {
                    Gson gson = new Gson();
                    // The response type follows the city argument: the FZ_CODE and XM_CODE cities
                    // get the FX format, and any other city the BJ format.
                    if(Constants.FZ_CODE.equals(city) || Constants.XM_CODE.equals(city)){
                        FX_EntrustSearchHouseResponse response = gson.fromJson(content, FX_EntrustSearchHouseResponse.class);
                        if (response.isSuccess()) {
                            searchList_fx.clear();
                            // FX results are trimmed to the first five; for example, eight hits
                            // keep positions 0 to 4.
                            if(response.getData().getSearchList().size() > 5){
                                searchList_fx.addAll(response.getData().getSearchList().subList(0,5));
                            }else{
                                searchList_fx.addAll(response.getData().getSearchList());
                            }
                            showSearchHouse(layout_sell_villagename);
                        } else {
                            showToast(response.getMessage());
                        }
                    }else{
                        FX_BJ_EntrustSearchHouseResponse response = gson.fromJson(content, FX_BJ_EntrustSearchHouseResponse.class);
                        if (response.isSuccess()) {
                            searchHouseList.clear();
                            searchHouseList.addAll(response.getData());
                            showSearchHouse(layout_sell_villagename);
                        } else {
                            showToast(response.getMessage());
                        }
                    }

                } catch (Exception e) {
                    // A parse failure closes the suggestion popup instead of leaving stale entries
                    // on screen.
                    mSearchHouse_SpinerPopWindow.dismiss();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 显示小区名模糊搜索的popwindow
     * @param view
     */
    private void showSearchHouse(View view) {
        // Rebuilds searchNames and searchKeys from the latest results for the current city, then
        // shows or dismisses the suggestion popup.
        searchNames.clear();
        searchKeys.clear();
        // A response can arrive after the user has cleared the field, so an empty field dismisses
        // the popup instead of showing suggestions.
        if (TextUtils.isEmpty(et_sell_villagename.getText().toString().trim())) {
            mSearchHouse_SpinerPopWindow.dismiss();
            return;
        }
        if(Constants.FZ_CODE.equals(AreaKey) || Constants.XM_CODE.equals(AreaKey))
        {
            if(searchList_fx != null && searchList_fx.size() > 0){
                for (int i = 0; i < searchList_fx.size(); i++) {
                    String disname = searchList_fx.get(i).getDISNAME();
                    // Takes the first non-empty space-separated token of DISNAME as the name. "
                    // Foo Bar" splits into "", "", "Foo", "Bar", and "Foo" is used. KEYURL is the
                    // key.
                    String[] strs = disname.split(" ");
                    if(strs.length > 0){
                        for(int j=0 ; j<strs.length; j++){
                            if(!TextUtils.isEmpty(strs[j])){
                                searchNames.add(strs[j]);
                                break;
                            }
                        }
                        searchKeys.add(searchList_fx.get(i).getKEYURL());

                    }
                }
                mSearchHouse_SpinerPopWindow.refreshData(searchNames, -1);
                mSearchHouse_SpinerPopWindow.show(view);
            }else{
                mSearchHouse_SpinerPopWindow.dismiss();
            }
        }else{
            // BJ entries use the whole DISNAME as the name and KEYAREA as the key.
            if(searchHouseList != null && searchHouseList.size() > 0){
                for (int i = 0; i < searchHouseList.size(); i++) {
                    searchNames.add(searchHouseList.get(i).getDISNAME());
                    searchKeys.add(searchHouseList.get(i).getKEYAREA());
                }
                mSearchHouse_SpinerPopWindow.refreshData(searchNames, -1);
                mSearchHouse_SpinerPopWindow.show(view);
            }else{
                mSearchHouse_SpinerPopWindow.dismiss();
            }
        }
    }

    /**
     * Callback from the suggestion adapter with the picked position. It fills the village and area
     * rows from the searchNames and searchKeys entries at that position.
     */
    @Override
    public void getValue(int pos) {
        try {
            KeyboardUtil.hideSoftInput(context);
            // Set before setText, so the TextChange run that this setText triggers sees it, resets
            // it and sends no new search for the picked name.
            isSelectedSearch = true;
            mSearchHouse_SpinerPopWindow.dismiss();
            et_villagename_AllStr = searchNames.get(pos);
            // Names over 15 characters are shown as their first 12 plus "...". For example, an
            // 18-character name becomes 15 characters. Both strings are kept for the swap in
            // onClick.
            if (searchNames.get(pos).length() > 15) {
                et_sell_villagename.setText(searchNames.get(pos).subSequence(0, 12) + "...");
                et_villagename_PartStr = searchNames.get(pos).subSequence(0, 12) + "...";
            } else {
                et_sell_villagename.setText(searchNames.get(pos));
            }

            // FZ_CODE and XM_CODE keys are mapped to region and cycle names. For any other city
            // the key text is put into the area row unchanged.
            if(Constants.FZ_CODE.equals(AreaKey)){
                et_sell_area_name.setText(get_FZ_AreaString(searchKeys.get(pos)));
            }else if(Constants.XM_CODE.equals(AreaKey)){
                et_sell_area_name.setText(get_XM_AreaString(searchKeys.get(pos)));
            }
            else {
                et_sell_area_name.setText(searchKeys.get(pos));
            }

            tv_sell_area_select.setVisibility(View.GONE);
            isNotnull(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过区域、商圈编号获取福州对应的区域名称
     *
     * @param areaString
     * @return
     */
    private String get_FZ_AreaString(String areaString) {
        // Maps "regionKey,cycleKey" to display names. Both matched gives "RegionName,CycleName".
        // Only the region matched gives "RegionName,不限". A key with fewer than two parts, or no
        // region match, gives ",不限".
        StringBuffer stringBuffer = new StringBuffer();
        String[] stringArrayReg = areaString.split(",");
        if (stringArrayReg.length >= 2) {
            for (int i = 0; i < mRefionList_fz.size(); i++) {
                if (mRefionList_fz.get(i).getRegionNOWithEqual().equals(stringArrayReg[0])) {
                    stringBuffer.append(mRefionList_fz.get(i).getRegionName());
                    for (int j = 0; j < mRefionList_fz.get(i).getCycle().size(); j++) {
                        if (mRefionList_fz.get(i).getCycle().get(j).getCycleNOWithEqual().equals(stringArrayReg[1])) {
                            stringBuffer.append("," + mRefionList_fz.get(i).getCycle().get(j).getCycleName());
                            break;
                        }
                    }
                    break;
                }
            }
        }
        // Any result without a comma gets ",不限" appended, so the submit step can always split the
        // area text at a comma.
        if (!stringBuffer.toString().contains(",")) {
            stringBuffer.append(",不限");
        }
        if (TextUtils.isEmpty(stringBuffer.toString())) {
            return "不限,不限";
        }
        return stringBuffer.toString();
    }

    /**
     * 通过区域、商圈编号获取厦门对应的区域名称
     *
     * @param areaString
     * @return
     */
    private String get_XM_AreaString(String areaString) {
        // Maps an XM_CODE search key to names by the same rules as get_FZ_AreaString, using
        // mRefionList_xm.
        StringBuffer stringBuffer = new StringBuffer();
        String[] stringArrayReg = areaString.split(",");
        if (stringArrayReg.length >= 2) {
            for (int i = 0; i < mRefionList_xm.size(); i++) {
                if (mRefionList_xm.get(i).getRegionNOWithEqual().equals(stringArrayReg[0])) {
                    stringBuffer.append(mRefionList_xm.get(i).getRegionName());
                    for (int j = 0; j < mRefionList_xm.get(i).getCycle().size(); j++) {
                        if (mRefionList_xm.get(i).getCycle().get(j).getCycleNOWithEqual().equals(stringArrayReg[1])) {
                            stringBuffer.append("," + mRefionList_xm.get(i).getCycle().get(j).getCycleName());
                            break;
                        }
                    }
                    break;
                }
            }
        }
        if (!stringBuffer.toString().contains(",")) {
            stringBuffer.append(",不限");
        }
        if (TextUtils.isEmpty(stringBuffer.toString())) {
            return "不限,不限";
        }
        return stringBuffer.toString();
    }

    /**
     * 显示区域选择后的popwindow
     *
     * @param anchorView
     * @param view
     */

    public void showPopwindowOptions(View anchorView, View view) {
        // Both width and height are the anchor's width, so the popup is square. The true argument
        // makes it focusable.
        popupWindow = new PopupWindow(view, anchorView.getWidth(), anchorView.getWidth(), true);
        // 允许触摸
        popupWindow.setTouchable(true);
        // Returning false lets every touch reach the popup's own handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // 设置unpdatePopuwindow需要背景，否则获取不到popupwindow
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_menu_more));
        // On API 24 and later, the popup's top-left corner is placed at the anchor's left edge,
        // just below its bottom, using window coordinates. Earlier versions use showAsDropDown.
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                int[] location = new int[2];
                anchorView.getLocationInWindow(location);
                popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1] + anchorView.getHeight());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            popupWindow.showAsDropDown(anchorView);
        }
    }

    /**
     * Countdown for the send-code button. It is passed to codeImageHandler when a code is sent and
     * cancelled after a successful submit.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // When the countdown ends, the button becomes enabled again, shows the get_again text
            // and gets its active colours back.
            btn_sendvcode.setText(R.string.get_again);
            btn_sendvcode.setEnabled(true);
            btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_w);
            btn_sendvcode.setTextColor(getResCoclor(R.color.black_60));
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Every tick keeps the button disabled and grey, which overrides any enabling done by
            // isNotnull during the countdown.
            btn_sendvcode.setBackgroundResource(R.drawable.img_time_tick_g);
            btn_sendvcode.setTextColor(getResCoclor(R.color.white_90));
            btn_sendvcode.setEnabled(false);
            // Adding 800 ms before integer division rounds the seconds up in most cases: 89,200 ms
            // shows 90s, and 1,200 ms shows 2s.
            btn_sendvcode.setText((millisUntilFinished + 800) / 1000 + "s");
        }
    }

    /**
     * Layout resource used for this screen.
     */
    @Override
    public int layoutResID() {
        return R.layout.activity_entrust_sell_fx;
    }

    /**
     * 文本输入框监听
     */
    public class TextChange implements TextWatcher {

        /**
         * flag标志变量：判断当前光标属于哪一文本输入框
         */
        int flag = 0;

        /**
         * 构造函数
         *
         * @param flag
         */
        public TextChange(int flag) {
            this.flag = flag;

        }

        private CharSequence temp;

        @Override
        public void afterTextChanged(Editable arg0) {
            // The village text is read for every field, but only flag 1 uses it.
            final String et_villagename = et_sell_villagename.getText().toString().trim();
            if (flag == 1) {
                // A change caused by a suggestion pick only clears the flag; any other non-empty
                // change sends one search request with the trimmed text.
                if (isSelectedSearch) {
                    isSelectedSearch = false;
                } else {
                    if (!TextUtils.isEmpty(et_villagename)) {
                        getHouseSearch(et_villagename, AreaKey, AreaValue);
                    } else {
                        mSearchHouse_SpinerPopWindow.dismiss();
                    }
                }
            }
            if (flag == 6) {
                // The count uses the untrimmed length, so spaces are counted.
                point_info_nume.setText("" + arg0.length() + "");
            }
            // Blocks a leading zero: when the price is just "0" it is cleared, so "0" becomes ""
            // while "10" is kept.
            if(flag == 2){
                String expected_price = et_sell_expectedprice.getText().toString().trim();
                if(et_sell_expectedprice.getText().toString().trim().length() == 1){
                    if(expected_price.equals("0")){
                        et_sell_expectedprice.setText("");
                    }
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            temp = arg0;
            // Runs on every change in any watched field, passing this field's flag so isNotnull
            // can skip the send-button update for the SMS-code field.
            isNotnull(flag);
        }

    }
}
