/*
 * Shares one non-final static client type across all instances and subclasses.
 */
package com.galveto.maitian.http.net;

public class FX_BaseRequest extends BaseRequest {
    public static String clienttype = "android";
}
