/*
 * Serializable holder for the picture viewer, carrying either PictureBean items or plain new-house
 * image URLs. Both lists stay null unless set and are stored without copying.
 */
package com.galveto.maitian.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 传给看图页的图片列表
 */
public class PhotoListBean implements Serializable {

    private List<PictureBean> list;
    /** 新房户型图地址 */
    private List<String> listNewHouse;

    public List<PictureBean> getList() {
        return list;
    }

    public void setList(List<PictureBean> list) {
        this.list = list;
    }

    public List<String> getListNewHouse() {
        return listNewHouse;
    }

    public void setListNewHouse(List<String> listNewHouse) {
        this.listNewHouse = listNewHouse;
    }
}
