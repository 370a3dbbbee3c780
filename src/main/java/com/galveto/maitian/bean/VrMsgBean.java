package com.galveto.maitian.bean;

/**
 * description: VR推送消息的Bean
 */
public class VrMsgBean {
    //唯一识别码
    public String cardId;
    //应用型链接/URL
    public String url;
    //推送行为类型
    public String msgCardType;
    //用户userId
    public String cusUserId;
    //封面图
    public String firstPic;

    /**房源信息*/
    //楼盘名称
    public String houPropertyName;
    //房源编码
    public String houseCode;
    //户型Id
    public String layoutId;
    //VRKEY
    public String vrId;
    //面域key
    public String areaKey;
    //VR地址
    public String vrURL;


    //vr卡片信息
    public String vrCardPrice;
    public String vrCardSubTitle;
    public String vrCardTitle;

    /*业务信息
    * 经纪人id； 交房时间
    * */
    public String brokerId;
    /**
     * Like every field in this class, handoverDate is public, plain text, and null until assigned.
     * Any date parsing is left to the code that reads it.
     */
    public String handoverDate;

}
