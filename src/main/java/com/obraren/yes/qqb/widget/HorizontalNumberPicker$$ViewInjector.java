/*
 * Binds the add and deduct buttons and the value field of a HorizontalNumberPicker by resource id.
 * inject has to run before the picker's loadViews uses them, and reset sets all three fields back
 * to null.
 */
package com.obraren.yes.qqb.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class HorizontalNumberPicker$$ViewInjector<T extends HorizontalNumberPicker> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails here, and the error names the quoted field.
    view = finder.findRequiredView(source, R.id.button_add, "field 'buttonAdd'");
    target.buttonAdd = finder.castView(view, R.id.button_add, "field 'buttonAdd'");
    view = finder.findRequiredView(source, R.id.button_deduct, "field 'buttonDeduct'");
    target.buttonDeduct = finder.castView(view, R.id.button_deduct, "field 'buttonDeduct'");
    view = finder.findRequiredView(source, R.id.text_value, "field 'textValue'");
    target.textValue = finder.castView(view, R.id.text_value, "field 'textValue'");
  }

  @Override public void reset(T target) {
    target.buttonAdd = null;
    target.buttonDeduct = null;
    target.textValue = null;
  }
}
