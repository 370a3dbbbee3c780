/*
 * Top of the progress tree for one property: its nodes, its people and an int progress code.
 */
package com.galveto.maitian.bean.newhouse;

import java.util.List;

public class TradeProgressNoteList {
    public String id;
    public String propertyAddress;
    public List<TradeProgressChildNoteList> nodeList;
    public List<TradeProgressPersonList>  personList;
    public int noteProgressCode;
}
