/*
 * Binds the toolbar, the entry list and the pull-to-refresh layout of UserForumEntryView by
 * resource id, casting each found view to its field's type. findRequiredView fails on any id
 * missing from the layout, and reset nulls the same three fields again.
 */
package com.obraren.yes.qqb.user;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class UserForumEntryView$$ViewInjector<T extends UserForumEntryView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recycler_forum_entries, "field 'recyclerEntries'");
    target.recyclerEntries = finder.castView(view, R.id.recycler_forum_entries, "field 'recyclerEntries'");
    view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.recyclerEntries = null;
    target.swipeRefreshLayout = null;
  }
}
