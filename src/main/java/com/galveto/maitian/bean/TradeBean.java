/*
 * Pager specialised to TradeListBean items, adding no members of its own.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.bean.newhouse.Pager;

public class TradeBean extends Pager<TradeListBean> {
}
