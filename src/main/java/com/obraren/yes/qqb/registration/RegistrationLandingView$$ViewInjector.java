/*
 * Binds the twelve views of RegistrationLandingView's layout to its fields and nulls them on
 * reset. ButterKnife.inject(this) in that activity's onCreate runs inject. Every setContent call
 * and listener set up there depends on these fields already being assigned.
 */
package com.obraren.yes.qqb.registration;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class RegistrationLandingView$$ViewInjector<T extends RegistrationLandingView>  implements ButterKnife.Injector<T> {
    /**
     * Each id is looked up in the source and cast to the field's declared type. The quoted field
     * name labels the error raised when a view is missing, so a layout that lacks any of these ids
     * fails here rather than later with a null field.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.layout_registration, "field 'layoutRegistration'");
        target.layoutRegistration = finder.castView(view, R.id.layout_registration, "field 'layoutRegistration'");
        view = finder.findRequiredView(source, R.id.layout_items, "field 'layoutItems'");
        target.layoutItems = finder.castView(view, R.id.layout_items, "field 'layoutItems'");
        view = finder.findRequiredView(source, R.id.login_key, "field 'itemLoginKey'");
        target.itemLoginKey = finder.castView(view, R.id.login_key, "field 'itemLoginKey'");
        view = finder.findRequiredView(source, R.id.layout_verification_code, "field 'layoutVerificationCode'");
        target.layoutVerificationCode = finder.castView(view, R.id.layout_verification_code, "field 'layoutVerificationCode'");
        view = finder.findRequiredView(source, R.id.registration_verification_code, "field 'itemVerificationCode'");
        target.itemVerificationCode = finder.castView(view, R.id.registration_verification_code, "field 'itemVerificationCode'");
        view = finder.findRequiredView(source, R.id.button_request_verification_code, "field 'buttonRequestCode'");
        target.buttonRequestCode = finder.castView(view, R.id.button_request_verification_code, "field 'buttonRequestCode'");
        view = finder.findRequiredView(source, R.id.login_password, "field 'itemPassword'");
        target.itemPassword = finder.castView(view, R.id.login_password, "field 'itemPassword'");
        // The forgot-password id is bound to a TextView field, so the layout may place any
        // TextView, including a Button, under that id.
        view = finder.findRequiredView(source, R.id.button_forgot_password, "field 'textForgotPassword'");
        target.textForgotPassword = finder.castView(view, R.id.button_forgot_password, "field 'textForgotPassword'");
        view = finder.findRequiredView(source, R.id.button_login, "field 'buttonLogin'");
        target.buttonLogin = finder.castView(view, R.id.button_login, "field 'buttonLogin'");
        view = finder.findRequiredView(source, R.id.button_register, "field 'buttonRegister'");
        target.buttonRegister = finder.castView(view, R.id.button_register, "field 'buttonRegister'");
        view = finder.findRequiredView(source, R.id.text_return, "field 'textReturn'");
        target.textReturn = finder.castView(view, R.id.text_return, "field 'textReturn'");
    }

    /**
     * Clears every reference that inject set, so the activity keeps no views after a reset.
     */
    @Override public void reset(T target) {
        target.toolbar = null;
        target.layoutRegistration = null;
        target.layoutItems = null;
        target.itemLoginKey = null;
        target.layoutVerificationCode = null;
        target.itemVerificationCode = null;
        target.buttonRequestCode = null;
        target.itemPassword = null;
        target.textForgotPassword = null;
        target.buttonLogin = null;
        target.buttonRegister = null;
        target.textReturn = null;
    }
}
