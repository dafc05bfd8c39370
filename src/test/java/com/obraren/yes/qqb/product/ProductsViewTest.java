/*
 * Tests the product list ProductsView in its modes: a collection from the mall tab with four sort
 * tabs, a category and the high-end entry from the category tab, the plain search from the main
 * screen, and search inside a category opened from the menu. Lists are compared through names,
 * which reads only the rows laid out at that moment, top down. Each expected list is awaited with
 * until because every tab, page and keyword triggers a new load. One test also pages through the
 * full list and checks that a pull refresh starts again from the first page.
 */
package com.obraren.yes.qqb.product;

import android.view.View;
import android.widget.ImageButton;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.main.CategoryTabFragment;
import com.obraren.yes.qqb.main.MainActivity;
import com.obraren.yes.qqb.main.MallTabFragment;

import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductsViewTest extends ProductSteps {

    @Test
    public void aCollectionSortsByTheFourTabsACategoryAndAnAttributeFilter() {
        MainActivity main = launch();
        View mall = page(main, MallTabFragment.class);
        until("the collections", () -> shows(mall, "送礼佳选"));
        ProductsView gifts = open(main, tappable(mall, "送礼佳选"), ProductsView.class);
        // Tab 0 is the default and orders the collection by sales, best sellers first.
        until("best sellers first", () -> names(gifts.recyclerProducts).equals(asList("丝绒口红", "香薰蜡烛", "珍珠耳钉")));
        assertTrue(shows(gifts.toolbar, "送礼佳选"));
        // sorted[i - 1] is the expected order for tab i; for example, tab 1 must give 香薰蜡烛, 丝绒口红,
        // 珍珠耳钉.
        String[][] sorted = {{"香薰蜡烛", "丝绒口红", "珍珠耳钉"}, {"珍珠耳钉", "丝绒口红", "香薰蜡烛"}, {"珍珠耳钉", "香薰蜡烛", "丝绒口红"}};
        for (int i = 1; i < 4; i++) {
            gifts.tabLayout.getTabAt(i).select();
            // The lambda cannot capture the loop variable i, which changes, so an effectively
            // final copy is taken.
            final int tab = i;
            until("tab " + i, () -> names(gifts.recyclerProducts).equals(asList(sorted[tab - 1])));
        }

        View categories = page(main, CategoryTabFragment.class);
        until("the categories", () -> shows(categories, "服饰"));
        ProductsView clothes = open(main, tappable(categories, "服饰"), ProductsView.class);
        until("category 4", () -> names(clothes.recyclerProducts).equals(asList("纯棉T恤", "真丝睡衣")));
        assertTrue(shows(clothes.toolbar, "服饰"));

        // The high-end entry is found by its string resource and must list four products, with
        // 丝绒口红 first and no sort tabs shown.
        ProductsView highend = open(main, tappable(categories, string(R.string.highend)), ProductsView.class);
        until("high-end products", () -> highend.recyclerProducts.mRecyclerView.getAdapter().getItemCount() == 4
                && names(highend.recyclerProducts).get(0).equals("丝绒口红"));
        assertEquals(View.GONE, highend.tabLayout.getVisibility());
    }

    @Test
    public void theEndOfTheListLoadsMoreAndPullingRefreshesFromTheFirstPage() throws Exception {
        MainActivity main = launch();
        ProductsView all = open(main, main.findViewById(R.id.button_search), ProductsView.class);
        // The first page holds 10 products; scrolling to the last of them, index 9, must load the
        // next page, which brings the total to 12.
        until("the first page", () -> all.recyclerProducts.mRecyclerView.getAdapter().getItemCount() == 10);
        all.recyclerProducts.mRecyclerView.scrollToPosition(9);
        until("the next page", () -> all.recyclerProducts.mRecyclerView.getAdapter().getItemCount() == 12);
        all.recyclerProducts.mRecyclerView.scrollToPosition(11);
        // Scrolling to index 11 lays out the last row, which names needs in order to read it.
        until("the last product", () -> names(all.recyclerProducts).contains("木质香水"));
        all.recyclerProducts.mRecyclerView.scrollToPosition(0);
        pull(all.recyclerProducts);
        // After the pull the count drops back to 10, so the refresh replaces the list with the
        // first page rather than keeping both pages.
        until("the first page again", () -> all.recyclerProducts.mRecyclerView.getAdapter().getItemCount() == 10);
        all.recyclerProducts.mRecyclerView.scrollToPosition(9);
        // Paging must still work after a refresh, again bringing the total to 12.
        until("the next page again", () -> all.recyclerProducts.mRecyclerView.getAdapter().getItemCount() == 12);
    }

    @Test
    public void searchFromTheMainScreenAndFromTheProductsMenu() {
        MainActivity main = launch();
        ProductsView search = open(main, main.findViewById(R.id.button_search), ProductsView.class);
        // From the main screen the list opens in search mode: the search bar is visible and the
        // sort tabs are hidden.
        assertEquals(View.VISIBLE, search.layoutSearch.getVisibility());
        assertEquals(View.GONE, search.tabLayout.getVisibility());
        // The keyword has spaces around it and must still match, giving both products that contain
        // 香薰.
        search.textSearch.setText(" 香薰 ");
        until("the matches", () -> names(search.recyclerProducts).equals(asList("香薰加湿器", "香薰蜡烛")));

        View categories = page(main, CategoryTabFragment.class);
        until("the categories", () -> shows(categories, "香氛"));
        ProductsView scents = open(main, tappable(categories, "香氛"), ProductsView.class);
        until("category 3", () -> names(scents.recyclerProducts).equals(asList("香薰蜡烛", "木质香水")));
        // The menu's search action shows the search bar over a category; a keyword then matches
        // only within that category.
        shadowOf(scents).clickMenuItem(R.id.action_search);
        assertEquals(View.VISIBLE, scents.layoutSearch.getVisibility());
        scents.textSearch.setText("香水");
        until("the match in the category", () -> names(scents.recyclerProducts).equals(asList("木质香水")));
        // Clearing the keyword brings back the whole category list.
        scents.buttonClear.performClick();
        until("the category again", () -> names(scents.recyclerProducts).equals(asList("香薰蜡烛", "木质香水")));
        scents.textSearch.setText("蜡烛");
        until("another match", () -> names(scents.recyclerProducts).equals(asList("香薰蜡烛")));
        // Each ImageButton child of the toolbar is tapped. The checks below require this to hide
        // the search bar, restore the tabs and the category list, and leave the screen open.
        for (int i = 0; i < scents.toolbar.getChildCount(); i++)
            if (scents.toolbar.getChildAt(i) instanceof ImageButton) scents.toolbar.getChildAt(i).performClick();
        assertEquals(View.GONE, scents.layoutSearch.getVisibility());
        assertEquals(View.VISIBLE, scents.tabLayout.getVisibility());
        until("the category after the search", () -> names(scents.recyclerProducts).equals(asList("香薰蜡烛", "木质香水")));
        assertFalse(scents.isFinishing());
    }
}
