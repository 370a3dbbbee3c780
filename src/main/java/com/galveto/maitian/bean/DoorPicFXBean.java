/*
 * Pairs a picture type label with its list of pictures, so pictures can be grouped by type.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.http.net.CommInfoResponse;

import java.util.List;

public class DoorPicFXBean {
    private String picType; //图片类型
    private List<CommInfoResponse.Data.PicList> listPic;  //对应的图片list

    public DoorPicFXBean(String picType, List<CommInfoResponse.Data.PicList> listPic) {
        this.picType = picType;
        this.listPic = listPic;
    }

    public String getPicType() {
        return picType;
    }

    /**
     * Despite its parameter name, this replaces picType, which is the value getPicType returns.
     */
    public void setPicMemo(String picMemo) {
        this.picType = picMemo;
    }

    public List<CommInfoResponse.Data.PicList> getListPic() {
        return listPic;
    }

    public void setListPic(List<CommInfoResponse.Data.PicList> listPic) {
        this.listPic = listPic;
    }
}
