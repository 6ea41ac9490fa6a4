package com.selvirel.fabian.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvirel.fabian.ui.entity.Subject;

import java.util.List;

/**
 * Grid of question numbers (1-based). A cell is grey while unanswered, green when the stored
 * answer equals the key and red otherwise.
 */
public class GridItemAdapter extends BaseAdapter {

    static final int COLOR_NONE = Color.parseColor("#EEEEEE");
    static final int COLOR_RIGHT = Color.parseColor("#4CAF50");
    static final int COLOR_WRONG = Color.parseColor("#F44336");
    static final int TEXT_DARK = Color.parseColor("#333333");

    private Context context;
    private List<Subject> list;
    private int height;

    public GridItemAdapter(Context context, List<Subject> list) {
        this.context = context;
        this.list = list;
        // 单元格高40dp
        height = (int) (40 * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell;
        if (convertView instanceof TextView) {
            cell = (TextView) convertView;
        } else {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(14);
            cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        }
        Subject subject = list.get(position);
        cell.setText(String.valueOf(position + 1));
        String xz = subject.getXz();
        if (xz == null || "".equals(xz)) {
            //未做
            cell.setBackgroundColor(COLOR_NONE);
            cell.setTextColor(TEXT_DARK);
        } else if (xz.equals(subject.getDa())) {
            //答对
            cell.setBackgroundColor(COLOR_RIGHT);
            cell.setTextColor(Color.WHITE);
        } else {
            //答错
            cell.setBackgroundColor(COLOR_WRONG);
            cell.setTextColor(Color.WHITE);
        }
        return cell;
    }
}
