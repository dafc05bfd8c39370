package com.obraren.yes.qqb;

import android.content.Context;
import android.content.Intent;

import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.main.MainActivity;

import org.junit.Test;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppHarness {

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
        assertEquals(id, main.getSharedPreferences("PREF", Context.MODE_PRIVATE).getString("USER_ID", ""));
        assertFalse(G.currentUser.registered);

        freshApp();
        launch();
        assertEquals(id, G.currentUser.getId());
    }
}
