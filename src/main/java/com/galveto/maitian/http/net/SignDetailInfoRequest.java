/*
 * Four public string fields, set directly by callers; the class does not extend BaseRequest.
 */
package com.galveto.maitian.http.net;

public class SignDetailInfoRequest {

    public String tel;
    public String noteId;
    public String companyId;
    public String signId;
}
