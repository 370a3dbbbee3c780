/*
 * Holds an available phone number, content text and area key.
 */
package com.galveto.maitian.bean;

public class GivePhoneBean {

    //可用手机号码
    public String phoneNun;

    //内容
    public String conten;


    public String areaKey;
}
