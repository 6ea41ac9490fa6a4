/*
 * Fills and clears the view fields of Car3Fragment for ButterKnife. ButterKnife.bind finds this
 * class by the target's name with the $$ViewBinder suffix; bind looks up each id in source through
 * finder and stores the cast view, and unbind sets the same eight fields back to null.
 */
package com.selvirel.fabian.ui.fragment;

import butterknife.ButterKnife;

import com.selvirel.fabian.ui.R;

public class Car3Fragment$$ViewBinder<T extends Car3Fragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with the quoted field description when an id is absent, so every one
    // of these ids must exist in the layout being bound; castView casts to the field's
    // LinearLayout type.
    target.b_1_layout = finder.castView(finder.findRequiredView(source, R.id.b_1_layout, "field 'b_1_layout'"), R.id.b_1_layout, "field 'b_1_layout'");
    target.b_2_layout = finder.castView(finder.findRequiredView(source, R.id.b_2_layout, "field 'b_2_layout'"), R.id.b_2_layout, "field 'b_2_layout'");
    target.b_3_layout = finder.castView(finder.findRequiredView(source, R.id.b_3_layout, "field 'b_3_layout'"), R.id.b_3_layout, "field 'b_3_layout'");
    target.kms_item1_layout = finder.castView(finder.findRequiredView(source, R.id.kms_item1_layout, "field 'kms_item1_layout'"), R.id.kms_item1_layout, "field 'kms_item1_layout'");
    target.kms_item2_layout = finder.castView(finder.findRequiredView(source, R.id.kms_item2_layout, "field 'kms_item2_layout'"), R.id.kms_item2_layout, "field 'kms_item2_layout'");
    target.items_layout = finder.castView(finder.findRequiredView(source, R.id.items_layout, "field 'items_layout'"), R.id.items_layout, "field 'items_layout'");
    target.news_layout = finder.castView(finder.findRequiredView(source, R.id.news_layout, "field 'news_layout'"), R.id.news_layout, "field 'news_layout'");
    target.more_layout = finder.castView(finder.findRequiredView(source, R.id.more_layout, "field 'more_layout'"), R.id.more_layout, "field 'more_layout'");
  }

  @Override
  public void unbind(T target) {
    // Resets exactly the fields that bind assigned, so the target no longer holds the views
    // afterwards.
    target.b_1_layout = null;
    target.b_2_layout = null;
    target.b_3_layout = null;
    target.kms_item1_layout = null;
    target.kms_item2_layout = null;
    target.items_layout = null;
    target.news_layout = null;
    target.more_layout = null;
  }
}
