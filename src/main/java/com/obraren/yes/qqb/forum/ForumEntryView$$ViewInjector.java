/*
 * Binds the seven widgets that ForumEntryView marks with @InjectView to views under the given
 * source, and clears them again. inject looks up each id with findRequiredView and then assigns it
 * through castView. A layout that lacks any of these ids, or holds a view of another type under
 * one of them, fails during injection instead of at first use. The quoted field name goes with
 * each lookup for that failure's message. reset sets the same seven fields to null.
 */
package com.obraren.yes.qqb.forum;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class ForumEntryView$$ViewInjector<T extends ForumEntryView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_create_comment, "field 'buttonCreateComment'");
    target.buttonCreateComment = finder.castView(view, R.id.button_create_comment, "field 'buttonCreateComment'");
    view = finder.findRequiredView(source, R.id.forum_entry_comment_content, "field 'textCreateCommentContent'");
    target.textCreateCommentContent = finder.castView(view, R.id.forum_entry_comment_content, "field 'textCreateCommentContent'");
    view = finder.findRequiredView(source, R.id.recycler_forum_entries, "field 'recyclerEntries'");
    target.recyclerEntries = finder.castView(view, R.id.recycler_forum_entries, "field 'recyclerEntries'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.button_creater_only, "field 'buttonCreatorOnly'");
    target.buttonCreatorOnly = finder.castView(view, R.id.button_creater_only, "field 'buttonCreatorOnly'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.layout_create_comment, "field 'layoutCreateComment'");
    target.layoutCreateComment = finder.castView(view, R.id.layout_create_comment, "field 'layoutCreateComment'");
  }

  /**
   * After this runs, any use of these fields before the next inject dereferences null.
   */
  @Override public void reset(T target) {
    target.buttonCreateComment = null;
    target.textCreateCommentContent = null;
    target.recyclerEntries = null;
    target.toolbar = null;
    target.buttonCreatorOnly = null;
    target.swipeRefreshLayout = null;
    target.layoutCreateComment = null;
  }
}
