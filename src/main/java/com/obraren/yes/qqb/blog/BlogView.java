/*
 * Screen that lists one blog's entries. onCreate looks the blog up in G.data by the id passed in
 * the intent, binds the views and starts loadBlog. Only after that load succeeds does
 * loadMoreBlogEntries fetch a page of entries, and the list's load-more listener fetches later
 * pages through the same method. Both loads show the refresh spinner while they run and hand
 * failures to their own RetryManager, whose retry callback reruns the same load.
 */
package com.obraren.yes.qqb.blog;

import android.os.Bundle;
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

public class BlogView extends AppCompatActivity {


    private Blog blog;
    private BlogEntryAdapter blogEntryAdapter;
    /**
     * Replaced in onCreate with a LimitManager built from the blog's entries.
     */
    LimitManager limit = new LimitManager();

    @InjectView(R.id.recycler_blog_entries) UltimateRecyclerView recyclerEntries;

    @InjectView(R.id.toolbar) Toolbar toolbar;

    /**
     * Each load has its own RetryManager, so the blog request and the entries request keep
     * separate retry state.
     */
    RetryManager retryBlog = new RetryManager();
    RetryManager retryBlogEntries = new RetryManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        G.setActivityContext(this);
        setContentView(R.layout.blog_view);
        // Must follow setContentView, since the injector looks up toolbar and recyclerEntries in
        // the layout that call inflates.
        ButterKnife.inject(this);

        // The id extra is a string; Integer.valueOf throws NumberFormatException if it is missing
        // or not a decimal number.
        blog = G.data.getBlog(Integer.valueOf(getIntent().getStringExtra("id")));

        limit = new LimitManager(blog.getEntries());
        // The adapter gets the same list returned by blog.getEntries(); notifyDataSetChanged in
        // loadMoreBlogEntries redraws from that list.
        blogEntryAdapter = new BlogEntryAdapter(blog.getEntries(), this);
        G.ui.setupRecyclerView(recyclerEntries, blogEntryAdapter, -1, null, new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                loadMoreBlogEntries();
            }
        });

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(blog.getTitle());
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        loadBlog();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity with G again on every return to the foreground, not only on
        // creation.
        G.setActivityContext(this);
    }

    /**
     * Refreshes the blog itself first; entries are requested from its success callback, so no
     * entry page is fetched for a blog whose load failed.
     */
    public void loadBlog() {
        recyclerEntries.setRefreshing(true);
        blog.load(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                recyclerEntries.setRefreshing(false);
                loadMoreBlogEntries();
            }

            @Override
            public void onError(int code, String message) {
                recyclerEntries.setRefreshing(false);
                retryBlog.retry(code, message, new RetryManager.RetryInterface() {
                    @Override
                    public void onRetry() {
                        loadBlog();
                    }
                });
            }
        });
    }

    public void loadMoreBlogEntries() {
        recyclerEntries.setRefreshing(true);
        blog.loadEntries(limit, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                recyclerEntries.setRefreshing(false);
                blogEntryAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                recyclerEntries.setRefreshing(false);
                retryBlogEntries.retry(code, message, new RetryManager.RetryInterface() {
                    @Override
                    public void onRetry() {
                        loadMoreBlogEntries();
                    }
                });
            }
        });
    }

}
