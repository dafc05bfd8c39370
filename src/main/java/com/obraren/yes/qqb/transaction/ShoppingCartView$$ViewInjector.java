/*
 * Binds the five views of ShoppingCartView's layout to that activity's fields by resource id
 * through ButterKnife's Finder, and clears them in reset. Each view is required and cast to its
 * field's type. A missing id or a different widget class makes inject throw an exception naming
 * that field.
 */
package com.obraren.yes.qqb.transaction;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class ShoppingCartView$$ViewInjector<T extends ShoppingCartView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_orders, "field 'recyclerOrders'");
    target.recyclerOrders = finder.castView(view, R.id.recycler_orders, "field 'recyclerOrders'");
    view = finder.findRequiredView(source, R.id.label_cart_total_amount, "field 'labelTotal'");
    target.labelTotal = finder.castView(view, R.id.label_cart_total_amount, "field 'labelTotal'");
    view = finder.findRequiredView(source, R.id.cart_total_amount, "field 'textTotalAmount'");
    target.textTotalAmount = finder.castView(view, R.id.cart_total_amount, "field 'textTotalAmount'");
    view = finder.findRequiredView(source, R.id.button_checkout, "field 'buttonCheckout'");
    target.buttonCheckout = finder.castView(view, R.id.button_checkout, "field 'buttonCheckout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Nulls all five fields and leaves the views themselves alone.
   */
  @Override public void reset(T target) {
    target.recyclerOrders = null;
    target.labelTotal = null;
    target.textTotalAmount = null;
    target.buttonCheckout = null;
    target.toolbar = null;
  }
}
