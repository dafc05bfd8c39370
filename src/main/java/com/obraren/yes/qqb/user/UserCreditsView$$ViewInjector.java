/*
 * Binds the credits screen's nine views to its fields. inject finds each required view by resource
 * id in the source and casts it to the field's declared type, naming the field in its label so a
 * missing or mismatched view is reported against it. reset then clears the same fields.
 */
package com.obraren.yes.qqb.user;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class UserCreditsView$$ViewInjector<T extends UserCreditsView> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is independent of the others, so the order of these pairs does not affect the
   * result. Every field still needs its own find and cast pair.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_nickname, "field 'textNickname'");
    target.textNickname = finder.castView(view, R.id.user_nickname, "field 'textNickname'");
    view = finder.findRequiredView(source, R.id.user_icon, "field 'imageIcon'");
    target.imageIcon = finder.castView(view, R.id.user_icon, "field 'imageIcon'");
    view = finder.findRequiredView(source, R.id.level_title_current, "field 'textCurrentTitle'");
    target.textCurrentTitle = finder.castView(view, R.id.level_title_current, "field 'textCurrentTitle'");
    view = finder.findRequiredView(source, R.id.level_credit_current, "field 'textCurrentCredit'");
    target.textCurrentCredit = finder.castView(view, R.id.level_credit_current, "field 'textCurrentCredit'");
    view = finder.findRequiredView(source, R.id.level_title_next, "field 'textNextTitle'");
    target.textNextTitle = finder.castView(view, R.id.level_title_next, "field 'textNextTitle'");
    view = finder.findRequiredView(source, R.id.level_credit_next, "field 'textNextCredit'");
    target.textNextCredit = finder.castView(view, R.id.level_credit_next, "field 'textNextCredit'");
    view = finder.findRequiredView(source, R.id.progress_credit, "field 'progressCredit'");
    target.progressCredit = finder.castView(view, R.id.progress_credit, "field 'progressCredit'");
    view = finder.findRequiredView(source, R.id.user_credit, "field 'textCredit'");
    target.textCredit = finder.castView(view, R.id.user_credit, "field 'textCredit'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * This clears exactly the nine fields that inject sets, so the activity holds no view references
   * afterward. A field added to inject must be cleared here too.
   */
  @Override public void reset(T target) {
    target.textNickname = null;
    target.imageIcon = null;
    target.textCurrentTitle = null;
    target.textCurrentCredit = null;
    target.textNextTitle = null;
    target.textNextCredit = null;
    target.progressCredit = null;
    target.textCredit = null;
    target.toolbar = null;
  }
}
