/*
 * Describes one share button by type, image, title and showing status, with its share details.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.abs.IBean;

public class ShareButtonBean implements IBean {

    public String type;
    public String image;
    public String title;
    public int showingStatus;
    public WebShareBean shareInfo;
}
