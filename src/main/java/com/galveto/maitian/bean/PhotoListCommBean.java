/*
 * Wraps community pictures as one Serializable object; writing it works only if the held list and
 * each element are serializable at runtime.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.http.net.CommInfoResponse;

import java.io.Serializable;
import java.util.List;

public class PhotoListCommBean implements Serializable {

    List<CommInfoResponse.Data.PicList> list;

    public List<CommInfoResponse.Data.PicList> getList() {
        return list;
    }

    public void setList(List<CommInfoResponse.Data.PicList> list) {
        this.list = list;
    }
}
