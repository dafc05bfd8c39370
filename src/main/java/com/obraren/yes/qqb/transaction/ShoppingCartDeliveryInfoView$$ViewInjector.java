/*
 * Binds the delivery form's views onto a ShoppingCartDeliveryInfoView. inject looks up six views
 * by resource ID in the given source and casts each into the matching field. reset sets those same
 * fields back to null. inject needs the layout holding these IDs to be in place already, which the
 * activity ensures by calling ButterKnife.inject right after setContentView.
 */
package com.obraren.yes.qqb.transaction;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.widget.EditListItem;

public class ShoppingCartDeliveryInfoView$$ViewInjector<T extends ShoppingCartDeliveryInfoView> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails, naming the quoted field, when the ID is absent from source, so a
		// layout missing one of these views stops injection instead of leaving a field null.
		view = finder.findRequiredView(source, R.id.cart_delivery_name, "field 'inputDeliveryName'");
		target.inputDeliveryName = finder.castView(view, R.id.cart_delivery_name, "field 'inputDeliveryName'");
		view = finder.findRequiredView(source, R.id.cart_delivery_phone, "field 'inputDeliveryPhone'");
		target.inputDeliveryPhone = finder.castView(view, R.id.cart_delivery_phone, "field 'inputDeliveryPhone'");
		view = finder.findRequiredView(source, R.id.cart_delivery_postal_code, "field 'inputDeliveryPostalCode'");
		target.inputDeliveryPostalCode = finder.castView(view, R.id.cart_delivery_postal_code, "field 'inputDeliveryPostalCode'");
		view = finder.findRequiredView(source, R.id.cart_delivery_address, "field 'inputDeliveryAddress'");
		target.inputDeliveryAddress = finder.castView(view, R.id.cart_delivery_address, "field 'inputDeliveryAddress'");
		view = finder.findRequiredView(source, R.id.check_save_to_user, "field 'checkSaveToUser'");
		target.checkSaveToUser = finder.castView(view, R.id.check_save_to_user, "field 'checkSaveToUser'");
		view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
	}

	/**
	 * Clears every field inject set, so the target keeps no references to the views after
	 * unbinding.
	 */
	@Override public void reset(T target) {
		target.inputDeliveryName = null;
		target.inputDeliveryPhone = null;
		target.inputDeliveryPostalCode = null;
		target.inputDeliveryAddress = null;
		target.checkSaveToUser = null;
		target.toolbar = null;
	}
}
