/*
 * Serializable holder for a list of PictureBean entries. The field has package access, so
 * same-package code can reach it without the accessors.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.http.net.HouseSecondInfoResponse;

import java.io.Serializable;
import java.util.List;

public class PhotoListFXBean implements Serializable {
    List<PictureBean> list;

    public List<PictureBean> getList() {
        return list;
    }

    public void setList(List<PictureBean> list) {
        this.list = list;
    }
}
