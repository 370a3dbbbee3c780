package com.galveto.maitian.bean.net;

import java.util.List;

/**
 * 列表结构
 *
 * @param <T> 列表实体
 */
public class Pager<T> extends BasePager<List<T>> {
}
