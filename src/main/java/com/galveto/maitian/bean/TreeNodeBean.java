/*
 * Node of an expandable tree whose rows carry left and right names, a payload object and flags
 * that hide connector lines and a contacts button. Nodes are linked through a parent reference and
 * a mutable children list. id and pid are stored, but nothing here links nodes by them. setExpand
 * drives row state: expanding marks the node's and its children's buttons hidden except the last
 * child's, and collapsing also collapses every descendant recursively.
 */
package com.galveto.maitian.bean;

import java.util.ArrayList;
import java.util.List;

public class TreeNodeBean {

    private int id;//主键
    private int pid;//父id
    private int type;//类型
    private String leftName;//显示名称
    private String rightName;//显示第二行
    private Object object;
    /**
     * Never set automatically; setParent must be called for isRoot and isParentExpand to reflect
     * the real tree.
     */
    private TreeNodeBean parent;//父节点，判断根节点时需要
    private boolean expand = false;//默认false
    private boolean hidUpLine = false;//隐藏上面的线
    private boolean hidDownLine = false;//隐藏底部的线
    private boolean hidContactsbtn = false;//隐藏联系人按钮
    /**
     * Set only through the five-argument constructor; when true, setExpand leaves this node's
     * button state copied from its parent even when it is the last child.
     */
    private boolean hidParentContactsbtn = false;
    /**
     * getChildren returns this live list, so callers add children to it directly; setChildren
     * replaces it.
     */
    private List<TreeNodeBean> children = new ArrayList<>();//子节点集合

    public TreeNodeBean(int id, int pid, int type, Object object) {
        this.id = id;
        this.pid = pid;
        this.type = type;
        this.object = object;
    }

    public TreeNodeBean(int id, int pid, int type, Object object, boolean hidParentContactsbtn) {
        this.id = id;
        this.pid = pid;
        this.type = type;
        this.object = object;
        this.hidParentContactsbtn = hidParentContactsbtn;
    }

    public TreeNodeBean(int id, int pid, int type, Object object, boolean hidUpLine, boolean hidDownLine) {
        this.id = id;
        this.pid = pid;
        this.type = type;
        this.object = object;
        this.hidUpLine = hidUpLine;
        this.hidDownLine = hidDownLine;
    }

    public TreeNodeBean(int id, int pid, int type, String leftName) {
        this.id = id;
        this.pid = pid;
        this.type = type;
        this.leftName = leftName;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String getLeftName() {
        return leftName;
    }

    public void setLeftName(String leftName) {
        this.leftName = leftName;
    }

    public String getRightName() {
        return rightName;
    }

    public void setRightName(String rightName) {
        this.rightName = rightName;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public boolean isExpand() {
        return expand;
    }

    /**
     * Example with children A, B, C, none marked hidParentContactsbtn: setExpand(true) sets this
     * node, A and B hidden and C shown. setExpand(false) first collapses each child, which resets
     * its own subtree, then sets all of them shown. The last child is found with indexOf, which
     * compares by identity here since equals is not overridden.
     */
    public void setExpand(boolean expand) {
        this.expand = expand;

        hidContactsbtn = expand;
        for (TreeNodeBean node : children) {
            // Only a collapse is pushed down, so expanding a node leaves its children's own expand
            // state as it was.
            if (!this.expand) {
                node.setExpand(this.expand);
            }
            node.setHidContactsbtn(hidContactsbtn);
            //最后一个子节点的按钮不隐藏
            if (children.indexOf(node) == children.size() - 1) {
                if(!node.hidParentContactsbtn){
                    node.setHidContactsbtn(false);
                }
            }
        }
    }

    public List<TreeNodeBean> getChildren() {
        return children;
    }

    public void setChildren(List<TreeNodeBean> children) {
        this.children = children;
    }

    public TreeNodeBean getParent() {
        return parent;
    }

    public void setParent(TreeNodeBean parent) {
        this.parent = parent;
    }


    /**
     * 判断是否是根节点
     */
    public boolean isRoot() {
        return parent == null;
    }

    /**
     * 判断父节点是否展开
     */
    public boolean isParentExpand() {
        // A root has no parent, so it reports a collapsed parent.
        if (parent == null)
            return false;
        return parent.isExpand();
    }

    /**
     * 是否是叶子节点
     */
    public boolean isChild() {
        // True for a leaf, meaning a node with an empty children list.
        return children.size() == 0;
    }

    public boolean isHidUpLine() {
        return hidUpLine;
    }

    public void setHidUpLine(boolean hidUpLine) {
        this.hidUpLine = hidUpLine;
    }

    public boolean isHidDownLine() {
        return hidDownLine;
    }

    public void setHidDownLine(boolean hidDownLine) {
        this.hidDownLine = hidDownLine;
    }

    public boolean isHidContactsbtn() {
        return hidContactsbtn;
    }

    public void setHidContactsbtn(boolean hidContactsbtn) {
        this.hidContactsbtn = hidContactsbtn;
    }

    @Override
    public String toString() {
        // The parent is printed by id only, while children are printed in full; printing the whole
        // parent would loop between parent and child.
        return "TreeNodeBean{" +
                "id=" + id +
                ", pid=" + pid +
                ", type=" + type +
                ", leftName='" + leftName + '\'' +
                ", rightName='" + rightName + '\'' +
                ", object=" + object +
                ", parent=" + (parent == null ? null : parent.getId()) +
                ", expand=" + expand +
                ", hidUpLine=" + hidUpLine +
                ", hidDownLine=" + hidDownLine +
                ", hidContactsbtn=" + hidContactsbtn +
                ", hidParentContactsbtn=" + hidParentContactsbtn +
                ", children=" + children +
                '}';
    }
}
