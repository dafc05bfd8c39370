/*
 * Shows the shared current cart, G.currentCart, as a list with a running total and a checkout
 * button. loadCart asks the cart to load its saved state, and collectCart then refreshes the total
 * and the list. The list's adapter calls updateOrder when an order's check changes and loadCart
 * when it asks for a reload. The cart's updateCallback also redraws the list while this screen
 * exists and is cleared in onDestroy. Checkout needs delivery details first and, on success, moves
 * to InvoiceView.
 */
package com.obraren.yes.qqb.transaction;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.Data;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.helper.RetryManager;
import com.obraren.yes.qqb.payment.InvoiceView;

import org.json.JSONObject;

public class ShoppingCartView extends AppCompatActivity {
    String TAG = "ShoppingCartView";

    /**
     * One retry manager per request kind: retryCart re-runs loadCart, and retryOrder re-runs
     * updateOrder with the same order.
     */
    RetryManager retryCart = new RetryManager();
    RetryManager retryOrder = new RetryManager();

    ShoppingCartAdapter orderAdapter;
    @InjectView(R.id.recycler_orders)
    UltimateRecyclerView recyclerOrders;
    @InjectView(R.id.cart_total_amount)
    TextView textTotalAmount;
    @InjectView(R.id.label_cart_total_amount)
    TextView labelTotal;
    @InjectView(R.id.button_checkout)
    Button buttonCheckout;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        G.setActivityContext(this);
        setContentView(R.layout.shopping_cart_view);
        ButterKnife.inject(this);

        // The adapter works on the shared G.currentCart, so after notifyDataSetChanged it draws
        // whatever state that object holds.
        orderAdapter = new ShoppingCartAdapter (G.currentCart, new ShoppingCartAdapter.CheckCallback() {
            @Override
            public void CheckHandler(ShoppingCartOrder order) {
                updateOrder(order);
            }
        }, new ShoppingCartAdapter.LoadCallback() {
            @Override
            public void LoadHandler() {
                loadCart();
            }
        });
        // Runs before the recycler view is set up. The pull-to-refresh listener passed below leads
        // to this same loadCart.
        loadCart();
        G.ui.setupRecyclerView(recyclerOrders, orderAdapter, 0, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadCart();
            }
        }, null);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.shopping_cart);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        buttonCheckout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three checks must pass: a non-empty name, a non-empty address and a phone of
                // exactly 11 characters. For example, a 10-digit phone shows the delivery-info
                // toast and sends nothing.
                if (G.currentCart.getDelivery_name().equals("") ||
                        G.currentCart.getDelivery_phone().length() != 11 ||
                        G.currentCart.getDelivery_address().equals(""))
                    G.toast(R.string.delivery_info_prompt);
                else
                    checkout();
            }
        });

        // The assignment replaces any callback already stored on the shared cart; onDestroy clears
        // it again.
        G.currentCart.updateCallback = new Data.DataReadyCallback() {
            @Override
            public void onDataReady() {
                orderAdapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * Sends the toggled order's update. On success it reloads the cart; on error it gives
     * retryOrder a callback that resends the same order.
     */
    private void updateOrder (final ShoppingCartOrder order) {
        // updateTotal below runs as soon as the update is sent; the button stays disabled until
        // loadCart sets it again after success.
        order.update(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                loadCart();
            }

            @Override
            public void onError(int code, String message) {
                retryOrder.retry(code, message, new RetryManager.RetryInterface() {
                    @Override
                    public void onRetry() {
                        updateOrder(order);
                    }
                });
            }
        });
        updateTotal();
        buttonCheckout.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        G.setActivityContext(this);
        // Sets a shared flag in G, then reloads the cart each time the screen comes to the front.
        // That includes right after onCreate, which has already called loadCart.
        G.cartCurrent = true;
        loadCart();
    }

    @Override
    protected void onDestroy() {
        // Lets go of this screen's list, which the callback holds.
        G.currentCart.updateCallback = null;
        super.onDestroy();
    }

    /**
     * Turns the spinner on and loads the saved cart. Success turns the spinner off and calls
     * collectCart. Failure turns it off and gives retryCart a callback that calls loadCart again.
     */
    public void loadCart() {
        recyclerOrders.setRefreshing(true);
        G.currentCart.loadSaved(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                recyclerOrders.setRefreshing(false);
                collectCart();
            }

            @Override
            public void onError(int code, String message) {
                recyclerOrders.setRefreshing(false);
                retryCart.retry(code, message, new RetryManager.RetryInterface() {
                    @Override
                    public void onRetry() {
                        loadCart();
                    }
                });
            }
        });
    }
    public void collectCart() {
        updateTotal();
        orderAdapter.notifyDataSetChanged();
        // An empty cart only adds a toast; the total and the list were already refreshed above.
        if (G.currentCart.getOrders().size() == 0)
            G.toast(R.string.shopping_cart_empty);
    }

    /**
     * The button and both labels follow the checked orders only. With none checked, checkout is
     * disabled and both labels are emptied. Otherwise the amount label shows getTotal. With a
     * positive delivery fee, setPrice first writes the fee into labelTotal, and that text is read
     * back and wrapped between two fixed phrases. A fee of 0 or less gives one fixed text instead.
     */
    public void updateTotal() {
        buttonCheckout.setEnabled(G.currentCart.getCheckedOrders().size() > 0);
        if (G.currentCart.getCheckedOrders().size() == 0) {
            G.ui.setText(textTotalAmount, "");
            G.ui.setText(labelTotal, "");
        }
        else {
            G.ui.setPrice(textTotalAmount, G.currentCart.getTotal());
            if (G.currentCart.getDelivery_fee() > 0) {
                G.ui.setPrice(labelTotal, G.currentCart.getDelivery_fee());
                G.ui.setText(labelTotal, "连运费" + labelTotal.getText() + "合计");
            }
            else
                G.ui.setText(labelTotal, "免运费合计");
        }
    }

    public void checkout() {
        // The scan for any CHECKED order only sets the button's enabled state; the checkout
        // request below is sent either way.
        boolean sthChecked = false;
        for (ShoppingCartOrder order : G.currentCart.getOrders()) {
            if (order.getOperation_status() == ShoppingCartOrder.OperationStatus.CHECKED) {
                sthChecked = true;
                break;
            }
        }
        buttonCheckout.setEnabled(sthChecked);

        G.currentCart.checkout(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // Re-enables the button before moving to InvoiceView.
                buttonCheckout.setEnabled(true);
                G.navigate(InvoiceView.class);
            }

            @Override
            public void onError(int code, String message) {
                // On error the button is disabled. Code 55 only replaces the amount with " - ".
                // Any other code shows a snackbar whose action calls checkout again.
                buttonCheckout.setEnabled(false);
                if (code == 55)
                    G.ui.setText(textTotalAmount, " - ");
                else {
                    G.snackbarRetry(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkout();
                        }
                    });
                }
            }
        });
    }
}
