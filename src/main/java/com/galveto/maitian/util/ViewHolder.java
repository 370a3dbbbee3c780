/*
 * Finds child views of an adapter row and caches them by id in a SparseArray stored as the row's
 * tag, so later lookups for the same id skip findViewById.
 */
package com.galveto.maitian.util;

import android.util.SparseArray;
import android.view.View;

/**
 * 适配器中复用convertView的子view，缓存在convertView的tag中
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        Object tag = view.getTag();
        // If the tag holds any other object, nothing is cached and each call searches the view
        // tree again.
        if (tag != null && !(tag instanceof SparseArray)) {
            // tag已被适配器自己的holder占用
            return (T) view.findViewById(id);
        }
        SparseArray<View> viewHolder = (SparseArray<View>) tag;
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        // A miss looks the view up and caches it; a null result is also stored, so every later
        // call for that id searches again.
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
