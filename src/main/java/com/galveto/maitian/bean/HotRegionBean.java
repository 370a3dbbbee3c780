/*
 * Serializable holder for a region and its parent region. Each region number has a separate
 * WithEqual string, and both pairs are set independently with no link enforced between them.
 */
package com.galveto.maitian.bean;

import java.io.Serializable;

public class HotRegionBean implements Serializable {

    /**
     * Parent region number; it is set apart from RegionNO and has no check against it.
     */
    private String PRegionNO;
    private String RegionName;
    private String PRegionWithEqual;
    private String RegionNO;
    /**
     * Separate string from RegionNO; the setters never derive one from the other.
     */
    private String RegionNOWithEqual;

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public String getRegionNO() {
        return RegionNO;
    }

    public void setRegionNO(String regionNO) {
        RegionNO = regionNO;
    }

    public String getRegionNOWithEqual() {
        return RegionNOWithEqual;
    }

    public void setRegionNOWithEqual(String regionNOWithEqual) {
        RegionNOWithEqual = regionNOWithEqual;
    }

    public String getPRegionNO() {
        return PRegionNO;
    }

    public void setPRegionNO(String PRegionNO) {
        this.PRegionNO = PRegionNO;
    }

    public String getPRegionWithEqual() {
        return PRegionWithEqual;
    }

    public void setPRegionWithEqual(String PRegionWithEqual) {
        this.PRegionWithEqual = PRegionWithEqual;
    }
}
