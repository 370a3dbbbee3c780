package com.galveto.maitian.bean;

import com.galveto.maitian.base.ListBean;

/**
 * 筛选条件：电梯
 */
public class liElevatorBean extends ListBean {
}
