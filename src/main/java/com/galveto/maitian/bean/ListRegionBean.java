/*
 * Models a region and its nested Cycle entries, with names, coded filter strings, an abbreviation
 * and coordinates kept as strings. A region holds its Cycle list by reference: getCycle returns
 * the same list object setCycle stored, so edits through either side are shared. Cycle is an
 * inner, non-static class, so each instance is tied to an enclosing ListRegionBean.
 */
package com.galveto.maitian.bean;

import java.util.List;

public class ListRegionBean {
    /**
     * Lower-case, unlike the other fields, so only here does the field name match the property
     * name its getter and setter imply.
     */
    private String dictId;
    private String RegionName;//	String	区域名称
    private String RegionNOWithEqual;//	String	区域编号+属性，=号接上编号（列表时候使用）
    private String PRegionAbbr;//	String	父区域简写
    /**
     * Coordinates stay strings; nothing parses them, so a malformed value is only found by whoever
     * converts it.
     */
    private String RegionX;//	String 	经度值
    private String RegionY;//	String 	纬度值
    /**
     * The field shares its name with the nested type; where a bare name could mean either, Java
     * picks the field, so the type is spelled ListRegionBean.Cycle.
     */
    private List<ListRegionBean.Cycle> Cycle;

    public String getDictId() {
        return dictId;
    }

    public void setDictId(String dictId) {
        this.dictId = dictId;
    }

    public String getRegionName() {
        return RegionName;
    }

    public void setRegionName(String regionName) {
        RegionName = regionName;
    }

    public String getRegionNOWithEqual() {
        return RegionNOWithEqual;
    }

    public void setRegionNOWithEqual(String regionNOWithEqual) {
        RegionNOWithEqual = regionNOWithEqual;
    }

    public String getPRegionAbbr() {
        return PRegionAbbr;
    }

    public void setPRegionAbbr(String PRegionAbbr) {
        this.PRegionAbbr = PRegionAbbr;
    }

    public String getRegionX() {
        return RegionX;
    }

    public void setRegionX(String regionX) {
        RegionX = regionX;
    }

    public String getRegionY() {
        return RegionY;
    }

    public void setRegionY(String regionY) {
        RegionY = regionY;
    }

    public List<ListRegionBean.Cycle> getCycle() {
        return Cycle;
    }

    public void setCycle(List<ListRegionBean.Cycle> cycle) {
        Cycle = cycle;
    }

    /**
     * Being non-static, a Cycle can only be created from an existing region instance, for example
     * region.new Cycle().
     */
    public class Cycle {

        private String CycleName;//	String	板块名称
        private String CycleNOWithEqual;//	String	板块编号+属性，=号接上编号（列表时候使用）
        private String PCycleAbbr;//	String	区域缩写
        private String PRegionX;//	String 	经度值
        private String PRegionY;//	String 	纬度值

        public String getPRegionX() {
            return PRegionX;
        }

        public void setPRegionX(String PRegionX) {
            this.PRegionX = PRegionX;
        }

        public String getPRegionY() {
            return PRegionY;
        }

        public void setPRegionY(String PRegionY) {
            this.PRegionY = PRegionY;
        }

        public String getCycleName() {
            return CycleName;
        }

        public void setCycleName(String cycleName) {
            CycleName = cycleName;
        }

        public String getCycleNOWithEqual() {
            return CycleNOWithEqual;
        }

        public void setCycleNOWithEqual(String cycleNOWithEqual) {
            CycleNOWithEqual = cycleNOWithEqual;
        }

        public String getPCycleAbbr() {
            return PCycleAbbr;
        }

        public void setPCycleAbbr(String PCycleAbbr) {
            this.PCycleAbbr = PCycleAbbr;
        }
    }
}
