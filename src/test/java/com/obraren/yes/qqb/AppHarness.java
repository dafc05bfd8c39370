/*
 * Base class for the Robolectric job tests. Its static block copies everything printed to
 * System.out into a buffer, and smsCode later reads SMS codes back out of that buffer. Before each
 * test, freshApp rebuilds the app's static state by direct assignment and by reflection on private
 * fields. Every helper that waits runs the main looper through until, which has a 20 s limit. call
 * runs one request through that loop. registerNew chains the anonymous-user wait, the SMS request,
 * the code check, register and load in that order, because each step depends on the one before.
 */
package com.obraren.yes.qqb;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.nkzawa.socketio.client.Socket;
import com.obraren.yes.qqb.global.Cache;
import com.obraren.yes.qqb.global.Data;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.global.SocketConnection;
import com.obraren.yes.qqb.transaction.ShoppingCart;
import com.obraren.yes.qqb.user.User;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the job tests: a fresh app state, waiting on the backend replacement, reading screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {
    /**
     * Written by whichever thread prints and read by smsCode, so every access locks on the buffer
     * itself. It is never cleared, so it keeps the output of the whole JVM run.
     */
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    /**
     * Seeded from the clock so that separate runs start from different numbers. For example, a
     * seed of 12345678 makes the first number 13912345679. After 99999999 the modulo in newPhone
     * wraps the number to 13900000000.
     */
    private static final AtomicLong PHONES = new AtomicLong(System.currentTimeMillis() % 100000000L);

    static {
        final PrintStream console = System.out;
        // Runs once, when the class is loaded. Each byte goes to the real console first and then
        // to the buffer, so output stays visible while it is captured. The true argument turns on
        // autoflush.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                synchronized (OUT) { OUT.write(b); }
            }
        }, true));
    }

    /** Robolectric keeps the app's static state between tests: start each test as a fresh install. */
    @Before
    public void freshApp() throws Exception {
        // These fields are public and are replaced outright. The private lists and the socket
        // further down are only reachable through reflection.
        G.currentUser = new User();
        G.currentCart = new ShoppingCart();
        G.tempCart = new ShoppingCart();
        G.cartCurrent = true;
        G.data = new Data();
        G.cache = new Cache();
        G.activityContext = null;
        Data.askedUpdate = false;
        set(G.class, "sharedPref", null);
        ((List<?>) get(G.class, "userDependencyStack")).clear();
        ((List<?>) get(Request.class, "renewTokenStack")).clear();
        ((List<?>) get(SocketConnection.class, "messageCallbackStack")).clear();
        ((List<?>) get(SocketConnection.class, "notificationCallbackStack")).clear();
        // Disconnected before the field is nulled, so that the previous test's connection is
        // closed rather than merely dropped.
        Socket socket = (Socket) get(SocketConnection.class, "socket");
        if (socket != null) socket.disconnect();
        set(SocketConnection.class, "socket", null);
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    protected static void until(String what, BooleanSupplier condition) {
        // 400 rounds with a 50 ms sleep each give the 20 s limit, not counting looper time. The
        // looper is idled before each check so that posted callbacks have run when the condition
        // is read.
        for (int i = 0; i < 400; i++) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupted wait becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Runs the steps while the backend cannot be reached (a closed local port), then reaches it again. */
    protected static <T> T offline(Callable<T> steps) throws Exception {
        String api = Request.API_ENTRY;
        Request.API_ENTRY = "http://127.0.0.1:9/stable/api.php/";
        try {
            return steps.call();
        } finally {
            // Restored in finally, so a failing or throwing step cannot leave later steps or tests
            // offline.
            Request.API_ENTRY = api;
        }
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup() drives the activity through create, start, resume and visible, so its views are
        // laid out when the activity is returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Starts the activity that the given one asked for, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the recorded intent, so a second next for the same start
        // finds nothing and fails.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started from " + from.getClass().getSimpleName(), intent != null);
        // Only the class name is compared. The same intent is then passed to start, so its extras
        // reach the new screen.
        assertTrue("started " + intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
        return start(expected, intent);
    }

    /** True when a shown TextView of the activity holds the text. */
    protected static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    protected static boolean shows(View view, String text) {
        // A hidden view ends the search of its whole subtree. Matching is by substring, depth
        // first.
        if (!view.isShown()) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String string(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    /** A phone number no other test has used. */
    protected static String newPhone() {
        // The %08d format zero-pads to eight digits, so every number has 11 digits.
        return "139" + String.format("%08d", PHONES.incrementAndGet() % 100000000L);
    }

    /** The code the backend replacement printed for the phone's last SMS. */
    protected static String smsCode(String phone) {
        String out;
        synchronized (OUT) { out = OUT.toString(); }
        // The phone is put into the pattern as it is. It holds digits only, so nothing in it acts
        // as regex syntax.
        Matcher m = Pattern.compile("SMS to " + phone + ": (\\d+)").matcher(out);
        // The loop keeps the last match, so after a resend the newest code is returned.
        String code = null;
        while (m.find()) code = m.group(1);
        assertTrue("no SMS to " + phone, code != null);
        return code;
    }

    /** Makes G.currentUser a newly registered user with the given nickname, through the app's Request calls. */
    protected static User registerNew(Activity screen, String nickname, String password) {
        // The order of these steps matters. The context is set first, then the test waits for the
        // anonymous user, and only then are the phone and password placed on that user.
        G.setActivityContext(screen);
        final boolean[] done = {false};
        G.wait(() -> done[0] = true);
        until("anonymous user", () -> done[0]);
        final User user = G.currentUser;
        user.setPhone(newPhone());
        user.setPassword(password);
        // This must finish before smsCode runs, because the code is printed only once this request
        // has been answered.
        call("request_register", cb -> user.requestVerificationSMS(2, cb));
        call("prepare_register", cb -> user.verifySmsCode(smsCode(user.getPhone()), cb));
        user.setNickname(nickname);
        // The email is built from the unique phone, so it is unique too.
        user.setEmail(user.getPhone() + "@mail.example");
        user.setGender(User.Gender.M);
        user.setCity(1);
        call("register", user::register);
        // Loading after register refreshes the user from the backend before it is returned.
        call("load", user::load);
        return user;
    }

    public interface Call {
        void run(Request.RequestCallback callback);
    }

    /** Runs one request and waits for its answer; fails on an error answer. */
    protected static JSONObject call(String what, Call call) {
        // The slot ends up holding either the JSONObject or an error string. Either answer ends
        // the wait, and the assert then fails on the string. If no answer comes at all, until
        // fails after 20 s.
        final Object[] result = new Object[1];
        call.run(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                result[0] = data;
            }

            @Override
            public void onError(int code, String message) {
                result[0] = "error " + code + ": " + message;
            }
        });
        until(what, () -> result[0] != null);
        assertTrue(what + ": " + result[0], result[0] instanceof JSONObject);
        return (JSONObject) result[0];
    }

    /**
     * The fields are private and static, so they are opened with setAccessible and read or written
     * with a null instance.
     */
    private static Field field(Class<?> cls, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static Object get(Class<?> cls, String name) throws Exception {
        return field(cls, name).get(null);
    }

    private static void set(Class<?> cls, String name, Object value) throws Exception {
        field(cls, name).set(null, value);
    }
}
