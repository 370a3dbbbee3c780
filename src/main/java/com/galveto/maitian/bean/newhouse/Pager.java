/*
 * Page whose content is a List of T, fixing BasePager's type parameter.
 */
package com.galveto.maitian.bean.newhouse;

import java.util.List;

public class Pager<T> extends BasePager<List<T>> {
}
