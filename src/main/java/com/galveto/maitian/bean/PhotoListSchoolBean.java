/*
 * Wraps school pictures as one Serializable object; serialization fails unless the list held and
 * every element in it are serializable at runtime.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.http.net.SchoolInfoResponse;

import java.io.Serializable;
import java.util.List;

public class PhotoListSchoolBean implements Serializable {

    List<SchoolInfoResponse.Data.SchoolPicList> list;

    public List<SchoolInfoResponse.Data.SchoolPicList> getList() {
        return list;
    }

    public void setList(List<SchoolInfoResponse.Data.SchoolPicList> list) {
        this.list = list;
    }
}
