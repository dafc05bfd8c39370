/*
 * Tests adding a product to the cart through ProductOptionDialog, using the ProductSteps helpers
 * to search for a product and open its page. The options helper taps add to cart and returns the
 * dialog found by its fragment tag; option reads the i-th radio child of listProductOptions;
 * confirm presses the alert's positive button. Each test then checks the options' default choice
 * and the quantity stepper's bounds. It reads the outcome from the ShoppingCartView that gets
 * started, from a toast, or from how many ProgressDialogs have been shown.
 */
package com.obraren.yes.qqb.product;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.transaction.ShoppingCartView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddToCartTest extends ProductSteps {

    /** Taps add to cart and waits for the option dialog. */
    private static ProductOptionDialog options(ProductView product) {
        product.buttonAddToCart.performClick();
        // Waits for both the fragment and its Dialog: a DialogFragment returns null from getDialog
        // until its dialog has been created.
        until("the option dialog", () -> product.getSupportFragmentManager().findFragmentByTag("ProductOptionDialog") != null
                && ((ProductOptionDialog) product.getSupportFragmentManager().findFragmentByTag("ProductOptionDialog")).getDialog() != null);
        return (ProductOptionDialog) product.getSupportFragmentManager().findFragmentByTag("ProductOptionDialog");
    }

    private static RadioButton option(ProductOptionDialog dialog, int i) {
        // Options are read by child position, so index i is the i-th option in the list's order.
        return (RadioButton) dialog.listProductOptions.getChildAt(i);
    }

    private static void confirm(ProductOptionDialog dialog) {
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** How many loading dialogs have shown. */
    private static long rolls() {
        // Counts every ProgressDialog shown since the test began, including ones already closed,
        // so the total grows by one with each loading dialog.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).count();
    }

    @Test
    public void theChosenOptionAndQuantityGoToTheSavedCart() {
        ProductView cream = product(search(launch(), "面霜"), "保湿面霜");
        ProductOptionDialog dialog = options(cream);
        // The first option is chosen by default when it is available.
        assertTrue(option(dialog, 0).isChecked());
        assertEquals("100ml", option(dialog, 1).getText().toString());
        option(dialog, 1).performClick();
        // Deducting from the starting quantity of 1 leaves it at 1, so 1 is the lower bound; the
        // add that follows makes it 2.
        dialog.numQuantity.findViewById(R.id.button_deduct).performClick();
        assertEquals(1, dialog.numQuantity.getValue());
        dialog.numQuantity.findViewById(R.id.button_add).performClick();
        confirm(dialog);
        until("the order", () -> shadowOf(cream).peekNextStartedActivity() != null);
        ShoppingCartView cart = next(cream, ShoppingCartView.class);
        // The cart must hold the chosen option "100ml" and the quantity "2件", not the default
        // option or quantity.
        until("the order in the cart", () -> shows(cart, "保湿面霜") && shows(cart, "100ml") && shows(cart, "2件"));
        // ￥178.00 is two of the ￥89.00 discounted price that this product's page shows.
        assertTrue(shows(cart, "￥178.00"));
        assertTrue(G.cartCurrent);
    }

    @Test
    public void theQuantityStopsAtTheStockAndMoreAnswersNotEnoughStock() {
        ProductView lipstick = product(search(launch(), "口红"), "丝绒口红");
        ProductOptionDialog dialog = options(lipstick);
        // The third option is expected to be disabled and so cannot be chosen.
        assertFalse(option(dialog, 2).isEnabled());
        option(dialog, 1).performClick();
        // The stock limit comes from the ProductOption kept in the radio button's tag.
        int stock = ((ProductOption) option(dialog, 1).getTag()).getOn_shelf_count();
        // The loop taps add stock + 1 times starting from 1, so the value would pass the stock if
        // uncapped; with a stock of 3 it taps four times and must still read 3.
        for (int i = 0; i <= stock; i++) dialog.numQuantity.findViewById(R.id.button_add).performClick();
        assertEquals(stock, dialog.numQuantity.getValue());

        ((TextView) dialog.numQuantity.findViewById(R.id.text_value)).setText(String.valueOf(stock + 1));
        confirm(dialog);
        until("the stock toast", () -> string(R.string.error_insufficient_stock).equals(toast()));
        // A refused quantity must start no activity, so the cart is not opened.
        assertNull(shadowOf(lipstick).getNextStartedActivity());
    }

    @Test
    public void aSoldOutFirstOptionIsNotChosen() {
        ProductOptionDialog dialog = options(product(search(launch(), "睡衣"), "真丝睡衣"));
        // A sold-out first option is not chosen; the first available one, here the second, is
        // checked instead, with a quantity of 1.
        assertFalse(option(dialog, 0).isChecked());
        assertTrue(option(dialog, 1).isChecked());
        assertEquals(1, dialog.numQuantity.getValue());
    }

    @Test
    public void theOptionDialogClosesWhenTheScreenIsRecreated() {
        ProductView cream = product(search(launch(), "面霜"), "保湿面霜");
        options(cream);
        // After recreate, pending main-looper work is run and the new activity, reached through
        // G.activityContext, must not have the option dialog restored.
        cream.recreate();
        shadowOf(getMainLooper()).idle();
        assertNull(((ProductView) G.activityContext).getSupportFragmentManager().findFragmentByTag("ProductOptionDialog"));
    }

    @Test
    public void aFailedLoadBeforeTheOptionsRunsTheFlowThreeTimesOnly() throws Exception {
        launch();
        Product gone = new Product();
        gone.setId("299");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductView.class);
        // G.setIntent puts the product, which has only the id "299", into the intent so that the
        // page's load fails.
        G.setIntent(intent, gone);
        ProductView page = start(ProductView.class, intent);
        until("the page's load failed", () -> shows(page, string(R.string.load_failed)));
        // On a page whose load failed, add to cart starts loading again; exactly three loading
        // dialogs may show before the attempts stop.
        page.buttonAddToCart.performClick();
        // Task by task for five seconds, or until a fourth try: extra loads would keep the looper from idling.
        for (long end = System.currentTimeMillis() + 5000; rolls() <= 3 && System.currentTimeMillis() < end; Thread.sleep(5))
            while (rolls() <= 3 && !shadowOf(getMainLooper()).isIdle()) shadowOf(getMainLooper()).runOneTask();
        assertEquals(3, rolls());
    }
}
