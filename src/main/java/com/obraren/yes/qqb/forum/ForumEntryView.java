/*
 * Shows one forum entry with its comments below it, and lets the user comment, filter to the
 * creator's comments, flip the order, bookmark, share and report. The entry comes from the intent,
 * and its comment list is the same list the adapter draws. Every load, sort, clear and delete
 * therefore changes that list and then calls notifyDataSetChanged. Loading runs in two steps:
 * loadParentEntry refreshes the entry itself, and on success loadMoreComments(true) fetches
 * comments from the start using limit, creatorOnly and reverse. Scrolling near the end pages in
 * more comments through the same method, and each failure goes to retry or to a snackbar that
 * repeats the call.
 */
package com.obraren.yes.qqb.forum;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.global.UI;
import com.obraren.yes.qqb.helper.DividerItemDecoration;
import com.obraren.yes.qqb.helper.EndlessRecyclerOnScrollListener;
import com.obraren.yes.qqb.helper.LimitManager;
import com.obraren.yes.qqb.helper.RetryManager;
import com.obraren.yes.qqb.registration.RegistrationLandingView;

import java.util.Collections;

import org.json.JSONObject;

public class ForumEntryView extends AppCompatActivity {
    static String TAG = "ForumEntryView";

    @InjectView(R.id.forum_entry_comment_content)   TextView textCreateCommentContent;
    @InjectView(R.id.button_create_comment)         Button buttonCreateComment;
    @InjectView(R.id.recycler_forum_entries)        RecyclerView recyclerEntries;
    @InjectView(R.id.toolbar)                       Toolbar toolbar;
    @InjectView(R.id.button_creater_only)           Button buttonCreatorOnly;
    @InjectView(R.id.swipe_refresh_layout)          SwipeRefreshLayout swipeRefreshLayout;
    @InjectView(R.id.layout_create_comment)  LinearLayout layoutCreateComment;

    private ForumEntryAdapter adapter;
    private ForumEntry entry = null;
    boolean toBottom = false;
    /**
     * When true, comment requests are made with the creator-only filter; buttonCreatorOnly toggles
     * it.
     */
    boolean creatorOnly = false;
    /**
     * Paging window for comments, replaced in onCreate and reload and reset for a fresh first
     * page. The scroll listener reads this field at call time, so a replacement takes effect there
     * too.
     */
    LimitManager limit = new LimitManager();
    /**
     * Shared by the parent-entry load and the comment loads to handle their failures.
     */
    RetryManager retry = new RetryManager();
    /**
     * Null until onCreateOptionsMenu runs, so updateMenu does nothing before then.
     */
    private Menu menu;
    /**
     * Comment order, passed both to loadComments and to the comparator that sorts the list. It is
     * toggled from the menu and forced to true after a comment is posted.
     */
    boolean reverse = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        G.setActivityContext(this);
        setContentView(R.layout.forum_entry_view);
        ButterKnife.inject(this);
        // Everything shown is built from this one entry; its getEntries list is shared with the
        // paging limit and the adapter below.
        entry = new ForumEntry(G.toObject(getIntent()));
        limit = new LimitManager(entry.getEntries());

        adapter = new ForumEntryAdapter(true);
        adapter.setParentEntry(entry);
        adapter.setChildEntries(entry.getEntries());
        adapter.setDeletedCallback(new ForumEntryAdapter.DeletedCallback() {
            @Override
            public void onEntryDeleted(ForumEntry deletedEntry) {
                // Deleting the entry itself closes the screen, but finish does not return, so the
                // child check below still runs.
                if (entry.equals(deletedEntry))
                    finish();

                // A child comment has been deleted
                if (entry.getEntries().contains(deletedEntry)) {
                    entry.getEntries().remove(deletedEntry);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.forum_entry);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerEntries.setLayoutManager(linearLayoutManager);
        recyclerEntries.setAdapter(adapter);
        recyclerEntries.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // A very large view cache keeps rows that scroll off screen instead of rebinding them.
        recyclerEntries.setItemViewCacheSize(99999);

        EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int start) {
                // The listener supplies the position to continue from. Storing it in limit before
                // loadMoreComments(false) makes the request fetch the next page instead of
                // restarting.
                limit.setPrevious_end(start);
                loadMoreComments(false);
            }
        };
        endlessRecyclerOnScrollListener.setSizeOffset(1); // The parent entry item is not a comment
        recyclerEntries.addOnScrollListener(endlessRecyclerOnScrollListener);

        G.ui.setupSwipeRefreshLayout(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh reloads the entry itself, and its success then reloads comments
                // from the first page.
                loadParentEntry();
            }
        });

        buttonCreateComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createComment();
            }
        });

        buttonCreatorOnly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the filter discards every loaded comment, so the list refills only with
                // comments fetched under the new setting.
                creatorOnly = !creatorOnly;
                limit.reset();
                entry.getEntries().clear();
                loadMoreComments(true);
                updateCreatorOnlyButton();
            }
        });

        // With a cached copy the entry is drawn at once, before loadParentEntry fetches a fresh
        // one.
        if (G.cache.has(entry)) {
            collectParentEntry();
            Log.d(TAG, "onCreate " + entry.getContent());
        }
        loadParentEntry();

        // Creator-only filtering shows only on a level 0 entry, and the comment box only below
        // level 2; collectParentEntry reapplies both after each load.
        G.ui.setVisibility(entry.getLevel() == 0, buttonCreatorOnly);
        G.ui.setVisibility(entry.getLevel() < 2, layoutCreateComment);
        // Has an effect only if the options menu already exists; otherwise collectParentEntry
        // updates it once the entry loads.
        updateMenu();
    }

    @Override
    protected void onResume() {
        super.onResume();
        G.setActivityContext(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_forum_entry_view, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_share:
                G.share(entry);
                break;
            case R.id.action_bookmark:
                bookmark();
                break;
            case R.id.action_reverse:
                // Flipping the order reloads from the start, so pages fetched in the old order are
                // not mixed with new ones.
                reverse = !reverse;
                reload();
                break;
            case R.id.action_report:
                report();
                break;
        }

        // Runs after any item. For bookmark it runs before the request finishes, so bookmark's
        // success callback updates the icon again.
        updateMenu();
        return false;
    }

    private void updateCreatorOnlyButton() {
        // A filled background with primary-colored text shows the filter as on; an outline with
        // icon-colored text shows it as off.
        buttonCreatorOnly.setBackgroundDrawable(getBaseContext().getResources()
                .getDrawable(creatorOnly ? R.drawable.rounded_corner_filled_white : R.drawable.rounded_corner_outline_white));
        buttonCreatorOnly.setTextColor(
                getBaseContext().getResources()
                        .getColor(creatorOnly ? R.color.primary : R.color.icons));
    }

    private void loadParentEntry() {
        // On success the entry is redrawn and comments reload from the first page. On failure the
        // spinner stops and retry decides whether this method runs again.
        entry.load(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                collectParentEntry();
                loadMoreComments(true);
            }

            @Override
            public void onError(int code, String message) {
                swipeRefreshLayout.setRefreshing(false);
                retry.retry(code, message, new RetryManager.RetryInterface() {
                    @Override
                    public void onRetry() {
                        loadParentEntry();
                    }
                });
            }
        });
    }
    
    /**
     * Redraws from the entry's current data and reapplies the level rules for the menu and the
     * visibility of both controls; it makes no request itself.
     */
    private void collectParentEntry() {
        adapter.notifyDataSetChanged();
        updateMenu();
        G.ui.setVisibility(entry.getLevel() == 0, buttonCreatorOnly);
        G.ui.setVisibility(entry.getLevel() < 2, layoutCreateComment);
    }

    private void loadMoreComments(final boolean latest) {
        // latest restarts paging from the first page; otherwise limit keeps the position set by
        // the scroll listener.
        if (latest)
            limit.reset();
        swipeRefreshLayout.setRefreshing(true);
        entry.loadComments(creatorOnly, reverse, limit, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                swipeRefreshLayout.setRefreshing(false);
                // Sorted locally with the same reverse flag passed to loadComments, so pages added
                // to the list stay in one order.
                Collections.sort(entry.getEntries(), ForumEntry.comparator(reverse));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                swipeRefreshLayout.setRefreshing(false);
                retry.retry(code, message, new RetryManager.RetryInterface() {
                    @Override
                    public void onRetry() {
                        // The retry keeps the same latest flag, so a failed first page is retried
                        // from the start.
                        loadMoreComments(latest);
                    }
                });
            }
        });
    }

    private void reload() {
        // A fresh LimitManager replaces the one built over the entries list in onCreate. Comments
        // are requested right away with loadMoreComments(false), and again from the first page
        // once loadParentEntry succeeds.
        limit = new LimitManager();
        entry.getEntries().clear();
        loadParentEntry();
        loadMoreComments(false);
    }
    
    private void updateMenu() {
        if (menu != null) {
            // Child entries get no menu items. Clearing the menu makes findItem below return null,
            // so the icon update is skipped.
            if (entry.getLevel() != 0)
                menu.clear();
            MenuItem bookmarkMenu = menu.findItem(R.id.action_bookmark);
            if (bookmarkMenu != null) {
                // A getBookmarked value of 0 chooses the outline icon; any other value shows the
                // filled icon.
                bookmarkMenu.setIcon(getResources().getDrawable(entry.getBookmarked() == 0 ?
                        R.drawable.ic_bookmark_border_white_24dp : R.drawable.ic_bookmark_white_24dp));
            }
        }
    }

    public void scrollToBottom() {
        Log.d("COUNT", String.valueOf(recyclerEntries.getChildCount()));
        // Scrolls to the last adapter position, which counts the parent entry row as well as the
        // comments.
        recyclerEntries.scrollToPosition(adapter.getItemCount() - 1);
    }

    private void bookmark() {
        entry.bookmark(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                updateMenu();
                // The message reads the state after the request: 1 reports bookmarked, and any
                // other value reports removal.
                G.toast(entry.getBookmarked() == 1
                        ? R.string.bookmarked : R.string.bookmark_removed);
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

    private void createComment() {
        if (!G.currentUser.registered) {
            G.navigate(RegistrationLandingView.class);
        } else {
            // The button stays disabled while a comment is checked and posted, blocking repeated
            // taps. Each outcome below re-enables it.
            buttonCreateComment.setEnabled(false);
            final ForumEntry comment = new ForumEntry();
            // Creating data and requirement checking
            comment.setUser(G.currentUser);
            comment.setContent(textCreateCommentContent.getText().toString());
            // Only an exactly empty string is rejected; content made only of spaces is still
            // posted.
            if (comment.getContent().equals("")) {
                G.toast(R.string.error_required);
                buttonCreateComment.setEnabled(true);
            } else {
                G.ui.roll(R.string.wait_create_forum_comment);
                entry.comment(comment, new Request.RequestCallback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        G.ui.unroll();
                        buttonCreateComment.setEnabled(true);
                        scrollToBottom();
                        textCreateCommentContent.setText("");
                        G.ui.hideKeyboard();
                        // After posting, the order switches to reverse and everything reloads.
                        // Position 1 is the first comment row after the parent entry.
                        reverse = true;
                        reload();
                        recyclerEntries.scrollToPosition(1);
                    }

                    @Override
                    public void onError(int code, String message) {
                        G.ui.unroll();
                        buttonCreateComment.setEnabled(true);
                        // The typed text is kept on failure, so the retry resubmits it by
                        // rereading the field.
                        G.snackbarRetry(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                createComment();
                            }
                        });
                    }
                });
            }
        }
    }

    private void report() {
        // Unregistered users are sent to registration instead of the report dialog.
        if (!G.currentUser.registered) {
            G.navigate(RegistrationLandingView.class);
        } else {
            G.ui.showSimpleInput(
                    R.string.report,
                    R.string.report_prompt,
                    R.string.report,
                    R.string.cancel, new UI.InputDialogCallback() {
                        @Override
                        public void onConfirm(final String content) {
                            // The sending notice shows before the request. The keyboard is hidden
                            // whether the user confirms or cancels.
                            G.snackbar(R.string.report_sending);
                            submitReport(content);
                            G.ui.hideKeyboard();
                        }

                        @Override
                        public void onCancel() {
                            G.ui.hideKeyboard();
                        }
                    });
        }
    }

    private void submitReport(final String content) {
        entry.report(content, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                G.snackbar(R.string.report_sent);
            }

            @Override
            public void onError(int code, String message) {
                G.snackbar(R.string.report_failed, R.string.retry, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry resends the content captured by the first attempt, not
                        // anything typed since.
                        submitReport(content);
                    }
                });
            }
        });
    }
}
