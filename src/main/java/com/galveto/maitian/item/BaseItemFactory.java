/*
 * Factory whose getItem returns null for every bean and flag.
 */
package com.galveto.maitian.item;

import com.galveto.maitian.abs.IBean;

public class BaseItemFactory extends AbsItemFactory {

    @Override
    public <T extends IBean> IItem getItem(T t, int... flag) {
        return null;
    }
}
