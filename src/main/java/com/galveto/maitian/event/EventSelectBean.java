package com.galveto.maitian.event;

/**
 * 选择事件的数据
 */
public class EventSelectBean {
}
