/*
 * Covers checkout for a fresh anonymous user, both through the saved cart and through instant buy.
 * A cart without delivery info refuses checkout. The delivery form validates its input and can
 * save the address to the user's profile. Once the info is saved, the invoice shows the amounts
 * and paying moves the order to 我的订单 as to be fulfilled. Instant buy runs its own delivery form
 * and invoice, and the saved cart's delivery info stays empty until it is filled separately.
 */
package com.obraren.yes.qqb.transaction;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.main.MainActivity;
import com.obraren.yes.qqb.payment.InvoiceView;
import com.obraren.yes.qqb.product.ProductView;
import com.obraren.yes.qqb.user.AboutUsView;
import com.obraren.yes.qqb.user.User;
import com.obraren.yes.qqb.user.UserPlacedOrdersView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CheckoutTest extends ShopSteps {

    private static ShoppingCartDeliveryInfoView openDeliveryInfo(ShoppingCartView cart) {
        // row climbs from the name field to its RecyclerView row, and a click on that row opens
        // the delivery form.
        row(cart.findViewById(R.id.cart_delivery_name)).performClick();
        return next(cart, ShoppingCartDeliveryInfoView.class);
    }

    private static InvoiceView checkout(ShoppingCartView cart) {
        cart.findViewById(R.id.button_checkout).performClick();
        // The invoice starts asynchronously, so the test waits until the cart has started an
        // activity before taking it.
        until("the invoice", () -> shadowOf(cart).peekNextStartedActivity() != null);
        return next(cart, InvoiceView.class);
    }

    /** Fills the delivery form's name, phone and address and taps done. */
    private static void fill(ShoppingCartDeliveryInfoView info, String name, String phone, String address) {
        type(info, R.id.cart_delivery_name, name);
        type(info, R.id.cart_delivery_phone, phone);
        type(info, R.id.cart_delivery_address, address);
        shadowOf(info).clickMenuItem(R.id.action_done);
    }

    /** Pays on the invoice, which then closes. */
    private static void pay(InvoiceView invoice) {
        invoice.findViewById(R.id.button_pay).performClick();
        until("paid", invoice::isFinishing);
    }

    /** 我的订单 as the me tab opens it. */
    private static UserPlacedOrdersView myOrders() {
        MainActivity main = start(MainActivity.class);
        // Waits until the main screen has the 我的订单 button before tapping it.
        until("the me tab", () -> main.findViewById(R.id.button_my_orders) != null);
        main.findViewById(R.id.button_my_orders).performClick();
        return next(main, UserPlacedOrdersView.class);
    }

    @Test
    public void checkoutNeedsDeliveryInfoThenShowsTheBackendsAmountsAndPays() throws Exception {
        anonymous(start(AboutUsView.class));
        addToCart("201");
        ShoppingCartView cart = start(ShoppingCartView.class);
        until("the order", () -> shows(cart, "保湿面霜") && shows(cart, "连运费￥10.00合计"));

        cart.findViewById(R.id.button_checkout).performClick();
        assertEquals(string(R.string.delivery_info_prompt), toast());
        // getNextStartedActivity also consumes any started intent. Null here shows that the
        // refused checkout started nothing.
        assertNull(shadowOf(cart).getNextStartedActivity());

        ShoppingCartDeliveryInfoView info = openDeliveryInfo(cart);
        assertEquals("", text(info, R.id.cart_delivery_name));
        // The seven-digit phone makes done fail with error_input, and the form stays open.
        fill(info, "张三", "1370000", "上海市黄浦区一号");
        assertEquals(string(R.string.error_input), toast());
        assertFalse(info.isFinishing());

        // Only the phone is retyped, and the name and address keep their earlier values.
        type(info, R.id.cart_delivery_phone, "13700000001");
        ((CheckBox) info.findViewById(R.id.check_save_to_user)).setChecked(true);
        shadowOf(info).clickMenuItem(R.id.action_done);
        until("saved", info::isFinishing);
        until("the cart's delivery row", () -> shows(cart, "张三") && shows(cart, "13700000001"));
        // A separate User with the same id is loaded with Request.doNothing as its callback. Its
        // delivery address is then polled until it matches the saved one.
        User profile = new User(G.currentUser.getId());
        profile.load(Request.doNothing);
        until("the profile", () -> profile.getDelivery_address().equals("上海市黄浦区一号"));

        InvoiceView invoice = checkout(cart);
        // The invoice must show the order's ￥89.00, a ￥10.00 delivery fee and their sum, ￥99.00.
        until("the invoice", () -> shows(invoice, "保湿面霜") && shows(invoice, "张三") && shows(invoice, "上海市黄浦区一号")
                && shows(invoice, "￥89.00") && shows(invoice, "￥10.00") && shows(invoice, "￥99.00"));

        pay(invoice);
        // Resumes the cart by hand, as returning from the paid invoice would. The cart must then
        // hold no orders.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(cart);
        until("the cart without the paid order", () -> G.currentCart.getOrders().isEmpty() && !shows(cart, "保湿面霜"));
        UserPlacedOrdersView orders = myOrders();
        until("the placed order", () -> shows(orders, "保湿面霜") && shows(orders, string(R.string.to_be_fulfilled)));
    }

    @Test
    public void aFailedPaymentKeepsTheInvoiceAndOffersARetry() throws Exception {
        anonymous(start(AboutUsView.class));
        buy("202", "周八");
        InvoiceView again = start(InvoiceView.class);
        again.findViewById(R.id.button_pay).performClick();
        // buy has already paid the saved cart. Here a new invoice screen's pay tap is expected to
        // fail, show a retry and stay open.
        until("the retry", () -> shows(again, string(R.string.load_failed)) && shows(again, string(R.string.retry)));
        assertFalse(again.isFinishing());
    }

    @Test
    public void instantBuyChecksOutItsOwnCartAndTheCartStaysTheSavedOne() throws Exception {
        anonymous(start(AboutUsView.class));
        // A saved-cart order of 纯棉T恤 is placed first, so the end of the test can check that it was
        // left alone.
        addToCart("209");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductView.class);
        G.setIntent(intent, product("210"));
        ProductView page = start(ProductView.class, intent);
        until("the product", () -> shows(page, "珍珠耳钉"));

        page.findViewById(R.id.button_instant_buy).performClick();
        until("the option dialog", () -> page.getSupportFragmentManager().findFragmentByTag("ProductOptionDialog") != null);
        AlertDialog options = (AlertDialog) ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("ProductOptionDialog")).getDialog();
        // Confirming the option dialog in instant buy goes straight to the delivery form, not to
        // the cart.
        options.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until("the delivery info", () -> shadowOf(page).peekNextStartedActivity() != null);
        ShoppingCartDeliveryInfoView info = next(page, ShoppingCartDeliveryInfoView.class);
        fill(info, "李四", "13700000002", "广州市天河区二号");
        until("the invoice", () -> shadowOf(info).peekNextStartedActivity() != null);
        InvoiceView invoice = next(info, InvoiceView.class);
        // The instant buy's invoice shows 珍珠耳钉 at ￥329.00 together with ￥0.00.
        until("the invoice", () -> shows(invoice, "珍珠耳钉") && shows(invoice, "李四") && shows(invoice, "￥329.00") && shows(invoice, "￥0.00"));
        until("the checkout", info::isFinishing);
        pay(invoice);
        // Paying closes the invoice but leaves the product page open.
        assertFalse(page.isFinishing());

        // The cart afterwards works on the saved cart, not on the instant buy's.
        ShoppingCartView cart = start(ShoppingCartView.class);
        until("the saved cart", () -> shows(cart, "纯棉T恤"));
        ShoppingCartDeliveryInfoView cartInfo = openDeliveryInfo(cart);
        // The saved cart's delivery name is still empty, so the instant buy's 李四 details were not
        // written to it.
        assertEquals("", text(cartInfo, R.id.cart_delivery_name));
        fill(cartInfo, "王五", "13700000003", "深圳市南山区三号");
        until("saved", cartInfo::isFinishing);
        InvoiceView cartInvoice = checkout(cart);
        until("the saved cart's invoice", () -> shows(cartInvoice, "纯棉T恤") && shows(cartInvoice, "王五"));
        assertFalse(shows(cartInvoice, "珍珠耳钉"));
        assertTrue(G.currentCart.getDelivery_name().equals("王五"));

        UserPlacedOrdersView orders = myOrders();
        until("the instant buy's order", () -> shows(orders, "珍珠耳钉") && shows(orders, string(R.string.to_be_fulfilled)));
        // Only the paid instant buy appears among the placed orders. The saved cart's 纯棉T恤 was
        // checked out but never paid.
        assertFalse(shows(orders, "纯棉T恤"));
    }
}
