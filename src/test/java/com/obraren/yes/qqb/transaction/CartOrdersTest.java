/*
 * Checks the shopping cart's order list, totals and deletion on top of ProductSteps. Orders go
 * into the saved cart through a product option's buy call, and the cart is opened from the main
 * screen's cart button. Unchecking rows must recompute the total and its delivery-fee label. A
 * long press on a named row must offer a confirm dialog that deletes that order.
 */
package com.obraren.yes.qqb.transaction;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.main.MainActivity;
import com.obraren.yes.qqb.product.Product;
import com.obraren.yes.qqb.product.ProductSteps;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class CartOrdersTest extends ProductSteps {

    /** Puts one of the product's first option into the saved cart, as the option dialog's confirm does. */
    private static void order(String productId) {
        Product p = new Product();
        p.setId(productId);
        call("product " + productId, p::load);
        // The product is loaded first because its options come from that load.
        call("order " + productId, cb -> p.getOptions().get(0).buy(false, 1, null, cb));
    }

    /** The cart's row of that product. */
    private static View row(ShoppingCartView cart, String name) {
        RecyclerView r = cart.recyclerOrders.mRecyclerView;
        // Scans only the rows currently laid out as RecyclerView children. A row that is not laid
        // out is not found, and the AssertionError below fails the test.
        for (int i = 0; i < r.getChildCount(); i++) {
            TextView t = (TextView) r.getChildAt(i).findViewById(R.id.product_name);
            if (t != null && t.getText().toString().equals(name)) return r.getChildAt(i);
        }
        throw new AssertionError("no row of " + name);
    }

    private static boolean total(ShoppingCartView cart, String amount, String label) {
        return cart.textTotalAmount.getText().toString().equals(amount) && cart.labelTotal.getText().toString().equals(label);
    }

    @Test
    public void checkingOrdersSetsTheTotalsAndALongPressDeletesOne() {
        MainActivity main = launch();
        ShoppingCartView empty = open(main, main.findViewById(R.id.button_cart), ShoppingCartView.class);
        until("the empty cart", () -> string(R.string.shopping_cart_empty).equals(toast()));
        assertFalse(empty.buttonCheckout.isEnabled());

        order("201");
        order("209");
        ShoppingCartView cart = open(main, main.findViewById(R.id.button_cart), ShoppingCartView.class);
        // If 保湿面霜 costs ￥89.00, as on the checkout invoice, then 89 + 49 = 138 with free delivery.
        // Unchecking 保湿面霜 leaves the ￥49.00 order plus the ￥10.00 fee, which makes ￥59.00.
        until("both orders, delivery free", () -> total(cart, "￥138.00", "免运费合计") && shows(cart, "纯棉T恤"));

        row(cart, "保湿面霜").findViewById(R.id.check_order).performClick();
        assertFalse(cart.buttonCheckout.isEnabled());
        until("one order with the fee", () -> total(cart, "￥59.00", "连运费￥10.00合计"));
        row(cart, "纯棉T恤").findViewById(R.id.check_order).performClick();
        // With nothing checked, the total and its label are blank and checkout stays off.
        until("none checked", () -> total(cart, "", "") && !cart.buttonCheckout.isEnabled());

        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // Child 0's long press must open no new AlertDialog, which shows as the latest dialog
        // staying the same object. The named row's long press below must be handled and ask for
        // confirmation.
        cart.recyclerOrders.mRecyclerView.getChildAt(0).performLongClick();
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(row(cart, "纯棉T恤").performLongClick());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until("the order gone", () -> !shows(cart, "纯棉T恤") && shows(cart, "保湿面霜"));
        assertTrue(shows(cart, string(R.string.deleted)));
    }
}
