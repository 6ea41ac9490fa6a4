package com.selvirel.fabian.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvirel.fabian.ui.entity.Subject;

import java.util.List;

/**
 * One row per favourite question, showing its stem: the part of tm before the first "<br/>".
 */
public class CollectionAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<Subject> list;

    public CollectionAdapter(Context context, List<Subject> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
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
        if (convertView == null) {
            convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(android.R.id.text1);
        String tm = list.get(position).getTm();
        if (tm == null) {
            tm = "";
        }
        int end = tm.indexOf("<br/>");
        text.setText(end > -1 ? tm.substring(0, end) : tm);
        return convertView;
    }
}
