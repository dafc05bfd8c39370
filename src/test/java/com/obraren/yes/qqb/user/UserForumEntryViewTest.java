/*
 * Posts two entries in forum 4 as another user. It reaches that user's profile by tapping the
 * author icon on a forum row, then opens the entries card. That list must hold exactly those two
 * entries, newest first, under a title naming the user.
 */
package com.obraren.yes.qqb.user;

import com.obraren.yes.qqb.CommunityHarness;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.forum.ForumView;
import com.obraren.yes.qqb.main.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UserForumEntryViewTest extends CommunityHarness {

    /** Job 37: from an entry's author to their profile, and from there to their entries. */
    @Test
    public void aUsersEntriesFromTheirProfile() {
        MainActivity main = registeredMain("看帖");
        User other = otherUser(main, "庚");
        post(other, 4, "庚的第一帖", "一");
        post(other, 4, "庚的第二帖", "二");
        ForumView forum = openForum(main, 4);
        until("the entry", () -> rowShows(forum.findViewById(R.id.recycler_forum_entries), 1, "庚的第二帖"));
        // The author icon, not the row itself, is what leads to the profile.
        row(forum.findViewById(R.id.recycler_forum_entries), 1).findViewById(R.id.user_icon).performClick();
        UserView profile = next(forum, UserView.class);
        until("the profile", () -> shows(profile, other.getNickname() + " 的帖子"));

        profile.cardForumEntries.performClick();
        UserForumEntryView entries = next(profile, UserForumEntryView.class);
        until("the entries, newest first", () -> rowShows(entries.recyclerEntries, 0, "庚的第二帖") && rowShows(entries.recyclerEntries, 1, "庚的第一帖"));
        // Exactly two items means no other user's entries are mixed into the list.
        assertEquals(2, entries.recyclerEntries.getAdapter().getItemCount());
        assertEquals(other.getNickname() + " 的帖子", entries.getSupportActionBar().getTitle());
    }
}
