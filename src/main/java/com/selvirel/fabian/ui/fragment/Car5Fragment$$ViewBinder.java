/*
 * Looks up each of Car5Fragment's seven @Bind layouts by id in the given source and assigns it to
 * the matching field, then sets all seven fields to null on unbind so the fragment keeps no
 * references to those views.
 */
package com.selvirel.fabian.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.selvirel.fabian.ui.R;

public class Car5Fragment$$ViewBinder<T extends Car5Fragment> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.items_layout, "field 'items_layout'");
    target.items_layout = finder.castView(view, R.id.items_layout, "field 'items_layout'");
    view = finder.findRequiredView(source, R.id.item_a_layout, "field 'item_a_layout'");
    target.item_a_layout = finder.castView(view, R.id.item_a_layout, "field 'item_a_layout'");
    view = finder.findRequiredView(source, R.id.item_b_layout, "field 'item_b_layout'");
    target.item_b_layout = finder.castView(view, R.id.item_b_layout, "field 'item_b_layout'");
    view = finder.findRequiredView(source, R.id.item_c_layout, "field 'item_c_layout'");
    target.item_c_layout = finder.castView(view, R.id.item_c_layout, "field 'item_c_layout'");
    view = finder.findRequiredView(source, R.id.item_d_layout, "field 'item_d_layout'");
    target.item_d_layout = finder.castView(view, R.id.item_d_layout, "field 'item_d_layout'");
    view = finder.findRequiredView(source, R.id.item_e_layout, "field 'item_e_layout'");
    target.item_e_layout = finder.castView(view, R.id.item_e_layout, "field 'item_e_layout'");
    view = finder.findRequiredView(source, R.id.item_f_layout, "field 'item_f_layout'");
    target.item_f_layout = finder.castView(view, R.id.item_f_layout, "field 'item_f_layout'");
  }

  @Override public void unbind(T target) {
    target.items_layout = null;
    target.item_a_layout = null;
    target.item_b_layout = null;
    target.item_c_layout = null;
    target.item_d_layout = null;
    target.item_e_layout = null;
    target.item_f_layout = null;
  }
}
