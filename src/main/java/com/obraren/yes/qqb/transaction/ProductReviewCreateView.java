/*
 * Activity for writing a review of one shopping cart order. onCreate sends unregistered users to
 * the registration landing screen; otherwise it builds the order from the launching intent and
 * loads it asynchronously to fill the header views. The submit menu item posts the trimmed text
 * and star rating through order.review, and leaving with non-empty text asks for confirmation
 * first.
 */
package com.obraren.yes.qqb.transaction;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.helper.RetryManager;
import com.obraren.yes.qqb.registration.RegistrationLandingView;

import org.json.JSONObject;

public class ProductReviewCreateView extends AppCompatActivity {
    @InjectView(R.id.toolbar) Toolbar toolbar;
    @InjectView(R.id.review_content) EditText textContent;
    @InjectView(R.id.review_rating) RatingBar ratingRating;
    @InjectView(R.id.product_icon) ImageView imageIcon;
    @InjectView(R.id.product_name) TextView textProductName;
    @InjectView(R.id.product_option_content) TextView textProductOptionContent;
    @InjectView(R.id.order_quantity) TextView textOrderQuantity;
    @InjectView(R.id.order_place_time) TextView textPlaceTime;
    ShoppingCartOrder order;
    /**
     * Handles failed review submissions; failed order loading goes through a separate snackbar
     * path.
     */
    RetryManager retry = new RetryManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        G.setActivityContext(this);
        setContentView(R.layout.product_review_create_view);
        ButterKnife.inject(this);
        // The early return skips order loading and toolbar setup, so nothing below runs for an
        // unregistered user.
        if (!G.currentUser.registered) {
            finish();
            G.navigate(RegistrationLandingView.class);
            return;
        }

        // The order is built from the intent's data and then filled by loadOrder; its product and
        // option are read only inside the load callback.
        order = new ShoppingCartOrder(G.toObject(getIntent()));
        loadOrder();

        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(R.string.title_create_product_view);
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike createReview, this check does not trim, so text of only spaces still
                // triggers the confirmation.
                if (!textContent.getText().toString().equals(""))
                    confirmQuit();
                else
                    finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_submit)
            createReview();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats the onCreate call so G is handed this activity again each time it returns to the
        // foreground.
        G.setActivityContext(this);
    }

    @Override
    public void onBackPressed() {
        // Empty review text closes the screen at once; any text, even whitespace, asks for
        // confirmation.
        if (textContent.getText().toString().equals("") && textContent.getText().toString().equals(""))
            finish();
        else
            confirmQuit();
    }

    private void confirmQuit() {
        G.ui.showSimpleConfirm(R.string.quit, R.string.really_quit, R.string.quit,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }, R.string.back, null);
    }

    private void loadOrder() {
        order.load(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // Runs only after a successful load, so the header views stay as laid out until
                // the server answers.
                G.ui.setText(textProductName, order.getProduct().getName());
                G.ui.setText(textProductOptionContent, order.getOption().getContent());
                // Quantity is shown with a fixed unit suffix appended, e.g. 2 becomes "2件".
                G.ui.setText(textOrderQuantity, order.getQuantity() + "件");
                G.ui.setDate(textPlaceTime, order.getPlace_time(), true);
                G.ui.setIcon(imageIcon, order.getProduct());
            }

            @Override
            public void onError(int err, String msg) {
                G.snackbarRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry reloads the whole order and refills every header view.
                        loadOrder();
                    }
                });
            }
        });
    }

    private void createReview() {
        String content = textContent.getText().toString().trim();

        // Content is trimmed first, so whitespace-only text is treated as empty and flagged on the
        // field.
        if (content.equals("")) {
            G.toast(R.string.error_input);
            textContent.setError(getString(R.string.error_required));
        } else {
            // The float rating is cast to int, which drops the fraction: 3.5 stars is sent as 3.
            order.review(content, (int)ratingRating.getRating(), new Request.RequestCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    // Success closes the screen with no further message.
                    finish();
                }

                @Override
                public void onError(int err, String msg) {
                    retry.retry(err, msg, new RetryManager.RetryInterface() {
                        @Override
                        public void onRetry() {
                            // Retrying calls createReview again, so it re-reads and re-trims
                            // whatever text is in the field at that moment.
                            createReview();
                        }
                    });
                }
            });
        }
    }
}
