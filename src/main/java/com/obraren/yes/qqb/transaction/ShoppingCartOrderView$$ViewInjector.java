/*
 * Binds the sixteen views of ShoppingCartOrderView's layout to that activity's fields, and clears
 * them again. inject finds each view by resource id in the given source through ButterKnife's
 * Finder and casts it to the field's declared type, one id after another. reset sets the same
 * fields back to null. Between the two calls the activity can use its fields, and after reset each
 * of them reads as null.
 */
package com.obraren.yes.qqb.transaction;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class ShoppingCartOrderView$$ViewInjector<T extends ShoppingCartOrderView> implements ButterKnife.Injector<T> {
  /**
   * Every lookup here is required. findRequiredView throws an exception naming the field when the
   * id is not in source, and castView does the same when the found view is not of the field's
   * type. A layout that lacks one id, or uses another widget class, stops the injection at that
   * field. The one local view variable is reused for each pair of lookup and cast.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text argument only labels the field in error messages. It does not choose which field
    // gets set; the assignment on the next line does that.
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.product_icon, "field 'imageIcon'");
    target.imageIcon = finder.castView(view, R.id.product_icon, "field 'imageIcon'");
    view = finder.findRequiredView(source, R.id.order_invoice_number, "field 'itemInvoiceNumber'");
    target.itemInvoiceNumber = finder.castView(view, R.id.order_invoice_number, "field 'itemInvoiceNumber'");
    view = finder.findRequiredView(source, R.id.order_place_time, "field 'itemPlaceTime'");
    target.itemPlaceTime = finder.castView(view, R.id.order_place_time, "field 'itemPlaceTime'");
    view = finder.findRequiredView(source, R.id.order_deliver_time, "field 'itemDeliverTime'");
    target.itemDeliverTime = finder.castView(view, R.id.order_deliver_time, "field 'itemDeliverTime'");
    view = finder.findRequiredView(source, R.id.cart_delivery_name, "field 'itemDeliveryName'");
    target.itemDeliveryName = finder.castView(view, R.id.cart_delivery_name, "field 'itemDeliveryName'");
    view = finder.findRequiredView(source, R.id.cart_delivery_phone, "field 'itemDeliveryPhone'");
    target.itemDeliveryPhone = finder.castView(view, R.id.cart_delivery_phone, "field 'itemDeliveryPhone'");
    view = finder.findRequiredView(source, R.id.cart_delivery_postal_code, "field 'itemDeliveryPostalCode'");
    target.itemDeliveryPostalCode = finder.castView(view, R.id.cart_delivery_postal_code, "field 'itemDeliveryPostalCode'");
    view = finder.findRequiredView(source, R.id.cart_delivery_address, "field 'itemDeliveryAddress'");
    target.itemDeliveryAddress = finder.castView(view, R.id.cart_delivery_address, "field 'itemDeliveryAddress'");
    view = finder.findRequiredView(source, R.id.card_review, "field 'cardReview'");
    target.cardReview = finder.castView(view, R.id.card_review, "field 'cardReview'");
    view = finder.findRequiredView(source, R.id.label_prompt_create_review, "field 'textPromptCreateReview'");
    target.textPromptCreateReview = finder.castView(view, R.id.label_prompt_create_review, "field 'textPromptCreateReview'");
    view = finder.findRequiredView(source, R.id.button_create_review, "field 'buttonCreateReview'");
    target.buttonCreateReview = finder.castView(view, R.id.button_create_review, "field 'buttonCreateReview'");
    view = finder.findRequiredView(source, R.id.label_order_info, "field 'textOrderInfo'");
    target.textOrderInfo = finder.castView(view, R.id.label_order_info, "field 'textOrderInfo'");
    view = finder.findRequiredView(source, R.id.label_delivery_info, "field 'textDeliverInfo'");
    target.textDeliverInfo = finder.castView(view, R.id.label_delivery_info, "field 'textDeliverInfo'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
    target.collapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Drops all sixteen references so the activity no longer holds its views. The views themselves
   * are not touched, and calling this before inject only writes null over null.
   */
  @Override public void reset(T target) {
    target.swipeRefreshLayout = null;
    target.imageIcon = null;
    target.itemInvoiceNumber = null;
    target.itemPlaceTime = null;
    target.itemDeliverTime = null;
    target.itemDeliveryName = null;
    target.itemDeliveryPhone = null;
    target.itemDeliveryPostalCode = null;
    target.itemDeliveryAddress = null;
    target.cardReview = null;
    target.textPromptCreateReview = null;
    target.buttonCreateReview = null;
    target.textOrderInfo = null;
    target.textDeliverInfo = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
  }
}
