/*
 * Records a long time value and a city for each house id in the xUtils table checked_history.
 * Because houseId is the key, the table holds at most one row per house.
 */
package com.galveto.maitian.dao.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "checked_history")
public class SelectedModel {

    @Column(name = "houseId", isId = true)
    private String houseId;

    /**
     * time is a plain long with no unit enforced here, and it stays 0 if it is never set.
     */
    @Column(name = "time")
    private long time;

    @Column(name = "city")
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

}
