/*
 * Looks up invoice_header in the source, casts it and assigns it to target.toolbar, and reset
 * clears that field. A missing view makes findRequiredView throw rather than leave null.
 */
package com.obraren.yes.qqb.payment;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

/**
 * Binds InvoiceView's toolbar, which lives in the fragment's layout inside invoice_view.
 */
public class InvoiceView$$ViewInjector<T extends InvoiceView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.invoice_header, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.invoice_header, "field 'toolbar'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
  }
}
