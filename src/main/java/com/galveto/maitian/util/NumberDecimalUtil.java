package com.galveto.maitian.util;

public class NumberDecimalUtil {
}
