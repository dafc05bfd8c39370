package com.obraren.yes.qqb.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class ForumEntryBookmarkAdapter$ForumEntryBookmarkViewHolder$$ViewInjector<T extends ForumEntryBookmarkAdapter.ForumEntryBookmarkViewHolder> implements ButterKnife.Injector<T> {
    /**
     * source is the row view passed to ButterKnife.inject. Every lookup is required:
     * findRequiredView throws when an id is missing from the layout, and castView throws when the
     * view is not of the field's type. After a successful inject, none of these fields is null.
     */
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The description string names the field in the error message, so it has to be kept in
        // step when a field is renamed.
        view = (View)finder.findRequiredView(source, R.id.forum_entry_title, "field 'textTitle'");
        target.textTitle = (TextView)finder.castView(view, R.id.forum_entry_title, "field 'textTitle'");
        view = (View)finder.findRequiredView(source, R.id.forum_entry_content, "field 'textContent'");
        target.textContent = (TextView)finder.castView(view, R.id.forum_entry_content, "field 'textContent'");
        view = (View)finder.findRequiredView(source, R.id.label_starred, "field 'labelStarred'");
        target.labelStarred = (TextView)finder.castView(view, R.id.label_starred, "field 'labelStarred'");
        view = (View)finder.findRequiredView(source, R.id.subtitle, "field 'textCreateTime'");
        target.textCreateTime = (TextView)finder.castView(view, R.id.subtitle, "field 'textCreateTime'");

        view = (View)finder.findRequiredView(source, R.id.user_nickname, "field 'textUserNickname'");
        target.textUserNickname = (TextView)finder.castView(view, R.id.user_nickname, "field 'textUserNickname'");
        view = (View)finder.findRequiredView(source, R.id.user_level, "field 'textUserLevel'");
        target.textUserLevel = (TextView)finder.castView(view, R.id.user_level, "field 'textUserLevel'");
        view = (View)finder.findRequiredView(source, R.id.user_level_number, "field 'getTextUserLevelNumber'");
        target.getTextUserLevelNumber = (TextView)finder.castView(view, R.id.user_level_number, "field 'getTextUserLevelNumber'");
        view = (View)finder.findRequiredView(source, R.id.user_gender, "field 'textUserGender'");
        target.textUserGender = (TextView)finder.castView(view, R.id.user_gender, "field 'textUserGender'");
        view = (View)finder.findRequiredView(source, R.id.user_province, "field 'textUserProvince'");
        target.textUserProvince = (TextView)finder.castView(view, R.id.user_province, "field 'textUserProvince'");
        view = (View)finder.findRequiredView(source, R.id.user_city, "field 'textUserCity'");
        target.textUserCity = (TextView)finder.castView(view, R.id.user_city, "field 'textUserCity'");
        view = (View)finder.findRequiredView(source, R.id.user_icon, "field 'imageUser'");
        target.imageUser = (ImageView)finder.castView(view, R.id.user_icon, "field 'imageUser'");

        view = (View)finder.findRequiredView(source, R.id.layout_images, "field 'layoutImages'");
        target.layoutImages = (LinearLayout)finder.castView(view, R.id.layout_images, "field 'layoutImages'");
        // The three image slots are bound here. The holder's constructor then copies them, in this
        // order, into imagesForumEntry.
        view = (View)finder.findRequiredView(source, R.id.forum_entry_image_1, "field 'imageForumEntry1'");
        target.imageForumEntry1 = (ImageView)finder.castView(view, R.id.forum_entry_image_1, "field 'imageForumEntry1'");
        view = (View)finder.findRequiredView(source, R.id.forum_entry_image_2, "field 'imageForumEntry2'");
        target.imageForumEntry2 = (ImageView)finder.castView(view, R.id.forum_entry_image_2, "field 'imageForumEntry2'");
        view = (View)finder.findRequiredView(source, R.id.forum_entry_image_3, "field 'imageForumEntry3'");
        target.imageForumEntry3 = (ImageView)finder.castView(view, R.id.forum_entry_image_3, "field 'imageForumEntry3'");
        view = (View)finder.findRequiredView(source, R.id.button_likes_count, "field 'buttonLikesCount'");
        target.buttonLikesCount = (Button)finder.castView(view, R.id.button_likes_count, "field 'buttonLikesCount'");
        view = (View)finder.findRequiredView(source, R.id.button_entries_count, "field 'buttonEntriesCount'");
        target.buttonEntriesCount = (Button)finder.castView(view, R.id.button_entries_count, "field 'buttonEntriesCount'");
    }

    /**
     * Nulls every injected view field. The bookmark field and the imagesForumEntry list are left
     * alone, so the list still holds the three ImageViews.
     */
    public void reset(T target) {
        target.labelStarred = null;
        target.textTitle = null;
        target.textContent = null;
        target.textCreateTime = null;
        target.textUserNickname = null;
        target.textUserLevel = null;
        target.getTextUserLevelNumber = null;
        target.textUserGender = null;
        target.textUserProvince = null;
        target.textUserCity = null;
        target.imageUser = null;
        target.layoutImages = null;
        target.imageForumEntry1 = null;
        target.imageForumEntry2 = null;
        target.imageForumEntry3 = null;
        target.buttonLikesCount = null;
        target.buttonEntriesCount = null;
    }
}
