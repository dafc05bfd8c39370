/*
 * Binds the toolbar, feedback text field and send button of FeedbackCreateView's layout to its
 * fields, failing through ButterKnife's Finder if an id is missing; reset nulls the same three
 * fields.
 */
package com.obraren.yes.qqb.user;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class FeedbackCreateView$$ViewInjector<T extends FeedbackCreateView> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.feedback_content, "field 'textContent'");
        target.textContent = finder.castView(view, R.id.feedback_content, "field 'textContent'");
        view = finder.findRequiredView(source, R.id.button_create_post, "field 'buttonCreatePost'");
        target.buttonCreatePost = finder.castView(view, R.id.button_create_post, "field 'buttonCreatePost'");
    }

    @Override public void reset(T target) {
        target.toolbar = null;
        target.textContent = null;
        target.buttonCreatePost = null;
    }
}
