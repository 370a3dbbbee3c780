/*
 * Adds a house-type range to what ListBean carries, as two strings stored and returned unchanged;
 * nothing checks that start and end are ordered or numeric.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.base.ListBean;

public class ListHouseTypeBean extends ListBean {

    private String HouseTypeStart;// start	string	列表时为空
    private String HouseTypeEnd;//	end	string	列表时为空

    public String getHouseTypeStart() {
        return HouseTypeStart;
    }

    public void setHouseTypeStart(String houseTypeStart) {
        HouseTypeStart = houseTypeStart;
    }

    public String getHouseTypeEnd() {
        return HouseTypeEnd;
    }

    public void setHouseTypeEnd(String houseTypeEnd) {
        HouseTypeEnd = houseTypeEnd;
    }
}
