/*
 * Binds the six view fields of a ProductsView to the views with matching ids in the given source,
 * and clears them again. inject looks up each view through the Finder, casts it to the field's
 * declared type and stores it; reset nulls the same six fields.
 */
package com.obraren.yes.qqb.product;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ProductsView$$ViewInjector<T extends com.obraren.yes.qqb.product.ProductsView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the target field in the failure that findRequiredView raises
    // when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.search_container, "field 'layoutSearch'");
    target.layoutSearch = finder.castView(view, R.id.search_container, "field 'layoutSearch'");
    view = finder.findRequiredView(source, R.id.text_search, "field 'textSearch'");
    target.textSearch = finder.castView(view, R.id.text_search, "field 'textSearch'");
    view = finder.findRequiredView(source, R.id.button_clear, "field 'buttonClear'");
    target.buttonClear = finder.castView(view, R.id.button_clear, "field 'buttonClear'");
    view = finder.findRequiredView(source, R.id.recycler_products, "field 'recyclerProducts'");
    target.recyclerProducts = finder.castView(view, R.id.recycler_products, "field 'recyclerProducts'");
  }

  /**
   * Clears exactly the fields that inject set, so the target no longer holds views it was bound
   * to.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.tabLayout = null;
    target.layoutSearch = null;
    target.textSearch = null;
    target.buttonClear = null;
    target.recyclerProducts = null;
  }
}
