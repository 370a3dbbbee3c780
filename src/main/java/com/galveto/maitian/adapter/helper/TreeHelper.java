/*
 * Keeps a flat, display-ordered list of tree nodes and works out which of them are visible.
 * Callers add nodes with creatNode, then call getAllNodes to link parents and children by id and
 * pid, collect the root-flagged nodes into root and expand a default root. getVisibleNodes filters
 * the flat list in order, keeping root nodes and nodes whose parent is expanded; the one-argument
 * form first collapses the other roots. addChileNodeList splices children in just after their
 * parent, and clearNodes empties both lists before a rebuild.
 */
package com.galveto.maitian.adapter.helper;

import android.text.TextUtils;

import com.galveto.maitian.bean.TreeNodeBean;
import com.galveto.maitian.bean.newhouse.TradeProcessDetailResponse;
import com.galveto.maitian.bean.newhouse.TradeProgressNoteList;

import java.util.ArrayList;
import java.util.List;

/**
 * 成交跟进树形结构
 */
public class TreeHelper {

    /**
     * 展示样式
     */
    public static final int TYPE_TRADE_BASE_INFO = 1;//成交信息
    public static final int TYPE_TRADE_PROGRESS_HOUSE = 2;//跟进楼盘
    public static final int TYPE_TRADE_PROGRESS_PATH = 3;//跟进流程
    public static final int TYPE_TRADE_PROGRESS_CONTENT = 4;//跟进内容
    public static final int TYPE_TRADE_PROGRESS_CONTACTS = 5;//跟进人
    public static final int TYPE_TRADE_PROGRESS_END = 6;//底部分割线


    private List<TreeNodeBean> nodes;//所有的节点
    private List<TreeNodeBean> root;//根节点
    /**
     * Set by setDefaultLevel to the personId of the first person on an expanded note. It stays
     * null until then and is not reset by clearNodes.
     */
    private String brokerId;

    public TreeHelper() {
        root = new ArrayList<>();
        nodes = new ArrayList<>();
    }


    /**
     * Every creatNode overload only appends to nodes, so insertion order is display order. Links
     * are made later, in getAllNodes.
     */
    public void creatNode(int id, int pid, int type, Object object) {
        nodes.add(new TreeNodeBean(id, pid, type, object));
    }

    public void creatNode(int id, int pid, int type, Object object, boolean expand) {
        nodes.add(new TreeNodeBean(id, pid, type, object, expand));
    }

    public void creatNode(int id, int pId, int type, String name) {
        nodes.add(new TreeNodeBean(id, pId, type, name));
    }

    public void creatNode(int id, int pid, int type, Object object, boolean expand, boolean root) {
        nodes.add(new TreeNodeBean(id, pid, type, object, expand, root));
    }


    /**
     * 点击的时候, 需要想目标nodeBean,添加一组子节点
     *
     * @param node        点击的哪个节点
     * @param childDatas: 子节点
     */
    public void addChileNodeList(TreeNodeBean node, List<TreeNodeBean> childDatas) {
        // Children go directly after the clicked node, so the flat list keeps each parent ahead of
        // its children. If node is not in the list, indexOf gives -1 and the children go to the
        // front.
        int position = nodes.indexOf(node) + 1;
        nodes.addAll(position, childDatas);
        node.getChildren().addAll(childDatas);
        for (TreeNodeBean data : childDatas) {
            data.setParent(node);
        }
    }


    /**
     * 轮询所有node,根据expand标志，选择性的添加
     */
    public List<TreeNodeBean> getVisibleNodes() {
        List<TreeNodeBean> nodes = new ArrayList<>();
        // The filter keeps the order of this.nodes, so the result is the tree in display order
        // with collapsed branches left out.
        for (TreeNodeBean node : this.nodes) {
            if (node.isRoot() || node.isParentExpand()) {
                nodes.add(node);
            }
        }
        return nodes;
    }


    /**
     * 只显示一列
     */
    public List<TreeNodeBean> getVisibleNodes(TreeNodeBean treeNodeBean) {
        // Only a top-level node triggers the collapse. The clicked node itself and any root
        // holding a TradeProcessDetailResponse keep their expand state, so at most one other root
        // stays open.
        if (treeNodeBean.getParent() == null) {
            for (TreeNodeBean node : root) {
                if (node != treeNodeBean && !(node.getObject() instanceof TradeProcessDetailResponse)) {
                    node.setExpand(false);
                }
            }
        }
        List<TreeNodeBean> nodes = new ArrayList<>();
        for (TreeNodeBean node : this.nodes) {
            if (node.isRoot() || node.isParentExpand()) {
                nodes.add(node);
            }
        }
        return nodes;
    }


    private void getSortAllNodes() {
        for (int i = 0; i < nodes.size(); i++) {
            TreeNodeBean node = nodes.get(i);
            // Every ordered pair is checked, including a node against itself, so linking costs n
            // squared comparisons. For A (id 1, pid 0) and B (id 2, pid 1): at i=A, j=B, B gets A
            // as parent and joins A's children. At i=B, j=A, only B's parent is set again, so B is
            // added to the children once.
            for (int j = 0; j < nodes.size(); j++) {
                TreeNodeBean n = nodes.get(j);
                if (n.getPid() == node.getId()) {
                    n.setParent(node);
                    node.getChildren().add(n);
                } else if (n.getId() == node.getPid()) {
                    node.setParent(n);
                }
            }
        }
    }

    /**
     * 建立父子关系并收集root节点，增量添加,不清空老的
     */
    public void getAllNodes(String tradeId) {
        // Links must exist before roots are collected and before setDefaultLevel reads them. The
        // root list is not cleared here, so it grows with each call.
        this.getSortAllNodes();

        for (TreeNodeBean node : nodes) {
            if (node.isRoot()) {
                root.add(node);
            }
        }
        setDefaultLevel(tradeId);
    }


    /**
     * 设置当前选择展开的父节点
     */
    private void setDefaultLevel(String tradeId) {
        for (int i = 0; i < root.size(); i++) {
            TreeNodeBean node = root.get(i);
            if (node.getObject() instanceof TradeProgressNoteList) {
                TradeProgressNoteList item = (TradeProgressNoteList) node.getObject();

                // && binds tighter than ||, so a root expands either when tradeId is empty and it
                // is the second root (i == 1), or when its id equals tradeId. The index counts
                // every root, including roots that do not hold a TradeProgressNoteList.
                if (TextUtils.isEmpty(tradeId) && i == 1 || item.id.equals(tradeId)) {
                    // If more than one root matches, brokerId ends up from the last one.
                    if (item.personList != null && item.personList.size() > 0)
                        brokerId = item.personList.get(0).personId;
                    node.setExpand(true);
                }
            }
        }
    }

    public void clearNodes() {
        nodes.clear();
        root.clear();
    }

    public String getBrokerId() {
        return brokerId;
    }
}
