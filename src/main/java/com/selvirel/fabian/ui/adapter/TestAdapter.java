/*
 * Binds a list of Ks records to rows of an AdapterView, inflating R.layout.activity_test_item and
 * caching its three TextViews in a ViewHolder stored as the row's tag. Each bind writes the
 * creation time, the used time formatted by Util.secToTime, and the getFs value with a suffix.
 */
package com.selvirel.fabian.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvirel.fabian.ui.R;
import com.selvirel.fabian.ui.entity.Ks;
import com.selvirel.fabian.ui.utils.Util;

import java.util.List;

public class TestAdapter extends BaseAdapter {

    class ViewHolder {

        public TextView title_text;
        public TextView use_text;
        public TextView fraction_text;
    }

    private LayoutInflater inflater;

    List<Ks> list;

    /**
     * @param context
     * @param list
     */
    public TestAdapter(Context context, List<Ks> list) {
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int paramInt) {
        // Indexes at or past the end give null instead of throwing; a negative index still reaches
        // list.get.
        if (paramInt < list.size())
            return list.get(paramInt);

        return null;
    }

    @Override
    public long getItemId(int paramInt) {
        // The position doubles as the id, so ids change when the list changes.
        return paramInt;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle, so one is inflated and its views
        // cached in the tag; otherwise the cached holder is reused and findViewById runs once per
        // row view.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.activity_test_item, null);

            holder.title_text = ((TextView) convertView
                    .findViewById(R.id.title_text));
            holder.use_text = ((TextView) convertView
                    .findViewById(R.id.use_text));
            holder.fraction_text = ((TextView) convertView
                    .findViewById(R.id.fraction_text));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Ks ks = list.get(position);

        holder.title_text.setText("考试时间：" + ks.getCreateTime());
        holder.use_text
                .setText("用时：" + Util.secToTime(ks.getUseTime().intValue()));
        holder.fraction_text.setText(ks.getFs() + "分");

        return convertView;
    }

}
