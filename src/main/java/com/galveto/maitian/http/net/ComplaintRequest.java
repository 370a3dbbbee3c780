/*
 * Builds a complaint or correction report on a house listing. The constructor sets the area, house
 * code, description and the two type codes. Field initializers fill the member ID, app version and
 * channel, device model and ID, system version, platform and current city AppID. The class extends
 * nothing, so it carries all of these itself.
 */
package com.galveto.maitian.http.net;

import com.galveto.maitian.App;
import com.galveto.maitian.Constants;
import com.galveto.maitian.util.MyPerference;

/**
 * 投诉和纠错接口
 */
public class ComplaintRequest {
    /**
     * Field initializers run before this body, so the user ID, device details and
     * Constants.CITY_APPID_CURRENT are captured when the object is built and do not follow later
     * changes. Neither type code is range-checked.
     */
    public ComplaintRequest(String areaKey , int areaValue ,String houseCode ,String reportInfo ,int type ,int complaintType){
        this.AreaKey = areaKey;
        this.AreaValue = areaValue;
        this.HouseCode = houseCode;
        this.ReportInfo = reportInfo;
        this.Type = type;
        this.ComplaintType = complaintType;
    }
    /**用户ID*/
    public String MemberID = MyPerference.getUserId();
    /**版本名称*/
    public String versionName = App.getVersionName();
    /** 版本号 */
    public String versionCode = App.getVersionCode();
    /** 渠道号 */
    public String channelId = App.getChannelId();
    /** 品牌、型号 */
    public String model = App.getModel();
    /** 系统版本 */
    public String systemVersion = App.getSystemVersion();
    /** 设备编码 */
    public String deviceId = App.getDeviceId_2();
    /** 渠道编号:0android/1ios */
    public String platform = App.getPlatform();
    /** 当前城市的AppID */
    public String appid = Constants.CITY_APPID_CURRENT;
    public String AreaKey;      //AreaKey:城市Key
    public int AreaValue;    //AreaValue:城市编码
    public String HouseCode; //HouseCode:房源编号
    public String ReportInfo;//ReportInfo:描述
    public int Type; //Type:类型 1 房源信息

    //    信息错误	1
    //    质量投诉	2
    //    服务投诉	3
    //    联系不上	4
    //    拒接	5
    //    其他	6
    public int ComplaintType;//投诉类型
}
