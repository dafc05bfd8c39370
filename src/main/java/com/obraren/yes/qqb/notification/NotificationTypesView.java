/*
 * Activity that lists three notification categories, forum, subscriptions and messages, each with
 * its count of new items. onCreate binds the views, sends unregistered users to registration,
 * wires each item to its list screen and shows the counts the current user already holds before
 * asking the server for fresh ones. A resumed start and any notification or message pushed over
 * the socket each trigger another count request, and a successful reply rewrites the three
 * subtitles. The socket callbacks are registered in onCreate and removed in onDestroy.
 */
package com.obraren.yes.qqb.notification;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.global.SocketConnection;
import com.obraren.yes.qqb.helper.LimitManager;
import com.obraren.yes.qqb.message.Message;
import com.obraren.yes.qqb.message.MessageThreadsView;
import com.obraren.yes.qqb.registration.RegistrationLandingView;
import com.obraren.yes.qqb.widget.DoubleLineListItem;

import org.json.JSONObject;

public class NotificationTypesView extends AppCompatActivity {
    String TAG = "NotificationsView";

    LimitManager limit = new LimitManager();

    @InjectView(R.id.toolbar) Toolbar toolbar;

    @InjectView(R.id.notification_forum) DoubleLineListItem itemForum;
    @InjectView(R.id.notification_subscription) DoubleLineListItem itemSubscription;
    @InjectView(R.id.button_my_messages) DoubleLineListItem itemMyMessages;

    NotificationAdapter notificationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stored first so that global helpers such as navigation act on this activity.
        G.setActivityContext(this);

        setContentView(R.layout.notification_types_view);
        // InjectView fields stay null until this call, so it must come before any use of them.
        ButterKnife.inject(this);

        // Unregistered users are sent to the registration screen and this activity is finished.
        if (G.currentUser.registered == false) {
            finish();
            G.navigate(RegistrationLandingView.class);
        }

        // Each item starts with a single-space second text. collectNotificationCounts later sets
        // its content from the current counts. A tap opens the notification screen with the
        // FORUM_ENTRY category.
        itemForum.setIcon(R.drawable.ic_chat_white).setIconBackgroundColor(R.color.cyan)
                .setTexts(R.string.notification_forum, " ").setSubtitleColor(getResources().getColor(R.color.accent))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        G.navigate(G.ClassType.NOTIFICATION, "FORUM_ENTRY");
                    }
                });

                itemSubscription.setIcon(R.drawable.ic_person_add_white_24dp).setIconBackgroundColor(R.color.orange)
                .setTexts(R.string.my_subscribers, " ").setSubtitleColor(getResources().getColor(R.color.accent)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        G.navigate(G.ClassType.NOTIFICATION, "USER_SUBSCRIPTION");
                    }
                });

        itemMyMessages.setIcon(R.drawable.ic_message_white_24dp).setIconBackgroundColor(R.color.pink)
                .setTexts(R.string.message, " ").setSubtitleColor(getResources().getColor(R.color.accent))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        G.navigate(MessageThreadsView.class);
                    }
                });

        // Wraps the current user's notification list by reference. loadNotificationCounts calls
        // notifyDataSetChanged on this adapter, so it must exist before that first call.
        notificationAdapter = new NotificationAdapter(G.currentUser.getNotifications(), this);

        loadNotificationCounts();

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.my_notifications);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotificationTypesView.this.finish();
            }
        });

        // Shows the locally held counts right away; the request started above updates them again
        // when it succeeds.
        collectNotificationCounts();

        // Any pushed notification or message triggers a fresh count request.
        G.socket.registerNotificationCallback(notificationCallback);
        G.socket.registerMessageCallback(messageCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();

        G.setActivityContext(this);

        // Runs on every return to the foreground, including right after onCreate, so the first
        // start sends two count requests.
        loadNotificationCounts();
    }

    @Override
    protected void onDestroy() {
        // Removes the callbacks registered in onCreate so socket events no longer reach this
        // destroyed activity.
        super.onDestroy();
        G.socket.unregisterNotificationCallback(notificationCallback);
        G.socket.unregisterMessageCallback(messageCallback);
    }

    SocketConnection.SocketNotificationCallback notificationCallback = new SocketConnection.SocketNotificationCallback() {
        @Override
        public void onNotificationReceived(BaseNotification notification) {
            loadNotificationCounts();
        }
    };

    SocketConnection.SocketMessageCallback messageCallback = new SocketConnection.SocketMessageCallback() {
        @Override
        public void onMessageReceived(Message message) {
            loadNotificationCounts();
        }
    };

    /**
     * Asks the current user object to reload the counts from the server. On success the adapter is
     * notified and the subtitles are rewritten; on failure only a log entry is written.
     */
    public void loadNotificationCounts() {
        G.currentUser.loadNotificationCounts(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                notificationAdapter.notifyDataSetChanged();

                collectNotificationCounts();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Log.e(TAG, "onError ");
            }
        });

    }

    private void collectNotificationCounts() {
        itemForum.setContent(countOrEmpty(G.currentUser.getForumNotificationCount()));
        itemSubscription.setContent(countOrEmpty(G.currentUser.getSubscriptionNotificationCount()));
        itemMyMessages.setContent(countOrEmpty(G.currentUser.getMessage_notification_count()));
    }

    /**
     * A count of zero gives an empty string, so no count is shown. Any other count fills the
     * notification_string_new template, for example 3 fills its placeholder with 3.
     */
    private String countOrEmpty(int count) {
        return count == 0 ? "" : G.ui.fillPlaceholder(R.string.notification_string_new, count);
    }
}
