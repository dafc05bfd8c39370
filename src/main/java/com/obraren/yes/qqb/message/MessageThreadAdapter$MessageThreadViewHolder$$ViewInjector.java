/*
 * Binds the five views of a thread row (buddy icon, nickname, last message, unread count and last
 * message time) to a MessageThreadViewHolder's fields when ButterKnife.inject runs in the holder's
 * constructor, and nulls them in reset.
 */
package com.obraren.yes.qqb.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class MessageThreadAdapter$MessageThreadViewHolder$$ViewInjector<T extends MessageThreadAdapter.MessageThreadViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id is required, so a row layout without any one of them fails at injection, and the
    // quoted text names the field in that failure. Each cast relies on the view matching the
    // field's type: ImageView for the icon and TextView for the rest.
    view = finder.findRequiredView(source, R.id.user_icon, "field 'iconUser'");
    target.iconUser = finder.castView(view, R.id.user_icon, "field 'iconUser'");
    view = finder.findRequiredView(source, R.id.user_nickname, "field 'textUserNickname'");
    target.textUserNickname = finder.castView(view, R.id.user_nickname, "field 'textUserNickname'");
    view = finder.findRequiredView(source, R.id.thread_last_message, "field 'textLastMessage'");
    target.textLastMessage = finder.castView(view, R.id.thread_last_message, "field 'textLastMessage'");
    view = finder.findRequiredView(source, R.id.thread_unread_message_count, "field 'textUnreadMessageCount'");
    target.textUnreadMessageCount = finder.castView(view, R.id.thread_unread_message_count, "field 'textUnreadMessageCount'");
    view = finder.findRequiredView(source, R.id.thread_last_message_time, "field 'textLastMessageTime'");
    target.textLastMessageTime = finder.castView(view, R.id.thread_last_message_time, "field 'textLastMessageTime'");
  }

  @Override public void reset(T target) {
    target.iconUser = null;
    target.textUserNickname = null;
    target.textLastMessage = null;
    target.textUnreadMessageCount = null;
    target.textLastMessageTime = null;
  }
}
