/*
 * Holds one share channel's image URL, title, description and link, plus flags for whether and how
 * it is shown.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.abs.IBean;

public class WebShareTypeBean implements IBean {

    public String imgUrl;

    public String title;
    public String desc;
    public String link;


    public int isShow = 0; // 0 = 不展示  1 = 展示
    public int type = 0;

    //"APPOINT":指定框框    "NO":不要框框  "":以上2种都不是
    public String isShowZxFriend = "";

}
