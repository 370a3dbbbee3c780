/*
 * Holds a VR show flag, a layout id and two URLs; the constructor takes the flag first.
 */
package com.galveto.maitian.bean.newhouse;

public class MsgNhVrBean {
    public String layoutId;
    public String VrHouseUrl;
    public String isShowVrLook;
    public String url;

    public MsgNhVrBean(String isShowVrLook,String layoutId, String vrHouseUrl, String url) {
        this.isShowVrLook = isShowVrLook;
        this.layoutId = layoutId;
        VrHouseUrl = vrHouseUrl;
        this.url = url;
    }
}
