package com.galveto.maitian.bean.newhouse.pager;

import com.galveto.maitian.bean.newhouse.Pager;

/**
 * 成交 - 报备电子版回执 - 接口
 */
public class TradeElectronicReceiptResponseBean extends Pager<String> {
}
