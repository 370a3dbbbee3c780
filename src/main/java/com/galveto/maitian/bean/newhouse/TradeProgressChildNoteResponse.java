/*
 * One step within a node: its state appears as both a string and an int, with a flag, a title, an
 * amount and content lines.
 */
package com.galveto.maitian.bean.newhouse;

import java.util.List;

public class TradeProgressChildNoteResponse {

    public String state;
    public boolean aclcodeFlag;
    public String title;
    public int stateInt;

    /* 与下面是同一层级 */
    public TradeProgressChildNodeAmount amount;

    /**
     * Sits at the same level as amount, per the note above.
     */
    public List<TradeProgressChildNodeContent> content;
}
