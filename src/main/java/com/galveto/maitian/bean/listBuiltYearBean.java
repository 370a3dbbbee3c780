package com.galveto.maitian.bean;

import com.galveto.maitian.base.ListBean;

/**
 * 筛选条件：建成年代
 */
public class listBuiltYearBean extends ListBean {
}
