package com.galveto.maitian.bean;

/**
 * 可免费有多少资源弹窗
 */
public class GetPhoneBean {

    /**
     * cardTitle : 有手机动态
     * givePhoneEdition : 赠送资源
     * noPhoneEdition : 未认证版服务
     * existPhoneEdition : 有手机版服务
     */
    public String cardTitle;

    //赠送资源版服务
    public String givePhoneEdition;

    //无手机版服务
    public String noPhoneEdition;

    //有手机版服务
    public String existPhoneEdition;

    /**
     * Public field with no default, null until assigned.
     */
    public String areaKey;
}
