/*
 * Fills LightActivity's view fields: bind looks up the top bar, tab indicator and pager by id and
 * casts each into its field, and unbind clears the same three fields.
 */
package com.selvirel.fabian.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.selvirel.fabian.ui.view.TopBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LightActivity$$ViewBinder<T extends LightActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the layout, and the description string names
   * the affected field in that failure.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'topBar'");
    target.topBar = finder.castView(view, R.id.topbar, "field 'topBar'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'magicIndicator'");
    target.magicIndicator = finder.castView(view, R.id.tab_layout, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'view_pager'");
    target.view_pager = finder.castView(view, R.id.view_pager, "field 'view_pager'");
  }

  @Override public void unbind(T target) {
    target.topBar = null;
    target.magicIndicator = null;
    target.view_pager = null;
  }
}
