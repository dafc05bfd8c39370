package com.obraren.yes.qqb.product;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.obraren.yes.qqb.AppHarness;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.SplashActivity;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.main.MainActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the shop job tests: the app's start, taps that open screens, reading lists. */
public abstract class ProductSteps extends AppHarness {

    protected static MainActivity launch() {
        SplashActivity splash = start(SplashActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        MainActivity main = next(splash, MainActivity.class);
        until("the current user", () -> G.currentUser.loaded);
        return main;
    }

    /** The main screen's page of that class. */
    protected static View page(MainActivity main, Class<? extends Fragment> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (cls.isInstance(f)) return f.getView();
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Taps the view and starts the activity that the tap asked for. */
    protected static <T extends Activity> T open(Activity from, View view, Class<T> expected) {
        assertTrue("not tappable", view.performClick());
        return next(from, expected);
    }

    /** Leaves the top screen with the back key and resumes the one under it, as Android does. */
    protected static void back(Activity top, Activity under) {
        top.onBackPressed();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(under);
    }

    /** The view that a tap on the shown text reaches. */
    protected static View tappable(View root, String text) {
        View v = find(root, text);
        while (v != null && !v.hasOnClickListeners()) v = (View) v.getParent();
        assertTrue("nothing to tap at " + text, v != null);
        return v;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    /** The main screen's search: all products, then those matching the keyword. */
    protected static ProductsView search(MainActivity main, String keyword) {
        ProductsView search = open(main, main.findViewById(R.id.button_search), ProductsView.class);
        search.textSearch.setText(keyword);
        return search;
    }

    /** Opens the product's page from its row in the list. */
    protected static ProductView product(ProductsView list, String name) {
        until(name + " in the list", () -> names(list.recyclerProducts).contains(name));
        ProductView view = open(list, tappable(list.recyclerProducts, name), ProductView.class);
        until(name + "'s page", () -> view.buttonAddToCart.isEnabled());
        return view;
    }

    /** Pulls the list down to refresh, as the swipe gesture ends: its refresh listener runs. */
    protected static void pull(UltimateRecyclerView list) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(list.mSwipeRefreshLayout)).onRefresh();
    }

    /** The product names of the list's laid-out rows, top down (lets the frames run first). */
    protected static List<String> names(UltimateRecyclerView list) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView r = list.mRecyclerView;
        List<String> l = new ArrayList<>();
        for (int i = 0; i < r.getChildCount(); i++) {
            TextView t = (TextView) r.getChildAt(i).findViewById(R.id.product_name);
            if (t != null) l.add(t.getText().toString());
        }
        return l;
    }
}
