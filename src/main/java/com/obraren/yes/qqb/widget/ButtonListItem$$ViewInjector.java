/*
 * Binds the five view fields of a ButtonListItem from its inflated layout and clears them again.
 * inject looks each id up in source and casts it to the field's type. If a view is absent or of
 * the wrong type, the error names the quoted field. reset sets every bound field back to null so
 * the views can be released.
 */
package com.obraren.yes.qqb.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class ButtonListItem$$ViewInjector<T extends ButtonListItem> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    target.layoutRoot = finder.castView(view, R.id.layout_root, "field 'layoutRoot'");
    view = finder.findRequiredView(source, R.id.layout_input, "field 'layoutInput'");
    target.layoutInput = finder.castView(view, R.id.layout_input, "field 'layoutInput'");
    view = finder.findRequiredView(source, R.id.icon, "field 'imageIcon'");
    target.imageIcon = finder.castView(view, R.id.icon, "field 'imageIcon'");
    view = finder.findRequiredView(source, R.id.hint, "field 'label'");
    target.label = finder.castView(view, R.id.hint, "field 'label'");
    view = finder.findRequiredView(source, R.id.text, "field 'valueText'");
    target.valueText = finder.castView(view, R.id.text, "field 'valueText'");
  }

  @Override public void reset(T target) {
    target.layoutRoot = null;
    target.layoutInput = null;
    target.imageIcon = null;
    target.label = null;
    target.valueText = null;
  }
}
