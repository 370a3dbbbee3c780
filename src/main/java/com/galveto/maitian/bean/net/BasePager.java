package com.galveto.maitian.bean.net;

/**
 * 列表结构基类
 *
 * @param <T> 内容实例
 */
public class BasePager<T> {
    /**
     * Nothing here ties totalCount to the size of content.
     */
    public int totalCount; // 总数
    public T content;// 实体

}
