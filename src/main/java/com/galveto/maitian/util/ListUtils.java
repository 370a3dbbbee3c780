package com.galveto.maitian.util;

/**
 * 列表工具，与 ListUtil 相同
 */
public class ListUtils extends ListUtil {
}
