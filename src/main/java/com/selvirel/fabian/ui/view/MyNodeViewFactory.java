package com.selvirel.fabian.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvirel.fabian.ui.R;
import com.selvirel.fabian.ui.utils.TreeViewCallBack;
import com.selvirel.fabian.ui.view.treeview.TreeNode;

/**
 * Builds the tree rows: a group row (level 0) with its name and an arrow, and an entry row
 * (level 1) with its name and question count that reports its special id when tapped.
 */
public class MyNodeViewFactory {
    private final TreeViewCallBack callBack;

    public MyNodeViewFactory(TreeViewCallBack callBack) {
        this.callBack = callBack;
    }

    public View getNodeView(ViewGroup parent, TreeNode node) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Any level other than 0, not just 1, gets an entry row.
        if (node.getLevel() == 0) {
            // attachToRoot is false because the caller adds the view itself.
            View view = inflater.inflate(R.layout.item_tree_group, parent, false);
            TextView name = view.findViewById(R.id.tree_group_name);
            // String.valueOf shows a null value as the text "null".
            name.setText(String.valueOf(node.getValue()));
            setExpanded(view, node.isExpanded());
            return view;
        }
        View view = inflater.inflate(R.layout.item_tree_child, parent, false);
        TextView name = view.findViewById(R.id.tree_child_name);
        TextView num = view.findViewById(R.id.tree_child_num);
        name.setText(String.valueOf(node.getValue()));
        // For example, a count of 25 shows as "25题".
        num.setText(node.getNum() + "题");
        // The id is read once here, so later changes to the node do not reach this listener.
        final String specialId = node.getSpecialId();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.clickCallBack(specialId);
                }
            }
        });
        return view;
    }

    /**
     * Shows whether a group row is open.
     */
    public void setExpanded(View groupView, boolean expanded) {
        // This is only valid for a group row; an entry row has no arrow view.
        TextView arrow = groupView.findViewById(R.id.tree_group_arrow);
        arrow.setText(expanded ? "▼" : "▶");
    }
}
