/*
 * Holds the yxToken and yxAccount strings as public fields, null until set.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.abs.IBean;

public class LoginSuccessInfoBean implements IBean {
    public String yxToken;
    public String yxAccount;
}
