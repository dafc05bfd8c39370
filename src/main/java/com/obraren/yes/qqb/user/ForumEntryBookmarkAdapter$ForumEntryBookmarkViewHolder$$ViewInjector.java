/*
 * Wires the views of one bookmark row into a ForumEntryBookmarkViewHolder. inject walks a fixed
 * list of layout ids, finds each view under source and casts it to the type of the matching holder
 * field, and reset clears those fields again. ButterKnife.inject in the holder's constructor
 * reaches this class, so every field is set before the constructor builds its image list and
 * before any bind. Every lookup is a required one, so a layout that lacks one of these ids makes
 * injection fail instead of leaving that field null.
 */
package com.obraren.yes.qqb.user;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class ForumEntryBookmarkAdapter$ForumEntryBookmarkViewHolder$$ViewInjector<T extends ForumEntryBookmarkAdapter.ForumEntryBookmarkViewHolder> implements ButterKnife.Injector<T> {
    /**
     * Each pair of lines first finds the view by id, passing the field name as text for the
     * failure message, then casts it to the field's declared type. A view of another type makes
     * the cast step fail.
     */
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.forum_entry_title, "field 'textTitle'");
        target.textTitle = finder.castView(view, R.id.forum_entry_title, "field 'textTitle'");
        view = finder.findRequiredView(source, R.id.forum_entry_content, "field 'textContent'");
        target.textContent = finder.castView(view, R.id.forum_entry_content, "field 'textContent'");
        view = finder.findRequiredView(source, R.id.label_starred, "field 'labelStarred'");
        target.labelStarred = finder.castView(view, R.id.label_starred, "field 'labelStarred'");
        view = finder.findRequiredView(source, R.id.subtitle, "field 'textCreateTime'");
        target.textCreateTime = finder.castView(view, R.id.subtitle, "field 'textCreateTime'");

        // The author block follows: nickname, level label and number, gender, province, city and
        // avatar. Each goes to the holder field of the same name.
        view = finder.findRequiredView(source, R.id.user_nickname, "field 'textUserNickname'");
        target.textUserNickname = finder.castView(view, R.id.user_nickname, "field 'textUserNickname'");
        view = finder.findRequiredView(source, R.id.user_level, "field 'textUserLevel'");
        target.textUserLevel = finder.castView(view, R.id.user_level, "field 'textUserLevel'");
        view = finder.findRequiredView(source, R.id.user_level_number, "field 'textUserLevelNumber'");
        target.textUserLevelNumber = finder.castView(view, R.id.user_level_number, "field 'textUserLevelNumber'");
        view = finder.findRequiredView(source, R.id.user_gender, "field 'textUserGender'");
        target.textUserGender = finder.castView(view, R.id.user_gender, "field 'textUserGender'");
        view = finder.findRequiredView(source, R.id.user_province, "field 'textUserProvince'");
        target.textUserProvince = finder.castView(view, R.id.user_province, "field 'textUserProvince'");
        view = finder.findRequiredView(source, R.id.user_city, "field 'textUserCity'");
        target.textUserCity = finder.castView(view, R.id.user_city, "field 'textUserCity'");
        view = finder.findRequiredView(source, R.id.user_icon, "field 'imageUser'");
        target.imageUser = finder.castView(view, R.id.user_icon, "field 'imageUser'");

        // The image row and its three slots come next. The holder copies the three slots into its
        // list only after this method returns, so they are all set by then.
        view = finder.findRequiredView(source, R.id.layout_images, "field 'layoutImages'");
        target.layoutImages = finder.castView(view, R.id.layout_images, "field 'layoutImages'");
        view = finder.findRequiredView(source, R.id.forum_entry_image_1, "field 'imageForumEntry1'");
        target.imageForumEntry1 = finder.castView(view, R.id.forum_entry_image_1, "field 'imageForumEntry1'");
        view = finder.findRequiredView(source, R.id.forum_entry_image_2, "field 'imageForumEntry2'");
        target.imageForumEntry2 = finder.castView(view, R.id.forum_entry_image_2, "field 'imageForumEntry2'");
        view = finder.findRequiredView(source, R.id.forum_entry_image_3, "field 'imageForumEntry3'");
        target.imageForumEntry3 = finder.castView(view, R.id.forum_entry_image_3, "field 'imageForumEntry3'");
        // The like and reply-count buttons, which the adapter colours together on each bind.
        view = finder.findRequiredView(source, R.id.button_likes_count, "field 'buttonLikesCount'");
        target.buttonLikesCount = finder.castView(view, R.id.button_likes_count, "field 'buttonLikesCount'");
        view = finder.findRequiredView(source, R.id.button_entries_count, "field 'buttonEntriesCount'");
        target.buttonEntriesCount = finder.castView(view, R.id.button_entries_count, "field 'buttonEntriesCount'");
    }

    /**
     * Sets every field that inject assigned back to null, so the holder drops its hold on the
     * row's views. The holder must be injected again before it can be bound.
     */
    public void reset(T target) {
        target.labelStarred = null;
        target.textTitle = null;
        target.textContent = null;
        target.textCreateTime = null;
        target.textUserNickname = null;
        target.textUserLevel = null;
        target.textUserLevelNumber = null;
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
