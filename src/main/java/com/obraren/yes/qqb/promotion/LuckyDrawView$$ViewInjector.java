/*
 * Binds the toolbar and the draw button of the lucky-draw screen to LuckyDrawView's fields through
 * ButterKnife's Injector contract.
 */
package com.obraren.yes.qqb.promotion;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class LuckyDrawView$$ViewInjector<T extends com.obraren.yes.qqb.promotion.LuckyDrawView> implements ButterKnife.Injector<T> {
  /**
   * Each view must exist in the layout; findRequiredView fails otherwise, and castView converts it
   * to the field's widget type.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.button_draw, "field 'buttonDraw'");
    target.buttonDraw = finder.castView(view, R.id.button_draw, "field 'buttonDraw'");
  }

  /**
   * Nulls both bound fields so the activity stops holding its views.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.buttonDraw = null;
  }
}
