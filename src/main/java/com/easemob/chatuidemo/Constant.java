/*
 * Holds the string and numeric keys and codes shared by the chat code: attribute names written
 * onto Hyphenate messages, the code values stored under them (user type, device type, message
 * type, house type), push-payload keys, channel identifiers and the prefixes used to sort
 * conversation IDs. EMHXSendMessage reads many of these when it builds a house message, and it
 * uses MSG_YX_ID_FZ and MSG_YX_ID_XM to choose an avatar lookup. Several names share the same
 * text. ACTION_EDIT_TYPE and MSG_EDITYPE are both "editType", and MSG_TYPE_HOURSE_CODE equals
 * MESSAGE_HOURSE_CODE_FROM_IOS ("102"), so writing through either name sets the same attribute.
 * isLogouting is the only field that is not final.
 */
package com.easemob.chatuidemo;

/**
 * 常量类 可将一些常量字段定义在此
 *
 */
public class Constant {
	
    /** 新好友 */
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    
    /** 游客环信名 */
    public static final String TOURIST_EMOBNAME_DELETE = "TouristEmobName";
    
    /** 游客昵称 */
	public static final String YOUKE_NIKENAME = "touristName";
    /** 群聊 */
    public static final String GROUP_USERNAME = "item_groups";
    /** 聊天室 */
    public static final String CHAT_ROOM = "item_chatroom";
    /** 游客 */
	public static final String YOUKE_TYPE_CODE = "3";
	/** 中介 */
	public static final String SERVER_USER_TYPE_CODE = "4";
    /** 普通用户*/
    public static final String USER_TYPE_CODE = "1";
    /** 经纪人*/
    public static final String BROKER_TYPE_CODE = "2";
     /** 普通消息 */
    public static final String MSG_TYPE_COMMON_CODE ="101";
    /** 发送房源 */
    public static final String MSG_TYPE_HOURSE_CODE = "102";
    /** 出售房源 */
    public static final  String MSG_TYPE_USED ="1";
    /** 出租房源 */
    public static final  String MSG_TYPE_RENT ="2";
    /** 别墅 */
    public static final  String MSG_TYPE_VILLA ="3";
    
    /** 经纪人姓名 */
    public static final String MSG_BROKER_NAME = "brokerName";
    
    /** 放款 回执 服务*/
    public static final String MSG_RECEIPT = "msgReceipt";
    
    /** 放款 回执 服务id*/
    public static final String MSG_RECEIPT_ID = "msgReceiptId";
    /** 经纪人等级 */
    public static final String MSG_BROKER_LEVEL = "brokersLevel";
    /** 秘书等级 */
    public static final String MSG_SECRETARY_LEVEL = "secretaryLevel";
    /** 秘书头像 */
    public static final String MSG_SECRETARY_AVATAR = "secretaryImg";
    /** 秘书姓名 */
    public static final String MSG_SECRETARY_NAME = "secretaryName";
    /** 秘书ID */
    public static final String MSG_SECRETARY_ID = "secretaryId";
    /** 秘书类型 */
    public static final String MSG_SECRETARY_TYPE = "secretaryType";
    /** 房源类型 （二手房，租房，新房） */
    public static final String MSG_HOUSE_TYPE = "houseType";
    /** 消息会员ID*/
    public static final String MSG_MEMBER_ID = "memberId";
    /** 消息用户ID，房源发送 */
    public static final String MSG_USER_ID = "fromId";
    /** 消息用户头像 */
    public static final String MSG_USER_AVATAR = "headImageUrl";
    /** 消息头像 */
    public static final String MSG_HEADER_IMG = "headerImg";
    /** 消息用户昵称 */
    public static final String MSG_USER_NAME = "nickName";
    /** 消息用户类别 */
    public static final String MSG_USER_TYPE ="userType";
    /** 消息数据类型 */
    public static final String MSG_MESSAGE_TYPE = "dataType";
    /** 消息设备ID */
    public static final String MSG_DEVICE_ID = "deviceID";
    /** 消息设备类型 */
    public static final String MSG_DEVICE_TYPE = "deviceType";
    /** IOS平台 */
    public static final String MSG_DEVICE_IOS ="1";
    /** Android平台 */
    public static final String MSG_DEVICE_ANDROID = "2";
    /** 房源房源编号 */
    public static final String MSG_HOUSE_CODE = "stageId";
    /** 发送多个房源 */
    public static final String MSG_HOUSE_ARR ="houseArr";
    /** 从APP发送过来的房源 */
    public static final String MSG_FROM_APP ="fromType";
    /**
     * Value that EMHXSendMessage stores under MSG_FROM_APP ("fromType") on every house message it
     * sends.
     */
    public static final String MSG_ZAIXIAN_APP ="zaixianAndroid";
    /** 消息交互 对方，原样返回，房源编号 */
    public static final String MSG_EXTTYPE = "exttype";
    /** 房源编辑标识 */
    public static final String ACTION_EDIT_TYPE ="editType";
    /** 房源编辑后推送 */
    public static final String ACTION_NOTIFICATION_TYPE = "notificationType";
    /** 房源编辑字段 */
    public static final String MSG_EDITYPE ="editType";
    
    /** 城市编码 */
    public static final String SENDHOUSE_CITY_CODE = "cityCode";
    /**
     * Attribute key for the push payload; EMHXSendMessage stores a JSON object under it that holds
     * EM_PUSH_TITLE and EM_PUSH_EXTERN.
     */
    public static final String EM_APNS_EXT = "em_apns_ext";
    /**
     * Key inside the EM_APNS_EXT object; its value is the masked sender nickname followed by
     * ":[房源]".
     */
    public static final String EM_PUSH_TITLE = "em_push_title";

    /** 二手房 */
    public final static String MSG_JIAOYI = "jiaoyi";
    /** 口令私信 */
    public final static String ISSIXIN = "isSiXin";
    /** 非新房房源 */
    public final static String IS_NOT_NEW_HOUSE_CODE_N = "0";
    /**
     * Attribute key declared between the non-new ("0") and new ("1") house codes.
     */
    public final static String MSG_IS_NEWHOUSE_N = "isNewHouse";
    /** 新房房源 */
    public static final String NEW_HOUSE_CODE_N = "1";
    /** 小米推送 */
    public static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
    /**
     * Paired with XIAOMI_APP_ID above as the credentials of the Xiaomi push channel.
     */
    public static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";
    /**
     * Boolean-style message attribute names that mark a message as a video call or a voice call.
     */
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    /**
     * Same text as MSG_TYPE_HOURSE_CODE; EMHXSendMessage writes it as the dataType of a house
     * message.
     */
    public static final String MESSAGE_HOURSE_CODE_FROM_IOS = "102";
    /**
     * Fixed prefix of a house message's text body; the current city code and the content are
     * appended straight after it.
     */
    public static final String MESSAGE_HOURSE_STRING_FROM_IOS = "发送房源";
    /**
     * A mutable process-wide flag (a boxed Boolean, not final), so any class can read and change
     * it.
     */
    public static Boolean isLogouting = false;
    public static final String ACCOUNT_REMOVED = "account_removed";
    
    
    /**
     * Key inside the EM_APNS_EXT object; EMHXSendMessage sets it to an empty string.
     */
    public static final String EM_PUSH_EXTERN = "extern";
    /**
     * 语音消息长度限制
     */
    public static final long MESSAGE_VOICE_TIME_LIMIT = 60000;
  	/**
  	 * These phone-exchange message codes are ints, unlike the String codes "101" and "102" above,
  	 * so they must be compared as numbers.
  	 */
  	public final static int MSG_TYPE_GIVE_PNONE_CODE = 104;
  	public final static int MSG_TYPE_GET_PNONE_CODE = 103;
    // Android 渠道
    public static final String ID_MM001 = "mm001";
    /**
     * Channel IDs mm001 to mm004 form the Android group.
     */
    public static final String ID_MM002 = "mm002";
    public static final String ID_MM003 = "mm003";
    public static final String ID_MM004 = "mm004";
    // XiaoMi 渠道
    public static final String ID_MM900 = "mm900";
    /**
     * Channel IDs mm900 to mm903 form the XiaoMi group.
     */
    public static final String ID_MM901 = "mm901";
    public static final String ID_MM902 = "mm902";
    public static final String ID_MM903 = "mm903";
    // 交易宝
    public static final String ID_JIAOYI = "mtapp-jiaoyi";
    
    /**
     * Substring looked for in a conversation ID; a match sends avatar lookups to the FZ
     * broker-info request with Constants.FZ_CODE.
     */
    public static final String MSG_YX_ID_FZ = "fz_";

    /**
     * Checked only after MSG_YX_ID_FZ has failed to match; a match uses the XM broker-info
     * request.
     */
    public static final String MSG_YX_ID_XM = "xm_";
    
    //房源信息标签 ，实际上code = vrHouse 或者 newHouseLayoutVRTakeLook ,为了标识虚拟现实可以做成只写也可以，String value = vrdata ，房源编码 = value 传递值
    public static final String KEY_VR_MSG_CARD = "msgCardType";
    //房源信息标签 ，实际上code = vrHouse 或者 newHouseLayoutVRTakeLook ,为了标识虚拟现实可以做成只写也可以，String value = vrdata ，房源编码 = value 传递值
    public static final String KEY_VR_DATA = "vrdata";
    //房源编码
    public static final String KEY_AREA_KEY = "areaKey";
    //虚拟现实功能
    public static final String VALUE_VR_CARD_HOUSE = "vrHouse";
    //虚拟现实功能
    public static final String VALUE_VR_CARD_NEW_HOUSE = "newHouseLayoutVRTakeLook";
    //作废字段
    public static final String VALUE_IS_SHOW_VR_LOOK_YES = "1";
    //作废字段
    public static final String VALUE_IS_SHOW_VR_LOOK_NO = "";
    
    
    
    
    /**
     * Application ID of the Huawei push channel, next to the Xiaomi credentials above.
     */
    public static final String HUAWEI_PUSH_APP_ID = "YOUR_HUAWEI_PUSH_APP_ID";

    /** 刷新消息 */
    public static final String refresh_message = "refresh_message";

}
