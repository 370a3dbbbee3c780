/*
 * Base for tree lists. It shows exactly the nodes in the list given to the constructor and hands
 * each row to getConvertView together with its node. Expanding or collapsing works by changing
 * that list and refreshing, since the adapter keeps no tree structure of its own.
 */
package com.galveto.maitian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galveto.maitian.bean.TreeNodeBean;

import java.util.List;

/**
 * 树形列表的适配器基类：显示页面给出的可见节点列表（展开/收起由页面重建该列表后刷新），
 * 每个节点的行由子类的getConvertView按节点类型生成。
 */
public abstract class TreeListViewAdapter extends BaseAdapter {

	protected Context context;
	protected List<TreeNodeBean> mNodes;

	@SuppressWarnings("unchecked")
	public TreeListViewAdapter(Context context, List datas) {
		this.context = context;
		this.mNodes = datas;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list never asks for any position.
		return mNodes == null ? 0 : mNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return mNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getConvertView(mNodes.get(position), position, convertView, parent);
	}

	public abstract View getConvertView(TreeNodeBean treeNodeBean, int position, View convertView, ViewGroup parent);
}
