/*
 * Turns beans into list items: the list overload calls the abstract single-bean getItem for each
 * element in order, passing the same flags to every call.
 */
package com.galveto.maitian.item;

import com.galveto.maitian.abs.IBean;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public abstract class AbsItemFactory {

    public <T extends IBean> List<IItem> getItem(List<T> list, int... flag) {
        // Null or empty input yields Collections.emptyList(), which rejects add, so callers must
        // not modify that result.
        if (list == null || list.size() == 0) {
            return Collections.emptyList();
        }
        List<IItem> result = new LinkedList<>();
        for (T t : list) {
            // Whatever the subclass returns is added as is, including null.
            IItem item = getItem(t, flag);
            result.add(item);
        }
        return result;
    }

    public abstract <T extends IBean> IItem getItem(T t, int... flag);
}
