/*
 * Follows delivery info from the user profile into a shopping cart. A guest who opens
 * UserDeliveryInfoView is sent to registration. Once registered, the values saved on that form are
 * read back through a new User loaded from the backend. A cart with no delivery info of its own
 * then opens its delivery form prefilled from the user's. After that form is saved, it reopens
 * with the cart's own values, while G.currentUser keeps the profile's.
 */
package com.obraren.yes.qqb.user;

import android.view.View;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.registration.RegistrationLandingView;
import com.obraren.yes.qqb.transaction.ShopSteps;
import com.obraren.yes.qqb.transaction.ShoppingCartDeliveryInfoView;
import com.obraren.yes.qqb.transaction.ShoppingCartView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeliveryInfoTest extends ShopSteps {

    @Test
    public void defaultDeliveryInfoGoesToTheProfileAndFillsTheCart() throws Exception {
        anonymous(start(AboutUsView.class));
        UserDeliveryInfoView guest = start(UserDeliveryInfoView.class);
        // For a guest the screen finishes as soon as it starts, and next confirms that the
        // registration landing was started instead.
        assertTrue(guest.isFinishing());
        next(guest, RegistrationLandingView.class);

        // The nickname takes newPhone() from its sixth character on, so it changes with each
        // number drawn.
        registerNew(guest, "收货" + newPhone().substring(5), "secret1");
        UserDeliveryInfoView info = start(UserDeliveryInfoView.class);
        assertEquals(View.GONE, info.findViewById(R.id.check_save_to_user).getVisibility());
        type(info, R.id.cart_delivery_name, "孙八");
        type(info, R.id.cart_delivery_phone, "13700000008");
        type(info, R.id.cart_delivery_postal_code, "510000");
        type(info, R.id.cart_delivery_address, "杭州市西湖区八号");
        shadowOf(info).clickMenuItem(R.id.action_done);
        until("saved", info::isFinishing);
        // A separate User with the same id is loaded, so the check sees what the backend stored,
        // not only what G.currentUser holds.
        User profile = new User(G.currentUser.getId());
        profile.load(Request.doNothing);
        until("the profile", () -> profile.getDelivery_name().equals("孙八") && profile.getDelivery_phone().equals("13700000008")
                && profile.getDelivery_postal_code().equals("510000") && profile.getDelivery_address().equals("杭州市西湖区八号"));

        // A cart without delivery info of its own starts from the user's.
        addToCart("211");
        ShoppingCartView cart = start(ShoppingCartView.class);
        until("the order", () -> shows(cart, "羊毛围巾"));
        row(cart.findViewById(R.id.cart_delivery_name)).performClick();
        ShoppingCartDeliveryInfoView cartInfo = next(cart, ShoppingCartDeliveryInfoView.class);
        assertEquals("孙八", text(cartInfo, R.id.cart_delivery_name));
        assertEquals("13700000008", text(cartInfo, R.id.cart_delivery_phone));
        assertEquals("510000", text(cartInfo, R.id.cart_delivery_postal_code));
        assertEquals("杭州市西湖区八号", text(cartInfo, R.id.cart_delivery_address));

        // Once the cart has its own, it starts from the cart's.
        type(cartInfo, R.id.cart_delivery_name, "周九");
        shadowOf(cartInfo).clickMenuItem(R.id.action_done);
        until("saved", cartInfo::isFinishing);
        row(cart.findViewById(R.id.cart_delivery_name)).performClick();
        assertEquals("周九", text(next(cart, ShoppingCartDeliveryInfoView.class), R.id.cart_delivery_name));
        // Saving the cart's form must not write the new name back into the user's profile.
        assertEquals("孙八", G.currentUser.getDelivery_name());
    }
}
