/*
 * Extends BaseResponse with one CodeMsgData payload in the public data field.
 */
package com.galveto.maitian.bean.net.response;

import com.galveto.maitian.bean.net.response.server.CodeMsgData;
import com.galveto.maitian.http.net.BaseResponse;

public class CodeMsgResponse extends BaseResponse{

    public CodeMsgData data;
}
