/*
 * Binds the four child views of an EditListItem by resource id: inject looks each one up in source
 * and casts it into its field, and reset sets those fields back to null.
 */
package com.obraren.yes.qqb.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class EditListItem$$ViewInjector<T extends EditListItem> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is missing from the inflated
    // layout.
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    target.layoutRoot = finder.castView(view, R.id.layout_root, "field 'layoutRoot'");
    view = finder.findRequiredView(source, R.id.layout_input, "field 'layoutInput'");
    target.layoutInput = finder.castView(view, R.id.layout_input, "field 'layoutInput'");
    view = finder.findRequiredView(source, R.id.icon, "field 'imageIcon'");
    target.imageIcon = finder.castView(view, R.id.icon, "field 'imageIcon'");
    view = finder.findRequiredView(source, R.id.text, "field 'editText'");
    target.editText = finder.castView(view, R.id.text, "field 'editText'");
  }

  @Override public void reset(T target) {
    target.layoutRoot = null;
    target.layoutInput = null;
    target.imageIcon = null;
    target.editText = null;
  }
}
