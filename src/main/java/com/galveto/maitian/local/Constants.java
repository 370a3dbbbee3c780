/*
 * Shared constants for the app: storage paths, request codes, permission names, intent and
 * preference keys, HTTP header names, and VR and H5 parameters. The static block resolves the
 * storage root once when the class first loads. It uses app-specific external storage on API 23
 * and up, an SD-card folder below that, and internal files storage when the first branch gives no
 * path. Several non-final fields, such as the current city code and app id, are read from
 * preferences during class loading and can be reassigned later. Loading this class needs
 * App.applicationContext and App.getContext() already set.
 */
package com.galveto.maitian.local;

import android.os.Build;
import android.os.Environment;

import com.galveto.maitian.App;
import com.galveto.maitian.http.HttpClientConfig;
import com.galveto.maitian.utils.MyPerference;
import com.galveto.maitian.utils.SdCardUtil;
import com.galveto.maitian.util.StringUtils;

import java.io.File;

public class Constants {
    /**
     * Root for most paths below; set only in the static block, and every other PATH_ value except
     * PATH_CACHE and PATH_HTML is derived from it.
     */
    public static String MPATH;//主目录
    public static String PATH_DB;//数据库目录
    public static String PATH_IMG;//图片目录
    public static String PATH_VIDEO;//视频目录
    public static String PATH_VOICE;//语音目录
    public static String PATH_DOWNLOAD;//下载目录
    public static String PATH_FILES;//file目录
    public static String PATH_CACHE_CIRCLE; //缓存朋友圈沙盒地址
    public static String PATH_CACHE; //缓存沙盒地址
    public static String PATH_HTML; //html沙盒地址
    public static String PATH_HTML_DOWNLOAD;//h5页面加载时下载的资源文件
    public static String PATH_WATER_PHOTO;  //水印资源

    /**
     * Not read by the path setup in this class; changing it has no effect on MPATH or the paths
     * built from it.
     */
    public static boolean IS_EXTERNAL_USE = true;//是否使用外部存储标志位


    public static final String WEIBO_SCOPE = "";
    public static final String WEIBO_REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    static {
        String path;
        // On API 23 and up getExternalFilesDir is used, which needs no storage permission; it
        // returns null when external storage is unavailable, which leaves path empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            File externalDir = App.applicationContext.getExternalFilesDir(null);
            // For example, if getExternalFilesDir returns <ext>/files, path becomes
            // <ext>/files/maimai.
            path = externalDir == null ? "" : new File(externalDir, "maimai").getAbsolutePath();
        } else {
            // Below API 23 the root is <sd>/maitian/maimai under the SD-card path from SdCardUtil;
            // getAbsolutePath never returns an empty string, so the fallback below only matters
            // for the first branch.
            path = new File(new File(SdCardUtil.getNormalSDCardPath(), "maitian").getAbsolutePath(), "maimai").getAbsolutePath();
        }
        // Falls back to internal files storage, so MPATH is never empty; with a null external dir
        // MPATH is simply the internal files directory.
        MPATH = StringUtils.isEmpty(path) ? App.applicationContext.getFilesDir().getAbsolutePath() : path;
        // Subfolders are only composed as strings here; nothing in this class creates the
        // directories, so code writing to them must create them first.
        PATH_DB = MPATH + File.separator + "db";
        PATH_IMG = MPATH + File.separator + "img";
        PATH_VIDEO = MPATH + File.separator + "video";
        PATH_VOICE = MPATH + File.separator + "voice";
        PATH_DOWNLOAD = MPATH + File.separator + "download";
        PATH_FILES = MPATH + File.separator + "file";
        // Nested two levels below the root: MPATH/local/circle.
        PATH_CACHE_CIRCLE = MPATH + File.separator + "local" + File.separator + "circle";
        // PATH_CACHE and PATH_HTML stay on internal storage even when MPATH points to external
        // storage.
        PATH_CACHE = App.applicationContext.getFilesDir().getAbsolutePath() + File.separator + "local";
        PATH_HTML = App.applicationContext.getFilesDir().getAbsolutePath() + File.separator + "html";
        // Same folder name as PATH_HTML but under MPATH, so the two html paths differ whenever
        // MPATH is external and coincide when MPATH fell back to internal storage.
        PATH_HTML_DOWNLOAD = MPATH + File.separator + "html";
        PATH_WATER_PHOTO = MPATH + File.separator + "water_photo";
    }

    /**
     * sdcard相机拍摄照片存放路径
     *
     * @return 照片路径
     */
    public static String getUploaImgDir() {
        // Built on each call from the external storage root with '/' separators; unlike MPATH it
        // does not depend on the static block or the API level.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/CarBuddy/image_from_camera";
    }

    public static final String APP_NAME="maimai";
    public static final String COMPANY_NAME="maitian";
    public static final String API_MAIMAI = "maimai";
    public static final String API_ACTIVITY = "activity";

    public static final String USER_TYPE_CODE = "1";

    public static final String IMAGELOAD_SD_DIR = "/maitian/online/imgCache";

    /** 任务的requestCode */
    public static final int RC_WEB_AUDIO =229;

    /**
     * Activity request codes 1001 to 1003; results are told apart only by code, so each code must
     * stay distinct from the others in this class.
     */
    public static final int CODE_REQUEST_IMAGE = 1001;
    public static final int CODE_REQUEST_VIDEO = 1002;
    public static final int CODE_REQUEST_RECORDER_VIDEO = 1003;

    public static final int VR_TAKE_LOOK_TO_LOGIN_H5 =28;

    /** 聊天中拍照 **/
    public static final int RC_CHAT_EXTERNAL_STORAGE = 0xF5;
    /**
     * 录像
     */
    public static final int RC_VIDEOSELECT = 0x000000F6;    // 请求视频后的RequestCode

    /**
     * 齐娱小助手
     */
    public static final int RC_QY_HELPER = 0x000000FD;

    /**
     * In decimal 0x6c is 108 and 0x6e is 110, next to RC_RECORD_AUDIO_PERM's 109, while the chat,
     * video and helper codes above are 245, 246 and 253.
     */
    public static final int CODE_STORAGE = 0x0000006c;
    public static final int CODE_LOCATION = 0x0000006e;
    /**
     * 权限
     */
    public static final int RC_RECORD_AUDIO_PERM = 109;// 请求录音的RequestCode
    /**
     * Same string as RECORD_AUDIO below, so either name can be used where a permission name is
     * expected.
     */
    public static final String ACCESS_RECORD_AUDIO = "android.permission.RECORD_AUDIO";

    public static final String Android = "Android";

    // 开启原生activity
    public static final String KEY_FROM = "from"; //开启id（mtapp-jiaoyi）
    /**
     * Intent extra keys; KEY_NH_CITY_CODE has the same text "cityCode" as HEADER_CITY_CODE, but
     * one names an extra and the other an HTTP header.
     */
    public static final String KEY_HOST = "host";
    public static final String KEY_TITLE = "title";
    public static final String KEY_IMAGE_LIST_URL = "image_list";
    public static final String KEY_IMAGE_INDEX = "image_index";
    public static final String KEY_CARD_ID = "cardId";
    public static final String KEY_NH_CITY_CODE = "cityCode";
    public static final String KEY_NH_LAYOUT_ID = "layoutId";
    public static final String KEY_BROKER_ID = "brokerId";
    public static final String KEY_TYPE = "type";// 详情页码单，出售 出租等标示
    public static final String KEY_HEAD_IMAGE_URL = "headUrl";
    public static final String KEY_IS_START_VR_TAKE_LOOK = "isStartVrTakeLook";// 开启个人VR
    public static final String IS_DISAGREE_AGREEMENT = "isDisagreeAgreement";

    /**
     * HEADER_USER_AGENT and HEADER_CONNECTION are standard HTTP header names; the rest are custom
     * header names.
     */
    public static final String HEADER_AUTHORIZATION = "Authorization";//权限验证
    public static final String HEADER_FORM_CLIENT_ID = "fromClientId";//渠道来源
    public static final String HEADER_CUSTOMER_ID = "customerId";//用户id
    public static final String HEADER_TOKEN = "token"; //token登录
    public static final String HEADER_PHONE_MODEL = "phoneModel";//手机型号
    public static final String HEADER_CITY_CODE = "cityCode";//城市code
    public static final String HEADER_CLIENT_VERSION = "clientVersion";//版本号
    public static final String HEADER_USER_AGENT = "User-Agent"; //手机系统版本
    public static final String HEADER_TENANT_ID = "tenant_id";
    public static final String HEADER_CONNECTION = "Connection";
    public static final String HEADER_NH_AUTHORIZATION = "nh_authorization";
    public static final String HEADER_NH_CITYCODE = "nh_citycode";
    public static final String HEADER_NH_USERID = "nh_userid";

    // vr系统参数
    public static final String KEY_VR_HOUSE_URL = "VrHouseUrl";
    public static final String KEY_VR_BROKER_ID = "vrBrokerID";// 经纪人id
    public static final String KEY_VR_HOUSE_CODE = "vrHouseCode";// 房源code
    public static final String KEY_VR_HOUSE_TYPE = "houseType";// 出售 出租等房源类型
    public static final String KEY_VR_HOUSE_TITLE = "houseTitle";// 房源标题
    public static final String KEY_VR_ID = "vrId";
    public static final String KEY_VR_FLAG = "VrFlag";// VR化标示
    public static final String KEY_VR_LOOK_FLAG = "VrLookFlag";// VR化标示，是否开启用户vr

    public static final String VALUE_VR_FROM_MSG = "vrFromMsg"; //聊天界面
    public static final String VALUE_VR_FROM_MSG_NH = "vrFromMsgNH"; //聊天界面新房
    public static final String VALUE_VR_FROM_MSG_VR_HOUSE_CARD = "vrFromMsgVrHouseCard"; //聊天界面VR房源卡片
    public static final String VALUE_VR_FROM_TOP_IMAGE = "vrFromTopImage";//图片集合
    public static final String VALUE_VR_FROM_LOOK_BTN = "vrFromVrTakeLookBtn";// 开启VR故事
    public static final String VALUE_VR_FROM_LOOK_HOUSE_NH = "vrFromLookHouseNH";//新房及商圈
    public static final String VALUE_VR_FROM_LAUNCH_NH = "vrFromLaunchNH";// 开启新房

    public static final String TYPE_VR_NEW_HOUSE = "newHouse";
    public static final String TYPE_VR_HOUSE_RENT = "rent";
    public static final String TYPE_VR_HOUSE_SECOND = "second";
    public static final String VALUE_NH_VR_APP_SOURCE = "1";// 新房的AppSource
    public static final String VALUE_NH_SHOW_VR = "1";//新房展示vr


    /**
     * Flag values are strings, so they must be compared as text; VALUE_VR_LOOK_CLICK_1 and
     * VALUE_VR_LOOK_CLICK_2 below are ints and do not compare equal to these.
     */
    public static final String VALUE_SHOW_VR = "1";
    public static final String VALUE_SHOW_VR_LOOK_FLAG = "1";
    public static final String VALUE_IS_HEAD_PIC = "1";
    public static final String VALUE_UTF_8 = "utf-8";
    public static final int VALUE_VR_LOOK_CLICK_1 = 1;
    public static final int VALUE_VR_LOOK_CLICK_2 = 2;
    public static final String VALUE_TYPE_HOUSE_CARD = "2";
    public static final String VALUE_TYPE_VR_CARD = "1";
    public static final String VALUE_TYPE_VR_NORMAL = "0";

    // H5系统参数
    public static final String KEY_PAGE_PARAMS = "keyPageParams";
    public static final String KEY_URL = "keyWebUrl";
    public static final String KEY_PAGE_ID = "currentPageId";
    public static final String KEY_DATA = "keyParamsData";
    public static final String KEY_CUSTOM_NATIVE_PARAMS = "keyCustomNativeParams";
    public static final String KEY_WEB_IS_HIDE_TITLE = "isHideTitle";
    public static final String KEY_TARGET_URL = "targetUrl";
    public static final String KEY_SHOW_SHARE_BTN = "showShareBtn";
    public static final String KEY_ALL_PIC_NAMES = "keyAllPicName";
    public static final String KEY_STATUS_BAR_NOTIFICATION_CONFIG = "kStatusBarNotificationConfig";
    public static final String KEY_H5_IS_UPDATE = "key_h5_is_update";// h5是否更新
    public static final String KEY_H5_VERSION = "key_h5_version";// h5版本

    // APP更新
    public static final String MAITIAN_DOWN_APK = "down_apk";
    public static final String MAITIAN_DOWN_APK_FILE = "maitian_apk.apk";
    public static final String MAITIAN_LOCAL_DIR = "maitian_dir_pic";

    /**
     * sharePreferences查询条件
     */
    // 用户超级权限
    public static final String ISPOWER = "isPower10";
    /**
     * FIRSTIN, ISFIRSTINAPP and ISFIRST are three separate preference keys; a value stored under
     * one is not seen when reading another.
     */
    public static final String FIRSTIN = "firstIn";
    //判断是否第一次进入app
    public static final String ISFIRSTINAPP = "isFirstInApp";
    //判断是否从tip-off页面进入
    public static final String ISFROMTIPOFF = "isFromTipOff";
    public static final String ISFIRST = "isFirst";

    // 交易
    // 成交量
    public static final String SELL_COUNT = "sellcount";
    // 二手房
    public static final String SECOND_HOUSE = "secondhouse";
    // 租房
    public static final String RENT_HOUSE = "renthouse";
    //个人登陆信息
    public static final String USER_LOGIN = "user";
    // 当前登陆角色
    public static final String WHO_LOGIN = "user";
    // 经纪人登陆
    public static final String BROKER_LOGIN = "broker";
    public static final String BROKER_CITY = "broker_city";

    // 用户名称
    public static final String USER_NAME = "userName";
    // 用户昵称
    public static final String USER_NICK_NAME = "userNickName";
    /** 用户密码 */
    public static final String USER_PASS = "passWord";
    //个人手机
    public static final String USER_PHONE = "phoneNum";

    //用户的id
    public static final String USER_ID = "uid";

    //个人登录的最后一个账号
    public static final String USER_LAST_ACCOUNT = "usr_last_account";

    /** 用户性别 */
    public static final String USER_SEX = "userSex";
    /** 用户图标 */
    public static final String USER_ICON = "uIconUrl";

    /** 用户头像 */
    public static final String USER_HEAD_IMAGE = "userHeadImage";

    /** 经纪人等级 */
    public static final String BROKER_LEVEL = "brokerLevel";

    /** 邀请码 */
    public static final String USER_INVITER = "inviter";

    // 环信用户名
    public static final String HX_USERNAME = "hxusername";
    // 环信用户密码
    public static final String HX_PASSWORD = "hxpassword";


    // AreaKey
    public static final String AREAKEY_STR = "AreaKey";
    public static final String LOOKVALUE = "lookvalue";
    public static final String WORKVALUE = "workValue";
    public static final String TIMEVALUE = "timeValue";



    public static final String ID_JIAOYI = "mtapp-jiaoyi";

    //消息保存设备id
    public static  final String SAVE_DEVICEID = "deviceID";



    // CODE值（参数的key）
    // 切换城市到地图页的code值
    public static final String CITY_CODE = "mp_city_code";
    // 切换城市到地图页的id值
    public static final String CITY_APPID = "mp_city_appid";
    // 切换城市到地图页的url值
    public static final String CITY_SERVER = "mp_city_server";
    // 切换城市到地图页的html图片
    public static final String CITY_IMAGEURL = "mp_city_imageurl";

    // 新房的url
    public static final String CITY_NEW_HOUSE_URL = "mp_city_server_new_house_url";
    // 根据城市code获取下uc的url
    public static final String CITY_USERCENTERURL = "mp_city_usercenterurl";
    // 交易的appID
    public static final String CITY_TRADE = "mp_city_trade";
    // 交易的appID
    public static final String CITY_TRADE_BJ = "mp_city_trade_bj";

    //VR相关
    public static final String KEY_SHOW_VR_LOOK_BJ = "mp_key_show_vr_look_bj";// 北京开启个人vr
    public static final String KEY_SHOW_VR_LOOK_FZ = "mp_key_show_vr_look_fz";// 福州开启个人vr
    public static final String KEY_SHOW_VR_LOOK_XM = "mp_key_show_vr_look_xm";// 厦门开启个人vr

    // 是否支持vr（根据vr参数和match判定）
    public static final String MATCH_IS_VR = "vrflag=1";

    /**
     * Refers to permission constants declared further down; this still yields their values because
     * static final String literals are compile-time constants, inlined rather than read during
     * initialization.
     */
    public static final String LOCATION_PERM[] = new String[]{Constants.ACCESS_FINE_LOCATION, Constants.ACCESS_COARSE_LOCATION};
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String READ_PHONE_STATE="android.permission.READ_PHONE_STATE";
    public static final String CAMERA="android.permission.CAMERA";
    public static final String RECORD_AUDIO="android.permission.RECORD_AUDIO";
    public static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
    public static final String ACCESS_COARSE_LOCATION = "android.permission.ACCESS_COARSE_LOCATION";
    public static final String ACCESS_CALL_PHONE = "android.permission.CALL_PHONE";
    /**
     * Lists the read permission before the write permission, in the order they are placed in the
     * array.
     */
    public static final String ACCESS_READ_WRITE_STORAGE[] = new String[]{Constants.READ_EXTERNAL_STORAGE, Constants.WRITE_EXTERNAL_STORAGE};
    public static final String MONEY_ID = "money_ID";
    public static final String JUSHI_ID = "jushi_ID";
    public static final String BUYANDRENT_ID = "buyAndRent_ID";
    public static final String HOUSEYEAR_ID = "houseyear_ID";
    public static final String ZHUANGXIU_ID = "zhuangxiu_ID";
    public static final String ADDRESS_ID = "address_ID";
    public static final String MSG_USER_TYPE = "userType";//用户user类型
    public static final String MSG_JIAOYI = "jiaoyi";//交易
    public static final String MSG_MEMBER_ID = "memberId";
    public static final String MSG_EXTTYPE = "exttype";//环信透传参数
    /**
     * Same text "deviceID" as SAVE_DEVICEID, so both names address the same key.
     */
    public static final String MSG_DEVICE_ID = "deviceID";//imei设备号
    public static final String MSG_DEVICE_TYPE = "deviceType";//客户端类型
    public static final String MSG_USER_NAME = "nickName";//用户名
    /**
     * String flags "1" for yes and "0" for no, compared as text.
     */
    public static final String VALUE_MSG_HOUSE_VR_YES ="1";
    public static final String VALUE_MSG_HOUSE_VR_NO ="0";

    public static final String ACTION_HOME_TRANSPARENT = "cn.maitian.transparent";//首页透明

    //视频录制条件

    public static String KEY_VIDEO_MAX_DURATION = "videoMaxDuration";
    /**
     * KEY_VIDEO_MAX_DURATION and this key are not final, unlike the keys above, so code can
     * reassign them at runtime.
     */
    public static String KEY_VIDEO_QUALITY_TYPE = "qualityType";


    /**
     * Same text "user" as USER_LOGIN and WHO_LOGIN, yet not final, so it can be reassigned while
     * those two cannot.
     */
    public static String WHO_LOGIN2 = "user";

    /**
     * Read once from preferences under CITY_CODE when Constants loads, defaulting to "BJ"; later
     * preference writes reach this field only if code assigns it again.
     */
    public static String CITY_CODE_CURRENT = new MyPerference(App.getContext()).getString(Constants.CITY_CODE,"BJ");
    /**
     * Read the same way under CITY_APPID; BaseRequest copies this value into each new request's
     * appid, so reassigning it affects only requests built afterwards.
     */
    public static String CITY_APPID_CURRENT = new MyPerference(App.getContext()).getString(Constants.CITY_APPID,"YOUR_CITY_APPID");

    public static String BJ_CODE = "BJ";
    public static String FZ_CODE = "FZ";
    /**
     * FZ_CODE_VALUE "3" and XM_CODE_VALUE "4" pair with FZ_CODE and XM_CODE; BJ_CODE has no value
     * partner here and equals the default of CITY_CODE_CURRENT.
     */
    public static String FZ_CODE_VALUE = "3";

    public static String XM_CODE = "XM";
    public static String XM_CODE_VALUE = "4";

    /**
     * Computed once at class load by plain string concatenation, so HttpClientConfig.BJ_SERVER_URL
     * needs to end with '/' for the path to join correctly.
     */
    public static String SHARE_CODE_TARGET_URL = HttpClientConfig.BJ_SERVER_URL + "download/share.html";


}
