/*
 * Stand-in for the app's backend server (part of it): the mortgage calculator behind the loan screens, computing
 * monthly payments and interest from the amount, term and rate that the app sends.
 */
package com.galveto.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Locale;

final class Loan {

    private Loan() {
    }

    /** Monthly payment of an equal-instalment loan (等额本息). */
    static double equalInstalment(double principal, double monthRate, int months) {
        if (months <= 0) {
            return 0;
        }
        if (monthRate <= 0) {
            return principal / months;
        }
        double f = Math.pow(1 + monthRate, months);
        return principal * monthRate * f / (f - 1);
    }

    /**
     * Payment plan of one or two loans (commercial and provident fund) over the same term.
     *
     * @param type 0 equal instalments (等额本息), 1 equal principal (等额本金)
     */
    static JsonObject plan(double[] principals, double[] yearRates, int months, int type) {
        double[] monthly = new double[Math.max(months, 0)];
        double interest = 0;
        double less = 0;
        for (int k = 0; k < principals.length; k++) {
            double p = principals[k];
            double r = yearRates[k] > 1 ? yearRates[k] / 1200 : yearRates[k] / 12;
            if (p <= 0 || months <= 0) {
                continue;
            }
            if (type == 1) {
                double base = p / months;
                for (int m = 0; m < months; m++) {
                    double pay = base + (p - base * m) * r;
                    monthly[m] += pay;
                    interest += pay - base;
                }
                less += base * r;
            } else {
                double pay = equalInstalment(p, r, months);
                for (int m = 0; m < months; m++) {
                    monthly[m] += pay;
                }
                interest += pay * months - p;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("MonthPrice", round(months > 0 ? monthly[0] : 0));
        o.addProperty("MonthLess", round(less));
        o.addProperty("AllInterest", round(interest));
        JsonArray list = new JsonArray();
        for (double m : monthly) {
            list.add(String.format(Locale.ROOT, "%.2f", m));
        }
        o.add("MonthlyPay", list);
        return o;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
