/*
 * Binds the toolbar and user list fields of a NearbyUsersView to views found by id in its layout,
 * and reset sets both back to null. Each field is found with findRequiredView and cast to its
 * declared type, matching the id and name in its @InjectView annotation.
 */
package com.obraren.yes.qqb.message;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class NearbyUsersView$$ViewInjector<T extends com.obraren.yes.qqb.message.NearbyUsersView> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.recycler_users, "field 'recyclerUsers'");
        target.recyclerUsers = finder.castView(view, R.id.recycler_users, "field 'recyclerUsers'");
    }

    @Override public void reset(T target) {
        target.toolbar = null;
        target.recyclerUsers = null;
    }
}
