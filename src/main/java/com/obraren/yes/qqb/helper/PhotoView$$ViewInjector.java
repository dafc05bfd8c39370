/*
 * Binds PhotoView's toolbar and image fields to the views with those ids when ButterKnife.inject
 * runs. findRequiredView fails if either view is missing from the layout, and the quoted field
 * names appear in that error. reset sets both fields back to null.
 */
package com.obraren.yes.qqb.helper;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class PhotoView$$ViewInjector<T extends PhotoView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.image = null;
  }
}
