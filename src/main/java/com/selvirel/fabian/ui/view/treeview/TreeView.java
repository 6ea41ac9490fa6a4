/*
 * Builds the whole tree view in one pass. getView creates a vertical column inside a ScrollView
 * and, for each group under root, adds the group row followed directly by its entry rows, all
 * created by the factory. A click on a group row flips the node's expanded flag, shows or hides
 * that group's rows, and has the factory redraw the arrow. Only two levels are built, so deeper
 * children are not shown.
 */
package com.selvirel.fabian.ui.view.treeview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.selvirel.fabian.ui.view.MyNodeViewFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the level-0 nodes of root in a scrolling column; tapping a group shows or hides its
 * level-1 rows, which start hidden unless the group is already expanded.
 */
public class TreeView {
    private final TreeNode root;
    private final Context context;
    private final MyNodeViewFactory factory;

    public TreeView(TreeNode root, Context context, MyNodeViewFactory factory) {
        this.root = root;
        this.context = context;
        this.factory = factory;
    }

    /**
     * Each call builds new views, while the expanded flags live on the shared nodes.
     */
    public View getView() {
        ScrollView scrollView = new ScrollView(context);
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(container, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (TreeNode group : root.getChildren()) {
            addGroup(container, group);
        }
        return scrollView;
    }

    private void addGroup(LinearLayout container, final TreeNode group) {
        final View groupView = factory.getNodeView(container, group);
        container.addView(groupView);
        // The entry views are kept here for the click handler because they sit as siblings in the
        // same column, not inside the group view.
        final List<View> childViews = new ArrayList<>();
        for (TreeNode child : group.getChildren()) {
            View childView = factory.getNodeView(container, child);
            // GONE rather than INVISIBLE, so hidden rows take no space in the column.
            childView.setVisibility(group.isExpanded() ? View.VISIBLE : View.GONE);
            container.addView(childView);
            childViews.add(childView);
        }
        groupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                group.setExpanded(!group.isExpanded());
                for (View childView : childViews) {
                    childView.setVisibility(group.isExpanded() ? View.VISIBLE : View.GONE);
                }
                factory.setExpanded(groupView, group.isExpanded());
            }
        });
    }
}
