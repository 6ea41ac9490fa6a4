package com.selvirel.fabian.ui.utils;

/**
 * Receives the special-category id of a tapped tree node.
 */
public interface TreeViewCallBack {
    /**
     * str is the tapped node's specialId and is null if it was never set.
     */
    void clickCallBack(String str);
}
