/*
 * Holds an adapter's rows in mList and leaves getView to subclasses. setList replaces the list,
 * addList appends a page and clearData empties it, and each calls notifyDataSetChanged so the list
 * redraws. index is an extra category value the page can set for subclasses to read while binding.
 */
package com.galveto.maitian.base;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类，数据放在 mList 中，子类只需实现 getView
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> mList = new ArrayList<T>();
    /** 列表的类别，由页面设置，-1 为未设置 */
    protected int index = -1;

    public BaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 替换数据并刷新
     */
    public void setList(List<T> list) {
        // A null list becomes a new empty list, so mList is not null after this. A non-null list
        // is kept as given, not copied.
        mList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    /**
     * 替换数据并设置列表类别
     */
    public void setList(List<T> list, int index) {
        // index is set first so the refresh inside setList already binds with the new category.
        this.index = index;
        setList(list);
    }

    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    public int getIndex() {
        return index;
    }

    public List<T> getList() {
        return mList;
    }

    public List<T> getData() {
        return mList;
    }

    /**
     * 加载更多时追加数据并刷新
     */
    public void addList(List<T> list) {
        if (list != null) {
            // Appends into whatever list setList stored, so that list must accept adds; a
            // fixed-size list throws UnsupportedOperationException.
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected String getString(int resId) {
        return mContext.getString(resId);
    }
}
