/*
 * Drives the one-to-one messaging screens through the CommunityHarness helpers: each test launches
 * or registers, creates other users with otherUser, reaches a MessageThreadView and checks what it
 * shows. A thread is reached from a profile's floating button, from the snackbar's read action or
 * directly through G.navigate. Messages from the far side come from the send helper rather than
 * the UI, so their arrival shows that pushed delivery works. Every expectation after an action is
 * awaited with until because loading and delivery are asynchronous. G.currentUser is read only
 * after registeredMain, so it holds the newly registered user.
 */
package com.obraren.yes.qqb.message;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.obraren.yes.qqb.CommunityHarness;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.main.MainActivity;
import com.obraren.yes.qqb.notification.NotificationTypesView;
import com.obraren.yes.qqb.registration.RegistrationLandingView;
import com.obraren.yes.qqb.user.User;
import com.obraren.yes.qqb.user.UserView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MessageThreadViewTest extends CommunityHarness {

    /**
     * Builds a Message carrying only its content and posts it through G.request.messageUser inside
     * as(from, ...), so the request is made for the sender and not for the user on screen.
     */
    private static void send(User from, User to, String content) {
        Message message = new Message();
        message.setContent(content);
        as(from, "message", cb -> G.request.messageUser(to, message, cb));
    }

    /** Job 41: send from the profile, the reply arrives in real time; the threads list; the snackbar elsewhere. */
    @Test
    public void sendReceiveThreadsAndSnackbar() {
        MainActivity main = registeredMain("私信");
        User me = G.currentUser;
        User other = otherUser(main, "癸");
        G.navigate(other);
        UserView profile = next(main, UserView.class);
        until("the profile", () -> shows(profile, other.getNickname() + " 的帖子"));
        // The profile's floating button is the way into a thread with that user; the thread's
        // title is expected to show their nickname.
        profile.findViewById(R.id.fab_user).performClick();
        MessageThreadView thread = next(profile, MessageThreadView.class);
        until("the thread", () -> shows(thread, other.getNickname()));

        ((EditText) thread.findViewById(R.id.message_content)).setText("你好，在吗");
        thread.findViewById(R.id.button_message).performClick();
        until("my message", () -> shows(thread.recyclerMessages, "你好，在吗"));
        // The input box must be empty after sending; this is checked only once the sent text is in
        // the message list, so the clear has already happened.
        assertEquals("", thread.textNewMessageContent.getText().toString());
        // The reply is sent as the other user outside the UI, so its appearance in the already
        // open thread can only come from a push.
        send(other, me, "在的");
        until("the reply, pushed", () -> shows(thread, "在的"));

        // Each back call also resumes the screen underneath, so main is the resumed screen before
        // its messages button is tapped.
        back(thread, profile);
        back(profile, main);
        main.findViewById(R.id.button_my_messages).performClick();
        NotificationTypesView types = next(main, NotificationTypesView.class);
        types.findViewById(R.id.button_my_messages).performClick();
        MessageThreadsView threads = next(types, MessageThreadsView.class);
        RecyclerView list = (RecyclerView) threads.findViewById(R.id.recycler_message_threads);
        // Row 0 must name the other user and show the last message "在的", which places the most
        // recent conversation in the first row.
        until("the thread with its last message", () -> rowShows(list, 0, other.getNickname()) && rowShows(list, 0, "在的"));
        send(other, me, "还在吗");
        // A message that arrives while the list is open must update row 0 in place and set its
        // unread count to exactly "1", the one message that came in after the thread was left.
        until("the pushed message and unread count", () -> rowShows(list, 0, "还在吗")
                && "1".equals(((android.widget.TextView) row(list, 0).findViewById(R.id.thread_unread_message_count)).getText().toString()));

        back(threads, types);
        back(types, main);
        // With only the main screen open, an incoming message must raise a snackbar with the
        // message_received text; its read action is found by text in the window's decor view and
        // opens that thread.
        send(other, me, "看到回我");
        until("the snackbar", () -> find(main.getWindow().getDecorView(), string(R.string.message_received)) != null);
        find(main.getWindow().getDecorView(), string(R.string.read)).performClick();
        MessageThreadView opened = next(main, MessageThreadView.class);
        until("the thread it opens", () -> shows(opened, "看到回我") && shows(opened, other.getNickname()));
    }

    /** Error path: a thread that cannot be loaded offers a retry, which opens it. */
    @Test
    public void failedThreadLoadRetries() throws Exception {
        MainActivity main = registeredMain("重试");
        User other = otherUser(main, "辰");
        G.navigate(other);
        UserView profile = next(main, UserView.class);
        until("the profile", () -> shows(profile, other.getNickname() + " 的帖子"));
        // The profile tap and the wait for load_failed run inside offline, so that thread load is
        // the one that fails; the retry is tapped only after offline has returned.
        MessageThreadView thread = offline(() -> {
            profile.findViewById(R.id.fab_user).performClick();
            MessageThreadView opened = next(profile, MessageThreadView.class);
            until("the failure", () -> shows(opened, string(R.string.load_failed)));
            return opened;
        });
        find(thread.getWindow().getDecorView(), string(R.string.retry)).performClick();
        // The retried load must succeed and show the thread's title, in the same activity and not
        // in a new one.
        until("the thread", () -> shows(thread, other.getNickname()));
    }

    /** Rules: an anonymous user who messages from a profile is sent to registration; once registered, an empty message is refused. */
    @Test
    public void anonymousThenEmptyMessage() {
        // launch without registering leaves an anonymous current user, so the floating button must
        // lead to registration instead of a thread.
        MainActivity main = launch();
        User other = otherUser(main, "丑");
        G.navigate(other);
        UserView profile = next(main, UserView.class);
        until("the profile", () -> shows(profile, other.getNickname() + " 的帖子"));
        profile.findViewById(R.id.fab_user).performClick();
        next(profile, RegistrationLandingView.class);

        // After registering from the profile, the same button must now open the thread.
        registerNew(profile, nick("空信"), "123456");
        profile.findViewById(R.id.fab_user).performClick();
        MessageThreadView thread = next(profile, MessageThreadView.class);
        until("the thread", () -> shows(thread, other.getNickname()));
        // Sending with an empty box must show the error_required toast and leave the send button
        // enabled, so another attempt stays possible.
        thread.findViewById(R.id.button_message).performClick();
        assertEquals(string(R.string.error_required), toast());
        assertTrue(thread.findViewById(R.id.button_message).isEnabled());
    }

    /** Rules: the chat opened for a second user shows their messages only, not those of the first chat opened. */
    @Test
    public void aSecondUsersChatShowsOnlyTheirMessages() {
        MainActivity main = registeredMain("两聊");
        User me = G.currentUser;
        User first = otherUser(main, "甲");
        User second = otherUser(main, "乙");
        send(first, me, "甲的消息");
        send(second, me, "乙的消息");
        // G.navigate with the thread class and a user opens that user's thread directly, with no
        // profile in between.
        G.navigate(MessageThreadView.class, first);
        MessageThreadView one = next(main, MessageThreadView.class);
        until("the first chat", () -> shows(one.recyclerMessages, "甲的消息"));
        back(one, main);
        G.navigate(MessageThreadView.class, second);
        MessageThreadView two = next(main, MessageThreadView.class);
        until("the second chat", () -> shows(two, second.getNickname()) && shows(two.recyclerMessages, "乙的消息"));
        // This is checked only after the second chat has shown its own message, so a list that has
        // not loaded yet cannot pass it.
        assertFalse(shows(two.recyclerMessages, "甲的消息"));
    }
}
