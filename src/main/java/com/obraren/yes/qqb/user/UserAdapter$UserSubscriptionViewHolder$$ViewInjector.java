/*
 * Binds the six views of one user row into a UserSubscriptionViewHolder. inject finds each id
 * under source as a required view and casts it to the field's type, and reset sets the same six
 * fields back to null. It runs from ButterKnife.inject in the holder's constructor, before the
 * adapter binds any user.
 */
package com.obraren.yes.qqb.user;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class UserAdapter$UserSubscriptionViewHolder$$ViewInjector<T extends UserAdapter.UserSubscriptionViewHolder> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.user_icon, "field 'iconUser'");
        target.iconUser = finder.castView(view, R.id.user_icon, "field 'iconUser'");
        view = finder.findRequiredView(source, R.id.user_nickname, "field 'textUserNickname'");
        target.textUserNickname = finder.castView(view, R.id.user_nickname, "field 'textUserNickname'");
        view = finder.findRequiredView(source, R.id.user_level, "field 'textUserLevel'");
        target.textUserLevel = finder.castView(view, R.id.user_level, "field 'textUserLevel'");
        view = finder.findRequiredView(source, R.id.user_gender, "field 'textUserGender'");
        target.textUserGender = finder.castView(view, R.id.user_gender, "field 'textUserGender'");
        view = finder.findRequiredView(source, R.id.button_message, "field 'buttonMessge'");
        target.buttonMessge = finder.castView(view, R.id.button_message, "field 'buttonMessge'");
        view = finder.findRequiredView(source, R.id.toggle_subscribe, "field 'toggleSubscribe'");
        // toggleSubscribe has package access in the holder, and this class can assign it because
        // both are in the same package.
        target.toggleSubscribe = finder.castView(view, R.id.toggle_subscribe, "field 'toggleSubscribe'");
    }

    /**
     * After this call the holder must be injected again before binding, since every view field is
     * null.
     */
    public void reset(T target) {
        target.iconUser = null;
        target.textUserNickname = null;
        target.textUserLevel = null;
        target.textUserGender = null;
        target.buttonMessge = null;
        target.toggleSubscribe = null;
    }
}
