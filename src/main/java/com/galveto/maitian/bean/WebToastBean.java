package com.galveto.maitian.bean;

import com.galveto.maitian.abs.IBean;

public class WebToastBean implements IBean {

    public String msg; // 显示的文字
    /**
     * Held as a String, so the duration name arrives as text to match.
     */
    public String duration;//显示短/长  LENGTH_SHORT LENGTH_LONG

}
