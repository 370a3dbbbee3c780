/*
 * Multiplies and divides through BigDecimal values built from decimal strings, avoiding binary
 * rounding in double arithmetic.
 */
package com.galveto.maitian.util;

import java.math.BigDecimal;

/**
 * 精确计算
 */
public class MathUtils {

    /**
     * 相乘，结果去掉末尾的零，如 0.049 × 100 为 "4.9"
     */
    public static String doubleCheng(Double value, int multiple) {
        // String.valueOf gives the double's short decimal text, so 0.049 is multiplied exactly
        // rather than as its binary approximation.
        return new BigDecimal(String.valueOf(value)).multiply(new BigDecimal(multiple))
                .stripTrailingZeros().toPlainString();
    }

    public static BigDecimal multiply(String value, int multiple) {
        return new BigDecimal(value).multiply(new BigDecimal(multiple));
    }

    /**
     * 相除，保留10位小数
     */
    public static BigDecimal divide(String value, int divisor) {
        // With divisor 3, "1" gives 0.3333333333; a divisor of 0 throws ArithmeticException.
        return new BigDecimal(value).divide(new BigDecimal(divisor), 10, BigDecimal.ROUND_HALF_UP);
    }
}
