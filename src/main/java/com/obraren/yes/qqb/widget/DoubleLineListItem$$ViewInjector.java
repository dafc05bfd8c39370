/*
 * Binds the four view fields of a DoubleLineListItem (root, icon, title and subtitle) from its
 * inflated layout, and nulls them again on reset. Each lookup in source is required and cast to
 * the field's type, so a missing or mistyped view fails with a message naming the field.
 */
package com.obraren.yes.qqb.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class DoubleLineListItem$$ViewInjector<T extends DoubleLineListItem> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    target.layoutRoot = finder.castView(view, R.id.layout_root, "field 'layoutRoot'");
    view = finder.findRequiredView(source, R.id.icon, "field 'imageIcon'");
    target.imageIcon = finder.castView(view, R.id.icon, "field 'imageIcon'");
    view = finder.findRequiredView(source, R.id.title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'textSubtitle'");
    target.textSubtitle = finder.castView(view, R.id.subtitle, "field 'textSubtitle'");
  }

  @Override public void reset(T target) {
    target.layoutRoot = null;
    target.imageIcon = null;
    target.textTitle = null;
    target.textSubtitle = null;
  }
}
