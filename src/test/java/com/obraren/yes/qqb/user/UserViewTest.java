/*
 * Covers two profile scenarios. The first compares the own profile with another user's: which
 * cards and buttons each shows, the other user's phone and single photo, opening that photo, and
 * ImageRow's click callback. It also follows and then unfollows, checking the loaded subscriptions
 * and then the emptied subscriptions list. The second opens a profile met in forum 2 while the
 * network is down and expects it from the cache.
 */
package com.obraren.yes.qqb.user;

import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.forum.Forum;
import com.obraren.yes.qqb.forum.ForumView;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.helper.PhotoView;
import com.obraren.yes.qqb.main.MainActivity;
import com.obraren.yes.qqb.registration.RegistrationLandingView;
import com.obraren.yes.qqb.widget.ImageRow;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UserViewTest extends AccountSteps {

    @Test
    public void ownAndOtherProfilesWithPhotosContactsAndFollowing() throws Exception {
        // This must come first, because otherUser ends with a fresh install, which would drop a
        // user registered before it.
        User other = otherUser();
        MainActivity main = main();
        tap(main, R.id.button_my_profile, RegistrationLandingView.class);
        User me = registerNew(main, nick("主人"), "secret1");

        UserView own = tap(main, R.id.button_my_profile, UserView.class);
        until("the own profile", () -> shows(own, me.getNickname()));
        assertTrue(own.buttonViewSubscriptions.isShown());
        assertFalse(own.toggleSubscribe.isShown());
        assertFalse(own.cardImages.isShown());
        assertFalse(own.cardInfoContact.isShown());
        assertTrue(own.cardInfoDelivery.isShown());

        G.navigate(other);
        UserView profile = next(own, UserView.class);
        // The phone number and the single photo were set by otherUser, which also turned on
        // showing contacts.
        until("the other profile", () -> shows(profile, other.getNickname()) && shows(profile, "13900001111"));
        assertTrue(profile.cardInfoContact.isShown());
        assertTrue(profile.cardImages.isShown());
        assertFalse(profile.buttonViewSubscriptions.isShown());
        ViewGroup photos = (ViewGroup) profile.rowImages.getChildAt(0);
        assertEquals(1, photos.getChildCount());
        photos.getChildAt(0).performClick();
        PhotoView photo = next(profile, PhotoView.class);
        // The photo screen receives the tapped photo's code as the image_code extra.
        assertEquals(other.getImage_codes().get(0), photo.getIntent().getStringExtra("image_code"));
        assertTrue(shows(photo, other.getNickname()));
        String[] tapped = {null};
        // A separate ImageRow checks that its listener is handed the code of the tapped image.
        ImageRow row = new ImageRow(profile).setOnClickListener((view, type, id, code) -> tapped[0] = code).setImages(other);
        ((ViewGroup) row.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(other.getImage_codes().get(0), tapped[0]);

        assertEquals("关注", profile.toggleSubscribe.getText().toString());
        profile.toggleSubscribe.performClick();
        until("followed", () -> profile.toggleSubscribe.isEnabled() && shows(profile, "已关注"));
        assertEquals("已关注", profile.toggleSubscribe.getText().toString());
        // After reloading from the backend, getSubscribers must contain the followed user, so the
        // follow was stored and not only shown.
        call("subscriptions", G.currentUser::loadSubscriptions);
        assertTrue(G.currentUser.getSubscribers().contains(other));
        profile.toggleSubscribe.performClick();
        until("unfollowed", () -> profile.toggleSubscribe.isEnabled() && shows(profile, "已取消关注"));
        assertEquals("关注", profile.toggleSubscribe.getText().toString());
        photo.finish();
        profile.finish();
        // Robolectric does not resume an activity by itself when the ones above it finish, so the
        // own profile is resumed by hand before its button is tapped.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(own);
        UserSubscriptionView subscriptions = tap(own, R.id.button_view_subscriptions, UserSubscriptionView.class);
        until("my subscriptions without them", () -> subscriptions.recyclerSubscriptions.getAdapter().getItemCount() == 0);
    }

    /** Rules: a user met in a forum shows on their profile from the cache while the network is down. */
    @Test
    public void aUserMetInAForumShowsFromTheCacheOffline() throws Exception {
        MainActivity main = main();
        // Forum 2 is opened while online, so user 102 has been met before the network goes down.
        G.navigate(new Forum(2));
        ForumView forum = next(main, ForumView.class);
        until("forum 2's entries", () -> shows(forum, "情感板块公告"));
        offline(() -> {
            G.navigate(new User("102"));
            UserView profile = next(forum, UserView.class);
            // With the network down, this text can only come from what was cached while the forum
            // was open.
            until("the cached profile", () -> shows(profile, "版主，有事私信"));
            return profile;
        });
    }
}
