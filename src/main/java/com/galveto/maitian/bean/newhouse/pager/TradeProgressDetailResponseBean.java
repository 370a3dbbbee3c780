package com.galveto.maitian.bean.newhouse.pager;

import com.galveto.maitian.bean.newhouse.Pager;
import com.galveto.maitian.bean.newhouse.TradeProcessDetailResponse;

/**
 * 成交进度详情
 */
public class TradeProgressDetailResponseBean extends Pager<TradeProcessDetailResponse> {
}
