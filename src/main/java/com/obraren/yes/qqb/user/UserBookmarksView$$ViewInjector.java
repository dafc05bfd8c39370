/*
 * Binds the bookmark screen's views to its fields. inject looks up each required view by resource
 * id in the given source and casts it to the field's declared type. reset sets the same five
 * fields back to null. Each label string names the field being bound, so a missing or mistyped
 * view is reported against that field.
 */
package com.obraren.yes.qqb.user;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class UserBookmarksView$$ViewInjector<T extends UserBookmarksView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.recycler_forum_entry_bookmarks, "field 'recyclerForunEntryBookmarks'");
    target.recyclerForunEntryBookmarks = finder.castView(view, R.id.recycler_forum_entry_bookmarks, "field 'recyclerForunEntryBookmarks'");
    view = finder.findRequiredView(source, R.id.recycler_product_bookmarks, "field 'recyclerProductBookmarks'");
    target.recyclerProductBookmarks = finder.castView(view, R.id.recycler_product_bookmarks, "field 'recyclerProductBookmarks'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Mirrors inject field for field, so a field added to one method must also be added to the
   * other.
   */
  @Override public void reset(T target) {
    target.tabLayout = null;
    target.pager = null;
    target.recyclerForunEntryBookmarks = null;
    target.recyclerProductBookmarks = null;
    target.toolbar = null;
  }
}
