/*
 * Holds one content string, set by the constructor and left public and writable.
 */
package com.galveto.maitian.http.net;

import com.galveto.maitian.base.BaseBean;

public class HouseBottomBean extends BaseBean{
    public String content;
    public HouseBottomBean(String content){
        this.content = content;
    }
}
