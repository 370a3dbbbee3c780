package com.galveto.maitian.bean.newhouse.pager;

import com.galveto.maitian.bean.newhouse.Pager;
import com.galveto.maitian.http.net.CustomerManageListResponse;

/**
 * 客户管理列表
 */
public class CustomerManageListResponseBean extends Pager<CustomerManageListResponse> {

}
