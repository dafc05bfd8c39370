/*
 * Binds the seven view fields of a MessageThreadView to views found by id in its layout, and
 * clears them again. inject looks up each id in source through the finder, then casts the view to
 * the field's declared type. reset sets every field back to null. Each id, field name and
 * description string must match the @InjectView annotation on the matching field of the target.
 */
package com.obraren.yes.qqb.message;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class MessageThreadView$$ViewInjector<T extends com.obraren.yes.qqb.message.MessageThreadView> implements ButterKnife.Injector<T> {
    /**
     * Each field is set in two steps. findRequiredView fetches the view and names the field in any
     * failure message. castView then converts the view to the field's type.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.recycler_messages, "field 'recyclerMessages'");
        target.recyclerMessages = finder.castView(view, R.id.recycler_messages, "field 'recyclerMessages'");
        view = finder.findRequiredView(source, R.id.message_content, "field 'textNewMessageContent'");
        target.textNewMessageContent = finder.castView(view, R.id.message_content, "field 'textNewMessageContent'");
        view = finder.findRequiredView(source, R.id.button_message, "field 'buttonMessage'");
        target.buttonMessage = finder.castView(view, R.id.button_message, "field 'buttonMessage'");
        view = finder.findRequiredView(source, R.id.user_icon, "field 'imageUser'");
        target.imageUser = finder.castView(view, R.id.user_icon, "field 'imageUser'");
        view = finder.findRequiredView(source, R.id.user_nickname, "field 'textNickname'");
        target.textNickname = finder.castView(view, R.id.user_nickname, "field 'textNickname'");
        view = finder.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    }

    /**
     * Clears the same seven fields that inject sets.
     */
    @Override public void reset(T target) {
        target.toolbar = null;
        target.recyclerMessages = null;
        target.textNewMessageContent = null;
        target.buttonMessage = null;
        target.imageUser = null;
        target.textNickname = null;
        target.swipeRefreshLayout = null;
    }
}
