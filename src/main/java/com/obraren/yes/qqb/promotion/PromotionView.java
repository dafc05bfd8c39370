/*
 * Shows one promotion with its name in the toolbar, a live countdown to its end time and a list of
 * its products. onCreate builds the Promotion from the launching intent, starts loadPromotion and
 * wires the toolbar and RecyclerView to it. A successful load refreshes the list and the title and
 * starts a one-second countdown that closes the screen when it ends. A failed load offers a retry,
 * and onDestroy cancels the countdown.
 */
package com.obraren.yes.qqb.promotion;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.helper.DividerItemDecoration;
import com.obraren.yes.qqb.product.ProductAdapter;

import java.util.Date;

import org.json.JSONObject;

public class PromotionView extends AppCompatActivity {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.promotion_remaining_time)
    TextView textRemainingTime;

    @InjectView(R.id.recycler_discounts)
    RecyclerView recyclerDiscounts;

    private Promotion promotion;
    private ProductAdapter productAdapter;
    /**
     * Null until a load succeeds, hence the null check in onDestroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Code that reads G.activityContext, such as the countdown text, resolves its strings
        // against this screen; onResume sets it again when the screen returns.
        G.setActivityContext(this);
        setContentView(R.layout.promotion_view);
        ButterKnife.inject(this);

        promotion = new Promotion(G.toObject(getIntent()));
        loadPromotion();


        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(promotion.getName());
            ab.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // set up recycler view to load products
        productAdapter = new ProductAdapter(promotion.getProducts(), ProductAdapter.LayoutType.LIST);
        recyclerDiscounts.setLayoutManager(new LinearLayoutManager(this));
        recyclerDiscounts.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, 0));
        recyclerDiscounts.setAdapter(productAdapter);


    }

    @Override
    public void onBackPressed() {
        // Back just closes the screen, like the toolbar's up arrow.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        G.setActivityContext(this);
    }

    @Override
    protected void onDestroy() {
        // The countdown stops with the screen.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    public void loadPromotion() {
        promotion.load(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {

                // The adapter wraps promotion.getProducts(), so after the load it only has to
                // redraw, and the title is set again from the loaded promotion.
                productAdapter.notifyDataSetChanged();
                ActionBar ab = getSupportActionBar();
                if (ab != null) {
                    ab.setTitle(promotion.getName());
                }

                // The duration runs from now to the end time. An end time already past gives a
                // non-positive duration, for which CountDownTimer calls onFinish at once, so the
                // page closes.
                countDownTimer = new CountDownTimer(promotion.getEnd_time().getTime() - new Date().getTime(), 1000) {
                    @Override
                    public void onTick(long millis) {
                        // For 90,061,000 ms left (90,061 s) this gives 1 day, 25 % 24 = 1 hour,
                        // 1,501 % 60 = 1 minute and 1 second.
                        int days = (int) ((millis / 1000) / 60 / 60 / 24);
                        int hours = (int) ((millis / 1000) / 60 / 60 % 24);
                        int minutes = (int) ((millis / 1000) / 60 % 60);
                        int seconds = (int) (millis / 1000) % 60;

                        // Days show only when non-zero, and hours only when days or hours are
                        // non-zero; minutes and seconds always show.
                        G.ui.setText(textRemainingTime,
                                new StringBuilder()
                                        .append(days != 0 ? String.valueOf(days) + G.activityContext.getString(R.string.date) + " " : "")
                                        .append(hours == 0 && days == 0 ? "" : String.valueOf(hours) + G.activityContext.getString(R.string.hour) + " ")
                                        .append(String.valueOf(minutes)).append(G.activityContext.getString(R.string.minute)).append(" ")
                                        .append(String.valueOf(seconds)).append(G.activityContext.getString(R.string.second))
                                        .toString());
                    }

                    @Override
                    public void onFinish() {
                        // the promotion has ended, close this page
                        finish();
                    }
                };
                countDownTimer.start();
            }

            @Override
            public void onError(int errorCode, String message) {
                // Retry repeats the full load, which on success starts a new countdown.
                G.snackbarRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadPromotion();
                    }
                });
            }
        });
    }
}
