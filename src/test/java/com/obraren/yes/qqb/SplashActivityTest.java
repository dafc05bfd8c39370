/*
 * Checks that shared links reach the right screen. follow starts the splash with a VIEW intent and
 * waits until the user and the blog and collection-category lists are loaded, then lets the
 * splash's delay pass. opens builds a link from a type and an id, asserts which activity comes
 * next and that the splash finishes, then waits for each expected text. The cases cover products
 * (opened twice), lists, entries, users, promotions, links that should open nothing, and a Turkish
 * default locale.
 */
package com.obraren.yes.qqb;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.obraren.yes.qqb.blog.BlogEntryView;
import com.obraren.yes.qqb.blog.BlogView;
import com.obraren.yes.qqb.forum.ForumEntryView;
import com.obraren.yes.qqb.forum.ForumView;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.product.ProductView;
import com.obraren.yes.qqb.product.ProductsView;
import com.obraren.yes.qqb.promotion.PromotionView;
import com.obraren.yes.qqb.user.UserView;

import org.junit.Test;

import java.time.Duration;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashActivityTest extends AppHarness {

    /** Opens a shared link as Android does: the splash gets it as a VIEW intent; the backend answers within its delay. */
    private static SplashActivity follow(String link) {
        SplashActivity splash = start(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        // The test waits for the data lists first, so the screens that read them find them filled
        // when the delay ends.
        until("the user and the data lists", () -> G.currentUser.loaded && G.data.getBlogs().size() > 0
                && G.data.getProductCollectionCategories().size() > 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        return splash;
    }

    private static <T extends Activity> T opens(String type, String id, Class<T> cls, String... texts) {
        SplashActivity splash = follow("http://www.shop.example/s.php?type=" + type + "&id=" + id);
        T screen = next(splash, cls);
        assertTrue("the splash stays behind " + type, splash.isFinishing());
        // Each text gets its own wait with its own 20 s limit.
        for (String text : texts) until(type + " " + text, () -> shows(screen, text));
        return screen;
    }

    @Test
    public void aProductLinkOpensTheProductAlsoFromTheCache() {
        opens("product", "204", ProductView.class, "丝绒口红", "￥168.00");
        // No texts are passed here, so opens returns right after the screen starts. The check runs
        // without any waiting, which means the name must already come from the earlier load.
        assertTrue("drawn from the cache before its load", shows(opens("product", "204", ProductView.class), "丝绒口红"));
    }

    @Test
    public void linksOpenTheScreensThatNeedTheDataLists() {
        opens("product_category", "2", ProductsView.class, "彩妆", "气垫粉底");
        opens("product_collection", "3", ProductsView.class, "海外直邮", "玻尿酸精华");
        opens("forum", "2", ForumView.class, "情感故事", "异地恋三年，终于在一起了");
        opens("blog", "1", BlogView.class, "新手学堂", "私信与关注");
    }

    @Test
    public void linksOpenEntriesUsersAndPromotions() {
        opens("forum_entry", "302", ForumEntryView.class, "今天的穿搭分享");
        opens("blog_entry", "204", BlogEntryView.class, "积分怎么来");
        opens("user", "102", UserView.class, "阿明");
        opens("promotion", "402", PromotionView.class, "限时秒杀");
    }

    @Test
    public void linksWithoutIdOrScreenOpenNothing() {
        // The three cases are a link with no id, a type with no screen, and a discount with an id.
        // None of them records a started activity.
        for (String link : new String[]{"s.php?type=product", "s.php?type=coupon&id=1", "s.php?type=discount&id=411"})
            assertNull(link, shadowOf(follow("http://www.shop.example/" + link)).getNextStartedActivity());
    }

    /** Rules: a link opens on a device set to Turkish, whose upper case of i is a dotted capital. */
    @Test
    public void aPromotionLinkOpensOnADeviceInTurkish() {
        Locale locale = Locale.getDefault();
        // This changes the default locale for the whole JVM, which affects case changes made
        // without an explicit locale. It is restored in finally so that later tests are not
        // affected.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            opens("promotion", "402", PromotionView.class, "限时秒杀");
        } finally {
            Locale.setDefault(locale);
        }
    }
}
