/*
 * MagicIndicator stand-in: small working replacement of the common navigator, the title
 * strip a MagicIndicator shows. It builds one title per adapter item and keeps the current
 * page's title selected.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A row of titles, one per adapter item, with an optional indicator drawn over them.
 * In adjust mode the titles share the width equally; otherwise each title wraps its content.
 */
public class CommonNavigator extends FrameLayout {

    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;

    private LinearLayout titleContainer;
    private IPagerIndicator indicator;
    private int selectedIndex;

    public CommonNavigator(Context context) {
        super(context);
    }

    /** true: titles share the width equally; false: each title wraps its content. */
    public void setAdjustMode(boolean adjustMode) {
        if (this.adjustMode == adjustMode) {
            return;
        }
        this.adjustMode = adjustMode;
        build();
    }

    /** Only a scrolling row uses a scroll pivot; this row never scrolls. */
    public void setScrollPivotX(float scrollPivotX) {
    }

    /** Sets the adapter and builds the titles at once; the first item starts selected. */
    public void setAdapter(CommonNavigatorAdapter adapter) {
        // The stub adapter has no data-set observer, so call setAdapter again after the count
        // changes.
        this.adapter = adapter;
        selectedIndex = 0;
        build();
    }

    /** Forwarded from the pager while a page scrolls. */
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Unlike the library, titles get no scroll progress here and change only on selection.
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /** Forwarded from the pager: selects the new page's title and deselects the others. */
    public void onPageSelected(int position) {
        int count = getTitleCount();
        if (count > 0) {
            selectedIndex = Math.max(0, Math.min(position, count - 1));
            updateSelection();
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
        }
    }

    /** Forwarded from the pager when its scroll state changes. */
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
    }

    /** Rebuilds the titles and indicator from the adapter. */
    private void build() {
        removeAllViews();
        titleContainer = null;
        indicator = null;
        if (adapter == null) {
            return;
        }
        Context context = getContext();

        // One layer holds the title row with the indicator stacked over it.
        FrameLayout layer = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);

        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(context, i);
            if (!(title instanceof View)) {
                continue;
            }
            LinearLayout.LayoutParams lp;
            // Without adjust mode the library puts titles in a scrolling row; this row never
            // scrolls.
            if (adjustMode) {
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            } else {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            titleContainer.addView((View) title, lp);
        }
        int rowWidth = adjustMode
                ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        layer.addView(titleContainer, new FrameLayout.LayoutParams(
                rowWidth, ViewGroup.LayoutParams.MATCH_PARENT));

        indicator = adapter.getIndicator(context);
        if (indicator instanceof View) {
            layer.addView((View) indicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        addView(layer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int titles = getTitleCount();
        if (selectedIndex >= titles) {
            selectedIndex = Math.max(0, titles - 1);
        }
        updateSelection();
    }

    private int getTitleCount() {
        return titleContainer == null ? 0 : titleContainer.getChildCount();
    }

    /** Puts the selected title in its selected state and every other in its normal state. */
    private void updateSelection() {
        int count = getTitleCount();
        for (int i = 0; i < count; i++) {
            View child = titleContainer.getChildAt(i);
            if (!(child instanceof IPagerTitleView)) {
                continue;
            }
            IPagerTitleView title = (IPagerTitleView) child;
            if (i == selectedIndex) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
    }
}
