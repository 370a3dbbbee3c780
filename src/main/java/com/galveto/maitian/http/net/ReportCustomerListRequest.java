/*
 * Paged customer-report query by user and city; the status code travels as text.
 */
package com.galveto.maitian.http.net;

public class ReportCustomerListRequest extends BaseRequest {
    public String customerStatus;//客户状态(2:报备，3:带看，4:认购，5:签约，6:所有，7:归属，8:失效，1:取消报备，9:结佣)
    public int pageNo;
    public int pageSize;
    public String userId;
    public String cityCode;
}
