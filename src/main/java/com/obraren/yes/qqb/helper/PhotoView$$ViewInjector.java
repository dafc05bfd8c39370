package com.obraren.yes.qqb.helper;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

/**
 * Binds the toolbar and image fields. findRequiredView throws if the layout lacks either id.
 */
public class PhotoView$$ViewInjector<T extends PhotoView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = (ImageView) finder.castView(view, R.id.image, "field 'image'");
  }

  /**
   * Clears both view references so the fields no longer point at the old views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.image = null;
  }
}
