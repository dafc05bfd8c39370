/*
 * Checks the nearby users screen: one test moves the current user and a new other user into the
 * same random city and expects exactly that user listed, with working follow and message buttons;
 * the other expects an anonymous user to be sent to registration.
 */
package com.obraren.yes.qqb.message;

import android.view.View;

import com.obraren.yes.qqb.CommunityHarness;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.main.MainActivity;
import com.obraren.yes.qqb.registration.RegistrationLandingView;
import com.obraren.yes.qqb.user.User;

import org.junit.Test;

import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class NearbyUsersViewTest extends CommunityHarness {

    /**
     * Sets the city on the local object, then saves it with G.request.updateUser run as that same
     * user.
     */
    private static void moveTo(User user, int city) {
        user.setCity(city);
        as(user, "move", cb -> G.request.updateUser(user, cb));
    }

    /** Job 39: the nearby tile lists the users of my city, with follow and message buttons. */
    @Test
    public void usersOfMyCityWithFollowAndMessage() {
        MainActivity main = registeredMain("附近");
        User other = otherUser(main, "壬");
        // The city is drawn from 100 to 349. The single-row count below can hold only if no other
        // user lives in that city, and a fresh random city keeps that likely from run to run.
        int city = 100 + new Random().nextInt(250);
        moveTo(G.currentUser, city);
        moveTo(other, city);
        main.findViewById(R.id.layout_forum_nearby).performClick();
        NearbyUsersView nearby = next(main, NearbyUsersView.class);
        until("the user of my city", () -> rowShows(nearby.recyclerUsers, 0, other.getNickname()));
        // Exactly one row, although both users are in the city, so the current user must not
        // appear in their own nearby list.
        assertEquals(1, nearby.recyclerUsers.getAdapter().getItemCount());

        View row = row(nearby.recyclerUsers, 0);
        row.findViewById(R.id.toggle_subscribe).performClick();
        // The follow toggle's success shows as "已关注" somewhere on the screen.
        until("followed", () -> shows(nearby, "已关注"));
        row.findViewById(R.id.button_message).performClick();
        MessageThreadView thread = next(nearby, MessageThreadView.class);
        until("the thread with them", () -> shows(thread, other.getNickname()));
    }

    /** Rule: an anonymous user is sent to registration. */
    @Test
    public void anonymousUserIsSentToRegistration() {
        MainActivity main = launch();
        main.findViewById(R.id.layout_forum_nearby).performClick();
        NearbyUsersView nearby = next(main, NearbyUsersView.class);
        // The screen finishes itself at once and starts registration instead of listing users.
        assertTrue(nearby.isFinishing());
        next(nearby, RegistrationLandingView.class);
    }
}
