/*
 * Fixes Pager's type parameter to StageListContent as a named subclass that adds no members.
 */
package com.galveto.maitian.bean.newhouse.pager;

import com.galveto.maitian.bean.newhouse.Pager;
import com.galveto.maitian.bean.newhouse.StageListContent;

public class ListStageBean extends Pager<StageListContent> {
}
