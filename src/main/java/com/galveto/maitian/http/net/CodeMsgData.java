package com.galveto.maitian.http.net;

/**
 * Describe:出租/出售房屋提交数据返回
 */
public class CodeMsgData {
   /**
    * The code is a String, so test it against "1" or "0" as text.
    */
   public String code;//0失败，1成功
   public String msg;//描述
}
