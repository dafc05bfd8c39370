/*
 * Binds the four views of a notification row to the view holder's fields by resource id and clears
 * them again on reset. Each lookup goes through findRequiredView, and its description string names
 * the field in the error raised when that view is missing from the layout.
 */
package com.obraren.yes.qqb.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class NotificationAdapter$NotificationViewHolder$$ViewInjector<T extends NotificationAdapter.NotificationViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each pair first finds the view and then casts it to the field's type, either ImageView or
    // TextView.
    view = finder.findRequiredView(source, R.id.user_icon, "field 'imageSenderIcon'");
    target.imageSenderIcon = finder.castView(view, R.id.user_icon, "field 'imageSenderIcon'");
    view = finder.findRequiredView(source, R.id.notification_content, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.notification_content, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.notification_time, "field 'textTime'");
    target.textTime = finder.castView(view, R.id.notification_time, "field 'textTime'");
    view = finder.findRequiredView(source, R.id.notification_icon, "field 'imageIcon'");
    target.imageIcon = finder.castView(view, R.id.notification_icon, "field 'imageIcon'");
  }

  @Override public void reset(T target) {
    // Once reset runs, the holder no longer references the row's views until inject is called
    // again.
    target.imageSenderIcon = null;
    target.textTitle = null;
    target.textTime = null;
    target.imageIcon = null;
  }
}
