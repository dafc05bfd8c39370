/*
 * Tests the forum entry screen. Posts and comments are created directly through post and comment,
 * as the current user or another one, and the screen is then reached through forum 4's tile and
 * list, as the user does. In the entry's list, row 0 is the entry itself and the comments follow
 * it. The tests cover comment floors and nesting, the creator-only filter and reversing, liking,
 * bookmarking, reporting, deleting, a failed refresh with its retry, and an anonymous reader who
 * is sent to registration.
 */
package com.obraren.yes.qqb.forum;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;

import com.obraren.yes.qqb.CommunityHarness;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.main.MainActivity;
import com.obraren.yes.qqb.registration.RegistrationLandingView;
import com.obraren.yes.qqb.user.User;
import com.obraren.yes.qqb.user.UserBookmarksView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that an entry and its comments are all laid out at once. */
@Config(qualifiers = "h1200dp")
public class ForumEntryViewTest extends CommunityHarness {

    /** Opens the newest entry of forum 4 from the forum's list, as the user does. */
    private static ForumEntryView openEntry(ForumView forum, String title) {
        // Row 1 is clicked because row 0 of the forum's list is the header that openForum waits
        // for. The newest entry follows it.
        RecyclerView list = forum.recyclerEntries.mRecyclerView;
        until("the entry in the list", () -> rowShows(list, 1, title));
        row(list, 1).performClick();
        ForumEntryView entry = next(forum, ForumEntryView.class);
        until("the entry", () -> rowShows(entry.recyclerEntries, 0, title));
        return entry;
    }

    private static ForumEntry comment(String content) {
        ForumEntry comment = new ForumEntry();
        comment.setContent(content);
        return comment;
    }

    private static void comment(User user, String entryId, String content) {
        // The target is given only by its id, wrapped in a new ForumEntry.
        as(user, "comment", cb -> G.request.createForumEntryComment(new ForumEntry(entryId), comment(content), cb));
    }

    /** A finger held on the row (not on one of its links) past the long-press timeout, then lifted. */
    private static void longPress(View row) {
        long down = SystemClock.uptimeMillis();
        // Touch events are sent instead of performLongClick so that no click fires. The down and
        // up events share one down time, and the point 10,10 is near the row's top left corner.
        row.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Moves the clock 100 ms past the long-press timeout so the long-press callback posted on
        // down runs before up arrives.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        row.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(getMainLooper()).idle();
    }

    /** Job 34: comments on two levels with their floors, replies to the entry and to a comment, creator only, reverse order. */
    @Test
    public void commentsRepliesCreatorOnlyAndReverse() throws Exception {
        MainActivity main = registeredMain("楼主");
        User other = otherUser(main, "乙");
        // The other user comments on the current user's new post, whose id post returns.
        comment(other, post(G.currentUser, 4, "求推荐相机", "预算三千"), "沙发");
        ForumEntryView view = openEntry(openForum(main, 4), "求推荐相机");
        RecyclerView list = view.recyclerEntries;
        until("the comment with its floor", () -> rowShows(list, 1, "沙发") && rowShows(list, 1, "1楼"));

        view.textCreateCommentContent.setText("自己顶");
        view.buttonCreateComment.performClick();
        // The new own comment takes row 1 with floor 2, which pushes the first comment down to row
        // 2.
        until("the reply, newest first", () -> rowShows(list, 1, "自己顶") && rowShows(list, 1, "2楼") && rowShows(list, 2, "沙发"));

        // Clicking a comment row opens a ForumEntryView for that comment.
        row(list, 2).performClick();
        ForumEntryView comment = next(view, ForumEntryView.class);
        until("the comment's page", () -> rowShows(comment.recyclerEntries, 0, "沙发") && comment.layoutCreateComment.isShown());
        assertFalse(comment.buttonCreatorOnly.isShown());
        comment.textCreateCommentContent.setText("谢谢沙发");
        comment.buttonCreateComment.performClick();
        until("the reply to the comment", () -> rowShows(comment.recyclerEntries, 1, "谢谢沙发"));

        back(comment, view);
        // Pulling after going back reloads the entry, so the reply made on the comment's page
        // appears under that comment.
        pull(view.swipeRefreshLayout);
        until("the second level under the comment", () -> rowShows(list, 2, "谢谢沙发"));

        view.buttonCreatorOnly.performClick();
        // With only the creator's comments shown, the list holds the entry and one comment, which
        // makes 2 items.
        until("the creator's comments only", () -> rowShows(list, 1, "自己顶") && list.getAdapter().getItemCount() == 2);
        view.buttonCreatorOnly.performClick();
        // The check waits for the spinner to stop, so the count is read after the reload and not
        // part way through it.
        until("all comments again", () -> !view.swipeRefreshLayout.isRefreshing() && list.getAdapter().getItemCount() == 3);
        shadowOf(view).clickMenuItem(R.id.action_reverse);
        until("oldest first", () -> rowShows(list, 1, "沙发") && rowShows(list, 2, "自己顶"));
    }

    /** Job 35: like and unlike (the count follows), bookmark, and the bookmark in UserBookmarksView. */
    @Test
    public void likeUnlikeAndBookmark() {
        MainActivity main = registeredMain("点赞");
        post(otherUser(main, "丁"), 4, "晒晒我的猫", "橘猫一只");
        ForumEntryView view = openEntry(openForum(main, 4), "晒晒我的猫");
        // The like button belongs to row 0, the entry.
        Button like = (Button) row(view.recyclerEntries, 0).findViewById(R.id.button_likes_count);
        assertEquals("0", like.getText().toString());
        like.performClick();
        until("liked", () -> like.getText().toString().equals("1"));
        like.performClick();
        until("unliked", () -> like.getText().toString().equals("0"));

        shadowOf(view).clickMenuItem(R.id.action_bookmark);
        until("bookmarked", () -> string(R.string.bookmarked).equals(toast()));
        // The bookmarks screen is started directly, and the tab at index 1 is chosen.
        UserBookmarksView bookmarks = start(UserBookmarksView.class);
        ((TabLayout) bookmarks.findViewById(R.id.tabs)).getTabAt(1).select();
        until("the entries tab lists it", () -> shows(bookmarks, "晒晒我的猫"));
    }

    /** Job 36 and its error path: a report without a reason fails; from the entry's actions, with one, it is sent. */
    @Test
    public void reportAnEntry() {
        MainActivity main = registeredMain("举报");
        post(otherUser(main, "戊"), 4, "加微信送礼品", "广告内容");
        ForumEntryView view = openEntry(openForum(main, 4), "加微信送礼品");
        shadowOf(view).clickMenuItem(R.id.action_report);
        // Confirmed with no reason typed in, which must produce the failure text.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until("the failure", () -> shows(view, string(R.string.report_failed)));

        row(view.recyclerEntries, 0).performLongClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The reason goes into the first text input found in the dialog's view tree.
        input(dialog.getWindow().getDecorView()).setText("广告");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until("the report sent", () -> shows(view, string(R.string.report_sent)));
    }

    /** Job 36: long press and confirm deletes one's own comment, then one's own entry. */
    @Test
    public void deleteOwnCommentAndEntry() throws Exception {
        MainActivity main = registeredMain("删帖");
        comment(G.currentUser, post(G.currentUser, 4, "发错了", "马上删"), "多余的评论");
        ForumView forum = openForum(main, 4);
        ForumEntryView view = openEntry(forum, "发错了");
        RecyclerView list = view.recyclerEntries;
        until("the comment", () -> rowShows(list, 1, "多余的评论"));
        // longPress is used instead of performLongClick, and the next line checks that no comment
        // page was started under the dialog.
        longPress(row(list, 1));
        assertNull("the comment's page opened under the dialog", shadowOf(view).peekNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // A count of 1 means only the entry is left in the list.
        until("the comment is gone", () -> shows(view, string(R.string.deleted)) && list.getAdapter().getItemCount() == 1);

        row(list, 0).performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deleting the entry closes its screen, so the test goes back to the forum and refreshes
        // it.
        until("the screen closes", view::isFinishing);
        back(view, forum);
        pull(forum.recyclerEntries.mSwipeRefreshLayout);
        until("the list without it", () -> !forum.recyclerEntries.mSwipeRefreshLayout.isRefreshing() && !shows(forum, "发错了"));
    }

    /** Error path: a refresh that cannot reach the backend stops its spinner and offers a retry, which loads the entry again. */
    @Test
    public void failedRefreshStopsAndRetries() throws Exception {
        MainActivity main = launch();
        User other = otherUser(main, "庚");
        String id = post(other, 4, "刷新看看", "断网时");
        ForumEntryView view = openEntry(openForum(main, 4), "刷新看看");
        // The first load must finish first, so that the pull below starts a new refresh.
        until("the comments loaded", () -> !view.swipeRefreshLayout.isRefreshing());
        offline(() -> {
            // pull calls the listener directly and never shows the layout's spinner, so it is
            // turned on here. The assert that follows checks that the failure turned it off.
            view.swipeRefreshLayout.setRefreshing(true);
            pull(view.swipeRefreshLayout);
            until("the failure", () -> shows(view, string(R.string.load_failed)));
            return null;
        });
        assertFalse(view.swipeRefreshLayout.isRefreshing());
        // The comment is added once the backend is reachable again, so row 1 can only show it if
        // retry reloaded the entry.
        comment(other, id, "恢复了");
        find(view.getWindow().getDecorView(), string(R.string.retry)).performClick();
        until("the entry loaded again", () -> rowShows(view.recyclerEntries, 1, "恢复了"));
    }

    /** Rules: an anonymous reader who comments, likes or reports is sent to registration; once registered, an empty comment is refused. */
    @Test
    public void anonymousReaderThenEmptyComment() {
        MainActivity main = launch();
        post(otherUser(main, "己"), 4, "说点什么", "欢迎评论");
        ForumEntryView view = openEntry(openForum(main, 4), "说点什么");
        view.textCreateCommentContent.setText("路过");
        view.buttonCreateComment.performClick();
        // Each next takes the registration intent that was just recorded, while the entry screen
        // stays open underneath.
        next(view, RegistrationLandingView.class);
        row(view.recyclerEntries, 0).findViewById(R.id.button_likes_count).performClick();
        next(view, RegistrationLandingView.class);
        shadowOf(view).clickMenuItem(R.id.action_report);
        next(view, RegistrationLandingView.class);

        // The reader registers on the same screen, which becomes the current user's context.
        registerNew(view, nick("空评"), "123456");
        view.textCreateCommentContent.setText("");
        view.buttonCreateComment.performClick();
        // The toast is read with no wait, so the refusal happens synchronously on the click.
        assertEquals(string(R.string.error_required), toast());
        assertTrue(view.buttonCreateComment.isEnabled());
        // A count of 1 means only the entry is there and no comment was added.
        assertEquals(1, view.recyclerEntries.getAdapter().getItemCount());
    }
}
