/*
 * Trade detail for one deal: amounts, dates, parties and bonds kept as strings, a buy-or-sell int
 * and a receipt flag, with progress notes nested below.
 */
package com.galveto.maitian.bean.newhouse;

import java.util.List;

public class TradeProcessDetailResponse {
    public String id;
    /**
     * Target amount.
     */
    public String should;//标的金额
    /**
     * Deal price.
     */
    public String payed;//成交价格
    public String ernst;//定金
    public String firstPayed;//首付款
    public String payType;//付款方式
    public String buildingArea;//面积
    public String signDate;//签约时间
    public String contractNo;
    public String buyer;
    public String seller;
    public String propertyUnit;//房源房号

    public String houseRegBond;
    public String handHouseBond;
    public String subsiBond;
    public String buyHouseBond;

    /**
     * Bid amount.
     */
    public String bidPrice;//招标金额
    /**
     * An int code, read as 0 when absent.
     */
    public int   buyOrSell;
    public boolean hasEleReceipt;
    /**
     * Each element holds a property's node and person lists.
     */
    public List<TradeProgressNoteList> noteList;

}
