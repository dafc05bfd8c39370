/*
 * Binds ForumView's toolbar, entry list, floating action button and starred switch to views under
 * the given source by id. Each lookup goes through findRequiredView and then castView, so a
 * missing id or a view of the wrong type fails during inject. reset nulls the same four fields.
 */
package com.obraren.yes.qqb.forum;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class ForumView$$ViewInjector<T extends ForumView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recycler_forum_entries, "field 'recyclerEntries'");
    target.recyclerEntries = finder.castView(view, R.id.recycler_forum_entries, "field 'recyclerEntries'");
    view = finder.findRequiredView(source, R.id.fab_forum_view, "field 'fabForum'");
    target.fabForum = finder.castView(view, R.id.fab_forum_view, "field 'fabForum'");
    view = finder.findRequiredView(source, R.id.switch_is_starred, "field 'switchIsStarred'");
    target.switchIsStarred = finder.castView(view, R.id.switch_is_starred, "field 'switchIsStarred'");
  }

  /**
   * The fields stay null until inject runs again.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.recyclerEntries = null;
    target.fabForum = null;
    target.switchIsStarred = null;
  }
}
