/*
 * Serializable group of pictures under one caption, set once in the constructor. The list is
 * stored as given, so it must itself be serializable for the bean to serialize.
 */
package com.galveto.maitian.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一类室内图（如客厅、卧室）
 */
public class DoorPicBean implements Serializable {

    private String picMemo;
    private List<PictureBean> listPic;

    public DoorPicBean(String picMemo, List<PictureBean> listPic) {
        this.picMemo = picMemo;
        this.listPic = listPic;
    }

    public String getPicMemo() {
        return picMemo;
    }

    public List<PictureBean> getListPic() {
        return listPic;
    }
}
