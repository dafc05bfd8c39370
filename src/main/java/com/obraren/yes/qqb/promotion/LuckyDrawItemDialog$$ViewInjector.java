/*
 * Binds the four views of the reward dialog layout to the matching fields of LuckyDrawItemDialog,
 * following ButterKnife's Injector contract.
 */
package com.obraren.yes.qqb.promotion;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class LuckyDrawItemDialog$$ViewInjector<T extends com.obraren.yes.qqb.promotion.LuckyDrawItemDialog> implements ButterKnife.Injector<T> {
  /**
   * Looks up each view by resource id and fails if one is missing, then casts it to the field's
   * type; the string argument only names the field in error messages.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lucky_draw_item_icon, "field 'imageItem'");
    target.imageItem = finder.castView(view, R.id.lucky_draw_item_icon, "field 'imageItem'");
    view = finder.findRequiredView(source, R.id.lucky_draw_item_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.lucky_draw_item_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.lucky_draw_item_subtitle, "field 'textSubtitle'");
    target.textSubtitle = finder.castView(view, R.id.lucky_draw_item_subtitle, "field 'textSubtitle'");
    view = finder.findRequiredView(source, R.id.lucky_draw_item_caption, "field 'textCaption'");
    target.textCaption = finder.castView(view, R.id.lucky_draw_item_caption, "field 'textCaption'");
  }

  /**
   * Nulls every bound field so the target stops holding views after it is reset.
   */
  @Override public void reset(T target) {
    target.imageItem = null;
    target.textTitle = null;
    target.textSubtitle = null;
    target.textCaption = null;
  }
}
