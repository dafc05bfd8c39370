/*
 * Screen where the user draws lucky-draw rewards. On open it sets up the toolbar, asks the server
 * for today's draw count, and draws once right away. Each draw fetches one item, shows it in
 * LuckyDrawItemDialog, and then fetches the count again so the draw button is enabled only while
 * draws remain under the daily quota. Accepting a DISCOUNT reward opens a ProductOptionDialog. The
 * chosen option and quantity then place an order, and on success the app goes to the shopping
 * cart.
 */
package com.obraren.yes.qqb.promotion;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.product.Product;
import com.obraren.yes.qqb.product.ProductOption;
import com.obraren.yes.qqb.product.ProductOptionDialog;
import com.obraren.yes.qqb.transaction.ShoppingCartView;

import org.json.JSONObject;

public class LuckyDrawView extends AppCompatActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.button_draw)
    Button buttonDraw;

    /**
     * Both start at 0, and getCount overwrites them from the server.
     */
    private int drawn_count = 0;
    private int daily_quota = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this activity with G here and again in onResume, so G's UI helpers act on the
        // screen in front.
        G.setActivityContext(this);
        setContentView(R.layout.lucky_draw_view);
        ButterKnife.inject(this);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(R.string.lucky_draw);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        buttonDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                draw();
            }
        });

        // From Lollipop on, the layout is drawn under a transparent status bar, so the toolbar
        // gets a top margin equal to the status bar's height to keep it below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            getWindow().setStatusBarColor(getResources().getColor(R.color.overlay_transparent));

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
            layoutParams.topMargin = G.ui.getStatusBarHeight(this);
        }

        // Fetches the count and draws right away; the two requests run without waiting for each
        // other.
        getCount();
        draw();
    }

    @Override
    protected void onResume() {
        super.onResume();
        G.setActivityContext(this);
    }

    public void getCount() {
        G.request.getLuckyDrawCount(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Reads how many items were drawn today and the daily limit from the same
                // response.
                drawn_count = G.data.getInt(response, "lucky_draw_item_drawn_today_count");
                daily_quota = G.data.getInt(response, "lucky_draw_daily_quota");
                // For example, 2 drawn with a quota of 3 enables the button (2 < 3), while 3 of 3
                // disables it.
                buttonDraw.setEnabled(drawn_count < daily_quota);
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }

    public void draw() {
        // Shows a loading indicator; both the success path and the error path call unroll to close
        // it.
        G.ui.roll(R.string.loading);
        G.request.getLuckyDrawItem(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                collect(G.data.getObject(response, "lucky_draw_item"));
                // Fetches the count again after each successful draw, so the button state follows
                // the new number drawn today.
                getCount();
                G.ui.unroll();
            }

            @Override
            public void onError(int code, String message) {
                // Error code 11 gets its own quota-reached toast; every error is logged either
                // way.
                if (code == 11) {
                    G.toast(R.string.lucky_draw_quota_met, message);
                }
                G.e("DRAW", code, message);
                G.ui.unroll();
            }
        });
    }

    public void collect(JSONObject object) {
        // Parses the drawn item; CREDIT and THANK_YOU items just show and close through the
        // dialog's own buttons.
        final LuckyDrawItem item = new LuckyDrawItem(object);
        LuckyDrawItemDialog dialog = new LuckyDrawItemDialog();

        dialog.setItem(item);
        dialog.show(getSupportFragmentManager(), "LuckyDraw", new LuckyDrawItemDialog.LuckyDrawItemDialogCallback() {
            @Override
            public void onDialogPositiveClick(Product product) {
                // Only a DISCOUNT reward has a product, so only it opens the option picker.
                if (item.getType() == LuckyDrawItem.RewardType.DISCOUNT) {
                    ProductOptionDialog productOptionDialog = new ProductOptionDialog();
                    productOptionDialog.setProduct(item.getProduct());
                    // Passes 3 as the maximum to the option dialog, which is opened in TEMP mode.
                    productOptionDialog.setMax(3);
                    productOptionDialog.show(getSupportFragmentManager(), "LUCKY", ProductOptionDialog.Mode.TEMP, new ProductOptionDialog.ProductOptionDialogCallback() {
                                @Override
                                public void onDialogPositiveClick(final ProductOption option, final int order_quantity) {

                                    // The loading indicator stays up until createOrder reports
                                    // success or failure.
                                    G.ui.roll(R.string.loading);

                                    G.toast(option.getContent() + " x" + String.valueOf(order_quantity));

                                    // Sends the chosen option and quantity together with the drawn
                                    // item to create the order.
                                    G.request.createOrder(false, option, order_quantity, item, new Request.RequestCallback() {
                                        @Override
                                        public void onSuccess(JSONObject response) {
                                            G.ui.unroll();
                                            // On success the user is taken to the shopping cart.
                                            G.navigate(ShoppingCartView.class);
                                        }

                                        @Override
                                        public void onError(int code, String message) {
                                            G.ui.unroll();
                                            G.toast("失败");
                                        }
                                    });
                                }

                                @Override
                                public void onDialogNegativeClick() {

                                }
                            }
                    );
                }
            }

            @Override
            public void onDialogNegativeClick() {

            }
        });
    }
}
