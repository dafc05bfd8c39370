/*
 * Binds the view fields of a ShoppingCardOrderViewHolder by looking up each resource id in the
 * item view and casting the result to the field's type, and clears those fields again in reset.
 */
package com.obraren.yes.qqb.transaction;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

/**
 * T is bounded to ShoppingCardOrderViewHolder so the injector can assign its protected fields
 * directly, which Java allows because both classes share a package.
 */
public class ShoppingCartAdapter$ShoppingCardOrderViewHolder$$ViewInjector<T extends ShoppingCartAdapter.ShoppingCardOrderViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Each lookup goes through findOptionalView, so an id that the inflated layout lacks leaves
     * its field null instead of failing. The quoted field name is what castView reports when a
     * found view has the wrong type.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findOptionalView(source, R.id.check_order, null);target.checkSelected= finder.castView(view, R.id.check_order, "field 'checkSelected'");
        view = finder.findOptionalView(source, R.id.product_name, null);target.textName= finder.castView(view, R.id.product_name, "field 'textName'");
        view = finder.findOptionalView(source, R.id.product_option_content, null);target.textOptionContent= finder.castView(view, R.id.product_option_content, "field 'textOptionContent'");
        view = finder.findOptionalView(source, R.id.order_quantity, null);target.textQuantity= finder.castView(view, R.id.order_quantity, "field 'textQuantity'");
        view = finder.findOptionalView(source, R.id.order_total, null);target.textTotal= finder.castView(view, R.id.order_total, "field 'textTotal'");
        view = finder.findOptionalView(source, R.id.product_icon, null);target.imageIcon= finder.castView(view, R.id.product_icon, "field 'imageIcon'");
        view = finder.findOptionalView(source, R.id.cart_delivery_name, null);target.textDeliveryName= finder.castView(view, R.id.cart_delivery_name, "field 'textDeliveryName'");
        view = finder.findOptionalView(source, R.id.cart_delivery_phone, null);target.textDeliveryPhone= finder.castView(view, R.id.cart_delivery_phone, "field 'textDeliveryPhone'");
        view = finder.findOptionalView(source, R.id.cart_delivery_postal_code, null);target.textDeliveryPostalCode= finder.castView(view, R.id.cart_delivery_postal_code, "field 'textDeliveryPostalCode'");
        view = finder.findOptionalView(source, R.id.cart_delivery_address, null);target.textDeliveryAddress= finder.castView(view, R.id.cart_delivery_address, "field 'textDeliveryAddress'");
        view = finder.findOptionalView(source, R.id.icon_edit, null);target.imageEdit= finder.castView(view, R.id.icon_edit, "field 'imageEdit'");
    }

    /**
     * Nulls the same eleven fields that inject assigns, dropping the holder's references to its
     * views.
     */
    @Override public void reset(T target) {
        target.checkSelected= null;
        target.textName= null;
        target.textOptionContent= null;
        target.textQuantity= null;
        target.textTotal= null;
        target.imageIcon= null;
        target.textDeliveryName= null;
        target.textDeliveryPhone= null;
        target.textDeliveryPostalCode= null;
        target.textDeliveryAddress= null;
        target.imageEdit= null;
    }
}
