/*
 * Binds each view field of a MeTabFragment to a view found in its layout, and later clears those
 * fields again. inject looks up every id under the given source through the ButterKnife Finder,
 * then casts the result to the field's declared type and stores it on the target. reset sets the
 * same fields back to null. The fragment calls inject right after inflating its layout, before
 * touching any field, and calls reset when its view is destroyed.
 */
package com.obraren.yes.qqb.main;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class MeTabFragment$$ViewInjector<T extends MeTabFragment> implements ButterKnife.Injector<T> {

    /**
     * Each binding takes two steps. findRequiredView fails at once if the id is absent from
     * source, and the quoted text names the field in that error. castView then converts the plain
     * View to the field's type, such as LinearLayout for layoutPromptLogin or Button for
     * buttonLogin. The source here is the inflated root view passed in by
     * MeTabFragment.onCreateView, so every id must exist in that layout.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for all lookups; each pair of lines overwrites it before the cast.
        View view;
        view = finder.findRequiredView(source, R.id.layout_prompt_login, "field 'layoutPromptLogin'");
        target.layoutPromptLogin = finder.castView(view, R.id.layout_prompt_login, "field 'layoutPromptLogin'");
        view = finder.findRequiredView(source, R.id.button_login, "field 'buttonLogin'");
        target.buttonLogin = finder.castView(view, R.id.button_login, "field 'buttonLogin'");
        view = finder.findRequiredView(source, R.id.button_register, "field 'buttonRegister'");
        target.buttonRegister = finder.castView(view, R.id.button_register, "field 'buttonRegister'");
        view = finder.findRequiredView(source, R.id.layout_current_user, "field 'layoutCurrentUser'");
        target.layoutCurrentUser = finder.castView(view, R.id.layout_current_user, "field 'layoutCurrentUser'");
        // Id and field names differ here (user_icon to imageIcon), so the description string must
        // name the field, not the id, to make errors point at the right member.
        view = finder.findRequiredView(source, R.id.user_icon, "field 'imageIcon'");
        target.imageIcon = finder.castView(view, R.id.user_icon, "field 'imageIcon'");
        view = finder.findRequiredView(source, R.id.user_nickname, "field 'textNickname'");
        target.textNickname = finder.castView(view, R.id.user_nickname, "field 'textNickname'");
        view = finder.findRequiredView(source, R.id.user_level, "field 'textLevel'");
        target.textLevel = finder.castView(view, R.id.user_level, "field 'textLevel'");
        view = finder.findRequiredView(source, R.id.user_level_number, "field 'textLevelNumber'");
        target.textLevelNumber = finder.castView(view, R.id.user_level_number, "field 'textLevelNumber'");
        view = finder.findRequiredView(source, R.id.user_gender, "field 'textGender'");
        target.textGender = finder.castView(view, R.id.user_gender, "field 'textGender'");
        view = finder.findRequiredView(source, R.id.button_view_subscriptions, "field 'buttonViewSubscriptions'");
        target.buttonViewSubscriptions = finder.castView(view, R.id.button_view_subscriptions, "field 'buttonViewSubscriptions'");
        view = finder.findRequiredView(source, R.id.button_my_orders, "field 'buttonMyOrders'");
        target.buttonMyOrders = finder.castView(view, R.id.button_my_orders, "field 'buttonMyOrders'");
        view = finder.findRequiredView(source, R.id.button_my_credits, "field 'buttonMyCredits'");
        target.buttonMyCredits = finder.castView(view, R.id.button_my_credits, "field 'buttonMyCredits'");
        // The field is spelled buttonDeliverInfo while the id is button_delivery_info; renaming
        // either side means changing both the lookup and the description.
        view = finder.findRequiredView(source, R.id.button_delivery_info, "field 'buttonDeliverInfo'");
        target.buttonDeliverInfo = finder.castView(view, R.id.button_delivery_info, "field 'buttonDeliverInfo'");
        view = finder.findRequiredView(source, R.id.button_my_profile, "field 'buttonMyProfile'");
        target.buttonMyProfile = finder.castView(view, R.id.button_my_profile, "field 'buttonMyProfile'");
        view = finder.findRequiredView(source, R.id.button_my_forum_entries, "field 'buttonMyForumEntries'");
        target.buttonMyForumEntries = finder.castView(view, R.id.button_my_forum_entries, "field 'buttonMyForumEntries'");
        view = finder.findRequiredView(source, R.id.button_my_messages, "field 'buttonMyMessages'");
        target.buttonMyMessages = finder.castView(view, R.id.button_my_messages, "field 'buttonMyMessages'");
        view = finder.findRequiredView(source, R.id.button_my_bookmarks, "field 'buttonMyBookmarks'");
        target.buttonMyBookmarks = finder.castView(view, R.id.button_my_bookmarks, "field 'buttonMyBookmarks'");
        view = finder.findRequiredView(source, R.id.button_about_us, "field 'buttonAboutUs'");
        target.buttonAboutUs = finder.castView(view, R.id.button_about_us, "field 'buttonAboutUs'");
        view = finder.findRequiredView(source, R.id.button_feedback, "field 'buttonFeedback'");
        target.buttonFeedback = finder.castView(view, R.id.button_feedback, "field 'buttonFeedback'");
        view = finder.findRequiredView(source, R.id.button_train, "field 'buttonTrain'");
        target.buttonTrain = finder.castView(view, R.id.button_train, "field 'buttonTrain'");
        // Last of the 21 bindings; inject and reset must list the same fields or a view would
        // outlive the fragment's view.
        view = finder.findRequiredView(source, R.id.label_notification_count, "field 'textNotificationCount'");
        target.textNotificationCount = finder.castView(view, R.id.label_notification_count, "field 'textNotificationCount'");
    }

    /**
     * Nulls the same 21 fields that inject assigned, so after the fragment's view is destroyed no
     * field still points into the old layout.
     */
    @Override public void reset(T target) {
        target.layoutPromptLogin = null;
        target.buttonLogin = null;
        target.buttonRegister = null;
        target.layoutCurrentUser = null;
        target.imageIcon = null;
        target.textNickname = null;
        target.textLevel = null;
        target.textLevelNumber = null;
        target.textGender = null;
        target.buttonViewSubscriptions = null;
        target.buttonMyOrders = null;
        target.buttonMyCredits = null;
        target.buttonDeliverInfo = null;
        target.buttonMyProfile = null;
        target.buttonMyForumEntries = null;
        target.buttonMyMessages = null;
        target.buttonMyBookmarks = null;
        target.buttonAboutUs = null;
        target.buttonFeedback = null;
        target.buttonTrain = null;
        target.textNotificationCount = null;
    }
}
