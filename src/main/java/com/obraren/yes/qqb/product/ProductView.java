/*
 * Shows one product in an activity: it builds the product from the launching intent and shows
 * cached data at once when available, then reloads it from the server. It also loads reviews and
 * switches between a details tab and a reviews tab. Each successful load replaces the shared
 * product state, and collectProduct pushes it into the views, the notes list and the menu. Reviews
 * are merged into one list that the adapter also reads. Add-to-cart and instant-buy each reload
 * the product first, then ask for an option and quantity, then create an order. Instant buy keeps
 * going through a temporary global cart, the delivery-info screen and the invoice screen.
 */
package com.obraren.yes.qqb.product;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.linearlistview.LinearListView;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.Data;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.helper.LimitManager;
import com.obraren.yes.qqb.helper.RetryManager;
import com.obraren.yes.qqb.payment.InvoiceView;
import com.obraren.yes.qqb.transaction.ShoppingCart;
import com.obraren.yes.qqb.transaction.ShoppingCartDeliveryInfoView;
import com.obraren.yes.qqb.transaction.ShoppingCartView;
import com.obraren.yes.qqb.widget.ImageList;
import com.obraren.yes.qqb.widget.ProductNote;

import java.util.ArrayList;

import org.json.JSONObject;

public class ProductView extends AppCompatActivity {
    @InjectView(R.id.product_icon) ImageView imageIcon;
    @InjectView(R.id.product_images) ImageList listImages;
    @InjectView(R.id.product_name) TextView textName;
    @InjectView(R.id.product_description) TextView textDescription;
    @InjectView(R.id.product_discounted_price) TextView textDiscountedPrice;
    @InjectView(R.id.product_original_price) TextView textOriginalPrice;
    @InjectView(R.id.product_total_sales_count) TextView textTotalSalesCount;
    @InjectView(R.id.product_average_rating) RatingBar ratingAverageRating;
    @InjectView(R.id.label_average_rating) TextView labelAverageRating;
    @InjectView(R.id.product_reviews) LinearListView listReviews;
    @InjectView(R.id.label_no_review) TextView labelNoReview;
    @InjectView(R.id.toolbar) Toolbar toolbar;
    @InjectView(R.id.tab_layout) TabLayout tabLayout;
    @InjectView(R.id.collapsing_toolbar) CollapsingToolbarLayout collapsingToolbarLayout;
    @InjectView(R.id.button_instant_buy) Button buttonInstantBuy;
    @InjectView(R.id.button_add_to_cart) Button buttonAddToCart;
    @InjectView(R.id.layout_product_info) LinearLayout layoutInfo;
    @InjectView(R.id.layout_product_notes) LinearLayout layoutNotes;
    @InjectView(R.id.layout_product_reviews) RelativeLayout layoutReviews;
    @InjectView(R.id.product_view_footer) RelativeLayout layoutFooter;
    @InjectView(R.id.scroll_product) NestedScrollView scrollProduct;

    /**
     * Reads the same list object as the reviews field, so collectReviews only has to change that
     * list and notify the adapter.
     */
    ProductReviewAdapter reviewAdapter;
    /**
     * Stays null until onCreateOptionsMenu runs; updateMenu checks for this.
     */
    private Menu menu;

    /**
     * Starts as an empty Product so the field is never null. onCreate replaces it with the product
     * from the intent, or with the cached instance.
     */
    private Product product = new Product();
    private ArrayList<ProductReview> reviews = new ArrayList<>();
    /**
     * Each flow has its own retry manager: plain reads use retryRead, add-to-cart uses retryCart,
     * and instant buy uses retryInstantBuy.
     */
    private RetryManager retryRead = new RetryManager();
    private RetryManager retryCart = new RetryManager();
    private RetryManager retryInstantBuy = new RetryManager();
    /**
     * Passed unchanged to every review request that loadMoreReviews makes.
     */
    LimitManager limit = new LimitManager();

    /**
     * The sales count text is set only above this value: 10 sales leaves the view as it is in the
     * layout, 11 fills it in.
     */
    int SALES_COUNT_DISPLAY_THRESHOLD = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with G; onResume does the same again each time the screen comes
        // back to the foreground.
        G.setActivityContext(this);
        setContentView(R.layout.product_view);
        // Must follow setContentView, because the views are looked up in the layout that was just
        // inflated.
        ButterKnife.inject(this);

        product = new Product(G.toObject(getIntent()));

        tabLayout.addTab(tabLayout.newTab());
        tabLayout.addTab(tabLayout.newTab());
        tabLayout.getTabAt(0).setText("详情");
        tabLayout.getTabAt(1).setText(R.string.product_review);
        tabLayout.setOnTabSelectedListener(onTabSelectedListener);
        // The listener is attached before this select call so that tab changes start toggling the
        // info and review layouts.
        tabLayout.getTabAt(0).select();

        // The adapter gets the reviews list itself, not a copy, so later merges show up after
        // notifyDataSetChanged.
        reviewAdapter = new ProductReviewAdapter(this, 0);
        reviewAdapter.setReviews(reviews);
        listReviews.setAdapter(reviewAdapter);
        listReviews.setOrientation(LinearListView.VERTICAL);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Sets a title from the intent data straight away, before any network result arrives.
        collapsingToolbarLayout.setTitle(product.getName());

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave();
            }
        });

        buttonAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToCart();
            }
        });

        buttonInstantBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instantBuy();
            }
        });

        // If the cache holds an equal product, found through indexOf and so through Product's
        // equals, that instance is shown at once. In every case the product is then loaded again.
        if (G.cache.has(product)) {
            product = G.cache.products.get(G.cache.products.indexOf(product));
            collectProduct();
        }
        // A null callback means success only refreshes the views, and an error goes through
        // retryRead.
        loadProduct(null);
    }

    /**
     * Runs on every focus change: it resizes the collapsing toolbar and sets its scroll flags, so
     * it scrolls away with the content and stays collapsed as it leaves.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        G.ui.resize(collapsingToolbarLayout, 1, 1);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams)collapsingToolbarLayout.getLayoutParams();
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
    }

    protected void onResume() {
        super.onResume();
        G.setActivityContext(this);
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    /**
     * On API 21 and above, finishAfterTransition lets the activity's return transition play before
     * it closes; older versions just finish.
     */
    private void leave() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_product_view, menu);
        this.menu = menu;
        updateMenu();
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_share:
                G.share(product);
                break;
            case R.id.action_bookmark:
                bookmark();
                break;
            case R.id.action_view_cart:
                G.navigate(G.ClassType.SHOPPING_CART);
                break;
        }

        // Returns false for every item, including the ones handled above.
        return false;
    }

    private void updateMenu() {
        // The menu can still be null when collectProduct runs from onCreate before the options
        // menu exists; onCreateOptionsMenu then applies the product's state.
        if (menu != null)
            menu.findItem(R.id.action_bookmark).setIcon(
                    getResources().getDrawable((product.getBookmarked() == 0) ? R.drawable.ic_bookmark_border_white_24dp : R.drawable.ic_bookmark_white_24dp));
    }

    /**
     * On success, collectProduct runs before the caller's callback, so a dialog opened by that
     * callback sees the freshly loaded product.
     */
    public void loadProduct(@Nullable final Request.RequestCallback callback) {
        product.load(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                collectProduct();
                if (callback != null) callback.onSuccess(data);
            }

            @Override
            public void onError(final int code, final String message) {
                // A caller retries its own flow, which loads the product again; only the plain
                // read retries here.
                if (callback != null) callback.onError(code, message);
                else retryRead.retry(code, message, new RetryManager.RetryInterface(){
                    @Override
                    public void onRetry() {
                        loadProduct(callback);
                    }
                });
            }
        });
    }

    /**
     * Called again after each successful load, so every step here must replace earlier results
     * rather than add to them. Both buttons are enabled first, and the last line may disable them
     * again.
     */
    public void collectProduct() {
        // Fetches reviews again on each refresh; collectReviews merges the results, so reviews
        // already shown are not duplicated.
        loadMoreReviews();

        collapsingToolbarLayout.setTitle(product.getName());
        buttonAddToCart.setEnabled(true);
        buttonInstantBuy.setEnabled(true);

        G.ui.setText(textName, product.getName());
        G.ui.setText(textDescription, product.getDescription());
        G.ui.setPrice(textDiscountedPrice, product.getDiscounted_price());
        G.ui.setPrice(textOriginalPrice, product.getOriginal_price());
        // Strikes through the original price; it stays visible only when it differs from the
        // discounted price.
        textOriginalPrice.setPaintFlags(textOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        G.ui.setVisibility(!product.getOriginal_price().equals(product.getDiscounted_price()), textOriginalPrice);
        if (product.getTotal_sales_count() > SALES_COUNT_DISPLAY_THRESHOLD) {
            G.ui.setText(textTotalSalesCount, product.getTotalSalesCount());
        }
        listImages.setImages(product);

        // Notes
        layoutNotes.removeAllViews();
        ProductNote noteDeliveryFee = new ProductNote(this);
        // The delivery note gets content only when the threshold value exists. It is still created
        // and passed for coloring, but it is hidden otherwise.
        if (G.data.getEV("DELIVERY_EXEMPTION_THRESHOLD") != null) {
            noteDeliveryFee.setContent("包邮", "买满￥" + String.valueOf(G.data.getEV("DELIVERY_EXEMPTION_THRESHOLD").getValueDouble()) + "免运费");
        }
        G.ui.setVisibility(G.data.getEV("DELIVERY_EXEMPTION_THRESHOLD") != null, noteDeliveryFee);
        ProductNote noteDiscount = new ProductNote(this);
        // Rounded percentage saved: original 200 with discounted 150 gives 50 / 200 * 100 = 25,
        // shown as "25%".
        noteDiscount.setContent("即时优惠", "立即节省" + String.valueOf((int)Math.round((product.getOriginal_price() - product.getDiscounted_price()) / product.getOriginal_price() * 100)) + "%");
        ProductNote noteGenuine = new ProductNote(this);
        noteGenuine.setContent("100%正品", "本店商品100%正品，信誉保证");
        ProductNote notePrivacy = new ProductNote(this);
        notePrivacy.setContent("保密配送", "全程专业保密配送，保护您的隐私");
        G.ui.setImageAndExtractColor(imageIcon, product, tabLayout, collapsingToolbarLayout, layoutFooter, buttonAddToCart, textDiscountedPrice, noteDeliveryFee, noteDiscount, noteGenuine, notePrivacy, ratingAverageRating);
        // The discount note is added first, and only when the two prices differ; the other three
        // notes are always added in this order.
        if (!product.getOriginal_price().equals(product.getDiscounted_price())) layoutNotes.addView(noteDiscount);
        layoutNotes.addView(noteDeliveryFee);
        layoutNotes.addView(noteGenuine);
        layoutNotes.addView(notePrivacy);
        ratingAverageRating.setRating((float) product.getReview_average_rating().doubleValue());

        updateMenu();

        // Both purchase buttons are disabled when the original price equals 0.0.
        G.ui.setEnability(!product.getOriginal_price().equals(0.0), buttonInstantBuy, buttonAddToCart);
    }

    public void loadMoreReviews() {
        // An error offers a snackbar retry that runs the same request again.
        G.request.loadProductReviews(product, limit, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                collectReviews(G.data.getObjects(data, "product_reviews"));
            }

            @Override
            public void onError(int code, String message) {
                G.snackbarRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMoreReviews();
                    }
                });
            }
        });
    }

    /**
     * Position 0 shows only the info layout and position 1 shows only the reviews layout.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            G.ui.setVisibility(tab.getPosition() == 0, layoutInfo);
            G.ui.setVisibility(tab.getPosition() == 1, layoutReviews);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {}

        @Override
        public void onTabReselected(TabLayout.Tab tab) {}
    };

    /**
     * A review equal to one already in the list, by ProductReview's equals, replaces it in place;
     * any other review is appended. The average rating and its label appear only with at least 5
     * reviews, so 4 reviews keep them hidden. The no-review label shows only when the list is
     * empty.
     */
    public void collectReviews(ArrayList<JSONObject> objects) {
        for (JSONObject object : objects) {
            ProductReview review = new ProductReview(object);
            if (reviews.contains(review)) {
                reviews.set(reviews.indexOf(review), review);
            } else {
                reviews.add(review);
            }
        }
        reviewAdapter.notifyDataSetChanged();

        final boolean hasReview = reviews.size() >= 5;
        G.ui.setVisibility(hasReview, ratingAverageRating, labelAverageRating);

        G.ui.setVisibility(reviews.size() == 0, labelNoReview);
    }

    /**
     * On success, the menu icon and the toast both follow the product's bookmarked value read
     * after the request. On failure, a snackbar offers to repeat the request.
     */
    private void bookmark() {
        product.bookmark(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                updateMenu();
                G.toast((product.getBookmarked() == 1) ? R.string.bookmarked : R.string.bookmark_removed);
            }

            @Override
            public void onError(int code, String message) {
                G.snackbarRetry(R.string.bookmark_failed, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bookmark();
                    }
                });
            }
        });
    }

    /**
     * Shows the progress indicator and reloads the product so the option dialog works on current
     * data, then hides the indicator on both outcomes. A confirmed choice creates a non-instant
     * order. Error code 11 only shows an out-of-stock toast. Any other error retries the whole
     * flow from the reload.
     */
    private void addToCart() {
        G.ui.roll();
        loadProduct(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                G.ui.unroll();

                ProductOptionDialog optionDialog = new ProductOptionDialog();
                optionDialog.setProduct(product);
                optionDialog.show(getSupportFragmentManager(), "ProductOptionDialog", ProductOptionDialog.Mode.SAVED, new ProductOptionDialog.ProductOptionDialogCallback() {
                    @Override
                    public void onDialogPositiveClick(ProductOption option, int quantity) {
                        G.request.createOrder(false, option, quantity, null, new Request.RequestCallback() {
                            @Override
                            public void onSuccess(JSONObject data) {
                                // The flag is set to true before the cart screen opens; the
                                // instant-buy path sets it to false instead.
                                G.cartCurrent = true;
                                G.navigate(ShoppingCartView.class);
                            }

                            @Override
                            public void onError(int code, String message) {
                                if (code == 11) {
                                    G.toast(R.string.error_insufficient_stock);
                                } else {
                                    retryCart.retry(code, message, new RetryManager.RetryInterface() {
                                        @Override
                                        public void onRetry() {
                                            addToCart();
                                        }
                                    });
                                }

                            }
                        });
                    }

                    @Override
                    public void onDialogNegativeClick() {

                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                G.ui.unroll();
                retryCart.retry(code, message, new RetryManager.RetryInterface() {
                    @Override
                    public void onRetry() {
                        addToCart();
                    }
                });
            }
        });
    }

    /**
     * Same reload step as addToCart; on success, control moves on to the option dialog, and a
     * failed reload retries the whole flow through retryInstantBuy.
     */
    private void instantBuy() {
        G.ui.roll();
        loadProduct(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                G.ui.unroll();
                pickInstantBuyOption();
            }

            @Override
            public void onError(int code, String message) {
                G.ui.unroll();
                retryInstantBuy.retry(code, message, new RetryManager.RetryInterface() {
                    @Override
                    public void onRetry() {
                        instantBuy();
                    }
                });
            }
        });
    }

    /**
     * Cancelling the dialog does nothing, so the flow simply stops there.
     */
    private void pickInstantBuyOption() {
        ProductOptionDialog optionDialog = new ProductOptionDialog();
        optionDialog.setProduct(product);
        optionDialog.show(getSupportFragmentManager(), "ProductOptionDialog", ProductOptionDialog.Mode.SAVED, new ProductOptionDialog.ProductOptionDialogCallback() {
            @Override
            public void onDialogPositiveClick(ProductOption option, int quantity) {
                createInstantBuyCart(option, quantity);
            }

            @Override
            public void onDialogNegativeClick() {

            }
        });
    }

    /**
     * The progress indicator shown here is hidden on error here, or on success by
     * setInstantBuyCart once the cart has loaded. Code 11 shows an out-of-stock toast without
     * retrying; other errors repeat the order with the same option and quantity.
     */
    private void createInstantBuyCart(final ProductOption option, final int quantity) {
        G.ui.roll();

        G.request.createOrder(true, option, quantity, null, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                setInstantBuyCart(data);
            }

            @Override
            public void onError(int code, String message) {
                G.ui.unroll();

                if (code == 11) {
                    G.toast(R.string.error_insufficient_stock);
                } else {
                    retryInstantBuy.retry(code, message, new RetryManager.RetryInterface() {
                        @Override
                        public void onRetry() {
                            createInstantBuyCart(option, quantity);
                        }
                    });
                }
            }
        });
    }

    /**
     * Replaces G.tempCart with a new cart whose id comes from shopping_cart.id in the order
     * response, then loads it. A snackbar retry reuses the same response, so it builds a new cart
     * with the same id rather than a new order.
     */
    private void setInstantBuyCart(final JSONObject data) {
        G.tempCart = new ShoppingCart();

        G.tempCart.setId(G.data.getString(G.data.getObject(data, "shopping_cart"), "id"));
        G.tempCart.load(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                G.ui.unroll();
                editInstantBuyDeliveryInfo();
            }

            @Override
            public void onError(int code, String message) {
                G.ui.unroll();
                G.snackbarRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setInstantBuyCart(data);
                    }
                });
            }
        });
    }

    /**
     * The update callback is set before navigating, so when the delivery-info screen reports its
     * data ready, the invoice screen opens next.
     */
    private void editInstantBuyDeliveryInfo() {
        G.cartCurrent = false;
        G.tempCart.updateCallback = new Data.DataReadyCallback() {
            @Override
            public void onDataReady() {
                G.navigate(InvoiceView.class);
            }
        };
        G.navigate(ShoppingCartDeliveryInfoView.class);
    }
}
