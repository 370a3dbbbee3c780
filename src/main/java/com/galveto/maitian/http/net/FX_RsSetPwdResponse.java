/*
 * Holds a status code and its description, and isSuccess() reports whether the code equals "200".
 */
package com.galveto.maitian.http.net;

public class FX_RsSetPwdResponse {
    /**
     * StatusCode
     * String
     * 200 成功
     */
    private String StatusCode;
    private String StatusDes;

    /**
     * Requires StatusCode to be set first, since equals is called on it; "200" gives true, and
     * "201" gives false.
     */
    public boolean isSuccess(){
        return StatusCode.equals("200");
    }

    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }

    public String getStatusDes() {
        return StatusDes;
    }

    public void setStatusDes(String statusDes) {
        StatusDes = statusDes;
    }
}
