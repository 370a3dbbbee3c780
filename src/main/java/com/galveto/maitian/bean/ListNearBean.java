package com.galveto.maitian.bean;

import com.galveto.maitian.base.ListBean;

/**
 * 筛选条件：附近
 */
public class ListNearBean extends ListBean {
}
