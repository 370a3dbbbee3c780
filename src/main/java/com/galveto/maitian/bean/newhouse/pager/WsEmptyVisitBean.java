/*
 * Fixes Pager's type parameter to WsEmptyVisit as a named subclass with no members.
 */
package com.galveto.maitian.bean.newhouse.pager;

import com.galveto.maitian.bean.newhouse.Pager;
import com.galveto.maitian.bean.newhouse.WsEmptyVisit;

public class WsEmptyVisitBean extends Pager<WsEmptyVisit> {
}
