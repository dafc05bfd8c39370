/*
 * Binds the toolbar and the three category list items of the notification types screen to the
 * activity's fields by resource id. A lookup fails with the named field when a view is missing,
 * and reset sets every field back to null.
 */
package com.obraren.yes.qqb.notification;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.widget.DoubleLineListItem;

public class NotificationTypesView$$ViewInjector<T extends NotificationTypesView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup is followed by a cast to the field's declared type, Toolbar or
    // DoubleLineListItem.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.notification_forum, "field 'itemForum'");
    target.itemForum = finder.castView(view, R.id.notification_forum, "field 'itemForum'");
    view = finder.findRequiredView(source, R.id.notification_subscription, "field 'itemSubscription'");
    target.itemSubscription = finder.castView(view, R.id.notification_subscription, "field 'itemSubscription'");
    view = finder.findRequiredView(source, R.id.button_my_messages, "field 'itemMyMessages'");
    target.itemMyMessages = finder.castView(view, R.id.button_my_messages, "field 'itemMyMessages'");
  }

  @Override public void reset(T target) {
    // After reset the fields stay null until inject runs again.
    target.toolbar = null;
    target.itemForum = null;
    target.itemSubscription = null;
    target.itemMyMessages = null;
  }
}
