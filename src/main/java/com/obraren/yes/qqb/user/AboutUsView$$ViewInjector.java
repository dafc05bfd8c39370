/*
 * Finds app_version, button_check_update and toolbar in the source, casts each to its field's type
 * and assigns it to the target; reset sets the same three fields back to null. Each lookup is
 * required, so a layout lacking any of these ids fails injection instead of leaving a null field.
 */
package com.obraren.yes.qqb.user;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

/**
 * Binds the three annotated fields of AboutUsView from about_us_view.
 */
public class AboutUsView$$ViewInjector<T extends AboutUsView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_version, "field 'textVersion'");
    target.textVersion = finder.castView(view, R.id.app_version, "field 'textVersion'");
    view = finder.findRequiredView(source, R.id.button_check_update, "field 'buttonCheckUpdate'");
    target.buttonCheckUpdate = finder.castView(view, R.id.button_check_update, "field 'buttonCheckUpdate'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void reset(T target) {
    target.textVersion = null;
    target.buttonCheckUpdate = null;
    target.toolbar = null;
  }
}
