/*
 * Binds the notifications screen's toolbar and recycler list to its fields and unbinds them.
 * inject finds each required view by id and casts it to the field's type, and reset sets both
 * fields back to null.
 */
package com.obraren.yes.qqb.notification;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class NotificationsView$$ViewInjector<T extends com.obraren.yes.qqb.notification.NotificationsView>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.recycler_notifications, "field 'recyclerNotifications'");
        target.recyclerNotifications = finder.castView(view, R.id.recycler_notifications, "field 'recyclerNotifications'");
    }

    @Override
    public void reset(T target) {
        target.toolbar = null;
        target.recyclerNotifications = null;
    }
}
