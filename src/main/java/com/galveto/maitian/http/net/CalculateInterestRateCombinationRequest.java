/*
 * Carries the inputs for a loan calculation with two amounts, each with its own rate, plus a
 * period, a calculation type, a total price and a down-payment ratio.
 */
package com.galveto.maitian.http.net;

public class CalculateInterestRateCombinationRequest extends BaseRequest {
    /**
     * TotalMoney and DownPaymentPercent are not set by the constructor, so they stay 0.0 unless
     * their setters are called.
     */
    private double TotalMoney;//购房总金额
    private double DownPaymentPercent;//首付比例
    private double Price0;//首套房贷金额
    private double Price1;//二套房贷金额
    /**
     * Period and Type are ints held as passed, with no range checks.
     */
    private int Period;//贷款年限
    private double InterestRate0;//首套利率
    private double InterestRate1;//二套利率
    private int Type;//计算类型

    /**
     * price0 pairs with interestRate0 and price1 with interestRate1; all four are doubles, so
     * swapped arguments compile and silently mix the pairs.
     */
    public CalculateInterestRateCombinationRequest(
            double price0, double price1,
            int period, double interestRate0,
            double interestRate1, int type) {
        super();
        Price0 = price0;
        Price1 = price1;
        Period = period;
        InterestRate0 = interestRate0;
        InterestRate1 = interestRate1;
        Type = type;
    }

    public double getTotalMoney() {
        return TotalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        TotalMoney = totalMoney;
    }

    public double getDownPaymentPercent() {
        return DownPaymentPercent;
    }

    public void setDownPaymentPercent(double downPaymentPercent) {
        DownPaymentPercent = downPaymentPercent;
    }

    public double getPrice0() {
        return Price0;
    }

    public void setPrice0(double price0) {
        Price0 = price0;
    }

    public double getPrice1() {
        return Price1;
    }

    public void setPrice1(double price1) {
        Price1 = price1;
    }

    public int getPeriod() {
        return Period;
    }

    public void setPeriod(int period) {
        Period = period;
    }

    public double getInterestRate0() {
        return InterestRate0;
    }

    public void setInterestRate0(double interestRate0) {
        InterestRate0 = interestRate0;
    }

    public double getInterestRate1() {
        return InterestRate1;
    }

    public void setInterestRate1(double interestRate1) {
        InterestRate1 = interestRate1;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
