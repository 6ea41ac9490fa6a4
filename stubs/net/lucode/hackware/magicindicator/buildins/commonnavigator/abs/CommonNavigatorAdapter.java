/*
 * MagicIndicator stand-in: small working replacement of the adapter that supplies a
 * CommonNavigator with its titles and optional indicator.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

/** Supplies the titles (and optionally an indicator) of a CommonNavigator. */
public abstract class CommonNavigatorAdapter {

    /** The number of titles. */
    public abstract int getCount();

    /** The title view for item index; it must be a View. */
    public abstract IPagerTitleView getTitleView(Context context, int index);

    /** The indicator drawn over the titles (a View), or null for none. */
    public abstract IPagerIndicator getIndicator(Context context);
}
