/*
 * Holds one community's price-change figures: online rent and sale averages, three-month
 * transaction counts, averages and shares, sort keys, and the sale and rent price changes. It has
 * no logic. Each setter assigns its field with no checks, so unset numbers read as 0 and unset
 * strings read as null.
 */
package com.galveto.maitian.bean;

/**
 *  小区涨跌幅
 */
public class FX_CommunityChangeBean {

    /**
     * Average prices are doubles, and no unit or rounding is applied here.
     */
    private double OnlineRent;//在租房网上均价
    private double OnlineSales;//在售房网上均价
    /**
     * Held as a double, unlike the two int sort keys below.
     */
    private double OrderBy;//默认排序
    private int OrderByPrice;//按价格排序
    private int OrderByTransaction;//成交量排序
    /**
     * Both change figures are strings, not numbers. Any sign or percent text in them is kept
     * exactly as set and never parsed here.
     */
    private String PriceChange;//售价涨副
    private String PriceRentChange;//租价涨福
    private double RecentTransaction;//近三个月成交
    private double RentAveragePrice;//近三个月成交 租价
    private double SecondAveragePrice;//近三个月成交 售价
    /**
     * No range is enforced on the share values, and nothing here ties them to the totals above.
     */
    private double Transaction;//近三个月成交 售价 所占百分比
    private double TransactionRent;//近三个月成交 租价所占百分比

    public double getOrderBy() {
        return OrderBy;
    }

    public void setOrderBy(double orderBy) {
        OrderBy = orderBy;
    }

    public int getOrderByPrice() {
        return OrderByPrice;
    }

    public void setOrderByPrice(int orderByPrice) {
        OrderByPrice = orderByPrice;
    }

    public int getOrderByTransaction() {
        return OrderByTransaction;
    }

    public void setOrderByTransaction(int orderByTransaction) {
        OrderByTransaction = orderByTransaction;
    }

    public double getOnlineSales() {
        return OnlineSales;
    }

    public void setOnlineSales(double onlineSales) {
        OnlineSales = onlineSales;
    }

    public double getRecentTransaction() {
        return RecentTransaction;
    }

    public void setRecentTransaction(double recentTransaction) {
        RecentTransaction = recentTransaction;
    }

    public double getTransaction() {
        return Transaction;
    }

    public void setTransaction(double transaction) {
        Transaction = transaction;
    }

    public double getSecondAveragePrice() {
        return SecondAveragePrice;
    }

    public void setSecondAveragePrice(double secondAveragePrice) {
        SecondAveragePrice = secondAveragePrice;
    }

    public double getOnlineRent() {
        return OnlineRent;
    }

    public void setOnlineRent(double onlineRent) {
        OnlineRent = onlineRent;
    }

    public double getTransactionRent() {
        return TransactionRent;
    }

    public void setTransactionRent(double transactionRent) {
        TransactionRent = transactionRent;
    }

    public double getRentAveragePrice() {
        return RentAveragePrice;
    }

    public void setRentAveragePrice(double rentAveragePrice) {
        RentAveragePrice = rentAveragePrice;
    }

    public String getPriceChange() {
        return PriceChange;
    }

    public void setPriceChange(String priceChange) {
        PriceChange = priceChange;
    }

    public String getPriceRentChange() {
        return PriceRentChange;
    }

    public void setPriceRentChange(String priceRentChange) {
        PriceRentChange = priceRentChange;
    }
}
