/*
 * Holds a list of loan interest-rate records. Each LoanData carries a release-time string, a rate
 * as a double, a period span from BeginPeriod to EndPeriod and an int Type, and the class only
 * stores and returns these values.
 */
package com.galveto.maitian.http.net;

import java.util.List;

/**
 * 贷款利息
 */
public class HouseLoanLiXiResponse extends BaseResponse {
    private List<LoanData> data;

    public List<LoanData> getData() {
        return data;
    }

    public void setData(List<LoanData> data) {
        this.data = data;
    }

    /**
     * As a non-static inner class, LoanData needs an enclosing response to be created, e.g.
     * response.new LoanData(). Nothing here checks that BeginPeriod is at most EndPeriod.
     */
    public  class LoanData {

        private String ReleaseTime;
        private double InterestRate;
        private int BeginPeriod;
        private int EndPeriod;
        private int Type;

        public String getReleaseTime() {
            return ReleaseTime;
        }

        public void setReleaseTime(String ReleaseTime) {
            this.ReleaseTime = ReleaseTime;
        }

        public double getInterestRate() {
            return InterestRate;
        }

        public void setInterestRate(double InterestRate) {
            this.InterestRate = InterestRate;
        }

        public int getBeginPeriod() {
            return BeginPeriod;
        }

        public void setBeginPeriod(int BeginPeriod) {
            this.BeginPeriod = BeginPeriod;
        }

        public int getEndPeriod() {
            return EndPeriod;
        }

        public void setEndPeriod(int EndPeriod) {
            this.EndPeriod = EndPeriod;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }
    }
}
