/*
 * Binds the four view fields of a CheckListItem from its inflated layout and nulls them on reset.
 * Each id is looked up in source and cast to the field's type. The button id fills layoutBoxes,
 * the container that later holds the check boxes. A missing or mistyped view raises an error
 * naming the field.
 */
package com.obraren.yes.qqb.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class CheckListItem$$ViewInjector<T extends CheckListItem> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    target.layoutRoot = finder.castView(view, R.id.layout_root, "field 'layoutRoot'");
    view = finder.findRequiredView(source, R.id.button, "field 'layoutBoxes'");
    target.layoutBoxes = finder.castView(view, R.id.button, "field 'layoutBoxes'");
    view = finder.findRequiredView(source, R.id.icon, "field 'imageIcon'");
    target.imageIcon = finder.castView(view, R.id.icon, "field 'imageIcon'");
    view = finder.findRequiredView(source, R.id.hint, "field 'label'");
    target.label = finder.castView(view, R.id.hint, "field 'label'");
  }

  @Override public void reset(T target) {
    target.layoutRoot = null;
    target.layoutBoxes = null;
    target.imageIcon = null;
    target.label = null;
  }
}
