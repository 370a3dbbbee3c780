/*
 * Holds a result code and a message string as public fields.
 */
package com.galveto.maitian.bean.net.response.server;

public class CodeMsgData {


    public String code;
    public String msg;

}
