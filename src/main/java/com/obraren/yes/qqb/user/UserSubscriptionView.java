/*
 * Activity listing the signed-in user's subscriptions, and only for registered users. A
 * UserAdapter is built over G.currentUser's subscriber list. update asks the current user to load
 * subscriptions, and on success tells the adapter to redraw, so the loaded data reaches the screen
 * through that same list. A failed load shows a snackbar whose action calls update again, so each
 * tap makes one more attempt.
 */
package com.obraren.yes.qqb.user;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.helper.DividerItemDecoration;
import com.obraren.yes.qqb.registration.RegistrationLandingView;

import org.json.JSONObject;

public class UserSubscriptionView extends AppCompatActivity {
    UserAdapter subscriptionAdapter;
    @InjectView(R.id.recycler_subscribers) RecyclerView recyclerSubscriptions;
    @InjectView(R.id.toolbar) Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        G.setActivityContext(this);
        setContentView(R.layout.user_subscriptions_view);
        ButterKnife.inject(this);
        // An unregistered user is sent to registration, and nothing more is set up.
        if (!G.currentUser.registered) {
            finish();
            G.navigate(RegistrationLandingView.class);
            return;
        }

        // The adapter keeps the current user's subscriber list, which update expects the load to
        // fill.
        subscriptionAdapter = new UserAdapter(G.currentUser.getSubscribers());
        // The load starts before the adapter is attached to the RecyclerView below.
        update();

        recyclerSubscriptions.setLayoutManager(new LinearLayoutManager(this));
        recyclerSubscriptions.setAdapter(subscriptionAdapter);
        recyclerSubscriptions.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, 68));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.my_subscriptions);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        G.setActivityContext(this);
    }

    /**
     * Requests subscriptions through the current user. Success only redraws the adapter. An error
     * shows a retry snackbar that reruns this method on each tap, with no limit on attempts.
     */
    public void update() {
        G.currentUser.loadSubscriptions(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                subscriptionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                G.snackbarRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        update();
                    }
                });
            }
        });
    }
}
