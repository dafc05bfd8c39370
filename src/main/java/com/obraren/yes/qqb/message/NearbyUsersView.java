/*
 * Shows a paged, refreshable list of nearby users. An unregistered current user is sent to
 * RegistrationLandingView instead. Otherwise, pull-to-refresh reloads the list from the start, and
 * load-more at the end of the list fetches the next page; the first page is requested at the end
 * of onCreate. Each page is merged into one users list, which is shared by the adapter and the
 * LimitManager.
 */
package com.obraren.yes.qqb.message;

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
import com.obraren.yes.qqb.registration.RegistrationLandingView;
import com.obraren.yes.qqb.user.User;
import com.obraren.yes.qqb.user.UserAdapter;

import java.util.ArrayList;

import org.json.JSONObject;

public class NearbyUsersView extends AppCompatActivity {

    @InjectView(R.id.toolbar) Toolbar toolbar;
    @InjectView(R.id.recycler_users) UltimateRecyclerView recyclerUsers;

    private UserAdapter userAdapter;
    /**
     * Backs both the adapter and the LimitManager. It is only ever cleared, added to or updated in
     * place, never replaced, so both keep seeing the same list.
     */
    private ArrayList<User> users = new ArrayList<>();
    LimitManager limit = new LimitManager(users);
    RetryManager retry = new RetryManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        G.setActivityContext(this);
        setContentView(R.layout.nearby_users_view);
        ButterKnife.inject(this);

        // finish() only ends the activity after onCreate returns, so onCreate returns here and
        // the setup below does not run.
        if (!G.currentUser.registered) {
            finish();
            G.navigate(RegistrationLandingView.class);
            return;
        }

        userAdapter = new UserAdapter(users);

        G.ui.setupRecyclerView(recyclerUsers, userAdapter, 72,
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadMoreUsers(true);
                    }
                }, new UltimateRecyclerView.OnLoadMoreListener() {
                    @Override
                    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                        loadMoreUsers(false);
                    }
                });

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.nearby_user);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadMoreUsers(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        G.setActivityContext(this);
    }

    /**
     * With latest true, the limit is reset before the request and the list is cleared on success,
     * so a refresh replaces the content; on failure, the old users stay. With latest false, both
     * are kept and the next page is added. The spinner shows during the request and stops on
     * either outcome, and a retry repeats the same kind of load.
     */
    public void loadMoreUsers(final boolean latest) {
        recyclerUsers.setRefreshing(true);
        
        if (latest) {
            limit.reset();
        }
        
        G.request.loadNearbyUsers(limit, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                recyclerUsers.setRefreshing(false);
                if (latest) {
                    users.clear();
                }
                collect(G.data.getObjects(data, "users"));
            }

            @Override
            public void onError(int code, String message) {
                recyclerUsers.setRefreshing(false);
                retry.retry(code, message, new RetryManager.RetryInterface() {
                    @Override
                    public void onRetry() {
                        loadMoreUsers(latest);
                    }
                });
            }
        });
    }

    /**
     * Merges by User.equals. A user already present is replaced at its index with the fresh
     * object, so its position is kept but its data updates; any other user is appended. For
     * example, list [A, B] and page [B', C], with B' equal to B, gives [A, B', C]. The adapter is
     * refreshed once, after the whole page.
     */
    public void collect(ArrayList<JSONObject> objects) {
        for (JSONObject object : objects) {
            User tmpUser = new User(object);
            if (users.contains(tmpUser)) {
                users.set(users.indexOf(tmpUser), tmpUser);
            } else {
                users.add(tmpUser);
            }
        }
        userAdapter.notifyDataSetChanged();
    }
}
