/*
 * Binds the four views of a message row to a MessageViewHolder's fields when ButterKnife.inject
 * runs in the holder's constructor, and clears them again in reset.
 */
package com.obraren.yes.qqb.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class MessageAdapter$MessageViewHolder$$ViewInjector<T extends MessageAdapter.MessageViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids fails at injection; the quoted
    // text names the field in that failure.
    view = finder.findRequiredView(source, R.id.message_date, "field 'textDate'");
    target.textDate = finder.castView(view, R.id.message_date, "field 'textDate'");
    view = finder.findRequiredView(source, R.id.layout_message, "field 'layoutMessage'");
    target.layoutMessage = finder.castView(view, R.id.layout_message, "field 'layoutMessage'");
    view = finder.findRequiredView(source, R.id.message_content, "field 'textContent'");
    target.textContent = finder.castView(view, R.id.message_content, "field 'textContent'");
    view = finder.findRequiredView(source, R.id.message_time, "field 'textTime'");
    target.textTime = finder.castView(view, R.id.message_time, "field 'textTime'");
  }

  /**
   * Drops the view references without touching the views themselves.
   */
  @Override public void reset(T target) {
    target.textDate = null;
    target.layoutMessage = null;
    target.textContent = null;
    target.textTime = null;
  }
}
