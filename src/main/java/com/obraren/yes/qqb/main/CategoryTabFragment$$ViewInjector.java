/*
 * Binds CategoryTabFragment's eight button fields to views in a layout and clears them again.
 * inject looks up each id in source through the ButterKnife Finder and casts the view to the
 * field's declared type. reset nulls the same eight fields. CategoryTabFragment calls
 * ButterKnife.inject on its inflated view before it touches any button, which leads to inject
 * here.
 */
package com.obraren.yes.qqb.main;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.widget.ProductAttributeButton;
import com.obraren.yes.qqb.widget.ProductCategoryButton;

public class CategoryTabFragment$$ViewInjector<T extends CategoryTabFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is absent from source, findRequiredView fails with an error naming the field, so a
    // layout that lacks any of these ids stops binding here instead of leaving a null button.
    view = finder.findRequiredView(source, R.id.button_category_1, "field 'buttonCategory1'");
    target.buttonCategory1 = finder.castView(view, R.id.button_category_1, "field 'buttonCategory1'");
    view = finder.findRequiredView(source, R.id.button_category_2, "field 'buttonCategory2'");
    target.buttonCategory2 = finder.castView(view, R.id.button_category_2, "field 'buttonCategory2'");
    view = finder.findRequiredView(source, R.id.button_category_3, "field 'buttonCategory3'");
    target.buttonCategory3 = finder.castView(view, R.id.button_category_3, "field 'buttonCategory3'");
    view = finder.findRequiredView(source, R.id.button_category_4, "field 'buttonCategory4'");
    target.buttonCategory4 = finder.castView(view, R.id.button_category_4, "field 'buttonCategory4'");
    view = finder.findRequiredView(source, R.id.button_category_5, "field 'buttonCategory5'");
    target.buttonCategory5 = finder.castView(view, R.id.button_category_5, "field 'buttonCategory5'");
    view = finder.findRequiredView(source, R.id.button_category_6, "field 'buttonCategory6'");
    target.buttonCategory6 = finder.castView(view, R.id.button_category_6, "field 'buttonCategory6'");
    view = finder.findRequiredView(source, R.id.button_product_attribute_highend, "field 'buttonHighend'");
    target.buttonHighend = finder.castView(view, R.id.button_product_attribute_highend, "field 'buttonHighend'");
    view = finder.findRequiredView(source, R.id.button_product_attribute_import, "field 'buttonImport'");
    target.buttonImport = finder.castView(view, R.id.button_product_attribute_import, "field 'buttonImport'");
  }

  @Override public void reset(T target) {
    // Dropping these references lets the fragment's old views be released while the fragment
    // object lives on. After this, any use of a button fails until inject runs again.
    target.buttonCategory1 = null;
    target.buttonCategory2 = null;
    target.buttonCategory3 = null;
    target.buttonCategory4 = null;
    target.buttonCategory5 = null;
    target.buttonCategory6 = null;
    target.buttonHighend = null;
    target.buttonImport = null;
  }
}
