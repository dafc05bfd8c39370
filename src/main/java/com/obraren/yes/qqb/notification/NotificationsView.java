/*
 * Shows one of the current user's three notification lists and loads further pages of it from the
 * server. onCreate sends unregistered users to registration and picks the list and title from the
 * "id" intent extra. It wraps that list in a LimitManager and wires pull-to-refresh and load-more
 * to loadMoreNotifications. Each load asks the current user for notifications of the lowercased
 * type within the limit. On success the adapter is redrawn; on failure RetryManager may call the
 * same load again.
 */
package com.obraren.yes.qqb.notification;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.helper.LimitManager;
import com.obraren.yes.qqb.helper.RetryManager;
import com.obraren.yes.qqb.registration.RegistrationLandingView;

import java.util.Locale;

import org.json.JSONObject;

public class NotificationsView extends AppCompatActivity {
    String TAG = "NotificationsView";
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.recycler_notifications)
    UltimateRecyclerView recyclerNotifications;

    NotificationAdapter notificationAdapter;
    /**
     * Only a placeholder: onCreate replaces it with a manager built on the adapter's list.
     */
    LimitManager limit = new LimitManager();
    RetryManager retry = new RetryManager();

    /**
     * Holds the intent's "id" extra; it picks the list and title, and in lowercase it names the
     * type sent with every load.
     */
    String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        G.setActivityContext(this);
        setContentView(R.layout.notifications_view);

        ButterKnife.inject(this);

        // Unregistered users leave this screen for registration, and the return skips the rest of
        // setup.
        if (!G.currentUser.registered) {
            this.finish(); G.navigate(RegistrationLandingView.class);
            return;
        }

        int titleRes = 0;
        type = getIntent().getStringExtra("id");
        // Any value besides the two named cases shows the general notifications list.
        switch (type) {
            case "USER_SUBSCRIPTION":
                notificationAdapter = new NotificationAdapter(G.currentUser.getSubscription_notifications(), this);
                titleRes = R.string.my_subscribers;
                break;
            case "FORUM_ENTRY":
                notificationAdapter = new NotificationAdapter(G.currentUser.getForum_notifications(), this);
                titleRes = R.string.notification_forum;
                break;

            default:
                notificationAdapter = new NotificationAdapter(G.currentUser.getNotifications(), this);
                titleRes = R.string.my_notifications;
                break;
        }
        // The limit is built on the same list the adapter shows, so a refresh that clears that
        // list and resets the limit starts both from the top; step and length are both set to 20.
        limit = new LimitManager(notificationAdapter.getNotifications());
        limit.setStep(20);
        limit.setLength(20);

        // Pull-to-refresh reloads from scratch (latest true), while reaching the end loads further
        // without clearing.
        G.ui.setupRecyclerView(recyclerNotifications, notificationAdapter, 72, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreNotifications(true);
            }
        }, new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                loadMoreNotifications(false);
            }
        });

        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setTitle(titleRes);
            bar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // First load, without clearing the list.
        loadMoreNotifications(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        G.setActivityContext(this);
    }

    /**
     * For example, FORUM_ENTRY is sent as forum_entry; Locale.ROOT keeps the lowercasing the same
     * under every device locale.
     */
    public void loadMoreNotifications(final boolean latest) {
        if (latest) { notificationAdapter.getNotifications().clear(); limit.reset(); }

        recyclerNotifications.setRefreshing(true);
        G.currentUser.loadNotifications(type.toLowerCase(Locale.ROOT), limit, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                recyclerNotifications.setRefreshing(false);
                notificationAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                recyclerNotifications.setRefreshing(false);
                // The retry repeats the call with the same latest flag, so a failed refresh is
                // retried as a refresh.
                retry.retry(code, message, new RetryManager.RetryInterface() {
                    @Override
                    public void onRetry() {
                        loadMoreNotifications(latest);
                    }
                });
            }
        });
    }
}
