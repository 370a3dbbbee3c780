/*
 * Models a loan calculation reply: monthly figures and total interest as doubles, plus a monthly
 * payment schedule as strings.
 */
package com.galveto.maitian.http.net;

import java.util.List;

public class CalculateInterestRateResponse extends BaseResponse {

	private DataInfo data;

	public DataInfo getData() {
		return data;
	}

	public void setData(DataInfo data) {
		this.data = data;
	}

	/**
	 * An inner class, so an instance needs an enclosing response; its doubles read 0 and the
	 * schedule null when unset.
	 */
	public class DataInfo {
		private double MonthPrice;
		private double MonthLess;
		private double AllInterest;
		/**
		 * The schedule entries are strings, so callers must parse them before any arithmetic.
		 */
		private List<String> MonthlyPay;	// 月付款

		public List<String> getMonthlyPay() {
			return MonthlyPay;
		}
		public void setMonthlyPay(List<String> monthlyPay) {
			MonthlyPay = monthlyPay;
		}
		public double getMonthPrice() {
			return MonthPrice;
		}
		public void setMonthPrice(double monthPrice) {
			MonthPrice = monthPrice;
		}
		public double getMonthLess() {
			return MonthLess;
		}
		public void setMonthLess(double monthLess) {
			MonthLess = monthLess;
		}
		public double getAllInterest() {
			return AllInterest;
		}
		public void setAllInterest(double allInterest) {
			AllInterest = allInterest;
		}
	}

}
