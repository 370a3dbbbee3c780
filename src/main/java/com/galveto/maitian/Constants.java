/*
 * Holds app-wide constants plus the selected city's settings as mutable statics, which are read
 * from preferences once when the class is first initialized. saveCityConstant writes a city's
 * fields to preferences for the next launch, and changeCityConstant updates the in-memory statics
 * for this run. changeCityByAreaKey fetches a city from the local city list and calls both, saving
 * first. The other fields are page-state flags shared between screens and fixed keys and codes for
 * banners, home entries, analytics and event logs.
 */
package com.galveto.maitian;

import com.galveto.maitian.dao.SelectCityDao;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.http.net.CityInterfaceResponse;
import com.galveto.maitian.util.MyPerference;

/**
 * 全局常量与当前城市数据。
 * 存储路径、权限、共用的key以及 CITY_CODE_CURRENT / CITY_APPID_CURRENT 在 local.Constants 中，
 * 这里继承它，两边读写的是同一份当前城市。
 */
public class Constants extends com.galveto.maitian.local.Constants {

    // 当前城市（sharePreferences中的key）
    private static final String CITY_VALUE = "mp_city_value";
    /**
     * Because these keys are private, this class alone reads and writes them: the initializers
     * below read them and saveCityConstant writes them.
     */
    private static final String CITY_NAME = "mp_city_name";
    private static final String CITY_PHONE = "mp_city_phone";
    private static final String CITY_SECRET = "mp_city_secret";
    private static final String CITY_SHOW_SCHOOL_HOUSE = "mp_city_show_school_house";
    private static final String CITY_SHOW_NEW_HOUSE = "mp_city_show_new_house";
    private static final String CITY_SHOW_RENT_HOUSE = "mp_city_show_rent_house";
    private static final String CITY_COLORLESS = "mp_city_colorless";

    /**
     * BJ_CODE_VALUE is an area value used as the fallback for the current city and both demand
     * cities. BJ_CODE, inherited and compared against the area key in changeCityConstant, is a key
     * instead.
     */
    public static String BJ_CODE_VALUE = "1";
    public static String BJ_STR = "北京";
    public static String FZ_CODE_STR = "福州";
    public static String XM_CODE_STR = "厦门";
    public static String FZ_STR_PROVINCE = "福建省";

    /**
     * Each call goes through App.getContext(), which is set in App.onCreate, so the static
     * initializers below rely on the application having started before this class is first
     * touched.
     */
    private static MyPerference mp() {
        return MyPerference.getInstance(App.getContext());
    }

    // 当前城市
    public static String CITY_VALUE_CURRENT = mp().getString(CITY_VALUE, BJ_CODE_VALUE);
    /**
     * These current-city fields are read once when the class initializes. Until a city is saved
     * they fall back to Beijing's value and name, an empty phone and secret, and all show flags
     * false; changeCityConstant replaces them later in the run.
     */
    public static String CITY_NAME_CURRENT = mp().getString(CITY_NAME, BJ_STR);
    public static String CITY_PHONE_CURRENT = mp().getString(CITY_PHONE, "");
    public static String CITY_SECRET_CURRENT = mp().getString(CITY_SECRET, "");
    public static boolean CITY_SHOW_SCHOOL_HOUSE_CURRENT = mp().getBoolean(CITY_SHOW_SCHOOL_HOUSE, false);
    public static boolean CITY_SHOW_NEW_HOUSE_CURRENT = mp().getBoolean(CITY_SHOW_NEW_HOUSE, false);
    public static boolean CITY_SHOW_RENT_HOUSE_CURRENT = mp().getBoolean(CITY_SHOW_RENT_HOUSE, false);
    public static boolean CITY_IS_COLORLESS = mp().getBoolean(CITY_COLORLESS, false);

    // 定位
    public static String CITYLOCATION = "";
    /**
     * The location fields start empty on every launch and are not read from preferences.
     */
    public static String LONGITUDE = "";
    public static String LATITUDE = "";

    // 北京、福州的客服电话（取自城市数据，选过该城市后才有）
    public static String BJ_PHONE = mp().getString(CITY_PHONE + "_" + BJ_CODE, "");
    /**
     * Both phones are read from per-city keys of the form CITY_PHONE + "_" + area key, which
     * saveCityConstant writes. Each stays empty until that city has been saved once, and
     * changeCityConstant refreshes the matching one in memory.
     */
    public static String FZ_PHONE = mp().getString(CITY_PHONE + "_" + FZ_CODE, "");

    // 有效城市（找房需求/租房需求所选城市的AreaValue）
    public static String YOUXIAOCITY = BJ_CODE_VALUE;
    /**
     * Both demand cities start as Beijing's area value on every launch and are not restored from
     * preferences.
     */
    public static String RENT_YOUXIAO_CITY = BJ_CODE_VALUE;

    // 页面状态
    /** 筛选框可以打开（打开时置false，收起时置true） */
    public static boolean FINISH = true;
    public static int MAINFLAG = 0;
    /** 登录失败5次后需要图形验证码 */
    public static boolean SUBMITCOUNT = false;
    public static boolean SUBMITCOUNT_BROKER = false;
    public static boolean ISFIRSTSUBMIT_USER = false;
    /** 登录页显示用户登录（false时显示顾问登录） */
    public static boolean ISUSERRESET = true;
    public static boolean BROKERLOGIN = false;
    public static boolean CAN_SHOW_SUSPENSION_PIC = true;
    // 标签是否选中
    public static boolean TAGCHECH_BJ = false;
    /**
     * The per-city tag-selection flags for sale and rent all start false on every launch.
     */
    public static boolean TAGCHECH_FZ = false;
    public static boolean TAGCHECH_XM = false;
    public static boolean TAGCHECH_RENT_BJ = false;
    public static boolean TAGCHECH_RENT_FZ = false;
    public static boolean TAGCHECH_RENT_XM = false;

    public static final String ISHXLOGIN = "isHXLogin";
    // 北京别墅的房源类型（1二手房 2租房 3新房 4别墅）
    public static final int INDEX_BJ_VILLA_VALUE = 4;
    public static final int VALUE_ME_TO_ENTRUST_FROM_BJ = 1;

    // 首页资讯
    public static final String HOME_NEWS_INFO = "home_news_info";
    public static final String HOME_NEWS_TITLE = "home_news_title";
    public static final String HOME_NEWS_DESCRIPTION = "home_news_description";

    // 广告
    public static final int AD_IMAGE_AD_TYPE = 1;// 广告图
    public static final int AD_IMAGE_HEAD_TYPE = 2;// 头图
    public static final int AD_IMAGE_SUSPENSION_TYPE = 3;// 悬浮图
    public static final String AD_INFO_TYPE_INNER_URL = "1";// 内部链接
    public static final String AD_INFO_TYPE_OUT_URL = "2";// 外部链接

    /**
     * Built once from HttpClientConfig.BJ_SERVER_URL when the class initializes, so it does not
     * follow a city change.
     */
    public static String SHARE_CODE_PIC_URL = HttpClientConfig.BJ_SERVER_URL + "download/share_code.jpg";

    // 首页入口图标（顺序与 bj_home_entry / fz_home_entry / fz_home_entry_noschool 一致）
    public static final int[] enter_image_id_bj = {R.drawable.selector_home_enter_second_bj,
            R.drawable.selector_home_enter_rent_bj, R.drawable.selector_home_enter_consignation_fx,
            R.drawable.selector_home_enter_consignation_fx, R.drawable.selector_home_enter_store_bj,
            R.drawable.selector_home_enter_map_bj, R.drawable.search_title_img,
            R.drawable.selector_home_enter_calculator_fx};
    /**
     * These icon arrays are positional: index i supplies the icon for entry i of the matching
     * list. The bj and fx arrays hold eight icons, and the no-school array holds seven, which is
     * the fx array without the school icon, so adding or removing an entry means editing both
     * sides in the same order.
     */
    public static final int[] enter_image_id_fx = {R.drawable.selector_home_enter_second_bj,
            R.drawable.selector_home_enter_school_fx, R.drawable.selector_home_enter_villa_fx,
            R.drawable.selector_home_enter_consignation_fx, R.drawable.selector_home_enter_map_fx,
            R.drawable.selector_home_enter_store_fx, R.drawable.selector_home_enter_calculator_fx,
            R.drawable.search_title_img};
    public static final int[] enter_image_id_fx_no_school = {R.drawable.selector_home_enter_second_bj,
            R.drawable.selector_home_enter_villa_fx, R.drawable.selector_home_enter_consignation_fx,
            R.drawable.selector_home_enter_map_fx, R.drawable.selector_home_enter_store_fx,
            R.drawable.selector_home_enter_calculator_fx, R.drawable.search_title_img};

    // 友盟统计事件
    public static final String kMainPageOfSecondHouseCount = "MainPageOfSecondHouseCount";
    public static final String kMainPageOfRentHouseCount = "MainPageOfRentHouseCount";
    public static final String kMainPageOfSaleDelegateHouseCount = "MainPageOfSaleDelegateHouseCount";
    public static final String kMainPageOfRentDelegateHouseCount = "MainPageOfRentDelegateHouseCount";
    public static final String kMainPageOfMapSearchHouseCount = "MainPageOfMapSearchHouseCount";
    public static final String kMainPageOfAutoSearchHouseCount = "MainPageOfAutoSearchHouseCount";
    public static final String kMainPageOfHouseLendCount = "MainPageOfHouseLendCount";
    public static final String kMainPageOfShopsCount = "MainPageOfShopsCount";
    public static final String kMainPageOfSearchSource = "MainPageOfSearchSource";
    public static final String kMainPageOfConnectionfCallPhone = "MainPageOfConnectionfCallPhone";
    public static final String kBrokerDetailOfAttend = "BrokerDetailOfAttend";
    public static final String kBrokerDetailMyJudge = "BrokerDetailMyJudge";
    // 友盟统计拨打电话的位置（SystemUtils.showPhoneDialog）
    public static final int YM_HOME_FREGMENT_TEL = 1;
    public static final int YM_FZ_STORE_TEL = 2;
    public static final int YM_XM_STORE_TEL = 3;
    public static final int YM_FZ_CONSULTANTINFO_TEL = 4;
    public static final int YM_XM_CONSULTANTINFO_TEL = 5;

    // 行为日志（EventLogRequest）：类型
    public static final String EVENT_TYPE_PHONE = "phone";
    public static final String EVENT_TYPE_SIXIN = "sixin";
    public static final String EVENT_TYPE_DUANXIN = "duanxin";
    public static final String EVENT_TYPE_VR = "vr";
    public static final String EVENT_TYPE_RECOMMEND = "recommend";
    // 行为日志：页面
    public static final String EVENT_URL_HOUSEINFO_SECOND = "houseinfo_second";
    public static final String EVENT_URL_HOUSEINFO_SECOND_FX = "houseinfo_second_fx";
    public static final String EVENT_URL_HOUSEINFO_SECOND_TO_CONSULTANTINFO_FX = "houseinfo_second_to_consultantinfo_fx";
    public static final String EVENT_URL_HOUSEINFO_RENT = "houseinfo_rent";
    public static final String EVENT_URL_HOUSEINFO_NOTE = "houseinfo_note";
    public static final String EVENT_URL_HOUSEINFO_CALL = "houseinfo_call";
    public static final String EVENT_URL_HOUSEINFO_LETTER_PERSONAL = "houseinfo_letter_personal";
    public static final String EVENT_URL_HOUSEINFO_LETTER_PERSONAL_2 = "houseinfo_letter_personal_2";
    public static final String EVENT_URL_HOUSEINFO_LETTER_PERSONAL_3 = "houseinfo_letter_personal_3";
    public static final String EVENT_URL_RENTINFO = "rentinfo";
    public static final String EVENT_URL_CONSULTANTINFO = "consultantinfo";
    public static final String EVENT_URL_BROKERINFO = "brokerinfo";
    public static final String EVENT_URL_BROKERINFO_BEHAVIOR = "brokerinfo_behavior";
    public static final String EVENT_URL_BROKERLIST = "brokerlist";
    public static final String EVENT_URL_BROKER_LIST_SEARCH = "brokerlist_search";
    public static final String EVENT_URL_BROKER_MYATTENTION = "broker_myattention";
    public static final String EVENT_URL_MYATTIONBROKERS = "myattionbrokers";
    public static final String EVENT_URL_CHAT = "chat";
    public static final String EVENT_URL_CHAT_BROKER = "chat_broker";
    public static final String EVENT_URL_COMMUNITYINFO_NORMAL = "communityinfo_normal";
    public static final String EVENT_URL_COMMUNITYINFO_FX = "communityinfo_fx";
    public static final String EVENT_URL_COMMINFO_COMM_PHONE = "comminfo_comm_phone";
    public static final String EVENT_URL_KYXZS_TOTALTRACE = "kyxzs_totaltrace";
    public static final String EVENT_URL_TRADE_PROGRESS = "trade_progress";
    public static final String EVENT_URL_RECOMMEND_SECOND = "recommend_second";
    public static final String EVENT_URL_RECOMMEND_RENT = "recommend_rent";
    public static final String EVENT_URL_RECOMMEND_VILLA = "recommend_villa";
    // 行为日志：页面类型
    public static final String EVENT_PAGE_RECOMMEND = "page_recommend";
    public static final String EVENT_PAGE_KEYUANHELPER = "page_keyuanhelper";
    public static final String EVENT_PAGE_TYPE_VR = "page_vr";
    public static final String EVENT_TRADE_PROGRESS_PAGETYPE = "page_trade_progress";
    // 行为日志：动作类型
    public static final String EVENT_ACT_VR = "act_vr";
    public static final String EVENT_ACT_KEYUANHELPER = "act_keyuanhelper";
    public static final String EVENT_ACT_GUIJI_KEYUANHELPER = "act_guiji_keyuanhelper";
    public static final String EVENT_ACT_SHARE_SECOND = "act_share_second";
    public static final String EVENT_ACT_SHARE_RENT = "act_share_rent";
    public static final String EVENT_ACT_SHARE_VILLA = "act_share_villa";
    public static final String EVENT_TRADE_PROGRESS_ACTIONTYPE_IM = "act_trade_progress_im";
    public static final String EVENT_TRADE_PROGRESS_ACTIONTYPE_MSG = "act_trade_progress_msg";
    public static final String EVENT_TRADE_PROGRESS_ACTIONTYPE_PHONE = "act_trade_progress_phone";

    /**
     * 保存城市数据，下次启动时读取
     */
    public static void saveCityConstant(CityInterfaceResponse.CityInterfaceDomain domain) {
        // A null domain is ignored and the stored values stay as they were.
        if (domain == null) {
            return;
        }
        MyPerference mp = mp();
        // The area key, app id and the server, image, user-center, new-house and trade hosts go
        // under keys from the superclass; changeCityConstant does not set these hosts in memory.
        mp.saveString(CITY_CODE, domain.getInterfaceAreaKey());
        mp.saveString(CITY_APPID, domain.getAppID());
        mp.saveString(CITY_VALUE, domain.getInterfaceAreaValue());
        mp.saveString(CITY_NAME, domain.getInterfaceCityName());
        mp.saveString(CITY_PHONE, domain.getTelephone());
        // The phone is also stored under a per-city key, the plain phone key plus "_" plus the
        // area key, which is where BJ_PHONE and FZ_PHONE are read from on the next launch.
        mp.saveString(CITY_PHONE + "_" + domain.getInterfaceAreaKey(), domain.getTelephone());
        mp.saveString(CITY_SECRET, domain.getSecret());
        mp.saveString(CITY_SERVER, domain.getInterfaceAddress());
        mp.saveString(CITY_IMAGEURL, domain.getImageHost());
        mp.saveString(CITY_USERCENTERURL, domain.getUserCenterAddress());
        mp.saveString(CITY_NEW_HOUSE_URL, domain.getXinFangServiceHost());
        mp.saveString(CITY_TRADE, domain.getJiaoYiServiceHost());
        // The show flags and the colorless flag are persisted too, so the next launch's
        // initializers read the same values.
        mp.saveBoolean(CITY_SHOW_SCHOOL_HOUSE, domain.isShowSchoolHouse());
        mp.saveBoolean(CITY_SHOW_NEW_HOUSE, domain.isShowNewHouse());
        mp.saveBoolean(CITY_SHOW_RENT_HOUSE, domain.isShowRent());
        mp.saveBoolean(CITY_COLORLESS, domain.isColorless());
    }

    /**
     * 切换当前城市
     */
    public static void changeCityConstant(CityInterfaceResponse.CityInterfaceDomain domain) {
        // A null domain leaves the current city unchanged. Only the in-memory statics change here
        // and nothing is persisted, so the change lasts across a restart only if saveCityConstant
        // is also called.
        if (domain == null) {
            return;
        }
        CITY_CODE_CURRENT = domain.getInterfaceAreaKey();
        CITY_APPID_CURRENT = domain.getAppID();
        CITY_VALUE_CURRENT = domain.getInterfaceAreaValue();
        CITY_NAME_CURRENT = domain.getInterfaceCityName();
        CITY_PHONE_CURRENT = domain.getTelephone();
        // Only Beijing and Fuzhou have their own phone field. For example, switching to the city
        // whose key equals BJ_CODE copies its phone into BJ_PHONE, while any other city leaves
        // both fields untouched.
        if (BJ_CODE.equals(CITY_CODE_CURRENT)) {
            BJ_PHONE = CITY_PHONE_CURRENT;
        } else if (FZ_CODE.equals(CITY_CODE_CURRENT)) {
            FZ_PHONE = CITY_PHONE_CURRENT;
        }
        CITY_SECRET_CURRENT = domain.getSecret();
        CITY_SHOW_SCHOOL_HOUSE_CURRENT = domain.isShowSchoolHouse();
        CITY_SHOW_NEW_HOUSE_CURRENT = domain.isShowNewHouse();
        CITY_SHOW_RENT_HOUSE_CURRENT = domain.isShowRent();
        CITY_IS_COLORLESS = domain.isColorless();
    }

    /**
     * 按AreaKey从城市列表中切换城市
     *
     * @return 城市列表中没有该城市时返回false
     */
    public static boolean changeCityByAreaKey(String areaKey) {
        // Each call creates a new SelectCityDao to look up the key. An unknown key returns false
        // with preferences and statics untouched; otherwise the city is saved before switching, so
        // preferences and memory agree.
        CityInterfaceResponse.CityInterfaceDomain domain = new SelectCityDao(App.getContext()).getCityByAreaKey(areaKey);
        if (domain == null) {
            return false;
        }
        saveCityConstant(domain);
        changeCityConstant(domain);
        return true;
    }
}
