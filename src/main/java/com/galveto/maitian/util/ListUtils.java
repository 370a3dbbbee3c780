package com.galveto.maitian.util;

public class ListUtils {
}
