/*
 * Opens blog 1 from the learn tile on the forum tab and checks the order and count of its entries.
 * It then opens the second row in BlogEntryView and waits for the text and the single image to
 * arrive. The entry, rebuilt from the screen's intent and loaded again, must also give an
 * ImageList with one child. After going back twice, the train button opens blog 2 with its two
 * entries.
 */
package com.obraren.yes.qqb.blog;

import android.view.View;
import android.widget.ImageView;

import com.obraren.yes.qqb.CommunityHarness;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.main.MainActivity;
import com.obraren.yes.qqb.widget.ImageList;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class BlogViewTest extends CommunityHarness {

    /** Job 38: blog 1 (forum tab) and blog 2 (me tab) list their entries; BlogEntryView shows one. */
    @Test
    public void blogsListTheirEntriesAndOneOpens() {
        MainActivity main = launch();
        View learn = main.findViewById(R.id.layout_forum_learn);
        until("the blog tile", () -> shows(learn, "新手学堂"));
        learn.performClick();
        BlogView blog1 = next(main, BlogView.class);
        // Checking positions 0 and 1 together proves the newest-first order, not just that both
        // rows are present.
        until("blog 1's entries, newest first", () -> rowShows(blog1.recyclerEntries, 0, "私信与关注") && rowShows(blog1.recyclerEntries, 1, "如何发帖"));
        assertEquals(3, blog1.recyclerEntries.getAdapter().getItemCount());

        row(blog1.recyclerEntries, 1).performClick();
        BlogEntryView entry = next(blog1, BlogEntryView.class);
        until("the entry", () -> shows(entry, "注册后进入任意论坛，点右下角按钮即可发帖，可附图片。") && shows(entry, "如何发帖"));
        ImageList images = (ImageList) entry.findViewById(R.id.blog_entry_images);
        until("its image", () -> images.getChildCount() == 1 && ((ImageView) images.getChildAt(0)).getDrawable() != null);
        // The entry is rebuilt from the intent that opened the screen and then loaded on its own,
        // apart from the screen.
        BlogEntry loaded = new BlogEntry(G.toObject(entry.getIntent()));
        call("the entry", loaded::load);
        // setImages returns the list itself, so its child count can be read directly.
        assertEquals(1, new ImageList(entry).setImages(loaded).getChildCount());

        // The screens are closed top first, so blog 1 resumes before it closes and main resumes
        // last.
        back(entry, blog1);
        back(blog1, main);
        main.findViewById(R.id.button_train).performClick();
        BlogView blog2 = next(main, BlogView.class);
        until("blog 2's entries", () -> rowShows(blog2.recyclerEntries, 0, "等级说明") && rowShows(blog2.recyclerEntries, 1, "积分怎么来"));
        assertEquals(2, blog2.recyclerEntries.getAdapter().getItemCount());
    }
}
