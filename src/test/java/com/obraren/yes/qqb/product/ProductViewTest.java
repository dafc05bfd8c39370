/*
 * Tests the product page, reached through the ProductSteps helpers search and product. They check
 * the prices, notes, images and second tab of a discounted product with comments and of one with
 * neither. They follow the bookmark flow: an anonymous redirect from the Me tab, registration,
 * bookmarking, the bookmarks list, removal and a pull to refresh. They also check the intent that
 * the share menu sends through the chooser.
 */
package com.obraren.yes.qqb.product;

import android.content.Intent;
import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.helper.PhotoView;
import com.obraren.yes.qqb.main.MainActivity;
import com.obraren.yes.qqb.main.MeTabFragment;
import com.obraren.yes.qqb.registration.RegistrationLandingView;
import com.obraren.yes.qqb.user.UserBookmarksView;

import org.junit.Test;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProductViewTest extends ProductSteps {

    @Test
    public void showsPricesSalesNotesImagesAndReviews() {
        ProductsView list = search(launch(), "面霜");
        ProductView cream = product(list, "保湿面霜");
        assertEquals("￥89.00", cream.textDiscountedPrice.getText().toString());
        // The original price is shown only when it differs from the discounted one; the lipstick
        // test below has it hidden.
        assertEquals("￥128.00", cream.textOriginalPrice.getText().toString());
        assertTrue(cream.textTotalSalesCount.getText().toString().startsWith("销量 "));
        assertTrue(shows(cream.layoutNotes, "买满￥99.0免运费"));
        // ￥89.00 against ￥128.00 saves ￥39, about 30.5% of 128, which is shown as "30%".
        assertTrue(shows(cream.layoutNotes, "立即节省30%"));

        assertEquals(2, cream.listImages.getChildCount());
        // Tapping the first image opens PhotoView with that image's code in the intent and the
        // product's name on screen.
        PhotoView photo = open(cream, cream.listImages.getChildAt(0), PhotoView.class);
        assertEquals("p201a", photo.getIntent().getStringExtra("image_code"));
        assertTrue(shows(photo, "保湿面霜"));

        cream.tabLayout.getTabAt(1).select();
        until("the reviews", () -> shows(cream.layoutReviews, "很滋润，会回购") && shows(cream.layoutReviews, "味道淡，还不错"));
        // Once the second tab is selected, the notes' saving text must no longer be shown.
        assertFalse(shows(cream, "立即节省"));
        assertEquals(View.GONE, cream.labelNoReview.getVisibility());
    }

    @Test
    public void aProductWithoutDiscountOrReviewsShowsNeither() {
        ProductView lipstick = product(search(launch(), "口红"), "丝绒口红");
        assertEquals("￥168.00", lipstick.textDiscountedPrice.getText().toString());
        assertEquals(View.GONE, lipstick.textOriginalPrice.getVisibility());
        assertFalse(shows(lipstick.layoutNotes, "立即节省"));
        lipstick.tabLayout.getTabAt(1).select();
        // Runs the looper for one second so the empty comment list has loaded before "暂无评价" is
        // checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shows(lipstick.layoutReviews, "暂无评价"));
    }

    @Test
    public void bookmarksListTheProductUntilUnbookmarked() throws Exception {
        MainActivity main = launch();
        View me = page(main, MeTabFragment.class);
        UserBookmarksView anonymous = open(main, me.findViewById(R.id.button_my_bookmarks), UserBookmarksView.class);
        // As an anonymous user the bookmarks screen finishes at once and starts
        // RegistrationLandingView.
        assertTrue(anonymous.isFinishing());
        assertEquals(RegistrationLandingView.class.getName(), shadowOf(anonymous).getNextStartedActivity().getComponent().getClassName());

        registerNew(main, "收藏者", "123456");
        ProductView shirt = product(search(main, "T恤"), "纯棉T恤");
        // The bookmark toggle is a toolbar menu action; success is confirmed by the bookmarked
        // toast.
        shadowOf(shirt).clickMenuItem(R.id.action_bookmark);
        until("bookmarked", () -> string(R.string.bookmarked).equals(toast()));

        // The Me tab's button is tapped again after registering and must now open the list, which
        // contains only this product.
        UserBookmarksView bookmarks = open(main, me.findViewById(R.id.button_my_bookmarks), UserBookmarksView.class);
        UltimateRecyclerView list = (UltimateRecyclerView) bookmarks.findViewById(R.id.recycler_product_bookmarks);
        until("the bookmark", () -> names(list).equals(asList("纯棉T恤")));
        ProductView again = open(bookmarks, tappable(list, "纯棉T恤"), ProductView.class);
        until("its page", () -> shows(again.textName, "纯棉T恤"));
        // On a page opened again, the menu icon must be the filled bookmark drawable, so the
        // bookmarked state is read back when the page loads.
        assertEquals(R.drawable.ic_bookmark_white_24dp, shadowOf(again.toolbar.getMenu().findItem(R.id.action_bookmark).getIcon()).getCreatedFromResId());
        shadowOf(again).clickMenuItem(R.id.action_bookmark);
        until("unbookmarked", () -> string(R.string.bookmark_removed).equals(toast()));
        back(again, bookmarks);
        // After removal and a return to the list, the pull runs the refresh listener; the list is
        // then expected to be empty.
        pull(list);
        until("no bookmark", () -> names(list).isEmpty());
    }

    @Test
    public void sharesTheProductLinkThroughTheGeneralChooser() {
        ProductView cream = product(search(launch(), "面霜"), "保湿面霜");
        shadowOf(cream).clickMenuItem(R.id.action_share);
        // The share action starts a chooser, and the actual share intent sits in its EXTRA_INTENT.
        Intent chooser = shadowOf(cream).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The link carries the product's id, 201, along with a fixed type parameter.
        assertEquals("http://www.shop.example/s.php?type=product&id=201", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("推荐给你 - \"保湿面霜\"", share.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
