/*
 * Binds the invoice screen's ten view fields, from the header toolbar to the pay button, and
 * unbinds them. inject fetches each view by id as a required view and labels it with its field
 * name for any error. It then casts the view to the field's declared type, and reset nulls every
 * field.
 */
package com.obraren.yes.qqb.payment;

import android.view.View;

import butterknife.ButterKnife;

import com.linearlistview.LinearListView;
import com.obraren.yes.qqb.R;

public class InvoiceFragment$$ViewInjector<T extends com.obraren.yes.qqb.payment.InvoiceFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The toolbar field is bound to the invoice_header id, not to an id named toolbar.
        view = finder.findRequiredView(source, R.id.invoice_header, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.invoice_header, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.cart_delivery_name, "field 'textDeliveryName'");
        target.textDeliveryName = finder.castView(view, R.id.cart_delivery_name, "field 'textDeliveryName'");
        view = finder.findRequiredView(source, R.id.cart_delivery_phone, "field 'textDeliveryPhone'");
        target.textDeliveryPhone = finder.castView(view, R.id.cart_delivery_phone, "field 'textDeliveryPhone'");
        view = finder.findRequiredView(source, R.id.cart_delivery_address, "field 'textDeliveryAddress'");
        target.textDeliveryAddress = finder.castView(view, R.id.cart_delivery_address, "field 'textDeliveryAddress'");
        view = finder.findRequiredView(source, R.id.cart_delivery_postal_code, "field 'textDeliveryPostalCode'");
        target.textDeliveryPostalCode = finder.castView(view, R.id.cart_delivery_postal_code, "field 'textDeliveryPostalCode'");
        // The order list is a LinearListView from the linearlistview library rather than a
        // platform list widget.
        view = finder.findRequiredView(source, R.id.cart_orders, "field 'listOrders'");
        target.listOrders = finder.castView(view, R.id.cart_orders, "field 'listOrders'");
        view = finder.findRequiredView(source, R.id.cart_subtotal, "field 'textSubtotal'");
        target.textSubtotal = finder.castView(view, R.id.cart_subtotal, "field 'textSubtotal'");
        view = finder.findRequiredView(source, R.id.cart_delivery_fee, "field 'textDeliveryFee'");
        target.textDeliveryFee = finder.castView(view, R.id.cart_delivery_fee, "field 'textDeliveryFee'");
        view = finder.findRequiredView(source, R.id.cart_total, "field 'textTotal'");
        target.textTotal = finder.castView(view, R.id.cart_total, "field 'textTotal'");
        view = finder.findRequiredView(source, R.id.button_pay, "field 'buttonPay'");
        target.buttonPay = finder.castView(view, R.id.button_pay, "field 'buttonPay'");
    }

    @Override
    public void reset(T target) {
        target.toolbar = null;
        target.textDeliveryName = null;
        target.textDeliveryPhone = null;
        target.textDeliveryAddress = null;
        target.textDeliveryPostalCode = null;
        target.listOrders = null;
        target.textSubtotal = null;
        target.textDeliveryFee = null;
        target.textTotal = null;
        target.buttonPay = null;
    }
}
