/*
 * Base list item holding the IBean it was built from, returned by get().
 */
package com.galveto.maitian.item;

import com.galveto.maitian.abs.IBean;

public abstract class AbsItem<T extends IBean> implements IItem {

    private T t;

    public AbsItem(T t) {
        this.t = t;
    }

    public T get(){
        return t;
    }

}
