/*
 * Request holding a PerindustryNo and an optional Code. The one-argument constructor leaves Code
 * null until setCode is called, and there is no no-argument constructor.
 */
package com.galveto.maitian.http.net;

public class GetVCodeByBrokerRequest extends BaseRequest{
    private String PerindustryNo;
    private String Code;

    public GetVCodeByBrokerRequest(String PerindustryNo) {
        this.PerindustryNo = PerindustryNo;
    }

    public GetVCodeByBrokerRequest(String PerindustryNo,String Code) {
        this.PerindustryNo = PerindustryNo;
        this.Code = Code;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getPerindustryNo() {
        return PerindustryNo;
    }

    public void setPerindustryNo(String PerindustryNo) {
        this.PerindustryNo = PerindustryNo;
    }
}
