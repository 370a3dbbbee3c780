package com.galveto.maitian.bean;

import com.galveto.maitian.base.ListBean;

/**
 * 筛选条件：通用筛选项
 */
public class ListNormalBean extends ListBean {
}
