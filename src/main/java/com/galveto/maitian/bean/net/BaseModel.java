/*
 * Common reply fields: a code, a message and a success flag defaulting to false.
 */
package com.galveto.maitian.bean.net;

/**
 * 基础Model
 */
public class BaseModel {

    public String code; // 错误码,请参考错误码定义说明
    public String msg; // 描述
    public boolean success;
}
