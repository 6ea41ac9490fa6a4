/*
 * MagicIndicator stand-in: small working replacement of the title-view contract.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A title in a CommonNavigator; told when its page becomes or stops being current. */
public interface IPagerTitleView {

    /** This title's page became the current one. */
    void onSelected(int index, int totalCount);

    /** This title's page is no longer the current one. */
    void onDeselected(int index, int totalCount);
}
