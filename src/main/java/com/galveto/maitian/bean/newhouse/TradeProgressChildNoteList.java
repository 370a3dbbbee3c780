/*
 * One progress node with its name, type, id and state, and the step responses beneath it.
 */
package com.galveto.maitian.bean.newhouse;

import java.util.List;

public class TradeProgressChildNoteList {

	public String nodeName;
	public int nodeType;
	public String noteId;
	public int state;
	public String stateName;
	public List<TradeProgressChildNoteResponse> content;
}
