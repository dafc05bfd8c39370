/*
 * List adapter showing each checked order of a cart as an invoice row with name, option, quantity,
 * line total and icon. It keeps its own orders list, taken from G.currentCart when created or from
 * the cart given to setCart, and answers getCount and getItem from it. getView inflates a fresh
 * row and rebinds the adapter's view fields to it before filling them.
 */
package com.obraren.yes.qqb.transaction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;

import java.util.ArrayList;

public class ShoppingCardOrderAdapter extends ArrayAdapter<ShoppingCartOrder> {
    @InjectView(R.id.product_name) protected TextView textName;
    @InjectView(R.id.product_option_content) protected TextView textOptionContent;
    @InjectView(R.id.order_quantity) protected TextView textQuantity;
    @InjectView(R.id.order_total) protected TextView textTotal;
    @InjectView(R.id.product_icon) protected ImageView imageIcon;
    /**
     * Read once when the adapter is built; it changes only when setCart replaces it.
     */
    ArrayList<ShoppingCartOrder> orders = G.currentCart.getCheckedOrders();

    public ShoppingCardOrderAdapter(Context context, int resource) {
        super(context, resource);
    }

    public void setCart(ShoppingCart cart) {
        orders = cart.getCheckedOrders();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public ShoppingCartOrder getItem(int position) {
        return orders.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.shopping_cart_order_item_invoice, parent, false);
        // The bound fields belong to the adapter, not the row, so each call repoints them to this
        // new row; they hold only the latest row's views.
        ButterKnife.inject(this, rowView);

        ShoppingCartOrder order = getItem(position);

        G.ui.setText(textName, order.getProduct().getName());
        G.ui.setText(textOptionContent, order.getOption().getContent());
        G.ui.setText(textQuantity, order.getQuantityString());
        // Line total is unit price times quantity, e.g. 12 × 3 gives 36.
        G.ui.setPrice(textTotal, order.getUnit_price() * order.getQuantity());
        G.ui.setIcon(imageIcon, order.getProduct());

        return rowView;
    }
}
