/*
 * Copies the two views a BlogView uses into its fields: inject finds each one by resource id
 * within source, failing if it is absent, and casts it to the field's type; reset sets both fields
 * back to null.
 */
package com.obraren.yes.qqb.blog;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.obraren.yes.qqb.R;

public class BlogView$$ViewInjector<T extends com.obraren.yes.qqb.blog.BlogView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recycler_blog_entries, "field 'recyclerEntries'");
    target.recyclerEntries = finder.castView(view, R.id.recycler_blog_entries, "field 'recyclerEntries'");
  }

  @Override public void reset(T target) {
    target.toolbar = null;
    target.recyclerEntries = null;
  }
}
