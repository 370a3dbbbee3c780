package com.galveto.maitian.utils;

public class DateUtils {
}
