package com.selvirel.fabian.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.List;

/**
 * RecyclerView adapter over a list, one layoutId row per item; subclasses fill a row in
 * onBindViewHolder(holder, model, position). A null list shows no rows.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> {

    private final int mLayoutId;
    protected List<T> mList;
    private AdapterView.OnItemClickListener mListener;

    public BaseRecyclerAdapter(List<T> list, int layoutId, AdapterView.OnItemClickListener listener) {
        mList = list;
        mLayoutId = layoutId;
        mListener = listener;
    }

    // 只对之后创建的行生效
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        return new SmartViewHolder(view, mListener);
    }

    @Override
    public void onBindViewHolder(SmartViewHolder holder, int position) {
        holder.setPosition(position);
        onBindViewHolder(holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    protected abstract void onBindViewHolder(SmartViewHolder holder, T model, int position);
}
