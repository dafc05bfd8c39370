/*
 * Binds the toolbar and thread list fields of a MessageThreadsView to views found by id in its
 * layout, and reset sets both back to null. Each field is found with findRequiredView and cast to
 * its declared type, and its id and name must match the field's @InjectView annotation.
 */
package com.obraren.yes.qqb.message;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class MessageThreadsView$$ViewInjector<T extends com.obraren.yes.qqb.message.MessageThreadsView> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.recycler_message_threads, "field 'recyclerThreads'");
        target.recyclerThreads = finder.castView(view, R.id.recycler_message_threads, "field 'recyclerThreads'");
    }

    @Override public void reset(T target) {
        target.toolbar = null;
        target.recyclerThreads = null;
    }
}
