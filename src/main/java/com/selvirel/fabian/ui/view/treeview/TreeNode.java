/*
 * Holds one tree row's data: a display value, a level, an id and a count used by entry rows, an
 * expanded flag, and a child list that TreeView walks one level deep from root().
 */
package com.selvirel.fabian.ui.view.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the tree: level 0 is a group, level 1 a special-practice entry with its question
 * count. Groups start collapsed.
 */
public class TreeNode {
    private Object value;
    private int level;
    private String specialId;
    private int num;
    private boolean expanded;
    /**
     * getChildren returns this list itself, so callers can change it directly; addChild appends in
     * call order, which is the order shown.
     */
    private final List<TreeNode> children = new ArrayList<>();

    /**
     * Level defaults to 0, so a node is a group row unless setLevel is called.
     */
    public TreeNode(Object value) {
        this.value = value;
    }

    /**
     * The invisible node above the level-0 groups.
     */
    public static TreeNode root() {
        TreeNode root = new TreeNode(null);
        // Level -1 sets it apart from groups and entries, and TreeView never builds a row for it.
        root.setLevel(-1);
        root.setExpanded(true);
        return root;
    }

    public void addChild(TreeNode child) {
        children.add(child);
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public Object getValue() {
        return value;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
