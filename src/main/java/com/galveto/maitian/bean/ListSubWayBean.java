/*
 * Models a subway line and its stations: the line holds a name, a coded filter string and a list
 * of Station entries, each with its own name and code. getStation hands back the stored list
 * itself, not a copy.
 */
package com.galveto.maitian.bean;

import java.util.List;

public class ListSubWayBean {
    private String SubwayName;// string	地铁线路名称
    private String SubwayNOWithEqual;// string	地铁线路编号+属性，=号接上编号（列表时候使用）
    private List<ListSubWayBean.Station> Station;
    public String getSubwayName() {
        return SubwayName;
    }

    public void setSubwayName(String subwayName) {
        SubwayName = subwayName;
    }

    public String getSubwayNOWithEqual() {
        return SubwayNOWithEqual;
    }

    public void setSubwayNOWithEqual(String subwayNOWithEqual) {
        SubwayNOWithEqual = subwayNOWithEqual;
    }

    public List<ListSubWayBean.Station> getStation() {
        return Station;
    }

    public void setStation(List<ListSubWayBean.Station> station) {
        Station = station;
    }

    /**
     * Station is an inner, non-static class, so each one needs a ListSubWayBean instance to be
     * created, as in line.new Station().
     */
    public class Station {

        private String StationName;//	String	地铁站点名称
        private String StationNOWithEqual;//	String	地铁站点编号+属性，=号接上编号（列表时候使用）

        public String getStationName() {
            return StationName;
        }

        public void setStationName(String stationName) {
            StationName = stationName;
        }

        public String getStationNOWithEqual() {
            return StationNOWithEqual;
        }

        public void setStationNOWithEqual(String stationNOWithEqual) {
            StationNOWithEqual = stationNOWithEqual;
        }
    }


}
