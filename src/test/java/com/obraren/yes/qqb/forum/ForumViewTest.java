/*
 * Robolectric tests that drive the forum screen through its list ordering and starred filter,
 * pull-to-refresh and paging, the daily check-in, posting with picked images, form validation and
 * the redirect of anonymous users. Each test opens a forum by number with openForum, either on an
 * anonymous launch() or on registeredMain, then clicks views and hands until a condition the
 * screen must reach. Image picking is simulated: image writes the PNG bytes into cache files, and
 * their file URIs go back to the create screen as the ClipData of an activity result.
 */
package com.obraren.yes.qqb.forum;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.widget.Button;
import android.widget.ImageView;

import com.obraren.yes.qqb.CommunityHarness;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.main.MainActivity;
import com.obraren.yes.qqb.registration.RegistrationLandingView;
import com.obraren.yes.qqb.user.User;
import com.obraren.yes.qqb.widget.ImageList;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForumViewTest extends CommunityHarness {
    /**
     * Decoded once with flags 0 (Base64.DEFAULT); image writes these exact bytes into every picked
     * file.
     */
    private static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0);

    /** Job 31: pinned entries first; the starred switch keeps the starred ones. */
    @Test
    public void listsPinnedFirstAndFiltersStarred() {
        // Forum 1 on an anonymous launch is enough here, because the list and the starred switch
        // don't need a registered user.
        ForumView forum = openForum(launch(), 1);
        // rowShows checks adapter positions of the inner RecyclerView of recyclerEntries, and
        // these checks begin at position 1.
        RecyclerView list = forum.recyclerEntries.mRecyclerView;
        until("the entries", () -> rowShows(list, 1, "版规：发帖前请先阅读") && rowShows(list, 2, "今天的穿搭分享"));

        // After the switch, the entry that was at row 2 must move up to row 1 and the adapter must
        // hold only 2 items.
        forum.switchIsStarred.setChecked(true);
        until("the starred entries", () -> rowShows(list, 1, "今天的穿搭分享") && list.getAdapter().getItemCount() == 2);
    }

    /** Job 31: pull to refresh brings a new entry; scrolling to the end loads the next page. */
    @Test
    public void pullToRefreshAndMoreAtTheEnd() throws Exception {
        MainActivity main = launch();
        User other = otherUser(main, "丙");
        // The ten posts go in before the forum is opened, so the first load already holds them,
        // newest ("同城活动9") first.
        for (int i = 0; i < 10; i++) post(other, 4, "同城活动" + i, "一起来");
        ForumView forum = openForum(main, 4);
        RecyclerView list = forum.recyclerEntries.mRecyclerView;
        // The first page must hold exactly 11 adapter items; the next-page check below compares
        // against this same 11.
        until("the first page", () -> rowShows(list, 1, "同城活动9") && list.getAdapter().getItemCount() == 11);

        // This entry is posted after the list has loaded, so only the refresh can bring it into
        // the list.
        post(other, 4, "刚刚发的帖", "新鲜");
        pull(forum.recyclerEntries.mSwipeRefreshLayout);
        until("the refreshed list", () -> rowShows(list, 1, "刚刚发的帖"));

        // Scrolling to the last adapter position should load more, which the test sees as a count
        // above the first page's 11.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        until("the next page", () -> list.getAdapter().getItemCount() > 11);
    }

    /** Job 32: checking in earns credit once; a second check-in the same day answers 51. */
    @Test
    public void checkInOnceADay() {
        // A registered user is needed, since an anonymous click on check-in opens registration
        // instead (see the last test).
        MainActivity main = registeredMain("签到");
        ForumView forum = openForum(main, 3);
        Button button = (Button) forum.findViewById(R.id.button_checkin);
        button.performClick();
        // Success shows in three ways: the button text changes, the button is disabled, and a
        // toast reports 5 credits.
        until("checked in", () -> button.getText().toString().equals(string(R.string.checked_in)));
        assertFalse(button.isEnabled());
        assertEquals("获得 5 积分", toast());
        assertTrue(shows(forum, string(R.string.check_in_successful)));

        // Forum 3 is closed and forum 2 opened so the second click happens on a fresh screen whose
        // button was not disabled by the first check-in.
        forum.finish();
        ForumView other = openForum(main, 2);
        Button again = (Button) other.findViewById(R.id.button_checkin);
        // Checks in on forum 2 straight through G.request, so the server holds today's check-in
        // while this screen still offers the button; the click that follows must get the
        // already-checked-in answer.
        call("check-in on another device", cb -> G.request.checkInForum(new Forum(2), cb));
        again.performClick();
        until("the error toast", () -> string(R.string.check_in_already).equals(toast()));
        // Even on that error the button ends up with the checked-in text.
        assertEquals(string(R.string.checked_in), again.getText().toString());
    }

    /** Job 33: a post with title, content and two picked images opens in ForumEntryView with its images. */
    @Test
    public void postWithPickedImagesOpensTheEntry() throws Exception {
        MainActivity main = registeredMain("发帖");
        ForumView forum = openForum(main, 4);
        forum.fabForum.performClick();
        ForumEntryCreateView create = next(forum, ForumEntryCreateView.class);
        create.textTitle.setText("周末徒步");
        create.textContent.setText("带上相机和水");
        create.buttonAddPhotos.performClick();
        // The add-photos click must have started an activity for result; its intent is kept so the
        // result can be delivered back to that same request.
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        // Two picked images arrive the way a multiple selection does: a ClipData with an empty
        // label holding the first URI, and a second item added to it.
        ClipData clip = ClipData.newRawUri("", image(create, "a.png"));
        clip.addItem(new ClipData.Item(image(create, "b.png")));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, picked);
        create.buttonCreatePost.performClick();
        // After sending, the create screen finishes itself; the entry screen it starts is fetched
        // from it below.
        until("the post sent and its form closed", create::isFinishing);

        ForumEntryView entry = next(create, ForumEntryView.class);
        until("the entry", () -> shows(entry, "带上相机和水") && shows(entry, "周末徒步"));
        ImageList images = (ImageList) entry.findViewById(R.id.forum_entry_images);
        // Both image views must have a drawable, so both picked files were loaded into the entry
        // and not merely laid out.
        until("its two images", () -> images.getChildCount() == 2
                && ((ImageView) images.getChildAt(0)).getDrawable() != null && ((ImageView) images.getChildAt(1)).getDrawable() != null);
    }

    /**
     * Writes the PNG bytes into a file of that name in the screen's cache directory, replacing any
     * earlier file with that name, and returns its file URI; try-with-resources closes the stream
     * before the URI is handed out.
     */
    private static Uri image(Activity screen, String name) throws Exception {
        File file = new File(screen.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        }
        return Uri.fromFile(file);
    }

    /** Rules: a post needs a title, then content; nothing is sent without them. */
    @Test
    public void postNeedsTitleAndContent() {
        // The user is registered so the create form stays open instead of sending the user to
        // registration.
        ForumView forum = openForum(registeredMain("空帖"), 4);
        forum.fabForum.performClick();
        ForumEntryCreateView create = next(forum, ForumEntryCreateView.class);
        // Only content is filled, so the title is the missing field and its layout must carry the
        // required error.
        create.textContent.setText("只有内容");
        create.buttonCreatePost.performClick();
        // getError returns a CharSequence that may be null; String.valueOf turns null into "null",
        // so a missing error fails the equality instead of throwing.
        assertEquals(string(R.string.error_required), String.valueOf(create.layoutTitle.getError()));
        create.textTitle.setText("只有标题");
        // The second round fills the title and clears the content, so this time the content layout
        // must show the error.
        create.textContent.setText("");
        create.buttonCreatePost.performClick();
        assertEquals(string(R.string.error_required), String.valueOf(create.layoutContent.getError()));
        // The button staying enabled, with no screen started, shows that nothing was sent in
        // either round.
        assertTrue(create.buttonCreatePost.isEnabled());
        assertTrue(shadowOf(create).peekNextStartedActivity() == null);
    }

    /** Rules: an anonymous user who checks in or posts is sent to registration. */
    @Test
    public void anonymousUserIsSentToRegistration() {
        ForumView forum = openForum(launch(), 1);
        // An anonymous check-in click must lead straight to the registration landing screen.
        forum.findViewById(R.id.button_checkin).performClick();
        next(forum, RegistrationLandingView.class);

        forum.fabForum.performClick();
        // The create screen is still started for an anonymous user, but it must be finishing at
        // once and must start registration itself.
        ForumEntryCreateView create = next(forum, ForumEntryCreateView.class);
        assertTrue(create.isFinishing());
        next(create, RegistrationLandingView.class);
    }
}
