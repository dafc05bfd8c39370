/*
 * Tests that the forum tab's forum tiles, its learning (blog) and nearby tiles and its promotion
 * banners lead to their screens. The forum and blog screens are opened and checked for loaded
 * entries; for the nearby and banner taps only the class of the started intent is checked.
 */
package com.obraren.yes.qqb.main;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.obraren.yes.qqb.CommunityHarness;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.blog.BlogView;
import com.obraren.yes.qqb.forum.ForumView;
import com.obraren.yes.qqb.message.NearbyUsersView;
import com.obraren.yes.qqb.promotion.PromotionView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ForumTabTest extends CommunityHarness {

    /**
     * Scans the fragment manager once, without waiting, so it is called after tab 2 is selected;
     * if no forum tab fragment exists it throws AssertionError, which fails the test.
     */
    private static ForumTabFragment forumTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof ForumTabFragment) return (ForumTabFragment) f;
        throw new AssertionError("no forum tab");
    }

    /** Job 30: the forum tab's tiles, the nearby and blog tiles and the banners lead to their screens. */
    @Test
    public void tilesAndBannersOpenTheirScreens() {
        MainActivity main = launch();
        main.tabLayout.getTabAt(2).select();
        ForumTabFragment tab = forumTab(main);
        until("forum and blog tiles", () -> shows(tab.layoutForum4, "同城交友") && shows(tab.layoutForumLearn, "新手学堂"));
        assertEquals(true, shows(tab.layoutForum1, "晒出你的风采"));
        // Both banners must be in the pager before the first one is tapped below.
        until("banners", () -> tab.pagerPromotions.getCount() == 2);

        tab.layoutForum2.performClick();
        ForumView forum = next(main, ForumView.class);
        until("forum 2's entries", () -> shows(forum, "异地恋三年，终于在一起了"));

        tab.layoutForumLearn.performClick();
        BlogView blog = next(main, BlogView.class);
        until("blog 1's entries", () -> shows(blog, "私信与关注"));

        tab.layoutForumNearby.performClick();
        // Only the class of the intent the tap started is checked; the nearby screen itself is
        // never created.
        assertEquals(NearbyUsersView.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ((ViewGroup) tab.pagerPromotions.findViewById(R.id.pager_images)).getChildAt(0).performClick();
        assertEquals(PromotionView.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
