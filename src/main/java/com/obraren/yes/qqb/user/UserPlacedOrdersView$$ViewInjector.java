/*
 * Binds the order list and toolbar of UserPlacedOrdersView by resource id, casting each to its
 * field type. findRequiredView fails on a missing id, and reset nulls both fields.
 */
package com.obraren.yes.qqb.user;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class UserPlacedOrdersView$$ViewInjector<T extends UserPlacedOrdersView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_orders, "field 'recyclerOrders'");
    target.recyclerOrders = finder.castView(view, R.id.recycler_orders, "field 'recyclerOrders'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void reset(T target) {
    target.recyclerOrders = null;
    target.toolbar = null;
  }
}
