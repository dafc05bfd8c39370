package com.obraren.yes.qqb.transaction;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.widget.EditListItem;

public class ShoppingCartDeliveryInfoView$$ViewInjector<T extends ShoppingCartDeliveryInfoView> implements ButterKnife.Injector<T> {
	@Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.cart_delivery_name, "field 'inputDeliveryName'");
		// castView fails if the view found under this ID is not an EditListItem.
		target.inputDeliveryName = (EditListItem) finder.castView(view, R.id.cart_delivery_name, "field 'inputDeliveryName'");
		view = (View) finder.findRequiredView(source, R.id.cart_delivery_phone, "field 'inputDeliveryPhone'");
		target.inputDeliveryPhone = (EditListItem) finder.castView(view, R.id.cart_delivery_phone, "field 'inputDeliveryPhone'");
		view = (View) finder.findRequiredView(source, R.id.cart_delivery_postal_code, "field 'inputDeliveryPostalCode'");
		target.inputDeliveryPostalCode = (EditListItem) finder.castView(view, R.id.cart_delivery_postal_code, "field 'inputDeliveryPostalCode'");
		view = (View) finder.findRequiredView(source, R.id.cart_delivery_address, "field 'inputDeliveryAddress'");
		target.inputDeliveryAddress = (EditListItem) finder.castView(view, R.id.cart_delivery_address, "field 'inputDeliveryAddress'");
		view = (View) finder.findRequiredView(source, R.id.check_save_to_user, "field 'checkSaveToUser'");
		target.checkSaveToUser = (CheckBox) finder.castView(view, R.id.check_save_to_user, "field 'checkSaveToUser'");
		view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
		target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
	}

	/**
	 * Clears every bound field so the target holds no views after reset. Any use after this sees
	 * null.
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
