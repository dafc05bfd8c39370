/*
 * Checks notification counts and lists. The first test posts an entry as the current user, then
 * has another user like it, comment on it and follow the current user through G.request under as.
 * After each step it waits for the counts on the types screen, the dot on the main screen's fourth
 * tab and the count badge to change without any refresh. It then opens the forum and follower
 * lists and taps their rows through to the entry and to the follower's profile. The second test
 * expects an anonymous user to be redirected before the forum notifications screen is built.
 */
package com.obraren.yes.qqb.notification;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.obraren.yes.qqb.CommunityHarness;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.forum.ForumEntry;
import com.obraren.yes.qqb.forum.ForumEntryView;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.main.MainActivity;
import com.obraren.yes.qqb.registration.RegistrationLandingView;
import com.obraren.yes.qqb.user.User;
import com.obraren.yes.qqb.user.UserView;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NotificationTypesViewTest extends CommunityHarness {

    /** Job 42: another user's like, comment and follow raise the counts and the main screen's dot in real time; the lists open the entry or the user. */
    @Test
    public void countsRiseInRealTimeAndNotificationsOpen() throws Exception {
        MainActivity main = registeredMain("通知");
        User me = G.currentUser;
        User other = otherUser(main, "寅");
        // The new entry's id is what the like and the comment below refer to.
        String id = post(me, 4, "求点赞", "谢谢大家");
        // The dot belongs to the custom view of the tab at index 3, the fourth tab of the main
        // screen's TabLayout.
        View dot = ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(3).getCustomView().findViewById(R.id.dot_notification);
        main.findViewById(R.id.button_my_messages).performClick();
        NotificationTypesView types = next(main, NotificationTypesView.class);
        // Before any activity from the other user, neither the dot nor any "条新通知" count may be
        // visible.
        assertFalse(dot.isShown() || shows(types, "条新通知"));

        // new ForumEntry(id) wraps just the id, which is all the like request is given.
        as(other, "like", cb -> G.request.likeForumEntry(new ForumEntry(id), cb));
        until("the forum count and the dot", () -> shows(types.itemForum, "1 条新通知") && dot.isShown());
        ForumEntry comment = new ForumEntry();
        comment.setContent("支持一下");
        as(other, "comment", cb -> G.request.createForumEntryComment(new ForumEntry(id), comment, cb));
        TextView badge = (TextView) main.findViewById(R.id.label_notification_count);
        // After the comment, both the forum count and the badge read 2: the like and the comment
        // add up in the same count.
        until("the forum count and the me tab's badge", () -> shows(types.itemForum, "2 条新通知") && "2".equals(badge.getText().toString()));
        as(other, "follow", cb -> G.request.subscribeToUser(me, cb));
        // A follow raises the subscription count, not the forum count.
        until("the follower count", () -> shows(types.itemSubscription, "1 条新通知"));

        types.itemForum.performClick();
        NotificationsView forum = next(types, NotificationsView.class);
        // Newest first: the comment takes row 0 and the earlier like row 1, each naming the user
        // and the entry's title.
        until("the forum notifications", () -> rowShows(forum.recyclerNotifications, 0, other.getNickname() + " 评论了你的帖子：求点赞")
                && rowShows(forum.recyclerNotifications, 1, other.getNickname() + " 赞了你的帖子：求点赞"));
        // Tapping the comment notification must open the entry itself, proven by its body text.
        row(forum.recyclerNotifications, 0).performClick();
        ForumEntryView entry = next(forum, ForumEntryView.class);
        until("the entry", () -> shows(entry, "谢谢大家"));

        back(entry, forum);
        back(forum, types);
        types.itemSubscription.performClick();
        NotificationsView follows = next(types, NotificationsView.class);
        until("the follow notification", () -> rowShows(follows.recyclerNotifications, 0, other.getNickname() + " 关注了你"));
        // The follower list is titled with my_subscribers.
        assertTrue(shows(follows, string(R.string.my_subscribers)));
        row(follows.recyclerNotifications, 0).performClick();
        UserView profile = next(follows, UserView.class);
        until("the follower's profile", () -> shows(profile, other.getNickname() + " 的帖子"));
    }

    /** Rule: an anonymous user who opens the forum notifications is sent to registration; the screen is not built. */
    @Test
    public void anonymousUserIsSentToRegistration() {
        MainActivity main = launch();
        // G.navigate with the NOTIFICATION class type and "FORUM_ENTRY" opens the forum
        // notification list directly.
        G.navigate(G.ClassType.NOTIFICATION, "FORUM_ENTRY");
        NotificationsView forum = next(main, NotificationsView.class);
        assertTrue(forum.isFinishing());
        next(forum, RegistrationLandingView.class);
        // The notification_forum title must be absent, so the screen finishes before it sets up
        // its content.
        assertFalse(shows(forum, string(R.string.notification_forum)));
    }
}
