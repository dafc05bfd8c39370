/*
 * Connects the row views of UserPlacedOrderAdapter to its view holder. inject runs while
 * ShoppingCardOrderViewHolder is constructed, with the row view as the source. Each lookup is
 * followed by castView, which converts the view to the field's declared type: six TextViews and
 * one ImageView.
 */
package com.obraren.yes.qqb.user;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

/**
 * Binds the seven order-row views by id. R.id.order_total goes into textTotal, which the
 * adapter fills with the line total. findRequiredView fails on any id missing from the row layout.
 * reset nulls every field.
 */
public class UserPlacedOrderAdapter$ShoppingCardOrderViewHolder$$ViewInjector<T extends UserPlacedOrderAdapter.ShoppingCardOrderViewHolder> implements ButterKnife.Injector<T> {
  /**
   * The quoted description names the target field and appears in the failure message when that id
   * is absent.
   */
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
    view = finder.findRequiredView(source, R.id.order_operation_status, "field 'textOperationStatus'");
    target.textOperationStatus = finder.castView(view, R.id.order_operation_status, "field 'textOperationStatus'");
    view = finder.findRequiredView(source, R.id.order_place_time, "field 'textPlaceTime'");
    target.textPlaceTime = finder.castView(view, R.id.order_place_time, "field 'textPlaceTime'");
    // The icon is also passed to G.navigate when the row is tapped, in addition to being filled
    // here.
    view = finder.findRequiredView(source, R.id.product_icon, "field 'imageIcon'");
    target.imageIcon = finder.castView(view, R.id.product_icon, "field 'imageIcon'");
  }

  @Override public void reset(T target) {
    target.textName = null;
    target.textOptionContent = null;
    target.textQuantity = null;
    target.textTotal = null;
    target.textOperationStatus = null;
    target.textPlaceTime = null;
    target.imageIcon = null;
  }
}
