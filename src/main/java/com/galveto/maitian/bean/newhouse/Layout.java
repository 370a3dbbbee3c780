/*
 * Serializable floor plan record whose sitting-room count is kept in two fields; getSitRoomNum
 * chooses between them by city.
 */
package com.galveto.maitian.bean.newhouse;

import com.galveto.maitian.Constants;

import java.io.Serializable;
import java.util.List;

public class Layout implements Serializable {

    public String roomNum;
    public String toiletNum;
    public String sitroonNum;
    public String layoutId;
    public String area;
    public String layoutName;
    public String layoutUrl;
    public String totalPrice;
    public List<String> layoutPicList;
    public String vrId;
    public String vrUrl;
    public String sittingRoomNum;

    /**
     * Compares Constants.BJ_CODE with CITY_CODE_CURRENT on every call: when they match it returns
     * sittingRoomNum, otherwise sitroonNum, with no fallback if the chosen field is null.
     */
    public String getSitRoomNum(){
        if(Constants.BJ_CODE.equals(Constants.CITY_CODE_CURRENT)){
            return sittingRoomNum;
        }
        return sitroonNum;
    }
}
