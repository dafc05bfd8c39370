/*
 * Checks start-up with the user stored in the PREF preferences. The first test reads the USER_ID
 * that the first launch writes. It then calls freshApp, which clears the statics but not that
 * file, so a second launch must find the same id. The second test makes the stored user's load
 * fail while offline, then shows that the next G.wait loads the same id.
 */
package com.obraren.yes.qqb;

import android.content.Context;
import android.content.Intent;

import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppHarness {

    /**
     * Waits for the user after the main screen has started, not before the splash delay.
     */
    private MainActivity launch() {
        SplashActivity splash = start(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        MainActivity main = next(splash, MainActivity.class);
        until("the current user", () -> G.currentUser.loaded);
        return main;
    }

    @Test
    public void firstStartCreatesAnAnonymousUserThatTheNextStartReadsBack() throws Exception {
        MainActivity main = launch();
        String id = G.currentUser.getId();
        // An empty default means a missing key fails the comparison.
        assertEquals(id, main.getSharedPreferences("PREF", Context.MODE_PRIVATE).getString("USER_ID", ""));
        assertFalse(G.currentUser.registered);

        freshApp();
        launch();
        assertEquals(id, G.currentUser.getId());
    }

    /** Rules: when the stored user cannot load (no network), the next screen that waits for the user loads it again. */
    @Test
    public void aFailedLoadOfTheStoredUserIsTriedAgainByTheNextWait() throws Exception {
        // This first launch stores the id. freshApp below then drops the in-memory user while the
        // stored id stays.
        SplashActivity splash = start(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        until("the current user", () -> G.currentUser.loaded);
        String id = G.currentUser.getId();
        freshApp();

        offline(() -> {
            G.setActivityContext(splash);
            // The failure is detected only through the log line of tag G, since no callback
            // reports it.
            until("the failed load", () -> ShadowLog.getLogsForTag("G").stream().anyMatch(l -> l.msg.equals("Cannot load current user!")));
            return splash;
        });
        final boolean[] ready = {false};
        // This runs after offline has restored the API entry, so the load that this wait triggers
        // can reach the backend.
        G.wait(() -> ready[0] = true);
        until("the user, loaded by the next wait", () -> ready[0]);
        assertEquals(id, G.currentUser.getId());
    }
}
