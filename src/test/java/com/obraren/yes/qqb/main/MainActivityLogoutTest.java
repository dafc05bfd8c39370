/*
 * Checks that choosing logout from the settings menu of a registered user opens the login screen,
 * replaces the user with a new anonymous one, and clears that user's stored preferences.
 */
package com.obraren.yes.qqb.main;

import android.view.View;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.registration.RegistrationLandingView;
import com.obraren.yes.qqb.user.AccountSteps;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MainActivityLogoutTest extends AccountSteps {

    @Test
    public void logOutFromTheMainMenu() {
        MainActivity main = main();
        String id = registerNew(main, nick("要走"), "secret1").getId();
        // Registration stored an entry keyed "user_" plus the id; after logout the same key must
        // be gone.
        assertTrue(prefs().contains("user_" + id));
        main.tabLayout.getTabAt(3).select();
        assertEquals(View.VISIBLE, main.buttonSettings.getVisibility());
        main.buttonSettings.performClick();
        // onMenuItemClick is called directly with a RoboMenuItem, so the popup's list is not used.
        main.onMenuItemClick(new RoboMenuItem(R.id.action_logout));

        RegistrationLandingView login = next(main, RegistrationLandingView.class);
        // The new anonymous user must be loaded and have an id other than the one just logged out.
        until("a new anonymous user", () -> G.currentUser.loaded && !G.currentUser.getId().equals(id));
        assertFalse(G.currentUser.registered);
        assertFalse(prefs().contains("user_" + id));
        // USER_ID must point at the new user; PASSWORD is read with a null default, so a missing
        // key fails instead of matching the empty string.
        assertEquals(G.currentUser.getId(), prefs().getString("USER_ID", ""));
        assertEquals("", prefs().getString("PASSWORD", null));
        assertTrue(shows(login, string(R.string.login)));
    }
}
