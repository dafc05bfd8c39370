/*
 * Binds MainActivity's six view fields to views in its layout and clears them again, through
 * ButterKnife's Injector contract. inject looks up each id in the given source, casts the view to
 * the field's type and stores it on the target; reset sets the same six fields back to null.
 */
package com.obraren.yes.qqb.main;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class MainActivity$$ViewInjector<T extends com.obraren.yes.qqb.main.MainActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView treats a missing id as an error that names the field in the quoted string,
   * rather than leaving the field null; castView then converts the found view to the field's
   * declared type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.button_search, "field 'buttonSearch'");
    target.buttonSearch = finder.castView(view, R.id.button_search, "field 'buttonSearch'");
    view = finder.findRequiredView(source, R.id.button_cart, "field 'buttonCart'");
    target.buttonCart = finder.castView(view, R.id.button_cart, "field 'buttonCart'");
    view = finder.findRequiredView(source, R.id.button_settings, "field 'buttonSettings'");
    target.buttonSettings = finder.castView(view, R.id.button_settings, "field 'buttonSettings'");
  }

  @Override public void reset(T target) {
    target.viewPager = null;
    target.tabLayout = null;
    target.toolbar = null;
    target.buttonSearch = null;
    target.buttonCart = null;
    target.buttonSettings = null;
  }
}
