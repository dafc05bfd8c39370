/*
 * Binds the two TextViews of a comment row to ForumEntryCommentAdapter's fields through
 * ButterKnife, and nulls them again on reset. Both lookups are required, so a row layout lacking
 * either id fails during inject instead of leaving a field null.
 */
package com.obraren.yes.qqb.forum;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class ForumEntryCommentAdapter$$ViewInjector<T extends ForumEntryCommentAdapter> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_nickname, "field 'textUserNickname'");
    target.textUserNickname = finder.castView(view, R.id.user_nickname, "field 'textUserNickname'");
    view = finder.findRequiredView(source, R.id.forum_entry_content, "field 'textContent'");
    target.textContent = finder.castView(view, R.id.forum_entry_content, "field 'textContent'");
  }

  @Override public void reset(T target) {
    target.textUserNickname = null;
    target.textContent = null;
  }
}
