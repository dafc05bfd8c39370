/*
 * Binds the delivery-info screen's four input rows, its checkbox and its toolbar to fields. inject
 * finds each required view by resource id in the source and casts it to the field's declared type.
 * reset sets the same six fields back to null. Each label names its field, so a missing or
 * mistyped view is reported against it.
 */
package com.obraren.yes.qqb.user;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class UserDeliveryInfoView$$ViewInjector<T extends UserDeliveryInfoView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cart_delivery_name, "field 'inputDeliveryName'");
    target.inputDeliveryName = finder.castView(view, R.id.cart_delivery_name, "field 'inputDeliveryName'");
    view = finder.findRequiredView(source, R.id.cart_delivery_phone, "field 'inputDeliveryPhone'");
    target.inputDeliveryPhone = finder.castView(view, R.id.cart_delivery_phone, "field 'inputDeliveryPhone'");
    view = finder.findRequiredView(source, R.id.cart_delivery_postal_code, "field 'inputDeliveryPostalCode'");
    target.inputDeliveryPostalCode = finder.castView(view, R.id.cart_delivery_postal_code, "field 'inputDeliveryPostalCode'");
    view = finder.findRequiredView(source, R.id.cart_delivery_address, "field 'inputDeliveryAddress'");
    target.inputDeliveryAddress = finder.castView(view, R.id.cart_delivery_address, "field 'inputDeliveryAddress'");
    // The checkbox is bound like the inputs, even though the activity hides it right after
    // binding.
    view = finder.findRequiredView(source, R.id.check_save_to_user, "field 'checkSaveToUser'");
    target.checkSaveToUser = finder.castView(view, R.id.check_save_to_user, "field 'checkSaveToUser'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void reset(T target) {
    target.inputDeliveryName = null;
    target.inputDeliveryPhone = null;
    target.inputDeliveryPostalCode = null;
    target.inputDeliveryAddress = null;
    target.checkSaveToUser = null;
    target.toolbar = null;
  }
}
