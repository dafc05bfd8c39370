/*
 * Shows one forum's entries. The forum is loaded first, then pages of its entries go into a list
 * that the adapter displays. onCreate resolves the forum from the intent's id, starts loadForum,
 * and wires refresh, load-more, the starred filter and the create button. The success of loadForum
 * is what triggers the first page load. Each page request goes through loadMoreForumEntries, with
 * the starred switch state as a filter. It passes either a fresh LimitManager to start over or the
 * activity's limit to continue. Failures of the forum load and of entry loads go to separate
 * RetryManagers, each of which repeats the same call.
 */
package com.obraren.yes.qqb.forum;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.helper.LimitManager;
import com.obraren.yes.qqb.helper.RetryManager;

import org.json.JSONObject;

public class ForumView extends AppCompatActivity {
    String TAG = "ForumView";

    @InjectView(R.id.toolbar)                   Toolbar toolbar;
    @InjectView(R.id.recycler_forum_entries)    UltimateRecyclerView recyclerEntries;
    @InjectView(R.id.fab_forum_view)            FloatingActionButton fabForum;
    @InjectView(R.id.switch_is_starred)         Switch switchIsStarred;

    private Forum forum = null;
    private ForumEntryAdapter forumEntryAdapter = new ForumEntryAdapter(false);
    LimitManager limit = new LimitManager();
    RetryManager retryForum = new RetryManager();
    RetryManager retryForumEntry = new RetryManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        G.setActivityContext(this);
        setContentView(R.layout.forum_view);
        ButterKnife.inject(this);

        // The id extra must be a string holding a decimal integer; otherwise Integer.valueOf
        // throws NumberFormatException, including when the extra is absent.
        forum = G.data.getForum(Integer.valueOf(getIntent().getStringExtra("id")));
        // The load-more window is built over the forum's own entries list, the same list the
        // adapter shows.
        limit = new LimitManager(forum.getEntries());
        // loadForum's callback uses the adapter, which is created at field initialization, so it
        // exists even though setForum and setChildEntries come after this call.
        loadForum();
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(forum.getTitle());
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        forumEntryAdapter.setForum(forum);
        forumEntryAdapter.setChildEntries(forum.getEntries());
        forumEntryAdapter.setDeletedCallback(new ForumEntryAdapter.DeletedCallback() {
            @Override
            public void onEntryDeleted(ForumEntry entry) {
                // Only an entry held in this forum's list is removed and redrawn; other deletions
                // are ignored.
                if (forum.getEntries().contains(entry)) {
                    forum.getEntries().remove(entry);
                    forumEntryAdapter.notifyDataSetChanged();
                }
            }
        });

        G.ui.setupRecyclerView(recyclerEntries, forumEntryAdapter, 0,
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadMoreForumEntries(true);
                    }
                },
                new UltimateRecyclerView.OnLoadMoreListener() {
                    @Override
                    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                        // Continues two before the count of loaded entries, floored at zero: 20
                        // loaded entries give 18, and 1 gives 0.
                        limit.setPrevious_end(Math.max(forum.getEntries().size() - 2, 0));
                        loadMoreForumEntries(false);
                    }
                });


        // Below Lollipop the switch label is blanked, leaving the switch with no text.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            switchIsStarred.setText("");

        switchIsStarred.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Flipping the starred filter drops every loaded entry and redraws the empty list
                // before fetching the first page under the new filter.
                forum.getEntries().clear();
                forumEntryAdapter.notifyDataSetChanged();
                loadMoreForumEntries(true);
            }
        });

        fabForum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                G.navigate(ForumEntryCreateView.class, forum);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        G.setActivityContext(this);
    }

    public void loadForum() {
        forum.load(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                forumEntryAdapter.notifyDataSetChanged();
                loadMoreForumEntries(true);
            }

            @Override
            public void onError(int code, String message) {
                retryForum.retry(code, message, new RetryManager.RetryInterface() {
                    @Override
                    public void onRetry() {
                        loadForum();
                    }
                });
            }
        });
    }

    public void loadMoreForumEntries(final boolean latest) {
        recyclerEntries.setRefreshing(true);
        // latest sends a fresh LimitManager, so a refresh starts from the beginning and leaves the
        // shared limit used for paging untouched.
        forum.loadEntries(
                switchIsStarred.isChecked(),
                latest ? new LimitManager() : limit, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                recyclerEntries.setRefreshing(false);
                forumEntryAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                recyclerEntries.setRefreshing(false);
                // The retry keeps the same latest flag, so a failed refresh retries as a refresh
                // and a failed page retries as a page.
                retryForumEntry.retry(code, message, new RetryManager.RetryInterface() {
                    @Override
                    public void onRetry() {
                        loadMoreForumEntries(latest);
                    }
                });
            }
        });
    }
}
