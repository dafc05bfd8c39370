/*
 * Shows an invoice for the active shopping cart and lets the user confirm payment. onCreateView
 * inflates the layout, binds the views and picks the current or temporary cart from a G flag. It
 * then fills the delivery details, prices and order list from that cart and tints the pay button.
 * Pressing the button runs pay, which asks the cart to confirm payment and either closes the host
 * activity or offers a snackbar retry that runs pay again.
 */
package com.obraren.yes.qqb.payment;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.linearlistview.LinearListView;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.transaction.ShoppingCardOrderAdapter;
import com.obraren.yes.qqb.transaction.ShoppingCart;

import org.json.JSONObject;

public class InvoiceFragment extends Fragment {
    @InjectView(R.id.invoice_header)
    Toolbar toolbar;
    @InjectView(R.id.cart_delivery_name)
    TextView textDeliveryName;
    @InjectView(R.id.cart_delivery_phone)
    TextView textDeliveryPhone;
    @InjectView(R.id.cart_delivery_address)
    TextView textDeliveryAddress;
    @InjectView(R.id.cart_delivery_postal_code)
    TextView textDeliveryPostalCode;
    @InjectView(R.id.cart_orders)
    LinearListView listOrders;
    @InjectView(R.id.cart_subtotal)
    TextView textSubtotal;
    @InjectView(R.id.cart_delivery_fee)
    TextView textDeliveryFee;
    @InjectView(R.id.cart_total)
    TextView textTotal;
    @InjectView(R.id.button_pay)
    Button buttonPay;

    /**
     * Set in onCreateView, so pay only works after the view has been created.
     */
    ShoppingCart cart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.invoice_fragment, container, false);
        ButterKnife.inject(this, v);

        // G.cartCurrent selects the current cart; otherwise the temporary cart is shown.
        if (G.cartCurrent) cart = G.currentCart;
        else cart = G.tempCart;

        G.ui.setText(textDeliveryName, cart.getDelivery_name());
        G.ui.setText(textDeliveryPhone, cart.getDelivery_phone());
        G.ui.setText(textDeliveryAddress, cart.getDelivery_address());
        G.ui.setText(textDeliveryPostalCode, cart.getDelivery_postal_code());
        // The postal code view gets a single flag saying whether that code is non-empty.
        G.ui.setVisibility(textDeliveryPostalCode, new boolean[]{
                !cart.getDelivery_postal_code().equals("")
        });

        G.ui.setPrice(textSubtotal, cart.getSubtotal());
        G.ui.setPrice(textDeliveryFee, cart.getDelivery_fee());
        G.ui.setPrice(textTotal, cart.getTotal());

        // The adapter reads its rows from the same cart, and the list lays them out vertically.
        ShoppingCardOrderAdapter cardOrderAdapter = new ShoppingCardOrderAdapter(getActivity(), 0);
        cardOrderAdapter.setCart(cart);
        listOrders.setAdapter(cardOrderAdapter);
        listOrders.setOrientation(LinearLayout.VERTICAL);

        // mutate gives this button its own copy, so other views sharing the background stay
        // untinted.
        Drawable buttonBackground = buttonPay.getBackground().mutate();
        // MULTIPLY tints the button's own background copy with the primary color.
        buttonBackground.setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.MULTIPLY);
        buttonPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });

        return v;
    }

    /** Confirms the payment of the shown cart; on success the invoice closes. */
    public void pay() {
        // An error shows a retry snackbar whose click calls pay again for the same cart, as often
        // as the user taps it.
        cart.confirmPayment(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                getActivity().finish();
            }

            @Override
            public void onError(int code, String message) {
                G.snackbarRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pay();
                    }
                });
            }
        });
    }
}
