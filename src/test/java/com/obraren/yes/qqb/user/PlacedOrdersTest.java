/*
 * An order bought by a newly registered user must appear in the placed-orders list as to be
 * fulfilled. Its detail screen must show the spaced invoice number, the placing time and the
 * delivery info, and no review button.
 */
package com.obraren.yes.qqb.user;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.transaction.ShopSteps;
import com.obraren.yes.qqb.transaction.ShoppingCartOrderView;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertFalse;

public class PlacedOrdersTest extends ShopSteps {

    @Test
    public void aPlacedOrderShowsItsInvoiceNumberTimesAndDeliveryInfo() throws Exception {
        registerNew(start(AboutUsView.class), "下单" + newPhone().substring(5), "secret1");
        JSONObject paid = buy("207", "赵六");
        // Inserts a space after each group of four characters except at the end, so 123456789
        // becomes "1234 5678 9", the grouping the order screen is expected to show.
        final String invoice = paid.getString("invoice_number").replaceAll("(.{4})(?!$)", "$1 ");
        // Only characters 11 to 15 of create_time, five characters in all, must appear on the
        // order screen.
        final String placed = paid.getString("create_time").substring(11, 16);

        UserPlacedOrdersView list = start(UserPlacedOrdersView.class);
        until("the placed order", () -> shows(list, "香薰蜡烛") && shows(list, string(R.string.to_be_fulfilled)));
        row(list.findViewById(R.id.product_name)).performClick();
        ShoppingCartOrderView order = next(list, ShoppingCartOrderView.class);
        until("the order", () -> shows(order, invoice) && shows(order, placed) && shows(order, string(R.string.to_be_fulfilled))
                && shows(order, "赵六") && shows(order, "13700000000") && shows(order, "100000") && shows(order, "北京市东城区测试街赵六"));
        assertFalse(shown(order.findViewById(R.id.button_create_review)));
    }
}
