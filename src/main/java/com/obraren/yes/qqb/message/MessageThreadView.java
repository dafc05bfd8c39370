/*
 * Shows one conversation with another user: a list of messages, the buddy's icon and nickname in
 * the header, and a box for sending a new message. onCreate builds the MessageThread from the
 * intent extras. loadThread then fetches the thread, and on success pulls the newest page of
 * messages and fills the header. Pulling down loads an older page through the shared limit, while
 * sending or receiving a message reloads the latest page. Messages arriving over the shared socket
 * come in through socketMessageCallback, and every append to the message list is followed by a
 * sort and an adapter refresh.
 */
package com.obraren.yes.qqb.message;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.global.SocketConnection;
import com.obraren.yes.qqb.helper.LimitManager;
import com.obraren.yes.qqb.helper.RetryManager;
import com.obraren.yes.qqb.user.User;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Collections;

import org.json.JSONObject;

public class MessageThreadView extends AppCompatActivity {

    @InjectView(R.id.toolbar) Toolbar toolbar;
    @InjectView(R.id.recycler_messages) RecyclerView recyclerMessages;
    @InjectView(R.id.message_content) EditText textNewMessageContent;
    @InjectView(R.id.button_message) Button buttonMessage;
    @InjectView(R.id.user_icon) CircleImageView imageUser;
    @InjectView(R.id.user_nickname) TextView textNickname;

    @InjectView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;


    /**
     * Set to reverseLayout in onCreate, so adapter position 0 sits at the bottom of the screen. A
     * received message scrolls to position 0.
     */
    LinearLayoutManager layoutManager;
    /**
     * Paging state for older messages, with its length set to 20 in onCreate. It is passed to
     * loadMessages only when latest is false; latest loads build a fresh LimitManager instead, so
     * this one is left untouched.
     */
    LimitManager limit = new LimitManager();
    /**
     * Shared by loadThread and loadMoreMessages to decide whether a failed request is tried again.
     */
    RetryManager retryMessages = new RetryManager();

    private MessageAdapter messageAdapter;
    private MessageThread thread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        G.setActivityContext(this);
        setContentView(R.layout.message_thread_view);
        ButterKnife.inject(this);

        limit.setLength(20);
        // If no thread can be built below, this callback is unregistered again before the activity
        // finishes.
        G.socket.registerMessageCallback(socketMessageCallback);

        // The "type" extra selects how the intent data is read: either as a whole thread, or as a
        // user for whom a new thread is started with that user as the buddy. Any other type leaves
        // thread null.
        if (getIntent().getStringExtra("type").equals(G.ClassType.MESSAGE_THREAD.toString())) {
            thread = new MessageThread(G.toObject(getIntent()));
        } else if (getIntent().getStringExtra("type").equals(G.ClassType.USER.toString())) {
            thread = new MessageThread();
            thread.setBuddy(new User(G.toObject(getIntent())));
        }

        // With no thread, the activity returns before any view or request setup that dereferences
        // thread.
        if (thread == null) {
            G.socket.unregisterMessageCallback(socketMessageCallback);
            finish();
            return;
        }

        // loadThread only starts a request, so the toolbar, adapter and listener setup below runs
        // before its result arrives.
        loadThread();

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        messageAdapter = new MessageAdapter(thread.getMessages());
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setReverseLayout(true);
        recyclerMessages.setLayoutManager(layoutManager);
        recyclerMessages.setAdapter(messageAdapter);

        G.ui.setupSwipeRefreshLayout(swipeRefreshLayout);

        // Pull-to-refresh loads an older page (latest false) through the shared paging limit.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreMessages(false);
            }
        });

        buttonMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        G.setActivityContext(this);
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
     * On success, loads the newest messages and fills the header from the buddy. On failure,
     * RetryManager decides whether to call loadThread again, which repeats the whole sequence.
     */
    public void loadThread() {
        thread.load(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                loadMoreMessages(true);
                updateLayout();
                G.ui.setLink(thread.getBuddy(), imageUser, textNickname);
            }

            @Override
            public void onError(int code, String message) {
                retryMessages.retry(code, message, new RetryManager.RetryInterface() {
                    @Override
                    public void onRetry() {
                        loadThread();
                    }
                });
            }
        });
    }

    private void updateLayout() {
        G.ui.setIcon(imageUser, thread.getBuddy());
        G.ui.setText(textNickname, thread.getBuddy().getNickname());
    }

    /**
     * With latest true, the newest page is requested with a fresh LimitManager; with false, the
     * paging limit is used. Each JSON object under "messages" is appended, then the list is
     * re-sorted and the adapter refreshed. The refresh spinner stops on both outcomes, and a retry
     * repeats the same kind of load.
     */
    public void loadMoreMessages(final boolean latest) {
        G.ui.setLink(thread.getBuddy(), imageUser, textNickname);
        G.request.loadMessages(thread, latest ? new LimitManager() : limit, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                swipeRefreshLayout.setRefreshing(false);
                for (JSONObject object : G.data.getObjects(data, "messages")) {
                    thread.appendMessage(new Message(object));
                }
                // Pages arrive in separate requests, so the list is re-sorted after each one using
                // Message's natural ordering.
                Collections.sort(thread.getMessages());
                messageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                swipeRefreshLayout.setRefreshing(false);
                retryMessages.retry(code, message, new RetryManager.RetryInterface() {
                    @Override
                    public void onRetry() {
                        loadMoreMessages(latest);
                    }
                });
            }
        });
    }

    /**
     * The button is disabled while a send is in flight, and every path below enables it again.
     * Only an empty string is rejected, with a toast and no request. On success the box is cleared
     * and the latest page is reloaded. On failure, a snackbar offers a retry that calls
     * sendMessage again, which reads whatever text is in the box at that moment.
     */
    private void sendMessage() {
        buttonMessage.setEnabled(false);

        Message newMessage = new Message();
        newMessage.setContent(textNewMessageContent.getText().toString());
        newMessage.setSender_id(G.currentUser.getId());

        if (newMessage.getContent().equals("")) {
            buttonMessage.setEnabled(true);
            G.toast(R.string.error_required);
        } else {
            thread.getBuddy().message(newMessage, new Request.RequestCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    buttonMessage.setEnabled(true);
                    textNewMessageContent.setText("");
                    loadMoreMessages(true);
                }

                @Override
                public void onError(int code, String message) {
                    buttonMessage.setEnabled(true);
                    G.snackbarRetry(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            sendMessage();
                        }
                    });
                }
            });
        }
    }

    /**
     * Receives socket messages while registered: from onCreate and each onResume until onPause or
     * onStop. The work is posted with runOnUiThread because it changes the adapter's data and
     * scrolls the RecyclerView.
     */
    private SocketConnection.SocketMessageCallback socketMessageCallback = new SocketConnection.SocketMessageCallback() {
        @Override
        public void onMessageReceived(final Message message) {
            Log.d("Message", "Receive");
            try {
                MessageThreadView.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The message is shown at once, sorted into place with the view
                            // scrolled to position 0. Then loadMoreMessages(true) fetches the
                            // latest page from the server.
                            thread.appendMessage(message);
                            Collections.sort(thread.getMessages());
                            messageAdapter.notifyDataSetChanged();
                            recyclerMessages.scrollToPosition(0);
                            loadMoreMessages(true);
                        } catch (Exception exception) {
                            Log.e("MessageThread", exception.getMessage());
                        }
                    }
                });
            } catch (Exception exception) {
                Log.e("Socket", exception.getMessage());
            }
        }
    };
}
