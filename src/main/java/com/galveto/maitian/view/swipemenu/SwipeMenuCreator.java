package com.galveto.maitian.view.swipemenu;

/**
 * 创建侧滑菜单
 */
public interface SwipeMenuCreator {

    /**
     * 创建菜单信息。根据需求添加你想要的菜单个数。
     *
     * @param menu 用于创建到底几个侧滑菜单的工具类
     */
    void create(SwipeMenu menu);

}
