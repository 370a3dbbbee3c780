/*
 * Describes one popup item by index and text, plus an image id, URL, button code or type; each
 * constructor fills a different subset.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.abs.IBean;

public class PopupBean implements IBean {

    public int index;
    public String des;
    public String url;
    public int imageId;
    public String buttonCode;
    public String type;


    /**
     * Chains to (0, des) and then (0, des, 0), so index and imageId end at 0 while url, buttonCode
     * and type stay null.
     */
    public PopupBean(String des) {
        this(0, des);
    }

    public PopupBean(int index, String des) {
        this(index, des, 0);
    }

    public PopupBean(int index, String des, int imageId) {
        this.index = index;
        this.des = des;
        this.imageId = imageId;
    }

    public PopupBean(int index, String des, String url) {
        this.index = index;
        this.des = des;
        this.url = url;
    }

    public PopupBean(String des, String type) {
        this.des = des;
        this.type = type;
    }
}
