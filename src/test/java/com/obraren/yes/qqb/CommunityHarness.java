package com.obraren.yes.qqb;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.obraren.yes.qqb.forum.Forum;
import com.obraren.yes.qqb.forum.ForumEntry;
import com.obraren.yes.qqb.forum.ForumView;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.main.MainActivity;
import com.obraren.yes.qqb.user.User;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the community job tests: a second user driven through the app's Request class, rows, pull to refresh. */
public abstract class CommunityHarness extends AppHarness {
    private static final int[] TILES = {R.id.layout_forum_1, R.id.layout_forum_2, R.id.layout_forum_3, R.id.layout_forum_4};
    private static final AtomicInteger NICKS = new AtomicInteger((int) (System.currentTimeMillis() % 10000) * 100);

    /** A nickname no other test has used. */
    protected static String nick(String base) {
        return base + NICKS.incrementAndGet();
    }

    /** Starts the app as the launcher does; the anonymous user is made before the splash's delay ends. */
    protected static MainActivity launch() {
        SplashActivity splash = start(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        until("the current user", () -> G.currentUser.loaded);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        return next(splash, MainActivity.class);
    }

    /** The main screen with G.currentUser a newly registered user. */
    protected static MainActivity registeredMain(String nickname) {
        MainActivity main = launch();
        registerNew(main, nick(nickname), "123456");
        return main;
    }

    /** Opens forum n from its tile on the forum tab, as the user does. */
    protected static ForumView openForum(MainActivity main, int n) {
        until("the forums", () -> shows(main.findViewById(R.id.layout_forum_1), "晒出你的风采"));
        main.findViewById(TILES[n - 1]).performClick();
        ForumView forum = next(main, ForumView.class);
        until("the forum header", () -> rowShows(forum.findViewById(R.id.recycler_forum_entries), 0, G.data.getForum(n).getDescription()));
        return forum;
    }

    /** Registers another user through the app's Request calls and switches back to the current one. */
    protected static User otherUser(Activity screen, String nickname) {
        until("the current user", () -> G.currentUser.loaded);
        User me = G.currentUser;
        G.currentUser = new User();
        call("create", G.currentUser::create);
        User other = registerNew(screen, nick(nickname), "123456");
        G.currentUser = me;
        G.writeUserPref(me.getId(), me.getPassword(), me.getToken());
        return other;
    }

    /** Sends one request as the given user (the app stays the current user's while it waits). */
    protected static JSONObject as(User user, String what, Call call) {
        return call(what, cb -> {
            User me = G.currentUser;
            G.currentUser = user;
            try {
                call.run(cb);
            } finally {
                G.currentUser = me;
            }
        });
    }

    /** A new entry of that user in the forum; returns its id. */
    protected static String post(User user, int forum, String title, String content) {
        ForumEntry entry = new ForumEntry();
        entry.setTitle(title);
        entry.setContent(content);
        return G.data.getString(as(user, "post", cb -> G.request.createForumEntryPost(new Forum(forum), entry, cb)), "id");
    }

    /** The view of the row at that adapter position, once laid out. */
    protected static View row(View list, int position) {
        if (list instanceof UltimateRecyclerView) list = ((UltimateRecyclerView) list).mRecyclerView;
        RecyclerView.ViewHolder holder = ((RecyclerView) list).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    protected static boolean rowShows(View list, int position, String text) {
        View row = row(list, position);
        return row != null && shows(row, text);
    }

    /** What the layout does at the end of a pull: it calls its refresh listener. */
    protected static void pull(SwipeRefreshLayout layout) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }

    /** Back from the top screen: it finishes and the one under it resumes, as Android does. */
    protected static void back(Activity top, Activity under) {
        Instrumentation android = InstrumentationRegistry.getInstrumentation();
        top.finish();
        android.callActivityOnPause(top);
        android.callActivityOnResume(under);
        android.callActivityOnStop(top);
    }

    /** The shown text view holding the text, or null. */
    protected static TextView find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The first text input in the view tree (e.g. of a dialog). */
    protected static EditText input(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = input(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
