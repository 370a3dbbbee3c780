/*
 * Plain holder for one nearby subway station: its code, line, station name and a transit guide
 * text. All four are strings, set and read through matching accessors with no checks.
 */
package com.galveto.maitian.bean;

/**
 *  周边地铁站
 */
public class FX_SideSubWayBean {

    /**
     * All four fields stay null until their setters run.
     */
    private String StationCode;//站点代码
    private String SubwayNo; //线路
    private String SubwayStation; //站点
    private String SubwayDistinct;//地铁交通指南
    
    public String getStationCode() {
        return StationCode;
    }
    
    public void setStationCode(String stationCode) {
        StationCode = stationCode;
    }
    
    public String getSubwayNo() {
        return SubwayNo;
    }
    
    public void setSubwayNo(String subwayNo) {
        SubwayNo = subwayNo;
    }
    
    public String getSubwayStation() {
        return SubwayStation;
    }
    
    public void setSubwayStation(String subwayStation) {
        SubwayStation = subwayStation;
    }
    
    public String getSubwayDistinct() {
        return SubwayDistinct;
    }
    
    public void setSubwayDistinct(String subwayDistinct) {
        SubwayDistinct = subwayDistinct;
    }

}
