/*
 * Shows forum-entry bookmarks in a RecyclerView, one simple forum-entry row per bookmark.
 * onCreateViewHolder inflates the row and the holder's constructor injects its views.
 * onBindViewHolder then copies the bookmarked entry's title, text, date, author details, like
 * button, reply count and up to three images into those views through the shared G.ui helpers.
 * Tapping a row opens the forum entry whose id the bound bookmark carries. The adapter keeps the
 * list it is given and reads it on every count and bind.
 */
package com.obraren.yes.qqb.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Location;

import java.util.ArrayList;

public class ForumEntryBookmarkAdapter extends RecyclerView.Adapter<ForumEntryBookmarkAdapter.ForumEntryBookmarkViewHolder> {
    private ArrayList<ForumEntryBookmark> bookmarks;

    private Context context;

    public ForumEntryBookmarkAdapter(ArrayList<ForumEntryBookmark> items, Context context) {
        bookmarks = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }

    @Override
    public void onBindViewHolder(ForumEntryBookmarkViewHolder holder, int position) {
        // Holders are marked not recyclable, so each bind works on a freshly inflated row. This
        // matters because the starred label is only ever hidden, never shown again, and image
        // slots past the entry's image count are not cleared.
        holder.setIsRecyclable(false);

        ForumEntryBookmark bookmark = bookmarks.get(position);
        // Kept on the holder so its click handler knows which entry to open.
        holder.bookmark = bookmark;
        // bind Data to views
        G.ui.setText(holder.textTitle, bookmark.getEntry().getTitle());
        G.ui.setText(holder.textContent, bookmark.getEntry().getContent());
        G.ui.setDate(holder.textCreateTime, bookmark.getEntry().getCreate_time(), true);

        G.ui.setText(holder.textUserNickname, bookmark.getEntry().getUser().getNickname());
        // The province view shows the text of the city looked up from the user's city id.
        G.ui.setText(holder.textUserProvince, Location.getCity(bookmark.getEntry().getUser().getCity_id()).toString());
        G.ui.setLevel(holder.textUserLevel, bookmark.getEntry().getUser());
        G.ui.setLevelNumber(holder.textUserLevelNumber, bookmark.getEntry().getUser());

        G.ui.setGender(holder.textUserGender, bookmark.getEntry().getUser());
        G.ui.setIcon(holder.imageUser, bookmark.getEntry().getUser());

        G.ui.setLikeButtonAction(holder.buttonLikesCount, bookmark.getEntry());

        // The count is shown as plain text on the button, for example 12 becomes "12".
        G.ui.setText(holder.buttonEntriesCount, String.valueOf(bookmark.getEntry().getEntries_count()));

        // set color
        G.ui.setColor(holder.buttonLikesCount, holder.buttonEntriesCount);

        // hide starred label
        if (holder.labelStarred != null && bookmark.getEntry().getIs_starred() == 0) {
            // The label is hidden only when the flag is 0. Any other value leaves it as inflated.
            holder.labelStarred.setVisibility(View.GONE);
        }

        // at most three preview images
        for (int i = 0; i < bookmark.getEntry().getImage_codes().size() && i < 3; i++) {
            // With 5 image codes the loop fills slots 0, 1 and 2. With 1 code only slot 0 is set,
            // and the other two slots keep their inflated state.
            G.ui.setImage(holder.imagesForumEntry.get(i), bookmark.getEntry(), i, true);
        }

        // The whole image row is shown only when the entry has at least one image code, so an
        // entry with no images gets no empty row.
        G.ui.setVisibility(bookmark.getEntry().getImage_codes().size() > 0, holder.layoutImages);
    }

    @Override
    public ForumEntryBookmarkViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Inflated with attachToRoot false, because RecyclerView adds the row to the parent
        // itself.
        View view = inflater.inflate(R.layout.forum_entry_item_simple, viewGroup, false);

        return new ForumEntryBookmarkViewHolder(view);
    }

    public static class ForumEntryBookmarkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ForumEntryBookmark bookmark;

        @InjectView(R.id.label_starred)
        protected TextView labelStarred;
        @InjectView(R.id.forum_entry_title)
        protected TextView textTitle;
        @InjectView(R.id.forum_entry_content)
        protected TextView textContent;
        @InjectView(R.id.subtitle)
        protected TextView textCreateTime;

        @InjectView(R.id.user_city)
        protected TextView textUserCity;
        @InjectView(R.id.user_province)
        protected TextView textUserProvince;
        @InjectView(R.id.user_level)
        protected TextView textUserLevel;
        @InjectView(R.id.user_level_number)
        protected TextView textUserLevelNumber;
        @InjectView(R.id.user_gender)
        protected TextView textUserGender;
        @InjectView(R.id.user_nickname)
        protected TextView textUserNickname;
        @InjectView(R.id.user_icon)
        protected ImageView imageUser;

        @InjectView(R.id.layout_images)
        protected LinearLayout layoutImages;

        protected ArrayList<ImageView> imagesForumEntry = new ArrayList<ImageView>();

        @InjectView(R.id.forum_entry_image_1)
        protected ImageView imageForumEntry1;
        @InjectView(R.id.forum_entry_image_2)
        protected ImageView imageForumEntry2;
        @InjectView(R.id.forum_entry_image_3)
        protected ImageView imageForumEntry3;

        @InjectView(R.id.button_likes_count)
        protected Button buttonLikesCount;
        @InjectView(R.id.button_entries_count)
        protected Button buttonEntriesCount;

        /**
         * Injection has to come first, because the image slots stay null until ButterKnife.inject
         * fills them. The list is built in slot order 1, 2, 3, so index i in onBindViewHolder maps
         * to image i.
         */
        public ForumEntryBookmarkViewHolder (View view) {
            super(view);
            ButterKnife.inject(this, view);

            if (imageForumEntry1 != null) {
                imagesForumEntry.add(imageForumEntry1);
            }

            if (imageForumEntry2 != null) {
                imagesForumEntry.add(imageForumEntry2);
            }

            if (imageForumEntry3 != null) {
                imagesForumEntry.add(imageForumEntry3);
            }

            view.setOnClickListener(this);
        }

        /**
         * A tap before any bind, while bookmark is still null, does nothing. Otherwise the app
         * navigates by the bookmark's forum entry id, not by the entry object.
         */
        public void onClick(View view) {
            if (bookmark != null) {
                G.navigate(G.ClassType.FORUM_ENTRY, bookmark.getForum_entry_id());
            }
        }
    }
}
