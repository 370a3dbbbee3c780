/*
 * Checks a mobile number format: the digit 1 followed by exactly ten more digits, with null giving
 * false.
 */
package com.galveto.maitian.util;

/**
 * 格式校验
 */
public class PatternStringUtirl {

    /**
     * 手机号：1开头的11位数字
     */
    public static boolean isMobileNum(String mobile) {
        return mobile != null && mobile.matches("^1\\d{10}$");
    }
}
