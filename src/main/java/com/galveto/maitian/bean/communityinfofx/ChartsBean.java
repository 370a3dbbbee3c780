/*
 * Bundles the data for one line chart: a list of half-year chart points plus a space value, an
 * average price string and a community name. All four are set once in the constructor and read
 * back through getters.
 */
package com.galveto.maitian.bean.communityinfofx;

import com.galveto.maitian.http.net.CommInfoResponse;

import java.util.List;

/**
 * description: 折线图数据类
 */

public class ChartsBean {
    private List<CommInfoResponse.Data.CommunityInfo.ChartsPKDataListHalfYear> chartsData;

    public int getSpace() {
        return space;
    }

    public String getSecondAveragePrice() {
        return secondAveragePrice;
    }

    public String getCommunityName() {
        return communityName;
    }

    private int space;
    private String secondAveragePrice;
    private String communityName;

    public List<CommInfoResponse.Data.CommunityInfo.ChartsPKDataListHalfYear> getChartsData() {
        return chartsData;
    }

    /**
     * Stores the given list reference as is, without copying.
     */
    public  ChartsBean(List<CommInfoResponse.Data.CommunityInfo.ChartsPKDataListHalfYear> chartsData,int space,String secondAveragePrice,String communityName){
        this.chartsData = chartsData;
        this.space = space;
        this.secondAveragePrice = secondAveragePrice;
        this.communityName = communityName;
    }
}
