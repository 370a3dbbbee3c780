/*
 * Fixes Pager's type parameter to ReportCustomerListResponse as a named subclass that adds
 * nothing.
 */
package com.galveto.maitian.bean.newhouse.pager;

import com.galveto.maitian.bean.newhouse.Pager;
import com.galveto.maitian.http.net.ReportCustomerListResponse;

public class ReportCustomerListResponseBean extends Pager<ReportCustomerListResponse> {

}
