package com.galveto.maitian.bean;

import com.galveto.maitian.http.net.HouseSecondInfoResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this bean succeeds only if the list and its HousePicList elements are themselves
 * serializable.
 */
public class PhotoListFXBean implements Serializable {
    List<HouseSecondInfoResponse.Data.HousePicList> list;

    public List<HouseSecondInfoResponse.Data.HousePicList> getList() {
        return list;
    }

    public void setList(List<HouseSecondInfoResponse.Data.HousePicList> list) {
        this.list = list;
    }
}
