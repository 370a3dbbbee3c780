/*
 * Lists the share targets that the handlers and MTShareAction switch on.
 */
package com.galveto.maitian.share;

public enum SHARE_PLATFORM {
    WEIXIN,
    WEIXIN_CIRCLE,
    QZONE,QQ,SIXIN,SINA;
}
