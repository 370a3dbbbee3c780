package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NetEase UI kit's BaseMultiItemFetchLoadAdapter: a list adapter with several
 * item view types that fetches older items when the list is scrolled to its top (the chat
 * screen's earlier messages). The stand-in builds on a ListView adapter.
 */
public abstract class BaseMultiItemFetchLoadAdapter<T> extends BaseAdapter {
    public interface RequestFetchMoreListener {
        void onFetchMoreRequested();
    }

    protected final Context context;
    protected final List<T> data = new ArrayList<>();
    private RequestFetchMoreListener fetchMoreListener;
    private boolean fetching;
    private boolean fetchMoreEnable = true;

    protected BaseMultiItemFetchLoadAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> items) {
        data.clear();
        data.addAll(items);
        fetchMoreEnable = true;
        notifyDataSetChanged();
    }

    public void appendData(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void setOnFetchMoreListener(RequestFetchMoreListener listener) {
        fetchMoreListener = listener;
    }

    /** Called when the first visible row changes: at the top, asks the listener for older items once. */
    public void onTopReached(int firstVisibleItem) {
        if (firstVisibleItem == 0 && !fetching && fetchMoreEnable && fetchMoreListener != null && !data.isEmpty()) {
            fetching = true;
            fetchMoreListener.onFetchMoreRequested();
        }
    }

    /** Puts the fetched older items before the current ones; an empty fetch ends fetching. */
    public void fetchMoreComplete(List<T> older) {
        fetching = false;
        if (older == null || older.isEmpty()) {
            fetchMoreEnable = false;
            return;
        }
        data.addAll(0, older);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
