/*
 * Event carrying only the select code given at construction; receivers read it with getSelect.
 */
package com.galveto.maitian.event;

/**
 * 删除顾问搜索历史的事件：select 1 清空全部
 */
public class DeleteSearchBrokerEvent {

    private int select;

    public DeleteSearchBrokerEvent(int select) {
        this.select = select;
    }

    public int getSelect() {
        return select;
    }
}
