/*
 * Holds a community's market summary: sale and rent listing counts, transaction counts, average
 * second-hand and rental prices, two price-change values and three ordering values. It only stores
 * and returns what it is given. Nothing here sorts, totals or derives a figure, and an instance
 * with no setter calls holds 0 for each number and null for each string.
 */
package com.galveto.maitian.bean;

public class CommunityChangeBean {
    /**
     * OrderBy is a double while OrderByPrice and OrderByTransaction are ints, so comparing them
     * together widens the ints to double.
     */
    private double OrderBy;

    private int OrderByPrice;

    private int OrderByTransaction;

    private double OnlineSales;

    private double RecentTransaction;

    private double Transaction;

    private double SecondAveragePrice;

    private double OnlineRent;

    private double TransactionRent;

    private double RentAveragePrice;

    /**
     * The change values are text, not numbers, so any sign or percent formatting arrives as given
     * and must be parsed before arithmetic.
     */
    private String PriceChange;

    private String PriceRentChange;

    public double getOrderBy() {
        return OrderBy;
    }

    public void setOrderBy(double orderBy) {
        this.OrderBy = orderBy;
    }

    public int getOrderByPrice() {
        return OrderByPrice;
    }

    public void setOrderByPrice(int orderByPrice) {
        this.OrderByPrice = orderByPrice;
    }

    public int getOrderByTransaction() {
        return OrderByTransaction;
    }

    public void setOrderByTransaction(int orderByTransaction) {
        this.OrderByTransaction = orderByTransaction;
    }

    public double getOnlineSales() {
        return OnlineSales;
    }

    public void setOnlineSales(double onlineSales) {
        this.OnlineSales = onlineSales;
    }

    public double getRecentTransaction() {
        return RecentTransaction;
    }

    public void setRecentTransaction(double recentTransaction) {
        this.RecentTransaction = recentTransaction;
    }

    public double getTransaction() {
        return Transaction;
    }

    public void setTransaction(double transaction) {
        this.Transaction = transaction;
    }

    public double getSecondAveragePrice() {
        return SecondAveragePrice;
    }

    public void setSecondAveragePrice(double secondAveragePrice) {
        this.SecondAveragePrice = secondAveragePrice;
    }

    public double getOnlineRent() {
        return OnlineRent;
    }

    /**
     * Some setters assign through this and some by the bare name; both write the field, because
     * the capitalised field and the lower-case parameter are different names.
     */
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
