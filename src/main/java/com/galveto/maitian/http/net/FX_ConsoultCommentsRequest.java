/*
 * Holds the request values PG and PS as ints, plus area key, area value and broker id as Strings.
 * All five are fixed by the constructor and changeable afterwards through setters.
 */
package com.galveto.maitian.http.net;

public class FX_ConsoultCommentsRequest extends BaseRequest {

    private int PG;
    private int PS;
    private String AreaKey;
    private String AreaValue;
    private String BrokerID;

    /**
     * pg comes before ps and both are ints, so swapping them compiles silently. Neither value is
     * checked, so zero or negative numbers are stored as given.
     */
    public FX_ConsoultCommentsRequest(int pg, int ps, String areaKey, String areaValue, String brokerID) {
        PG = pg;
        PS = ps;
        AreaKey = areaKey;
        AreaValue = areaValue;
        BrokerID = brokerID;
    }

    public int getPG() {
        return PG;
    }

    public void setPG(int PG) {
        this.PG = PG;
    }

    public int getPS() {
        return PS;
    }

    public void setPS(int PS) {
        this.PS = PS;
    }

    public String getAreaKey() {
        return AreaKey;
    }

    public void setAreaKey(String AreaKey) {
        this.AreaKey = AreaKey;
    }

    public String getAreaValue() {
        return AreaValue;
    }

    public void setAreaValue(String AreaValue) {
        this.AreaValue = AreaValue;
    }

    public String getBrokerID() {
        return BrokerID;
    }

    public void setBrokerID(String BrokerID) {
        this.BrokerID = BrokerID;
    }
}
