/*
 * Event with a select code fixed at construction and a message that stays null unless setMessage
 * is called, as needed for single-item deletion.
 */
package com.galveto.maitian.event;

/**
 * 删除搜索历史的事件：select 1 清空全部，2 删除 message 这一条
 */
public class DeleteEvent {

    private int select;
    private String message;

    public DeleteEvent(int select) {
        this.select = select;
    }

    public int getSelect() {
        return select;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
