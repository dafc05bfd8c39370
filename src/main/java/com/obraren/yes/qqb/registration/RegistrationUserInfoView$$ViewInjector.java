/*
 * Binds the five views of RegistrationUserInfoView's layout to its fields: inject looks up each
 * view by id in source, casts it to the field's type and assigns it, and reset sets the same
 * fields back to null. ButterKnife's findRequiredView throws when an id is absent, naming the
 * field in its message, so a layout lacking any of these ids fails inside inject.
 */
package com.obraren.yes.qqb.registration;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class RegistrationUserInfoView$$ViewInjector<T extends RegistrationUserInfoView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_nickname, "field 'inputNickname'");
    target.inputNickname = finder.castView(view, R.id.user_nickname, "field 'inputNickname'");
    view = finder.findRequiredView(source, R.id.user_gender, "field 'inputGender'");
    target.inputGender = finder.castView(view, R.id.user_gender, "field 'inputGender'");
    view = finder.findRequiredView(source, R.id.user_city_id, "field 'inputCity'");
    target.inputCity = finder.castView(view, R.id.user_city_id, "field 'inputCity'");
    view = finder.findRequiredView(source, R.id.user_email, "field 'inputEmail'");
    target.inputEmail = finder.castView(view, R.id.user_email, "field 'inputEmail'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void reset(T target) {
    target.inputNickname = null;
    target.inputGender = null;
    target.inputCity = null;
    target.inputEmail = null;
    target.toolbar = null;
  }
}
