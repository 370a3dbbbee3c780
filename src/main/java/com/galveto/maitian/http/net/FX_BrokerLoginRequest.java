/*
 * Holds the four values needed for a broker login: area key, area value, broker id and password.
 * All are Strings set by the constructor and changeable through setters.
 */
package com.galveto.maitian.http.net;

//经纪人登录
public class FX_BrokerLoginRequest extends BaseRequest {

    private String AreaKey;
    private String AreaValue;
    private String BrokerID;
    private String PassWord;

    public FX_BrokerLoginRequest(String areaKey, String areaValue, String brokerID, String passWord) {
        AreaKey = areaKey;
        AreaValue = areaValue;
        BrokerID = brokerID;
        PassWord = passWord;
    }

    public String getAreaKey() {
        return AreaKey;
    }

    /**
     * The parameter hides the field, so this. is needed for the assignment to reach it. The other
     * setters in this class follow the same rule.
     */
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

    public String getPassWord() {
        return PassWord;
    }

    public void setPassWord(String PassWord) {
        this.PassWord = PassWord;
    }
}
