/*
 * Tests that the mall tab's banners, categories, collections, strips, imported button, timed frame
 * and lucky draw button each open their screens with the right content. Every screen is opened
 * through MainActivityTest.open after the test waits for the mall data it needs, and lists are
 * checked both for an expected item and for an item that must be missing.
 */
package com.obraren.yes.qqb.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.obraren.yes.qqb.AppHarness;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.forum.ForumView;
import com.obraren.yes.qqb.product.ProductsView;
import com.obraren.yes.qqb.promotion.LuckyDrawView;
import com.obraren.yes.qqb.promotion.PromotionView;

import org.junit.Test;

import static com.obraren.yes.qqb.main.MainActivityTest.launch;
import static com.obraren.yes.qqb.main.MainActivityTest.open;
import static com.obraren.yes.qqb.main.MainActivityTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class MallTabFragmentTest extends AppHarness {

    @Test
    public void bannersCategoriesAndCollectionsOpenTheirScreens() {
        MainActivity main = launch();
        // The mall page is reached without selecting a tab.
        MallTabFragment mall = page(main, MallTabFragment.class);
        ViewPager banners = (ViewPager) mall.pagerPromotions.findViewById(R.id.pager_images);
        // The banner adapter and both banner views must exist before the first one is tapped.
        until("the banners", () -> banners.getAdapter() != null && banners.getChildCount() == 2);
        PromotionView promotion = open(main, banners.getChildAt(0), PromotionView.class);
        until("the promotion", () -> shows(promotion, "春季特惠") && shows(promotion, "保湿面霜"));

        until("the categories", () -> shows(mall.buttonCategory1, "护肤"));
        ProductsView category = open(main, mall.buttonCategory1, ProductsView.class);
        until("the category", () -> shows(category, "护肤") && shows(category, "玻尿酸精华"));
        // A product from another category must be absent, so the list is filtered to the category.
        assertFalse(shows(category, "丝绒口红"));

        until("the collections", () -> shows(mall.listCollectionCategories, "春季新品"));
        // The first collection is the first child of the product_collections group in the first
        // row of the collection list.
        ViewGroup row = (ViewGroup) mall.listCollectionCategories.getChildAt(0).findViewById(R.id.product_collections);
        ProductsView collection = open(main, row.getChildAt(0), ProductsView.class);
        until("the collection", () -> shows(collection, "春季新品") && shows(collection, "纯棉T恤"));
        assertFalse(shows(collection, "保湿面霜"));
    }

    @Test
    public void stripsTimedFrameAndLuckyDrawOpenTheirScreens() {
        MainActivity main = launch();
        MallTabFragment mall = page(main, MallTabFragment.class);
        ProductsView fresh = open(main, mall.buttonMallStrip1, ProductsView.class);
        until("new products", () -> shows(fresh, string(R.string.new_arrivals)) && shows(fresh, "香薰蜡烛"));
        assertFalse(shows(fresh, "保湿面霜"));
        // The new-arrivals list shows no tabs view.
        assertEquals(View.GONE, fresh.findViewById(R.id.tabs).getVisibility());

        ProductsView imported = open(main, mall.buttonImport, ProductsView.class);
        until("imported products", () -> shows(imported, string(R.string.imported)) && shows(imported, "羊毛围巾"));
        assertFalse(shows(imported, "保湿面霜"));

        // Strip 2 shows its forum name once the forums have loaded, and it opens forum 1; strip 3
        // opens forum 4.
        until("the forums", () -> shows(mall.buttonMallStrip2, "真人秀"));
        ForumView forum = open(main, mall.buttonMallStrip2, ForumView.class);
        until("forum 1", () -> shows(forum, "今天的穿搭分享"));
        ForumView local = open(main, mall.buttonMallStrip3, ForumView.class);
        until("forum 4", () -> shows(local, "同城交友"));

        // The timed frame is tapped only after the banner pager has an adapter; the screen it
        // opens must show "限时秒杀".
        until("the banners", () -> ((ViewPager) mall.pagerPromotions.findViewById(R.id.pager_images)).getAdapter() != null);
        PromotionView timed = open(main, mall.frameTimed, PromotionView.class);
        until("the promotion ending first", () -> shows(timed, "限时秒杀"));

        LuckyDrawView draw = open(main, mall.buttonLuckyDraw, LuckyDrawView.class);
        // The lucky draw screen is checked only for its title string.
        until("the lucky draw", () -> shows(draw, string(R.string.lucky_draw)));
    }
}
