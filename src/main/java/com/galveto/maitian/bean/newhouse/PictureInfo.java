/*
 * Serializable description of one picture: its path, its flags and its order kept as strings, plus
 * an int index and optional category, layout and VR fields.
 */
package com.galveto.maitian.bean.newhouse;

import java.io.Serializable;

public class PictureInfo implements Serializable {

    public String picturePath;
    public String firstPicture;
    public String firstValid;
    public String orderNum;
    public String pictureCategory;
    /**
     * Reads as 0 unless assigned.
     */
    public int index;
    public String layoutId;
    public String vrUrl;

    public PictureInfo() {
    }

    /**
     * Fills only the path, the two flags and the order; index stays 0 and the other strings stay
     * null.
     */
    public PictureInfo(String picturePath, String firstPicture, String firstValid, String orderNum) {
        this.picturePath = picturePath;
        this.firstPicture = firstPicture;
        this.firstValid = firstValid;
        this.orderNum = orderNum;
    }
}
