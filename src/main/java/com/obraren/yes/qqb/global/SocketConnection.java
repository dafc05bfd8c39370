/*
 * Keeps one socket.io connection shared by every instance, because the socket and both callback
 * lists are static. The first register call opens it, and it closes when either callback list
 * becomes empty. Each "new_message" or "notification" event is parsed from its first JSON argument
 * and passed to every registered callback in turn. A callback that throws is logged and the rest
 * still run. Every "new_message" event, even one without arguments, also reloads the current
 * user's message threads.
 */
package com.obraren.yes.qqb.global;

import android.util.Log;

import com.github.nkzawa.emitter.Emitter;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.obraren.yes.qqb.message.Message;
import com.obraren.yes.qqb.notification.BaseNotification;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class SocketConnection {

    private static Socket socket;

    private static String TAG = "Socket";

    /**
     * CopyOnWriteArrayList lets the event listeners walk a snapshot of the list while register or
     * unregister change it from another thread.
     */
    private static List<SocketMessageCallback> messageCallbackStack = new CopyOnWriteArrayList<>();
    private static List<SocketNotificationCallback> notificationCallbackStack = new CopyOnWriteArrayList<>();

    /* Register socket - Message */
    private Emitter.Listener onMessageReceived = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.d(TAG, "Receive");
            // Only the first argument is read, and it is cast straight to JSONObject.
            if (args.length > 0) {
                JSONObject jsonObject = (JSONObject) args[0];
                Log.d(TAG, "Incoming: " + jsonObject.toString());
                Message message = new Message(jsonObject);

                // Send real-time message
                Log.d(TAG, String.valueOf(messageCallbackStack.size()) + " callbacks registered");
                for (SocketMessageCallback messageCallback : messageCallbackStack) {
                    try {
                        messageCallback.onMessageReceived(message);
                    } catch (Exception e) {
                        Log.e(TAG, "call " + e.getMessage(), e);
                    }
                }
            }
            // This runs after the args check, so the thread list is reloaded even when the event
            // carried no payload; Request.doNothing discards the result.
            G.currentUser.loadMessageThreads(Request.doNothing);
        }
    };

    /* Register socket - Notification*/
    private Emitter.Listener onNotificationReceived = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.d(TAG, "Receive");
            if (args.length > 0) {
                JSONObject jsonObject = (JSONObject) args[0];
                Log.d(TAG, "Incoming: " + jsonObject.toString());
                BaseNotification notification = new BaseNotification(jsonObject);

                // Send real-time notification
                Log.d(TAG, String.valueOf(notificationCallbackStack.size()) + " callbacks registered");
                for (SocketNotificationCallback notificationCallback : notificationCallbackStack) {
                    try {
                        notificationCallback.onNotificationReceived(notification);
                    } catch (Exception e) {
                        Log.e(TAG, "call " + e.getMessage(), e);
                    }
                }
            }
        }
    };

    /**
     * Connect, connect-error and error events all share this listener, which only logs their
     * arguments.
     */
    private Emitter.Listener onConnect = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.d(TAG, "call " + Arrays.toString(args));
        }
    };

    private void connectSocket() {
        IO.Options options = new IO.Options();
        // forceNew makes each call build a fresh connection instead of reusing a cached one, so a
        // reconnect after disconnect starts clean.
        options.forceNew = true;
        // The user id and token go into the handshake query, so G.currentUser must be set before
        // the first register call.
        options.query = "user_id=" + G.currentUser.getId()
                + "&token=" + G.currentUser.getToken();
        try {
            // The socket server listens on port 3002 of the site entry address.
            socket = IO.socket(Request.SITE_ENTRY + ":3002", options);
            // register defaults
            socket.on(Socket.EVENT_CONNECT, onConnect);
            socket.on(Socket.EVENT_CONNECT_ERROR, onConnect);
            socket.on(Socket.EVENT_ERROR, onConnect);

            // register
            socket.on("new_message", onMessageReceived);
            socket.on("notification", onNotificationReceived);

            // connect is called only after every handler is attached, so no early event arrives
            // unhandled.
            socket.connect();
        } catch (URISyntaxException e) {
            // On a bad URI the socket field stays null, so the next register call tries to connect
            // again.
            Log.e(TAG, "connectSocket " + e.getMessage(), e);
        }
    }

    /**
     * Connects lazily on the first registration. A callback already in the list is written back at
     * its own index, so each callback appears once however often it registers.
     */
    public void registerMessageCallback(SocketMessageCallback callback) {
        if (socket == null) {
            connectSocket();
        }
        if (messageCallbackStack.contains(callback))
            messageCallbackStack.set(messageCallbackStack.indexOf(callback), callback);
        else
            messageCallbackStack.add(callback);

        Log.d(TAG, "registerMessageCallback size=" + String.valueOf(messageCallbackStack.size()));
    }

    public void unregisterMessageCallback(SocketMessageCallback callback) {
        if (messageCallbackStack.contains(callback))
            messageCallbackStack.remove(callback);

        // Disconnects as soon as no message callbacks remain, even if notification callbacks are
        // still registered. Nulling the field makes the next register call reconnect.
        if (messageCallbackStack.size() == 0 && socket != null) {
            socket.disconnect();
            socket = null;
        }

        Log.d(TAG, "unregisterMessageCallback size=" + String.valueOf(messageCallbackStack.size()));
    }

    public void registerNotificationCallback(SocketNotificationCallback callback) {
        if (socket == null) {
            connectSocket();
        }
        if (notificationCallbackStack.contains(callback))
            notificationCallbackStack.set(notificationCallbackStack.indexOf(callback), callback);
        else
            notificationCallbackStack.add(callback);

        Log.d(TAG, "registerNotificationCallback size=" + String.valueOf(notificationCallbackStack.size()));
    }

    public void unregisterNotificationCallback(SocketNotificationCallback callback) {
        if (notificationCallbackStack.contains(callback))
            notificationCallbackStack.remove(callback);

        // The same rule applies here: an empty notification list drops the shared socket, and
        // message callbacks get nothing until something registers again.
        if (notificationCallbackStack.size() == 0 && socket != null) {
            socket.disconnect();
            socket = null;
        }

        Log.d(TAG, "unregisterNotificationCallback size=" + String.valueOf(notificationCallbackStack.size()));
    }

    /**
     * This marker interface has no methods; the two callback types below extend it.
     */
    public interface SocketCallback {

    }

    public interface SocketMessageCallback extends SocketCallback{
        void onMessageReceived(Message message);
    }

    public interface SocketNotificationCallback extends SocketCallback {
        void onNotificationReceived(BaseNotification notification);
    }
}
