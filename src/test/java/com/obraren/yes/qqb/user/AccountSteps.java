package com.obraren.yes.qqb.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.obraren.yes.qqb.AppHarness;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.main.MainActivity;
import com.obraren.yes.qqb.registration.RegistrationLandingView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

/** Steps shared by the account job tests (register, login, profile, edit, credits, feedback, about). */
public abstract class AccountSteps extends AppHarness {
    private static final AtomicInteger NAMES = new AtomicInteger((int) (System.currentTimeMillis() % 100000));
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PREF", Context.MODE_PRIVATE);
    }

    /** A fresh install within the test: no saved user, no static state. */
    protected void freshInstall() throws Exception {
        prefs().edit().clear().commit();
        freshApp();
    }

    /** A nickname no other test has used. */
    protected static String nick(String base) {
        return base + NAMES.incrementAndGet();
    }

    /** Types into an EditListItem's field. */
    protected static void type(View item, String text) {
        ((EditText) item.findViewById(R.id.text)).setText(text);
    }

    /** The Intent the Me tab and the main menu build for the landing screen. */
    protected static Intent landing(int mode) {
        return new Intent(RuntimeEnvironment.getApplication(), RegistrationLandingView.class).putExtra("mode", mode);
    }

    /** The main screen as the splash screen starts it, once its user is ready. */
    protected static MainActivity main() {
        MainActivity main = start(MainActivity.class);
        until("the current user", () -> G.currentUser.loaded);
        return main;
    }

    /** Taps the view with that id and starts the screen it asked for. */
    protected static <T extends Activity> T tap(Activity from, int id, Class<T> expected) {
        from.findViewById(id).performClick();
        return next(from, expected);
    }

    /** A small picture in app storage, as a picker would return it. */
    protected static Uri picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        }
        return Uri.fromFile(file);
    }

    /** Another registered user who shows contacts and has one photo; then a fresh install again. */
    protected User otherUser() throws Exception {
        final User user = registerNew(start(AboutUsView.class), nick("对方"), "secret1");
        user.setShowContact(true);
        user.setPhone_contact("13900001111");
        call("update", user::updateBasic);
        final ArrayList<Uri> photos = new ArrayList<>();
        photos.add(picture("other"));
        call("photo", cb -> user.updateImages(photos, cb));
        call("load", user::load);
        freshInstall();
        return user;
    }
}
