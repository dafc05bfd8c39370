/*
 * Binds the five row views of ShoppingCardOrderAdapter to its fields: inject finds each by id in
 * source, casts and assigns it, and reset nulls them. ButterKnife's findRequiredView throws when
 * an id is absent, naming the field, so the row layout must contain all five ids.
 */
package com.obraren.yes.qqb.transaction;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class ShoppingCardOrderAdapter$$ViewInjector<T extends ShoppingCardOrderAdapter> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.product_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.product_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.product_option_content, "field 'textOptionContent'");
    target.textOptionContent = finder.castView(view, R.id.product_option_content, "field 'textOptionContent'");
    view = finder.findRequiredView(source, R.id.order_quantity, "field 'textQuantity'");
    target.textQuantity = finder.castView(view, R.id.order_quantity, "field 'textQuantity'");
    view = finder.findRequiredView(source, R.id.order_total, "field 'textTotal'");
    target.textTotal = finder.castView(view, R.id.order_total, "field 'textTotal'");
    view = finder.findRequiredView(source, R.id.product_icon, "field 'imageIcon'");
    target.imageIcon = finder.castView(view, R.id.product_icon, "field 'imageIcon'");
  }

  /**
   * Clearing drops the adapter's references to the last bound row.
   */
  @Override public void reset(T target) {
    target.textName = null;
    target.textOptionContent = null;
    target.textQuantity = null;
    target.textTotal = null;
    target.imageIcon = null;
  }
}
