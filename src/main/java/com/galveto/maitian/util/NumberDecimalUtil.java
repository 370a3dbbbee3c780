/*
 * Trims numeric text typed into an Editable so it fits an integer-digit and decimal-digit limit,
 * and sets a plain length cap on an EditText. setDoubleDecimal applies at most one correction per
 * call and then returns, so text with several problems is only fully fixed over repeated calls.
 */
package com.galveto.maitian.util;

import android.text.Editable;
import android.text.InputFilter;
import android.widget.EditText;

/**
 * 数字输入的位数限制
 */
public class NumberDecimalUtil {

    public static void setMaxLength(EditText editText, int maxLength) {
        // setFilters replaces every filter already on the view, so any earlier InputFilter is
        // dropped.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * 限制整数部分最多 integerDigits 位，小数部分最多 decimalDigits 位（0 时不允许小数点），多出的输入删掉
     */
    public static void setDoubleDecimal(Editable s, int integerDigits, int decimalDigits) {
        String text = s.toString();
        int dot = text.indexOf('.');
        if (dot >= 0) {
            if (decimalDigits <= 0) {
                // When decimals are not allowed, the dot and everything after it are removed, for
                // example "12.5" becomes "12".
                s.delete(dot, s.length());
                return;
            }
            if (dot == 0) {
                // A leading dot gets a zero in front, so ".5" becomes "0.5".
                s.insert(0, "0");
                return;
            }
            if (text.length() - dot - 1 > decimalDigits) {
                // With decimalDigits 2, "12.345" has dot 2 and three decimals, so text from index
                // 5 on is deleted, giving "12.34".
                s.delete(dot + decimalDigits + 1, s.length());
                return;
            }
            if (dot > integerDigits) {
                // With integerDigits 3, "12345.6" has dot 5, so indexes 3 to 5 are deleted, giving
                // "123.6".
                s.delete(integerDigits, dot);
            }
        } else if (text.length() > integerDigits) {
            s.delete(integerDigits, s.length());
        }
    }
}
