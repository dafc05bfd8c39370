/*
 * Tests for the main screen's four tabs, toolbar buttons, settings menu, notification dot and the
 * shared loading of forums, blogs and categories. Its static helpers launch, page and open are
 * imported by the other main-screen test classes: launch goes through the splash screen, page
 * returns a pager fragment once it exists, and open taps a view and returns the screen that tap
 * starts.
 */
package com.obraren.yes.qqb.main;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obraren.yes.qqb.AppHarness;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.SplashActivity;
import com.github.nkzawa.socketio.client.Socket;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.SocketConnection;
import com.obraren.yes.qqb.product.ProductsView;
import com.obraren.yes.qqb.registration.RegistrationLandingView;
import com.obraren.yes.qqb.transaction.ShoppingCartView;
import com.obraren.yes.qqb.user.User;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppHarness {

    /** Launches the app as the launcher does; its user arrives within the splash's delay. */
    static MainActivity launch() {
        SplashActivity splash = start(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        // The user must be loaded first; only then is one second of fake time run on the main
        // looper, so the splash's delayed work runs and starts the main screen.
        until("the current user", () -> G.currentUser.loaded);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        return next(splash, MainActivity.class);
    }

    /** The main screen's page of that class, once the pager has made it. */
    static <T extends Fragment> T page(MainActivity main, Class<T> cls) {
        // The first stream only waits for a fragment of that class; the second repeats the match
        // to return it.
        until(cls.getSimpleName(), () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(cls::isInstance));
        return main.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).map(cls::cast).findFirst().get();
    }

    /** Taps a view of the main screen and starts the screen it asks for; the main screen is current again first, as its onResume makes it. */
    static <T extends Activity> T open(MainActivity main, View view, Class<T> cls) {
        // Without this, a screen reached by an earlier open would still be the activity context,
        // and next(main, cls) could not find the screen started from main.
        G.setActivityContext(main);
        view.performClick();
        return next(main, cls);
    }

    @Test
    public void fourTabsSwitchPagesAndTheToolbarOpensSearchAndCart() {
        MainActivity main = launch();
        // Titles are listed in tab order, so tab i must show titles[i].
        int[] titles = {R.string.title_section_mall, R.string.title_section_category, R.string.title_section_forum, R.string.title_section_me};
        assertEquals(4, main.tabLayout.getTabCount());
        for (int i = 0; i < 4; i++) {
            View tab = main.tabLayout.getTabAt(i).getCustomView();
            assertTrue(shows(tab, string(titles[i])));
            assertNotNull(((ImageView) tab.findViewById(R.id.tab_icon)).getDrawable());
        }
        // The message states what a failure means: a colour filter on the cart drawable means the
        // tabs' tint has reached it.
        assertNull("the tabs' tint reaches the cart button", main.buttonCart.getDrawable().getColorFilter());
        main.tabLayout.getTabAt(2).select();
        assertEquals(2, main.viewPager.getCurrentItem());
        // The search button is hidden on the forum tab; tab 0 is selected again before search is
        // opened below.
        assertEquals(View.GONE, main.buttonSearch.getVisibility());
        main.tabLayout.getTabAt(0).select();
        assertEquals(0, main.viewPager.getCurrentItem());

        ProductsView search = open(main, main.buttonSearch, ProductsView.class);
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_container).getVisibility());

        ShoppingCartView cart = open(main, main.buttonCart, ShoppingCartView.class);
        assertTrue(shows(cart, string(R.string.shopping_cart)));
    }

    @Test
    public void theSettingsButtonOfARegisteredUserOpensTheUserMenu() {
        MainActivity main = launch();
        main.tabLayout.getTabAt(3).select();
        // An anonymous user sees no settings button on the "me" tab.
        assertEquals(View.GONE, main.buttonSettings.getVisibility());

        // The nickname is "设置" followed by part of a new phone number, from index 5 on.
        registerNew(main, "设置" + newPhone().substring(5), "secret1");
        main.tabLayout.getTabAt(3).select();
        assertEquals(View.VISIBLE, main.buttonSettings.getVisibility());
        main.buttonSettings.performClick();
        // The settings menu appears as a popup window, found as the application's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView menu = (ListView) popup.getContentView();
        int[] titles = {R.string.user_edit, R.string.password_reset, R.string.logout};
        for (int i = 0; i < titles.length; i++)
            assertEquals(string(titles[i]), ((MenuItem) menu.getAdapter().getItem(i)).getTitle().toString());
        // Item 1 is password_reset; it must start registration with mode 1, and the default of 0
        // makes a missing extra fail.
        menu.performItemClick(null, 1, 0);
        assertEquals(1, next(main, RegistrationLandingView.class).getIntent().getIntExtra("mode", 0));
    }

    @Test
    public void theNotificationDotFollowsTheNotificationCount() throws Exception {
        MainActivity main = launch();
        View dot = main.tabViews.get(3).findViewById(R.id.dot_notification);
        assertEquals(View.GONE, dot.getVisibility());

        // The private static socket of SocketConnection is read by reflection (get with null for a
        // static field) so that the follow below happens only once the socket is connected.
        Field socket = SocketConnection.class.getDeclaredField("socket");
        socket.setAccessible(true);
        until("the socket", () -> {
            try {
                return ((Socket) socket.get(null)).connected();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        User me = G.currentUser;
        JSONObject other = call("create user", G.request::createUser);
        // G.currentUser is switched to the new user so subscribeToUser is sent as them, following
        // me; it is switched back right after the call, and the dot must then appear.
        call("follow", cb -> {
            G.currentUser = new User(other.optString("id"), other.optString("token"));
            G.request.subscribeToUser(me, cb);
            G.currentUser = me;
        });
        until("the dot", () -> dot.getVisibility() == View.VISIBLE);
    }

    /** Rules: forums, blogs and categories that two screens load at once are listed once each; a later load answers at once. */
    @Test
    public void listsThatTwoScreensLoadAtOnceHoldEachItemOnce() {
        // The splash is started without going on to the main screen; only the shared data loads
        // are tested.
        start(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        until("the current user", () -> G.currentUser.loaded);
        // One-element arrays act as counters the lambdas can change.
        final int[] answers = {0};
        for (int i = 0; i < 2; i++) {
            G.data.loadForums(() -> answers[0]++);
            G.data.loadBlogs(() -> answers[0]++);
            G.data.loadProductCategories(() -> answers[0]++);
        }
        // Six load calls are made but ten answers are awaited; the wait message counts both
        // built-in lists and the server's.
        until("the built-in lists and the server's", () -> answers[0] == 10);
        // Each list was loaded twice at once, yet 4 forums and 2 blogs are held, with no item
        // twice.
        assertEquals(4, G.data.getForums().size());
        assertEquals(2, G.data.getBlogs().size());
        final int[] categories = {0};
        // categories[0] is read right after the call with no wait, so the callback must run at
        // once for it to be 6 rather than 0.
        G.data.loadProductCategories(() -> categories[0] = G.data.getProductCategories().size());
        assertEquals(6, categories[0]);
    }
}
