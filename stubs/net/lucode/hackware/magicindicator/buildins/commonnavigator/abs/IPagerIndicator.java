/*
 * MagicIndicator stand-in: small working replacement of the indicator contract (the view
 * drawn over the titles, such as an underline).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** An indicator view drawn over a CommonNavigator's titles; it follows the pager. */
public interface IPagerIndicator {

    /** Forwarded from the pager while a page scrolls. */
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** Forwarded from the pager when a new page becomes the current one. */
    void onPageSelected(int position);

    /** Forwarded from the pager when its scroll state changes. */
    void onPageScrollStateChanged(int state);
}
