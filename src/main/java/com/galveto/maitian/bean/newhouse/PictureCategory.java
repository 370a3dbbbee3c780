/*
 * Serializable group of PictureInfo items under one category name, with an optional value, layout
 * id and VR link.
 */
package com.galveto.maitian.bean.newhouse;

import java.io.Serializable;
import java.util.List;

public class PictureCategory implements Serializable {

    public List<PictureInfo> pictureList;
    public String pictureCategory;
    public String pictureCategoryValue;
    public String layoutId;
    public String vrUrl;

    /**
     * Sets only the name and the list; pictureCategoryValue, layoutId and vrUrl stay null.
     */
    public PictureCategory(String pictureCategory, List<PictureInfo> pictureList) {
        this.pictureList = pictureList;
        this.pictureCategory = pictureCategory;
    }

    /**
     * No-argument form, which leaves every field null.
     */
    public PictureCategory() {
    }
}
