/*
 * Serializable bundle describing a community's surrounding facilities. It holds the name, the two
 * map coordinates, the index of the facility tab to open and the facility list. The coordinates
 * and the tab stay 0 until set, and the list stays null.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.http.net.GardenInfoResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 小区周边配套：小区名称、坐标、选中的配套类别
 */
public class GardenMatchingBean implements Serializable {

    private String name;
    private double mapX;
    private double mapY;
    private int matchingTab;
    private List<GardenInfoResponse.CommunitySideMatchingList> matchintList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getMapX() {
        return mapX;
    }

    public void setMapX(double mapX) {
        this.mapX = mapX;
    }

    public double getMapY() {
        return mapY;
    }

    public void setMapY(double mapY) {
        this.mapY = mapY;
    }

    public int getMatchingTab() {
        return matchingTab;
    }

    public void setMatchingTab(int matchingTab) {
        this.matchingTab = matchingTab;
    }

    public List<GardenInfoResponse.CommunitySideMatchingList> getMatchintList() {
        return matchintList;
    }

    public void setMatchintList(List<GardenInfoResponse.CommunitySideMatchingList> matchintList) {
        this.matchintList = matchintList;
    }
}
