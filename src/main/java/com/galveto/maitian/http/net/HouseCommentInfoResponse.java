/*
 * Response whose data is a list that reuses HouseInfoResponse.CommentList as its element type; the
 * accessors only store and return it.
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class HouseCommentInfoResponse extends BaseResponse{

    private List<HouseInfoResponse.CommentList> data;

    public List<HouseInfoResponse.CommentList> getData() {
        return data;
    }

    public void setData(List<HouseInfoResponse.CommentList> data) {
        this.data = data;
    }
}
