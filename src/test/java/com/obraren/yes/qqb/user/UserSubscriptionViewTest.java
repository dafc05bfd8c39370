/*
 * Tests the subscriptions screen opened from the main screen. A followed user shows checked in the
 * first row. Unchecking shows 已取消关注, and the list is empty once the screen is reopened. For an
 * anonymous user the screen finishes at once and starts registration instead.
 */
package com.obraren.yes.qqb.user;

import android.widget.ToggleButton;

import com.obraren.yes.qqb.CommunityHarness;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.main.MainActivity;
import com.obraren.yes.qqb.registration.RegistrationLandingView;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class UserSubscriptionViewTest extends CommunityHarness {

    /** Job 40: my subscriptions list the users I follow; the toggle unfollows. */
    @Test
    public void listsWhomIFollow() {
        MainActivity main = registeredMain("粉丝");
        User other = otherUser(main, "辛");
        // The follow is made through the API directly, so the subscriptions screen is the first
        // place it shows.
        call("follow", cb -> G.currentUser.subscribeTo(other, cb));
        main.findViewById(R.id.button_view_subscriptions).performClick();
        UserSubscriptionView subscriptions = next(main, UserSubscriptionView.class);
        until("the followed user", () -> rowShows(subscriptions.recyclerSubscriptions, 0, other.getNickname()));
        ToggleButton toggle = (ToggleButton) row(subscriptions.recyclerSubscriptions, 0).findViewById(R.id.toggle_subscribe);
        assertTrue(toggle.isChecked());
        toggle.performClick();
        until("unfollowed", () -> shows(subscriptions, "已取消关注"));
        // Going back and reopening gives a new screen, so the empty list confirms the unfollow
        // reached the backend and not only the toggle.
        back(subscriptions, main);
        main.findViewById(R.id.button_view_subscriptions).performClick();
        UserSubscriptionView reopened = next(main, UserSubscriptionView.class);
        until("the list without them", () -> reopened.recyclerSubscriptions.getAdapter().getItemCount() == 0);
    }

    /** Rule: an anonymous user is sent to registration. */
    @Test
    public void anonymousUserIsSentToRegistration() {
        MainActivity main = launch();
        main.findViewById(R.id.button_view_subscriptions).performClick();
        UserSubscriptionView subscriptions = next(main, UserSubscriptionView.class);
        assertTrue(subscriptions.isFinishing());
        next(subscriptions, RegistrationLandingView.class);
    }
}
