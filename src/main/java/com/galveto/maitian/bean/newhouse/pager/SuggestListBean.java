package com.galveto.maitian.bean.newhouse.pager;

import com.galveto.maitian.bean.newhouse.Pager;
import com.galveto.maitian.bean.newhouse.SuggestListContent;

/**
 * 报备列表
 */
public class SuggestListBean extends Pager<SuggestListContent> {
}
