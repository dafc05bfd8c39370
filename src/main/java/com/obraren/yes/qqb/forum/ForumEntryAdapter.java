/*
 * Feeds a RecyclerView with forum rows: an optional forum header, then an optional parent entry,
 * then the child entries, in that order. getItemCount and getItemViewType derive rows from those
 * three sources, onCreateViewHolder inflates a layout per view type, and onBindViewHolder maps the
 * position back to a forum or entry and fills the holder's optional views. The holder handles
 * clicks (opening an entry), long presses (deleting your own entry or reporting someone else's),
 * and caching the image list height. That height cache is shared through G.ui.heights, written on
 * attach in detailed mode and read back on bind.
 */
package com.obraren.yes.qqb.forum;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.linearlistview.LinearListView;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Location;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.global.UI;
import com.obraren.yes.qqb.registration.RegistrationLandingView;
import com.obraren.yes.qqb.widget.ImageList;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Row positions are laid out as [header if forum set][parent if set][children...]. getItemViewType
 * and onBindViewHolder each redo this mapping, so they must stay in step.
 */
public class ForumEntryAdapter extends RecyclerView.Adapter<ForumEntryAdapter.ForumEntryViewHolder> {
    /**
     * False gives simple and pinned list rows. True gives view types derived from each entry's
     * level.
     */
    private boolean modeDetailed = false;
    String TAG = "ForumEntryAdapter";

    /**
     * Handed to each entry holder on bind and invoked after a successful delete.
     */
    private DeletedCallback deletedCallback;
    /**
     * When non-null, occupies position 0 as the forum header row.
     */
    private Forum forum = null;

    public void setDeletedCallback(DeletedCallback callback) {
        deletedCallback = callback;
    }

    public void setForum(Forum forum) {
        this.forum = forum;
    }

    /**
     * These setters only store the value. Row count and view types pick it up the next time the
     * RecyclerView queries the adapter.
     */
    public void setParentEntry(ForumEntry parentEntry) {
        this.parentEntry = parentEntry;
    }

    public void setChildEntries(ArrayList<ForumEntry> childEntries) {
        this.childEntries = childEntries;
    }

    private ForumEntry parentEntry;
    /**
     * Must stay non-null, because getItemCount and both position mappings call methods on it
     * directly.
     */
    private ArrayList<ForumEntry> childEntries = new ArrayList<ForumEntry>();

    public ForumEntryAdapter(boolean modeDetailed) {
        this.modeDetailed = modeDetailed;
    }

    @Override
    public int getItemCount() {
        // Example: with a forum, a parent entry and four children the count is 1 + 4 + 1 = 6.
        int count = forum == null? 0: 1;
        return count + childEntries.size() + (parentEntry != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Example with forum and parent set: position 0 is the header, position 1 becomes 0 and is
        // the parent, position 3 becomes 2 and reads child index 1.
        int offset = forum == null? 0: 1;
        if (forum != null && position == 0) {
            return LAYOUT_TYPES.FORUM_HEADER;
        }
        position -= offset;
        if (parentEntry != null && position == 0)
            return LAYOUT_TYPES.DETAILED_POST;
        else {
            offset = parentEntry != null ? 1 : 0;
            ForumEntry entry = childEntries.get(position - offset);
            // Simple mode marks an entry pinned only when getIs_pinned() is exactly 1. Detailed
            // mode returns level + 5, so level 0 gives DETAILED_POST, 1 DETAILED_COMMENT, 2
            // DETAILED_COMMENT_ON_COMMENT. The parent row is DETAILED_POST in either mode.
            if (!modeDetailed) {
                return entry.getIs_pinned() == 1 ? LAYOUT_TYPES.SIMPLE_PINNED : LAYOUT_TYPES.SIMPLE_POST;
            } else
                return entry.getLevel() + LAYOUT_TYPES.DETAILED_POST;
        }
    }

    @Override
    public void onBindViewHolder(final ForumEntryViewHolder holder, int position) {
        // Bind sets some visibilities one way only (starred shown, images hidden), which relies on
        // holders not being handed to another entry.
        holder.setIsRecyclable(false);
        if (holder.getItemViewType() == LAYOUT_TYPES.FORUM_HEADER) {
            // The header row needs a forum. The return at the end of this branch keeps the entry
            // binding below from running on a header holder, which has no entry.
            if (forum == null)
                return;
            G.ui.setText(holder.textForumTitle, forum.getTitle());
            G.ui.setText(holder.textForumDescription, forum.getDescription());
            G.ui.setIcon(holder.imageForumIcon, forum);
            // getChecked_in() of 0 means a check-in is still possible, so the button starts
            // enabled.
            updateCheckInButton(holder.buttonCheckin, forum.getChecked_in() == 0);
            holder.buttonCheckin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unregistered users are sent to registration and no check-in request is made.
                    if (!G.currentUser.registered) {
                        G.navigate(RegistrationLandingView.class);
                    } else {
                        forum.checkIn(new Request.RequestCallback() {
                            @Override
                            public void onSuccess(JSONObject data) {
                                G.snackbar(R.string.check_in_successful);
                                updateCheckInButton(holder.buttonCheckin, false);
                            }

                            @Override
                            public void onError(int errorCode, String message) {
                                // Only error code 51 moves the button to its checked-in state. Any
                                // other error leaves the button as it was and shows a failure.
                                if (errorCode == 51) {
                                    G.toast(R.string.check_in_already);
                                    updateCheckInButton(holder.buttonCheckin, false);
                                } else {
                                    G.snackbar(R.string.check_in_failed);
                                }
                            }
                        });
                    }
                }
            });
            return;
        }

        // Set on every bind so a holder always reports deletes to the adapter's current callback.
        holder.deletedCallback = deletedCallback;


        // Same mapping as getItemViewType. Example: forum set, no parent, position 2 becomes child
        // index 1.
        int offset = forum == null? 0: 1;
        position -= offset;
        ForumEntry entry;
        if (parentEntry != null) {
            if (position == 0)
                entry = parentEntry;
            else
                entry = childEntries.get(position - 1);
        } else {
            entry = childEntries.get(position);
        }
        holder.entry = entry;

        G.ui.setText(holder.textTitle, entry.getTitle());
        // The title view's visibility changes only when a title exists. Blank or whitespace-only
        // text hides it.
        if (entry.getTitle() != null)
            G.ui.setVisibility(!entry.getTitle().trim().equals(""), holder.textTitle);
        G.ui.setText(holder.textContent, entry.getContent());
        G.ui.setDate(holder.textCreateTime, entry.getCreate_time(), true);
        G.ui.setText(holder.textFloor, entry.getFloor());
        G.ui.setIcon(holder.iconUser, entry.getUser());
        G.ui.setText(holder.textUserNickname, entry.getUser().getNickname());
        G.ui.setGender(holder.textUserGender, entry.getUser());
        G.ui.setLevel(holder.textUserLevel, entry.getUser());
        G.ui.setLevelNumber(holder.textUserLevelNumber, entry.getUser());
        G.ui.setLink(entry.getUser(), holder.iconUser, holder.textUserNickname, holder.textUserGender, holder.textUserLevel);
        // The city name for the user's city id goes into the province view. toString is called on
        // the lookup result directly.
        G.ui.setText(holder.textUserProvince, Location.getCity(entry.getUser().getCity_id()).toString());
        G.ui.setLikeButtonAction(holder.buttonLikesCount, entry);
        G.ui.setText(holder.buttonEntriesCount, String.valueOf(entry.getEntries_count()));
        G.ui.setColor(holder.buttonEntriesCount, holder.buttonLikesCount);
        // The entries-count button shows only for entries below level 2.
        G.ui.setVisibility(entry.getLevel() < 2, holder.buttonEntriesCount);

        // Only layouts that contain layoutStarred get the flag shown, and only for getIs_starred()
        // equal to 1.
        if (holder.layoutStarred != null && entry.getIs_starred() == 1) {
            holder.layoutStarred.setVisibility(View.VISIBLE);
        }

        // Only SIMPLE_POST rows show thumbnails, at most three. With five image codes, slots 0 to
        // 2 are filled. This relies on imagesForumEntry holding at least as many views as the
        // codes used.
        if (holder.getItemViewType() == LAYOUT_TYPES.SIMPLE_POST) { // ordinary entry
            if (entry.getImage_codes().size() > 0) {
                for (int i = 0; i < entry.getImage_codes().size() && i < 3; i++) {
                    G.ui.setImage(holder.imagesForumEntry.get(i), entry, i, true);
                }
            } else {
                holder.layoutImages.setVisibility(View.GONE);
            }
        }

        // The cached height from the last attach becomes the list's minimum before setImages, so
        // the row starts at that recorded size.
        if (holder.getItemViewType() == LAYOUT_TYPES.DETAILED_POST) {
            if (G.ui.heights.containsKey(entry.getId()))
                holder.listImages.setMinimumHeight(G.ui.heights.get(entry.getId()));
            holder.listImages.setImages(entry);
        }

        // Reply previews are built only when the layout has the list and the entry has replies. A
        // fresh adapter is made on every bind.
        if (holder.layoutComments != null && entry.getEntries().size() > 0) {
            final ForumEntryCommentAdapter commentAdapter = new ForumEntryCommentAdapter(G.activityContext, 0, entry.getEntries());
            holder.layoutComments.setAdapter(commentAdapter);
            G.ui.setLink(entry, holder.layoutComments);
            commentAdapter.notifyDataSetChanged();
        }

        // The listener checks level and view type again at click time, so DETAILED_POST rows never
        // navigate from this button.
        if (holder.buttonEntriesCount != null) {
            final ForumEntry clickedEntry = entry;

            holder.buttonEntriesCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickedEntry.getLevel() < 2 && holder.getItemViewType() != LAYOUT_TYPES.DETAILED_POST) {
                        G.navigate(clickedEntry);
                    }
                }
            });
        }
    }

    /**
     * true gives an enabled button with an outline background, accent colour and check-in text.
     * false gives a disabled button with a dark filled background, icon colour and checked-in
     * text.
     */
    private void updateCheckInButton(Button button, boolean canCheckIn) {
        button.setEnabled(canCheckIn);
        button.setBackgroundDrawable(button.getContext().getResources().getDrawable(canCheckIn ? R.drawable.rounded_corner_outline : R.drawable.rounded_corner_filled_dark));
        G.ui.setColor(button.getContext().getResources().getColor(canCheckIn ? R.color.accent : R.color.icons), button);
        G.ui.setText(button, canCheckIn ? R.string.check_in : R.string.checked_in);
    }

    /**
     * In detailed mode each attach records the image list's measured height, so a later bind can
     * restore it as a minimum.
     */
    @Override
    public void onViewAttachedToWindow(ForumEntryViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (modeDetailed) {
            holder.save();
        }
    }

    /**
     * One holder class serves every view type. Each injected field is optional and stays null when
     * its layout lacks the id.
     */
    public static class ForumEntryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        String TAG = "ForumEntryViewHolder";

        /**
         * Null until the first bind, and the click and long-press handlers do nothing while it is
         * null.
         */
        public ForumEntry entry;
        private DeletedCallback deletedCallback;
        @InjectView(R.id.user_icon) @Optional protected ImageView iconUser;
        @InjectView(R.id.user_nickname) @Optional protected TextView textUserNickname;
        @InjectView(R.id.user_level) @Optional protected TextView textUserLevel;
        @InjectView(R.id.user_level_number) @Optional protected TextView textUserLevelNumber;
        @InjectView(R.id.user_gender) @Optional protected TextView textUserGender;
        @InjectView(R.id.user_province) @Optional protected TextView textUserProvince;
        @InjectView(R.id.user_city) @Optional protected TextView textUserCity;

        // forum header
        @InjectView(R.id.forum_title) @Optional protected TextView textForumTitle;
        @InjectView(R.id.forum_description) @Optional protected TextView textForumDescription;
        @InjectView(R.id.forum_icon) @Optional protected ImageView imageForumIcon;
        @InjectView(R.id.button_checkin) @Optional protected Button buttonCheckin;

        @InjectView(R.id.layout_starred) @Optional protected RelativeLayout layoutStarred;

        @InjectView(R.id.forum_entry_title) @Optional protected TextView textTitle;
        @InjectView(R.id.forum_entry_content) @Optional protected TextView textContent;
        @InjectView(R.id.subtitle) @Optional protected TextView textCreateTime;
        @InjectView(R.id.forum_entry_floor) @Optional protected TextView textFloor;

        @InjectView(R.id.layout_images) @Optional protected LinearLayout layoutImages;
        @InjectView(R.id.forum_entry_image_1) @Optional protected ImageView imageForumEntry1;
        @InjectView(R.id.forum_entry_image_2) @Optional protected ImageView imageForumEntry2;
        @InjectView(R.id.forum_entry_image_3) @Optional protected ImageView imageForumEntry3;
        @InjectView(R.id.forum_entry_images) @Optional protected ImageList listImages;


        @InjectView(R.id.layout_comment_comments) @Optional protected LinearListView layoutComments;

        @InjectView(R.id.button_likes_count) @Optional protected Button buttonLikesCount;
        @InjectView(R.id.button_entries_count) @Optional protected Button buttonEntriesCount;

        /**
         * Holds only the image views present in the layout, in order 1, 2, 3, and is filled once
         * in the constructor.
         */
        protected ArrayList<ImageView> imagesForumEntry = new ArrayList<ImageView>();
        View view;

        public ForumEntryViewHolder(View view) {
            super(view);
            // Injection must come first, because the image fields read below are null until it
            // runs.
            ButterKnife.inject(this, view);
            if (imageForumEntry1 != null)
                imagesForumEntry.add(imageForumEntry1);
            if (imageForumEntry2 != null)
                imagesForumEntry.add(imageForumEntry2);
            if (imageForumEntry3 != null)
                imagesForumEntry.add(imageForumEntry3);
            // The whole row is the click and long-press target.
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);

            setIsRecyclable(false);
            this.view = view;

        }

        @Override
        public void onClick(View view) {
            // Opens the entry only for levels 0 and 1, and never from a DETAILED_POST row.
            if (this.entry != null && entry.getLevel() < 2 && getItemViewType() != LAYOUT_TYPES.DETAILED_POST) {
                G.navigate(this.entry);

            }
        }

        @Override
        public boolean onLongClick(View view) {
            if (this.entry != null) {
                // Your own entry goes straight to the delete confirmation. For anyone else's entry
                // a list of actions is shown, and tapping any item calls report, since the chosen
                // index is not read.
                if (this.entry.getUser().getId().equals(G.currentUser.getId())) {
                    delete();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    builder.setItems(R.array.forum_entry_actions, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            report();
                        }
                    });
                    builder.create().show();
                }
            }
            // Consuming the long press on an entry row keeps the ordinary click from also firing
            // when the finger lifts.
            return this.entry != null;
        }

        /**
         * Asks for confirmation, then sends the delete and notifies deletedCallback on success.
         * Retry calls delete again, so the confirmation dialog reappears. Cancel does nothing.
         */
        private void delete() {
            G.ui.showSimpleConfirm(R.string.delete, R.string.delete_confirm, R.string.delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    entry.delete(new Request.RequestCallback() {
                        @Override
                        public void onSuccess(JSONObject data) {
                            G.snackbar(R.string.deleted);

                            if (deletedCallback != null)
                                deletedCallback.onEntryDeleted(entry);
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            G.snackbarRetry(R.string.delete_failed, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    delete();
                                }
                            });
                        }
                    });
                }
            }, R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        }

        /**
         * Registration is required, as for check-in. Both dialog outcomes hide the keyboard.
         */
        private void report() {
            if (!G.currentUser.registered) {
                G.navigate(RegistrationLandingView.class);
            } else {
                G.ui.showSimpleInput(R.string.report, R.string.report_prompt, R.string.report, R.string.cancel, new UI.InputDialogCallback() {
                    @Override
                    public void onConfirm(String content) {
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

        /**
         * Sends the report and offers a retry on failure. Retry resends the same content without
         * reopening the input dialog.
         */
        private void submitReport(final String content) {
            entry.report(content, new Request.RequestCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    G.snackbar(R.string.report_sent);
                }

                @Override
                public void onError(int errorCode, String message) {
                    G.snackbar(R.string.report_failed, R.string.retry, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submitReport(content);
                        }
                    });
                }
            });
        }

        /**
         * Does nothing until an entry is bound, nor on rows without an image list. The stored value
         * is whatever the image list last measured, which may be 0 before its first layout pass.
         */
        public void save() {
            if (this.entry == null || listImages == null)
                return;
            G.ui.heights.put(this.entry.getId(), listImages.getMeasuredHeight());
        }
    }

    /**
     * Receives the entry that was just deleted on the server, so the owner can remove it from its
     * lists.
     */
    public interface DeletedCallback {
        public void onEntryDeleted(ForumEntry entry);
    }

    /**
     * Several types share layouts: pinned and both simple comment types use the pinned layout, and
     * both detailed comment types use the comment layout. Any unlisted type, such as 8 from a
     * level-3 entry in detailed mode, falls back to the simple layout.
     */
    @Override
    public ForumEntryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int layout;
        switch (viewType) {
            case LAYOUT_TYPES.FORUM_HEADER:
                layout = R.layout.forum_header;
                break;
            case LAYOUT_TYPES.SIMPLE_PINNED:
                layout = R.layout.forum_entry_item_pinned;
                break;
            case LAYOUT_TYPES.SIMPLE_POST:
                layout = R.layout.forum_entry_item_simple;
                break;
            case LAYOUT_TYPES.SIMPLE_COMMENT:
                layout = R.layout.forum_entry_item_pinned;
                break;
            case LAYOUT_TYPES.SIMPLE_COMMENT_ON_COMMENT:
                layout = R.layout.forum_entry_item_pinned;
                break;
            case LAYOUT_TYPES.DETAILED_PINNED:
            case LAYOUT_TYPES.DETAILED_POST:
                layout = R.layout.forum_entry_item_detailed;
                break;
            case LAYOUT_TYPES.DETAILED_COMMENT:
                layout = R.layout.forum_entry_item_comment;
                break;
            case LAYOUT_TYPES.DETAILED_COMMENT_ON_COMMENT:
                layout = R.layout.forum_entry_item_comment;
                break;
            default:
                layout = R.layout.forum_entry_item_simple;
                break;

        }

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);
        ForumEntryAdapter.ForumEntryViewHolder viewHolder = new ForumEntryViewHolder(view);
        viewHolder.setIsRecyclable(false);
        return viewHolder;
    }

    /**
     * Detailed types are computed as level + DETAILED_POST, so their order and spacing matter.
     * FORUM_HEADER sits at 999, well away from the level-derived range.
     */
    static class LAYOUT_TYPES {
        public static final int SIMPLE_PINNED = 0;
        public static final int SIMPLE_POST = 1;
        public static final int SIMPLE_COMMENT = 2;
        public static final int SIMPLE_COMMENT_ON_COMMENT = 3;
        public static final int DETAILED_PINNED = 4;
        public static final int DETAILED_POST = 5;
        public static final int DETAILED_COMMENT = 6;
        public static final int DETAILED_COMMENT_ON_COMMENT = 7;
        public static final int FORUM_HEADER = 999;
    }
}
