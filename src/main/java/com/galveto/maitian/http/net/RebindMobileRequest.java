/*
 * Request to bind a new mobile number to a member, carrying a code and the current password
 * alongside the member ID.
 */
package com.galveto.maitian.http.net;

public class RebindMobileRequest extends BaseRequest {
    private String Mobile;  //手机号
    private String MemberID;
    /**
     * Code is set by the constructor and replaceable through setCode; no format or length check
     * happens here.
     */
    private String Code;
    private String Password;  //当前密码，由服务器核对

    /**
     * Order is mobile, memberID, code, password. All are Strings, so swapped arguments compile silently.
     */
    public RebindMobileRequest(String mobile, String memberID, String code, String password) {
        Mobile = mobile;
        MemberID = memberID;
        Code = code;
        Password = password;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getMemberID() {
        return MemberID;
    }

    public void setMemberID(String memberID) {
        MemberID = memberID;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }
}
