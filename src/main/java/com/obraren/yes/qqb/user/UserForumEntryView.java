/*
 * Activity listing the forum entries of one user, whose data is read from the launching intent.
 * onCreate builds that user, wires a RecyclerView to a ForumEntryAdapter over the entries list and
 * starts the first load. The list is owned here and changed both by the delete callback and by
 * collectForumEntries. The first load, each pull-to-refresh and each retry all go through
 * loadMoreForumEntries with the same LimitManager, and each success is merged into the list,
 * sorted and redrawn.
 */
package com.obraren.yes.qqb.user;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.forum.ForumEntry;
import com.obraren.yes.qqb.forum.ForumEntryAdapter;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.helper.DividerItemDecoration;
import com.obraren.yes.qqb.helper.LimitManager;
import com.obraren.yes.qqb.helper.RetryManager;
import com.obraren.yes.qqb.registration.RegistrationLandingView;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public class UserForumEntryView extends AppCompatActivity {
    @InjectView(R.id.toolbar) Toolbar toolbar;
    @InjectView(R.id.recycler_forum_entries) RecyclerView recyclerEntries;
    @InjectView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayout;

    private User user;
    private ArrayList<ForumEntry> entries = new ArrayList<>();
    LimitManager limit = new LimitManager();
    private ForumEntryAdapter forumEntryAdapter;
    LinearLayoutManager layoutManager;
    RetryManager retry = new RetryManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        G.setActivityContext(this);
        setContentView(R.layout.user_forum_entry_view);
        ButterKnife.inject(this);
        user = new User(G.toObject(getIntent()));

        // When the shown user has the signed-in user's id, the shared G.currentUser object
        // replaces the copy, so the checks below and the toolbar title treat this as the user's
        // own entries.
        if (user.getId().equals(G.currentUser.getId())) {
            user = G.currentUser;
        }
        // An unregistered user opening their own entries is sent to the registration landing
        // screen and this activity finishes; viewing another user's entries is not blocked.
        if ((!G.currentUser.registered) && (user.equals(G.currentUser))) {
            finish();
            G.navigate(RegistrationLandingView.class);
        }

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Own entries get the my_forum_entries string; anyone else's get their nickname
            // followed by a fixed suffix.
            getSupportActionBar().setTitle(user.equals(G.currentUser) ? getString(R.string.my_forum_entries) : user.getNickname() + " 的帖子");
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        forumEntryAdapter = new ForumEntryAdapter(false);
        forumEntryAdapter.setChildEntries(entries);
        // Removes a deleted entry from the shared list and redraws; an entry not in the list is
        // ignored.
        forumEntryAdapter.setDeletedCallback(new ForumEntryAdapter.DeletedCallback() {
            @Override
            public void onEntryDeleted(ForumEntry entry) {
                if (entries.contains(entry)) {
                    entries.remove(entry);
                    forumEntryAdapter.notifyDataSetChanged();
                }
            }
        });

        layoutManager = new LinearLayoutManager(this);
        recyclerEntries.setLayoutManager(layoutManager);
        recyclerEntries.setAdapter(forumEntryAdapter);
        recyclerEntries.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        G.ui.setupSwipeRefreshLayout(swipeRefreshLayout);
        // Pull-to-refresh uses the same load path as the first load, passing the same
        // LimitManager.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreForumEntries();
            }
        });
        loadMoreForumEntries();
    }

    @Override
    protected void onResume() {
        super.onResume();
        G.setActivityContext(this);
    }

    /**
     * Shows the spinner and requests this user's entries with the current limit. Either outcome
     * stops the spinner. On success the response's forum_entries objects are merged in; on error
     * RetryManager gets a callback that reruns this method.
     */
    private void loadMoreForumEntries() {
        swipeRefreshLayout.setRefreshing(true);
        G.request.loadForumEntries(null, user.getId(), false, limit, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                swipeRefreshLayout.setRefreshing(false);
                collectForumEntries(G.data.getObjects(data, "forum_entries"));
            }

            @Override
            public void onError(int code, String message) {
                swipeRefreshLayout.setRefreshing(false);
                retry.retry(code, message, new RetryManager.RetryInterface() {
                    @Override
                    public void onRetry() {
                        loadMoreForumEntries();
                    }
                });
            }
        });
    }

    /**
     * Merges fetched objects into entries, so refetching updates rows instead of adding
     * duplicates. An entry equal to one already held replaces it at the same index, and any other
     * is appended. For example, with entries A, B and fetched B', C, the list becomes A, B', C
     * before sorting by ForumEntry's natural order.
     */
    public void collectForumEntries(ArrayList<JSONObject> objects) {
        for (JSONObject object : objects) {
            ForumEntry entry = new ForumEntry(object, 0);
            if (entries.contains(entry)) {
                entries.set(entries.indexOf(entry), entry);
            } else {
                entries.add(entry);
            }
        }
        Collections.sort(entries);
        // The adapter is given the same list again, then every row is redrawn.
        forumEntryAdapter.setChildEntries(entries);
        forumEntryAdapter.notifyDataSetChanged();
        swipeRefreshLayout.setRefreshing(false);
    }
}
