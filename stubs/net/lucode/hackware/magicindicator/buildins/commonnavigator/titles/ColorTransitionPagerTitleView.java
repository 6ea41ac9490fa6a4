/*
 * MagicIndicator stand-in: small working replacement of the colour-switching title. The
 * original fades between colours while the pager scrolls; this one switches on selection.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/** A centred text title shown in its selected colour while its page is current. */
public class ColorTransitionPagerTitleView extends TextView implements IPagerTitleView {

    private int normalColor;
    private int selectedColor;
    private boolean selected;

    public ColorTransitionPagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics()));
        setPadding(padding, 0, padding, 0);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setSingleLine();
        normalColor = getCurrentTextColor();
        selectedColor = normalColor;
    }

    /** The colour while not selected; applied at once unless the title is selected. */
    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        applyColor();
    }

    /** The colour while selected; applied at once if the title is selected. */
    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        applyColor();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        selected = true;
        applyColor();
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        selected = false;
        applyColor();
    }

    private void applyColor() {
        setTextColor(selected ? selectedColor : normalColor);
    }
}
