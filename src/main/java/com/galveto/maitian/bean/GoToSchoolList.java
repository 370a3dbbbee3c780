package com.galveto.maitian.bean;

import com.galveto.maitian.base.ListBean;

/**
 * 筛选条件：上学
 */
public class GoToSchoolList extends ListBean {
}
