/*
 * Lists the current user's message threads and keeps each thread's last message and unread count
 * current. The adapter shows the thread list held by G.currentUser. loadMessageThreads asks that
 * user object to reload the list and then refreshes the adapter; it runs on create and again on
 * every resume. Messages arriving over the shared socket update the matching thread in place. The
 * socket callback is registered in onCreate and onResume and removed in onPause and onStop.
 */
package com.obraren.yes.qqb.message;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.global.SocketConnection;
import com.obraren.yes.qqb.helper.DividerItemDecoration;
import com.obraren.yes.qqb.helper.RetryManager;

import org.json.JSONObject;

public class MessageThreadsView extends AppCompatActivity {

    @InjectView(R.id.toolbar) Toolbar toolbar;
    @InjectView(R.id.recycler_message_threads) RecyclerView recyclerThreads;

    private MessageThreadAdapter messageThreadAdapter;
    private RetryManager retry = new RetryManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        G.setActivityContext(this);
        setContentView(R.layout.message_threads_view);
        ButterKnife.inject(this);

        G.socket.registerMessageCallback(socketMessageCallback);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.message);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter is built on the user's own thread list. The load success handler below only
        // calls notifyDataSetChanged, so loaded data reaches the screen only through changes to
        // this list.
        messageThreadAdapter = new MessageThreadAdapter(G.currentUser.getMessageThreads());

        recyclerThreads.setLayoutManager(new LinearLayoutManager(this));
        recyclerThreads.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, 76));
        recyclerThreads.setAdapter(messageThreadAdapter);
        loadMessageThreads();
    }

    @Override
    protected void onResume() {
        super.onResume();
        G.setActivityContext(this);
        // Redraws from the list as it stands now, then starts a reload whose result arrives later.
        messageThreadAdapter.notifyDataSetChanged();
        loadMessageThreads();
        G.socket.registerMessageCallback(socketMessageCallback);
    }

    @Override
    protected void onPause() {
        super.onPause();
        G.socket.unregisterMessageCallback(socketMessageCallback);
    }

    @Override
    protected void onStop() {
        super.onStop();
        G.socket.unregisterMessageCallback(socketMessageCallback);
    }

    /**
     * On failure, the RetryManager decides whether to call loadMessageThreads again.
     */
    public void loadMessageThreads() {
        G.currentUser.loadMessageThreads(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                messageThreadAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                retry.retry(code, message, new RetryManager.RetryInterface() {
                    @Override
                    public void onRetry() {
                        loadMessageThreads();
                    }
                });
            }
        });
    }

    /**
     * Work is posted with runOnUiThread because it changes adapter data. The first thread whose id
     * equals the message's thread_id gets the message as its last message, and its unread count
     * goes up by one (for example, 2 becomes 3). The return stops the scan, so only one thread
     * changes. A message for a thread not in the list is only logged, and no reload is started.
     */
    private SocketConnection.SocketMessageCallback socketMessageCallback = new SocketConnection.SocketMessageCallback() {
        @Override
        public void onMessageReceived(final Message message) {
            Log.d("Message", "Receive");
            try {
                MessageThreadsView.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (MessageThread messageThread : G.currentUser.getMessageThreads()) {
                            if (messageThread.getId().equals(message.getThread_id())) {
                                Log.d("Thread", "New message found");
                                messageThread.setLast_message(message);
                                messageThread.setUnread_count(messageThread.getUnread_count() + 1);
                                messageThreadAdapter.notifyDataSetChanged();
                                return;
                            }
                        }
                        Log.d("Thread", "message thread not found");
                    }
                });
            } catch (Exception exception) {
                Log.e("Socket", exception.getMessage());
            }
        }
    };
}
