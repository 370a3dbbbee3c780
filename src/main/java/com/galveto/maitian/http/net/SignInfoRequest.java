/*
 * A paged query by phone; the constructor stores tel, pageNo and pageSize without checking their
 * ranges.
 */
package com.galveto.maitian.http.net;

public class SignInfoRequest extends BaseRequest {
     public String tel;
     public int pageNo;
     public int pageSize;

    public SignInfoRequest(String tel, int pageNo, int pageSize) {
        this.tel = tel;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }
}
