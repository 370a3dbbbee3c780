package com.galveto.maitian.bean.newhouse.pager;

import com.galveto.maitian.bean.newhouse.Pager;
import com.galveto.maitian.bean.newhouse.TradeProgressChildNoteResponse;

/**
 * 成交进度备注上传
 */
public class TradeProgressChildNoteResponseBean extends Pager<TradeProgressChildNoteResponse> {
}
