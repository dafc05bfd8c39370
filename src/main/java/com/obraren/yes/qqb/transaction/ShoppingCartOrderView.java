/*
 * Shows one order from a shopping cart: the product image, invoice number, place and delivery
 * times, delivery contact and address, and a review prompt. The order is built from the launching
 * Intent. update reloads it from the server; on success it builds a ShoppingCart from the order's
 * cart id and calls loadCart, which fills the contact rows from that cart. The two requests
 * therefore run in sequence, and each has its own RetryManager whose callback re-issues the same
 * request. update runs from onCreate, from every onResume and on each swipe-to-refresh pull, and
 * both requests switch the one shared refresh spinner on and off.
 */
package com.obraren.yes.qqb.transaction;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.helper.RetryManager;
import com.obraren.yes.qqb.widget.DoubleLineListItem;

import org.json.JSONObject;

public class ShoppingCartOrderView extends AppCompatActivity {

    /**
     * One manager per request: order retries call update again, and cart retries call loadCart
     * again.
     */
    private RetryManager retryOrder = new RetryManager();
    private RetryManager retryCart = new RetryManager();
    /**
     * Built in onCreate and reloaded in place by update. cart is replaced with a new instance on
     * each successful order load, so it stays null until the first one succeeds.
     */
    private ShoppingCartOrder order;
    private ShoppingCart cart;

    @InjectView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.product_icon)
    ImageView imageIcon;
    @InjectView(R.id.order_invoice_number)
    DoubleLineListItem itemInvoiceNumber;
    @InjectView(R.id.order_place_time)
    DoubleLineListItem itemPlaceTime;
    @InjectView(R.id.order_deliver_time)
    DoubleLineListItem itemDeliverTime;
    @InjectView(R.id.cart_delivery_name)
    DoubleLineListItem itemDeliveryName;
    @InjectView(R.id.cart_delivery_phone)
    DoubleLineListItem itemDeliveryPhone;
    @InjectView(R.id.cart_delivery_postal_code)
    DoubleLineListItem itemDeliveryPostalCode;
    @InjectView(R.id.cart_delivery_address)
    DoubleLineListItem itemDeliveryAddress;
    @InjectView(R.id.card_review)
    CardView cardReview;
    @InjectView(R.id.label_prompt_create_review)
    TextView textPromptCreateReview;
    @InjectView(R.id.button_create_review)
    Button buttonCreateReview;
    @InjectView(R.id.label_order_info)
    TextView textOrderInfo;
    @InjectView(R.id.label_delivery_info)
    TextView textDeliverInfo;
    @InjectView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any G call below, and set again in onResume.
        G.setActivityContext(this);
        setContentView(R.layout.shopping_cart_order_view);
        // Must come after setContentView, because the fields are looked up in the layout set on
        // the line before. Every use of the fields below depends on this call.
        ButterKnife.inject(this);

        // The order's starting data is the Intent's payload as converted by G.toObject. Nothing is
        // shown from it until update's request succeeds.
        order = new ShoppingCartOrder(G.toObject(getIntent()));

        itemInvoiceNumber.setIcon(R.drawable.ic_receipt_white_24dp);
        itemPlaceTime.setIcon(R.drawable.ic_history_white_24dp);
        itemDeliverTime.setIcon(R.drawable.ic_local_shipping_white_24dp);
        itemDeliveryName.setIcon(R.drawable.ic_person_white_24dp);
        itemDeliveryPhone.setIcon(R.drawable.ic_phone_white_24dp);
        itemDeliveryPostalCode.setIcon(R.drawable.ic_local_post_office_white_24dp);
        // setIcon returns the item, so the chained call turns off single-line mode for the address
        // row only.
        itemDeliveryAddress.setIcon(R.drawable.ic_location_city_white_24dp).setSingleLine(false);


        // activate SwipeRefreshLayout for this view
        G.ui.setupSwipeRefreshLayout(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                update();
            }
        });

        // First load. onResume calls update again each time the activity comes to the front.
        update();

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
        // The title goes on the collapsing layout rather than the action bar, so it shows in both
        // the expanded and the collapsed state.
        collapsingToolbarLayout.setTitle(getString(R.string.shopping_cart_order));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every window focus change. It resizes the collapsing layout, then makes it
        // scroll away until only the collapsed toolbar remains.
        G.ui.resize(collapsingToolbarLayout, 1, 1);
        ((AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams()).setScrollFlags(
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                        AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
    }

    @Override
    protected void onResume() {
        super.onResume();
        G.setActivityContext(this);
        update();
    }

    /**
     * Turns the spinner on and requests the order. On success it turns the spinner off, builds the
     * cart from the order's shopping_cart_id and loads it, applies the image colors to the listed
     * views, and fills the review and time rows. On error it turns the spinner off and gives
     * retryOrder a callback that calls update again.
     */
    public void update() {
        swipeRefreshLayout.setRefreshing(true);
        order.load(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                swipeRefreshLayout.setRefreshing(false);
                cart = new ShoppingCart();
                // This cart carries only the id; its delivery fields stay empty until loadCart's
                // request succeeds.
                cart.setId(order.getShopping_cart_id());
                loadCart();
                G.ui.setImageAndExtractColor(imageIcon,order.getProduct(), swipeRefreshLayout,
                        collapsingToolbarLayout, textPromptCreateReview, textOrderInfo, textDeliverInfo,
                        itemInvoiceNumber, itemPlaceTime, itemDeliverTime, itemDeliveryName,
                        itemDeliveryPhone, itemDeliveryPostalCode, itemDeliveryAddress);
                // Only a FULFILLED order gets a review listener, a review prompt and a real
                // delivery time. For example, a fulfilled order with reviewed 0 gets a click
                // handler that opens ProductReviewCreateView with this order, while reviewed 1
                // sets the listener to null. Any other status shows the to-be-fulfilled text and
                // leaves the listener unchanged.
                if (order.getOperation_status() == ShoppingCartOrder.OperationStatus.FULFILLED) {
                    buttonCreateReview.setOnClickListener(order.getReviewed() == 0 ? new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            G.navigate(ProductReviewCreateView.class, order);
                        }
                    } : null);
                    G.ui.setText(textPromptCreateReview, order.getReviewed() == 0 ?
                            R.string.review_not_created : R.string.review_created);
                    itemDeliverTime.setTexts(G.toString(order.getDeliver_time(), true), R.string.deliver_time);
                }
                else
                    itemDeliverTime.setTexts(R.string.to_be_fulfilled, R.string.deliver_time);
                // Visible exactly when the order is fulfilled and not yet reviewed, which is the
                // same condition under which the click handler above is set.
                G.ui.setVisibility(buttonCreateReview,
                        order.getReviewed() == 0 && order.getOperation_status() == ShoppingCartOrder.OperationStatus.FULFILLED);
                itemPlaceTime.setTexts(G.toString(order.getPlace_time(), true), R.string.place_time);

                G.ui.setLink(order.getProduct(), imageIcon);
            }

            @Override
            public void onError(int code, String message) {
                swipeRefreshLayout.setRefreshing(false);
                retryOrder.retry(code, message, new RetryManager.RetryInterface() {
                    @Override
                    public void onRetry() {
                        update();
                    }
                });
            }
        });
    }

    /**
     * Relies on cart having been set by update's success path. On success it fills the invoice
     * number and the four delivery rows. On error it turns the spinner off and gives retryCart a
     * callback that runs loadCart again on the same cart.
     */
    private void loadCart() {
        // update's success handler has just turned the shared spinner off; this turns it back on
        // for the second request.
        swipeRefreshLayout.setRefreshing(true);
        cart.load(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                swipeRefreshLayout.setRefreshing(false);
                itemInvoiceNumber.setTexts( cart.getInvoice_numberSpaced(), R.string.invoice_number);
                itemDeliveryName.setTexts(cart.getDelivery_name(), R.string.delivery_name);
                itemDeliveryPhone.setTexts(cart.getDelivery_phone(), R.string.delivery_phone);
                itemDeliveryPostalCode.setTexts(cart.getDelivery_postal_code(), R.string.delivery_postal_code);
                itemDeliveryAddress.setTexts(cart.getDelivery_address(), R.string.delivery_address);
            }

            @Override
            public void onError(int code, String message) {
                swipeRefreshLayout.setRefreshing(false);
                retryCart.retry(code, message, new RetryManager.RetryInterface() {
                    @Override
                    public void onRetry() {
                        loadCart();
                    }
                });
            }
        });
    }
}
