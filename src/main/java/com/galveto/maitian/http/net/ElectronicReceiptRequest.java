/*
 * Request for an electronic receipt by sign ID and buyer-or-seller side. The constructor leaves
 * companyId null.
 */
package com.galveto.maitian.http.net;

public class ElectronicReceiptRequest extends BaseRequest {
    public String signId;
    public int buyOrSell;//1-买方，2-卖方
    public String companyId;

    public ElectronicReceiptRequest(String signId, int buyOrSell) {
        this.signId = signId;
        this.buyOrSell = buyOrSell;
    }
}
