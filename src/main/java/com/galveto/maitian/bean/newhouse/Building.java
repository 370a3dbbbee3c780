/*
 * Serializable record of one building, with counts and dates all kept as strings.
 */
package com.galveto.maitian.bean.newhouse;

import java.io.Serializable;
import java.util.List;

public class Building implements Serializable {

    public String totalHouseholdNum;
    public String elevatorNum;
    public String handoverDate;
    public String householdNum;
    public String openDate;
    public String buildingName;
    public String unitNum;
    public String floorNum;
    public String buildingPicUrl;
    /**
     * Its elements are Layout objects, which are also Serializable.
     */
    public List<Layout> layoutList;
}
