/*
 * Request pairing a PerindustryNo value with a password, both given to the constructor and
 * readable or replaceable afterward.
 */
package com.galveto.maitian.http.net;

public class RegisterAndUpdatePwdByBrokerRequest extends BaseRequest {
    private String PerindustryNo;//工号
    private String Password;//密码

    public RegisterAndUpdatePwdByBrokerRequest(String perindustryNo, String password) {
        // Arguments run PerindustryNo then password; both are Strings, so swapping them still
        // compiles.
        PerindustryNo = perindustryNo;
        Password = password;
    }

    public String getPerindustryNo() {
        return PerindustryNo;
    }

    public void setPerindustryNo(String perindustryNo) {
        PerindustryNo = perindustryNo;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }
}
