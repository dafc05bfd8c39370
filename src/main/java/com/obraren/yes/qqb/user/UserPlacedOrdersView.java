/*
 * Activity listing the signed-in user's placed orders. The adapter and the LimitManager are both
 * built over G.currentUser's order list, and loadPlacedOrders receives that limit. Each success
 * only tells the adapter to redraw. loadMoreOrders serves the first load, pull-to-refresh and
 * scrolling to the end: a first load or refresh resets the limit, and a load-more keeps it.
 * Failures go to RetryManager, and a retry repeats the same kind of load.
 */
package com.obraren.yes.qqb.user;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.helper.LimitManager;
import com.obraren.yes.qqb.helper.RetryManager;

import org.json.JSONObject;

public class UserPlacedOrdersView extends AppCompatActivity {
    String TAG = "UserPlacedOrdersView";
    @InjectView(R.id.recycler_orders) UltimateRecyclerView recyclerOrders;
    @InjectView(R.id.toolbar) Toolbar toolbar;
    LimitManager limit = new LimitManager();
    UserPlacedOrderAdapter orderAdapter;
    RetryManager retry = new RetryManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        G.setActivityContext(this);
        setContentView(R.layout.user_placed_orders_view);
        ButterKnife.inject(this);

        // The field's initial LimitManager is replaced by one built over the current user's order
        // list, the same list the adapter shows.
        limit = new LimitManager(G.currentUser.getOrders());
        limit.setStep(100);
        orderAdapter = new UserPlacedOrderAdapter(G.currentUser.getOrders());
        // Pull-to-refresh reloads from the start with latest true; reaching the end of the list
        // continues with latest false.
        G.ui.setupRecyclerView(recyclerOrders, orderAdapter, 0, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreOrders(true);
            }
        }, new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsLeft, int lastPos) {
                loadMoreOrders(false);
            }
        });
        loadMoreOrders(true);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.my_orders);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        G.setActivityContext(this);
    }

    /**
     * latest chooses between starting over and continuing. A reset limit fetches the newest
     * orders, and an untouched one fetches the next ones. The success callback adds no orders
     * itself; it only redraws the adapter over the current user's order list.
     */
    public void loadMoreOrders(final boolean latest) {
        G.snackbarLoad();
        if (latest) {
            limit.reset();
        }

        G.currentUser.loadPlacedOrders(limit, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                orderAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                retry.retry(code, message, new RetryManager.RetryInterface() {
                    @Override
                    public void onRetry() {
                        // The retry keeps the same latest flag, so a failed refresh retries as a
                        // refresh.
                        loadMoreOrders(latest);
                    }
                });
            }
        });
    }
}
