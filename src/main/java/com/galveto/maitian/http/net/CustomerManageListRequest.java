/*
 * Request carrying a user ID and city code as public Strings.
 */
package com.galveto.maitian.http.net;

import java.io.Serializable;

public class CustomerManageListRequest extends BaseRequest implements Serializable{
    public String userId;
    public String cityCode;
}
