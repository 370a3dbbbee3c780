/*
 * Response carrying a single CodeMsgData code-and-message result as data.
 */
package com.galveto.maitian.http.net;

/** Describe:房屋信息数据回调
 * */
public class CodeMsgResponse extends BaseResponse {
  public CodeMsgData data;
}
