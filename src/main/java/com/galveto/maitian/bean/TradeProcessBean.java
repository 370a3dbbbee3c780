/*
 * Wraps one TradeProcessDetailResponse in the public field tradeResponse.
 */
package com.galveto.maitian.bean;

import com.galveto.maitian.bean.newhouse.TradeProcessDetailResponse;

public class TradeProcessBean{
	public TradeProcessDetailResponse tradeResponse;

}
