/*
 * Holds the three String values sent to switch a broker's notice status, all set together by the
 * constructor.
 */
package com.galveto.maitian.http.net;

//经纪人 开启/关闭"客源助手"消息接收
public class FX_BrokerUpdateKeYuanHelperNoticeRequest extends BaseRequest {

    private String noticeStatus;
    private String companyid;
    private String BrokerID;

    /**
     * The arguments come in the order companyid, brokerID, noticeStatus. All three are Strings, so
     * a swapped pair still compiles, and nothing checks noticeStatus against any allowed set of
     * values.
     */
    public FX_BrokerUpdateKeYuanHelperNoticeRequest(String companyid, String brokerID, String noticeStatus) {
        this.companyid = companyid;
        this.BrokerID = brokerID;
        this.noticeStatus = noticeStatus;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getBrokerID() {
        return BrokerID;
    }

    public void setBrokerID(String brokerID) {
        BrokerID = brokerID;
    }

    public String getNoticeStatus() {
        return noticeStatus;
    }

    public void setNoticeStatus(String noticeStatus) {
        this.noticeStatus = noticeStatus;
    }
}
