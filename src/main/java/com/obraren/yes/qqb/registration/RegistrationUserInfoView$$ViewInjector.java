package com.obraren.yes.qqb.registration;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.widget.ButtonListItem;
import com.obraren.yes.qqb.widget.EditListItem;
import com.obraren.yes.qqb.widget.RadioListItem;

/**
 * Binds the five annotated fields of RegistrationUserInfoView by id. Each lookup is required, so a
 * layout lacking one of these ids fails here rather than leaving the field null.
 */
public class RegistrationUserInfoView$$ViewInjector<T extends RegistrationUserInfoView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.user_nickname, "field 'inputNickname'");
    target.inputNickname = (EditListItem) finder.castView(view, R.id.user_nickname, "field 'inputNickname'");
    view = (View) finder.findRequiredView(source, R.id.user_gender, "field 'inputGender'");
    target.inputGender = (RadioListItem) finder.castView(view, R.id.user_gender, "field 'inputGender'");
    view = (View) finder.findRequiredView(source, R.id.user_city_id, "field 'inputCity'");
    target.inputCity = (ButtonListItem) finder.castView(view, R.id.user_city_id, "field 'inputCity'");
    view = (View) finder.findRequiredView(source, R.id.user_email, "field 'inputEmail'");
    target.inputEmail = (EditListItem) finder.castView(view, R.id.user_email, "field 'inputEmail'");
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Clears every bound field so the activity no longer refers to its views.
   */
  @Override public void reset(T target) {
    target.inputNickname = null;
    target.inputGender = null;
    target.inputCity = null;
    target.inputEmail = null;
    target.toolbar = null;
  }
}
