/*
 * Binds the option radio group and the quantity picker from the dialog layout into
 * ProductOptionDialog, and sets both back to null on reset.
 */
package com.obraren.yes.qqb.product;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.widget.HorizontalNumberPicker;

public class ProductOptionDialog$$ViewInjector<T extends ProductOptionDialog> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both views are required. If either id is missing from the layout, inject throws and
        // names the field.
        view = finder.findRequiredView(source, R.id.product_options, "field 'listProductOptions'");
        target.listProductOptions = finder.castView(view, R.id.product_options, "field 'listProductOptions'");
        view = finder.findRequiredView(source, R.id.order_quantity, "field 'numQuantity'");
        target.numQuantity = finder.castView(view, R.id.order_quantity, "field 'numQuantity'");
    }

    @Override public void reset(T target) {
        target.listProductOptions = null;
        target.numQuantity = null;
    }
}
