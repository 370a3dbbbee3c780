/*
 * Carries loan calculator inputs. The constructor takes the loaned amount, the term in months, the
 * yearly rate and the repayment type.
 */
package com.galveto.maitian.http.net;

/**
 * 商业贷款 / 公积金贷款计算
 */
public class CalculateInterestRateRequest extends BaseRequest {
	private double TotalMoney;// 购房总金额
	private double DownPaymentPercent;// 首付比例
	private double Price;// 贷款金额（元）
	private int Period;// 贷款期限（月）
	/**
	 * For example, a 4.9% yearly rate is passed as 0.049.
	 */
	private double InterestRate;// 年利率（小数）
	private int Type;// 还款方式 0 等额本息 1 等额本金

	/**
	 * TotalMoney and DownPaymentPercent are not set here and stay 0.0 until their setters are
	 * called. A 30-year loan is passed as a period of 360.
	 */
	public CalculateInterestRateRequest(double price, int period, double interestRate, int type) {
		super();
		Price = price;
		Period = period;
		InterestRate = interestRate;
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

	public double getPrice() {
		return Price;
	}

	public void setPrice(double price) {
		Price = price;
	}

	public int getPeriod() {
		return Period;
	}

	public void setPeriod(int period) {
		Period = period;
	}

	public double getInterestRate() {
		return InterestRate;
	}

	public void setInterestRate(double interestRate) {
		InterestRate = interestRate;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}
}
