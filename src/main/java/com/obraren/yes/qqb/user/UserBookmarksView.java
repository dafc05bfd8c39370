/*
 * Shows the current user's bookmarks on two swipeable pages, products and forum entries, each a
 * pull-to-refresh list that loads more when scrolled to its end. onCreate binds the views, sends
 * unregistered users to registration, connects the pager to the tabs and each list to its adapter,
 * then starts the first load of both lists. Each list reads a bookmark collection of
 * G.currentUser, which its loader fills through a per-list LimitManager. On success the adapter
 * redraws; on failure that list's RetryManager is given a callback that repeats the same call.
 */
package com.obraren.yes.qqb.user;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.helper.LimitManager;
import com.obraren.yes.qqb.helper.RetryManager;
import com.obraren.yes.qqb.product.ProductAdapter;
import com.obraren.yes.qqb.registration.RegistrationLandingView;

import org.json.JSONObject;

public class UserBookmarksView extends AppCompatActivity {
    @InjectView(R.id.tabs) TabLayout tabLayout;
    @InjectView(R.id.pager) ViewPager pager;
    @InjectView(R.id.recycler_forum_entry_bookmarks) UltimateRecyclerView recyclerForunEntryBookmarks;
    @InjectView(R.id.recycler_product_bookmarks) UltimateRecyclerView recyclerProductBookmarks;
    @InjectView(R.id.toolbar) Toolbar toolbar;

    /**
     * Each is built over the same bookmark collection its adapter displays, and is reset when a
     * refresh asks for the latest entries.
     */
    LimitManager limitProductBookmarks, limitForumEntryBookmarks;
    ForumEntryBookmarkAdapter forumEntryBookmarkAdapter;
    ProductBookmarkAdapter productBookmarkAdapter;

    PagerAdapter adapter = new PagerAdapter();

    /**
     * There is one manager per list, so each list's failed load is handed to its own manager.
     */
    RetryManager retryProductBookmarks = new RetryManager();
    RetryManager retryForumEntryBookmarks = new RetryManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        G.setActivityContext(this);

        setContentView(R.layout.user_bookmarks_view);
        // This must run after setContentView, because injection looks the views up in the inflated
        // layout.
        ButterKnife.inject(this);

        // The early return means none of the pager, adapter or loading setup below runs for an
        // unregistered user.
        if(!G.currentUser.registered){
            finish();
            G.navigate(RegistrationLandingView.class);
            return;
        }

        limitProductBookmarks = new LimitManager(G.currentUser.getProductBookmarks());
        limitForumEntryBookmarks = new LimitManager(G.currentUser.getForumEntryBookmarks());

        pager.setAdapter(adapter);
        tabLayout.setupWithViewPager(pager);
        // setupWithViewPager builds one tab per page from getCount, so tabs 0 and 1 exist. Tab 0
        // matches the product list and tab 1 the forum-entry list, as mapped in instantiateItem,
        // and the product tab starts selected.
        tabLayout.getTabAt(0).setText(getString(R.string.product)).select();
        tabLayout.getTabAt(1).setText(getString(R.string.forum_entry));

        productBookmarkAdapter = new ProductBookmarkAdapter(G.currentUser.getProductBookmarks(), ProductAdapter.LayoutType.LIST);
        forumEntryBookmarkAdapter = new ForumEntryBookmarkAdapter(G.currentUser.getForumEntryBookmarks(), this);

        // A pull-to-refresh calls the loader with latest true so paging starts over; reaching the
        // end of the list calls it with false to continue.
        G.ui.setupRecyclerView(recyclerProductBookmarks, productBookmarkAdapter, 114, new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                loadMoreProductBookmarks(true);
            }
        }, new UltimateRecyclerView.OnLoadMoreListener(){
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                loadMoreProductBookmarks(false);
            }
        });

        G.ui.setupRecyclerView(recyclerForunEntryBookmarks, forumEntryBookmarkAdapter, 0, new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {
                loadMoreForumEntryBookmarks(true);
            }
        }, new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                loadMoreForumEntryBookmarks(false);
            }
        });

        // These calls fill both lists for the first time, each with the same non-refresh path that
        // load-more uses.
        loadMoreProductBookmarks(false);
        loadMoreForumEntryBookmarks(false);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.my_bookmarks);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        G.setActivityContext(this);
    }

    private class PagerAdapter extends android.support.v4.view.PagerAdapter{
        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view==object;
        }

        // The pages are the recycler views already present in the layout
        @Override
        public Object instantiateItem(ViewGroup collection, int position) {
            int resId = 0;
            // A position outside 0 and 1 would leave resId at 0, but getCount limits the pager to
            // those two positions.
            switch(position){
                case 0:
                    resId = R.id.recycler_product_bookmarks;
                    break;
                case 1:
                    resId = R.id.recycler_forum_entry_bookmarks;
                    break;
            }
            return findViewById(resId);
        }
    }

    /**
     * If latest is true, the limit manager is reset before the request, so loading restarts; if
     * false, it continues from the manager's current state. The spinner is shown for the whole
     * request and turned off in both callbacks.
     */
    private void loadMoreProductBookmarks(final boolean latest) {
        recyclerProductBookmarks.setRefreshing(true);
        if(latest) {
            limitProductBookmarks.reset();
        }
        G.currentUser.loadProductBookmarks(limitProductBookmarks, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                recyclerProductBookmarks.setRefreshing(false);
                productBookmarkAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errCode, String msg) {
                recyclerProductBookmarks.setRefreshing(false);
                // The retry passes the same latest flag, so a failed refresh is retried as a
                // refresh and a failed load-more as a load-more.
                retryProductBookmarks.retry(errCode, msg, new RetryManager.RetryInterface() {
                    @Override
                    public void onRetry() {
                        loadMoreProductBookmarks(latest);
                    }
                });
            }
        });
    }

    /**
     * Follows the same flow as loadMoreProductBookmarks, using the forum-entry list, limit
     * manager, adapter and retry manager.
     */
    private void loadMoreForumEntryBookmarks(final boolean latest) {
        recyclerForunEntryBookmarks.setRefreshing(true);
        if(latest){
            limitForumEntryBookmarks.reset();
        }
        G.currentUser.loadForumEntryBookmarks(limitForumEntryBookmarks, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                recyclerForunEntryBookmarks.setRefreshing(false);
                forumEntryBookmarkAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errCode, String msg) {
                recyclerForunEntryBookmarks.setRefreshing(false);
                retryForumEntryBookmarks.retry(errCode, msg, new RetryManager.RetryInterface() {
                    @Override
                    public void onRetry() {
                        loadMoreForumEntryBookmarks(latest);
                    }
                });
            }
        });
    }
}
