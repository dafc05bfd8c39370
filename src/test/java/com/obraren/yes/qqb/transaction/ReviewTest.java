/*
 * Walks a review from a guest all the way to the product page. An anonymous user is first sent to
 * registration. The registered user then buys product 212 through ShopSteps, marks the order
 * received, opens the fulfilled order and submits a rated review. The order screen is kept in an
 * ActivityController so that pausing and resuming it shows the review as created. The product
 * page's second tab must then list the review's text.
 */
package com.obraren.yes.qqb.transaction;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.RatingBar;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.product.ProductView;
import com.obraren.yes.qqb.registration.RegistrationLandingView;
import com.obraren.yes.qqb.user.AboutUsView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReviewTest extends ShopSteps {

    @Test
    public void aFulfilledOrdersReviewShowsAmongTheProductsReviews() throws Exception {
        anonymous(start(AboutUsView.class));
        ProductReviewCreateView guest = start(ProductReviewCreateView.class,
                new Intent(RuntimeEnvironment.getApplication(), ProductReviewCreateView.class).putExtra("id", "1"));
        // For an anonymous user the review screen finishes at once and starts
        // RegistrationLandingView, which next verifies.
        assertTrue(guest.isFinishing());
        next(guest, RegistrationLandingView.class);

        // Digits from position 5 of a new phone make the nickname vary between runs, as they do
        // for the review text below.
        registerNew(guest, "评价" + newPhone().substring(5), "secret1");
        JSONObject order = buy("212", "钱七").getJSONArray("orders").getJSONObject(0);
        // receive marks the order fulfilled, which the order screen needs before it offers review
        // creation.
        receive(order.getString("id"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShoppingCartOrderView.class);
        G.setIntent(intent, new ShoppingCartOrder(order));
        ActivityController<ShoppingCartOrderView> screen = Robolectric.buildActivity(ShoppingCartOrderView.class, intent).setup();
        ShoppingCartOrderView view = screen.get();
        until("the fulfilled order", () -> shows(view, string(R.string.review_not_created)) && shown(view.findViewById(R.id.button_create_review)));

        view.findViewById(R.id.button_create_review).performClick();
        ProductReviewCreateView create = next(view, ProductReviewCreateView.class);
        until("the order", () -> shows(create, "香薰加湿器") && shows(create, "1件"));
        shadowOf(create).clickMenuItem(R.id.action_submit);
        assertEquals(string(R.string.error_input), toast());
        // Submitting without text fails with error_input and marks the content field with
        // error_required.
        assertEquals(string(R.string.error_required), ((EditText) create.findViewById(R.id.review_content)).getError().toString());

        final String content = "加湿很安静" + newPhone().substring(5);
        ((EditText) create.findViewById(R.id.review_content)).setText(content);
        ((RatingBar) create.findViewById(R.id.review_rating)).setRating(4);
        shadowOf(create).clickMenuItem(R.id.action_submit);
        until("the review", create::isFinishing);

        // Pausing and resuming the order screen must make it show review_created and hide the
        // create button.
        screen.pause().resume();
        until("the reviewed order", () -> shows(view, string(R.string.review_created)));
        assertFalse(shown(view.findViewById(R.id.button_create_review)));

        view.findViewById(R.id.product_icon).performClick();
        ProductView page = next(view, ProductView.class);
        ((TabLayout) page.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Tab 1 of the product page, selected just above, is where the review's text must appear.
        until("the product's review", () -> shows(page, content));
    }
}
