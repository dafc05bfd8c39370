package com.obraren.yes.qqb.transaction;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.obraren.yes.qqb.AppHarness;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.helper.LimitManager;
import com.obraren.yes.qqb.payment.InvoiceView;
import com.obraren.yes.qqb.product.Product;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertTrue;

/** Steps shared by the cart, checkout, order, review, promotion and lucky-draw job tests. */
public abstract class ShopSteps extends AppHarness {

    /** Makes G.currentUser a new anonymous user, as the app does on its first start. */
    protected static void anonymous(Activity screen) {
        G.setActivityContext(screen);
        final boolean[] done = {false};
        G.wait(() -> done[0] = true);
        until("anonymous user", () -> done[0]);
    }

    /** The product as the app loads it. */
    protected static Product product(String id) {
        Product p = new Product();
        p.setId(id);
        call("product " + id, p::load);
        return p;
    }

    /** Puts one of the product's first option into the saved cart, as add-to-cart does. */
    protected static void addToCart(String productId) {
        Product p = product(productId);
        call("add to cart", cb -> G.request.createOrder(false, p.getOptions().get(0), 1, null, cb));
    }

    /** Buys one of the product through the saved cart with that delivery name, paying on the invoice; returns the PAID cart. */
    protected static JSONObject buy(String productId, String name) throws Exception {
        addToCart(productId);
        ShoppingCart cart = G.currentCart;
        call("cart", cart::loadSaved);
        cart.setDelivery_name(name);
        cart.setDelivery_phone("13700000000");
        cart.setDelivery_postal_code("100000");
        cart.setDelivery_address("北京市东城区测试街" + name);
        call("delivery info", cb -> cart.updateDeliveryInfo(false, cb));
        call("checkout", cart::checkout);
        InvoiceView invoice = start(InvoiceView.class);
        invoice.findViewById(R.id.button_pay).performClick();
        until("paid", invoice::isFinishing);
        JSONObject order = call("placed orders", cb -> G.request.loadUserPlacedOrders(G.currentUser, new LimitManager(), cb))
                .getJSONArray("shopping_cart_orders").getJSONObject(0);
        ShoppingCart paid = new ShoppingCart();
        paid.setId(order.getString("shopping_cart_id"));
        return call("the paid cart", cb -> G.request.loadShoppingCart(paid, cb)).getJSONObject("shopping_cart");
    }

    /** The buyer confirms receipt (a backend-replacement call the app never makes): the order becomes FULFILLED. */
    protected static void receive(String orderId) throws Exception {
        String[] kv = {"action", "execute", "type", "shopping_cart_order", "id", orderId,
                "user_id", G.currentUser.getId(), "token", G.currentUser.getToken()};
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2)
            body.append("--qqb\r\nContent-Disposition: form-data; name=\"").append(kv[i]).append("\"\r\n\r\n").append(kv[i + 1]).append("\r\n");
        HttpURLConnection c = (HttpURLConnection) new URL(Request.API_ENTRY).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=qqb");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.append("--qqb--\r\n").toString().getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream()) {
            String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(answer, answer.contains("\"status\":1"));
        }
    }

    /** Types into an EditListItem's field. */
    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id).findViewById(R.id.text)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((EditText) screen.findViewById(id).findViewById(R.id.text)).getText().toString();
    }

    /** The list row (RecyclerView child) that holds the view. */
    protected static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    /** Waits for an AlertDialog other than the one given to show (progress dialogs aside), and returns it. */
    protected static AlertDialog dialogAfter(final Dialog previous) {
        until("a dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
