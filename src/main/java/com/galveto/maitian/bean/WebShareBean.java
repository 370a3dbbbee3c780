package com.galveto.maitian.bean;

import com.galveto.maitian.abs.IBean;

public class WebShareBean implements IBean {
    public String url;
    public String version;
    public WebShareTypeBean wxFriend;//微信
    public WebShareTypeBean wxCircle; //朋友圈
    public WebShareTypeBean mmFriend; //米米好友
    public int isShowShareBtn = 0; //1 = 显示  0  = 不显示
    public int isdDirectShow = 0; //1 = 直接显示  0  = 显示分享渠道选择窗口
    public ParmsBean parms;
    /**
     * Unlike the int flags around it, this one is the String "0" or "1".
     */
    public String isPublic = "0"; //是否是比较敏感的 内容 1  是 0 不是
    public int isShowSuccessDialog = 0; //是否展示成功弹框 0 不展示 1 展示

}
