/*
 * Wraps one RecyclerView item view, turning taps on it into AdapterView.OnItemClickListener calls
 * and offering chainable setters that fill child views by id. The constructor registers the holder
 * as the view's click listener and, when the view has no background, gives it the theme's
 * selectable background. Binding code may call setPosition to give a fallback index for clicks
 * that arrive while the adapter position is unknown.
 */
package com.selvirel.fabian.ui.adapter;

import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A ViewHolder wrapper with view access aliases.
 */
public class SmartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final AdapterView.OnItemClickListener mListener;
    /**
     * Fallback index set by setPosition; -1 means none was given, so a click with no adapter
     * position is then ignored.
     */
    private int mPosition = -1;

    public SmartViewHolder(View itemView, AdapterView.OnItemClickListener listener) {
        super(itemView);
        mListener = listener;
        itemView.setOnClickListener(this);

        if (null == itemView.getBackground()) {
            // Apply the selectable background while keeping the original padding
            TypedValue value = new TypedValue();
            Resources.Theme theme = itemView.getContext().getTheme();
            // Padding is saved before the background is set, because setting a background resource
            // can replace the view's padding with the drawable's; it is restored below.
            int pt = itemView.getPaddingTop();
            int pb = itemView.getPaddingBottom();
            int pl = itemView.getPaddingLeft();
            int pr = itemView.getPaddingRight();
            if (theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)) {
                itemView.setBackgroundResource(value.resourceId);
            }
            itemView.setPadding(pl, pt, pr, pb);
        }
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    @Override
    public void onClick(View v) {
        if (null != mListener) {
            int pos = getAdapterPosition();
            if (pos >= 0) {
                // The listener gets a null parent view, so it can rely only on the view, position
                // and id arguments.
                mListener.onItemClick(null, v, pos, getItemId());
            } else if (mPosition > -1) {
                mListener.onItemClick(null, v, mPosition, getItemId());
            }
        }
    }

    public View findViewById(int id) {
        // Id 0 stands for the item view itself, so the setters below can target the root.
        return id == 0 ? itemView : itemView.findViewById(id);
    }

    /**
     * Each setter does nothing when the id finds no view or a view of another type, and returns
     * this so calls can be chained.
     */
    public SmartViewHolder text(int id, CharSequence text) {
        View v = findViewById(id);
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            tv.setText(text);
        }

        return this;
    }

    public SmartViewHolder text(int id, @StringRes int text) {
        View v = findViewById(id);
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            tv.setText(text);
        }

        return this;
    }

    public SmartViewHolder textColorId(int id, int textColor) {
        View v = findViewById(id);
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            // textColor is a color resource id resolved through the view's context, not a color
            // value.
            tv.setTextColor(ContextCompat.getColor(v.getContext(), textColor));
        }

        return this;
    }

    public SmartViewHolder image(int id, int resId) {
        View v = findViewById(id);
        if (v instanceof ImageView) {
            ImageView imageView = (ImageView) v;
            imageView.setImageResource(resId);
        }

        return this;
    }


}
