/*
 * Wires the view fields of a forum entry row holder from an inflated layout, and clears them
 * again. inject looks up each of the holder's twenty-four fields by its layout id on the given
 * source, casts the result to the field's declared type and assigns it. reset sets the same fields
 * back to null. Every lookup is optional, so one holder class can be filled from header, simple,
 * pinned, detailed and comment layouts that each contain only some of these ids, with the rest
 * left null.
 */
package com.obraren.yes.qqb.forum;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.linearlistview.LinearListView;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.widget.ImageList;

/**
 * The type bound lets this injector serve the holder class or any subclass of it. inject has to
 * run before the holder reads its view fields, and reset undoes it.
 */
public class ForumEntryAdapter$ForumEntryViewHolder$$ViewInjector<T extends ForumEntryAdapter.ForumEntryViewHolder> implements ButterKnife.Injector<T> {
	/**
	 * Each pair of statements follows one pattern: findOptionalView searches source for the id
	 * with a null description, then castView converts the found view to the field's type, naming
	 * the field in any cast error. An id absent from the current layout leaves its field null
	 * rather than failing, which is why the adapter null-checks fields such as layoutStarred,
	 * layoutComments and buttonEntriesCount.
	 */
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findOptionalView(source, R.id.forum_title, null);
		target.textForumTitle = finder.castView(view, R.id.forum_title, "field 'textForumTitle'");
		view = finder.findOptionalView(source, R.id.forum_description, null);
		target.textForumDescription = finder.castView(view, R.id.forum_description, "field 'textForumDescription'");
		view = finder.findOptionalView(source, R.id.forum_icon, null);
		target.imageForumIcon = finder.castView(view, R.id.forum_icon, "field 'imageForumIcon'");
		view = finder.findOptionalView(source, R.id.button_checkin, null);
		target.buttonCheckin = finder.castView(view, R.id.button_checkin, "field 'buttonCheckin'");
		view = finder.findOptionalView(source, R.id.forum_entry_title, null);
		target.textTitle = finder.castView(view, R.id.forum_entry_title, "field 'textTitle'");
		view = finder.findOptionalView(source, R.id.forum_entry_content, null);
		target.textContent = finder.castView(view, R.id.forum_entry_content, "field 'textContent'");
		// The subtitle id fills textCreateTime, so whichever view a layout tags as subtitle
		// receives the entry's creation date when the adapter binds.
		view = finder.findOptionalView(source, R.id.subtitle, null);
		target.textCreateTime = finder.castView(view, R.id.subtitle, "field 'textCreateTime'");
		view = finder.findOptionalView(source, R.id.forum_entry_floor, null);
		target.textFloor = finder.castView(view, R.id.forum_entry_floor, "field 'textFloor'");
		view = finder.findOptionalView(source, R.id.user_icon, null);
		target.iconUser = finder.castView(view, R.id.user_icon, "field 'iconUser'");
		view = finder.findOptionalView(source, R.id.user_nickname, null);
		target.textUserNickname = finder.castView(view, R.id.user_nickname, "field 'textUserNickname'");
		view = finder.findOptionalView(source, R.id.user_level, null);
		target.textUserLevel = finder.castView(view, R.id.user_level, "field 'textUserLevel'");
		view = finder.findOptionalView(source, R.id.user_level_number, null);
		target.textUserLevelNumber = finder.castView(view, R.id.user_level_number, "field 'textUserLevelNumber'");
		view = finder.findOptionalView(source, R.id.user_gender, null);
		target.textUserGender = finder.castView(view, R.id.user_gender, "field 'textUserGender'");
		// user_province and user_city bind two separate fields. The adapter writes the city lookup
		// text into textUserProvince and never sets textUserCity.
		view = finder.findOptionalView(source, R.id.user_province, null);
		target.textUserProvince = finder.castView(view, R.id.user_province, "field 'textUserProvince'");
		view = finder.findOptionalView(source, R.id.user_city, null);
		target.textUserCity = finder.castView(view, R.id.user_city, "field 'textUserCity'");
		view = finder.findOptionalView(source, R.id.layout_starred, null);
		target.layoutStarred = finder.castView(view, R.id.layout_starred, "field 'layoutStarred'");
		view = finder.findOptionalView(source, R.id.forum_entry_images, null);
		target.listImages = finder.castView(view, R.id.forum_entry_images, "field 'listImages'");
		view = finder.findOptionalView(source, R.id.layout_images, null);
		target.layoutImages = finder.castView(view, R.id.layout_images, "field 'layoutImages'");
		// The three numbered image ids fill separate fields. The holder's constructor then
		// collects the non-null ones into its image list in the order 1, 2, 3.
		view = finder.findOptionalView(source, R.id.forum_entry_image_1, null);
		target.imageForumEntry1 = finder.castView(view, R.id.forum_entry_image_1, "field 'imageForumEntry1'");
		view = finder.findOptionalView(source, R.id.forum_entry_image_2, null);
		target.imageForumEntry2 = finder.castView(view, R.id.forum_entry_image_2, "field 'imageForumEntry2'");
		view = finder.findOptionalView(source, R.id.forum_entry_image_3, null);
		target.imageForumEntry3 = finder.castView(view, R.id.forum_entry_image_3, "field 'imageForumEntry3'");
		view = finder.findOptionalView(source, R.id.layout_comment_comments, null);
		target.layoutComments = finder.castView(view, R.id.layout_comment_comments, "field 'layoutComments'");
		view = finder.findOptionalView(source, R.id.button_likes_count, null);
		target.buttonLikesCount = finder.castView(view, R.id.button_likes_count, "field 'buttonLikesCount'");
		view = finder.findOptionalView(source, R.id.button_entries_count, null);
		target.buttonEntriesCount = finder.castView(view, R.id.button_entries_count, "field 'buttonEntriesCount'");
	}

	/**
	 * Clears every field that inject set, dropping the holder's references to the layout's views.
	 * After this, any bind code that reads these fields gets null.
	 */
	@Override public void reset(T target) {
		target.textForumTitle = null;
		target.textForumDescription = null;
		target.imageForumIcon = null;
		target.buttonCheckin = null;
		target.textTitle = null;
		target.textContent = null;
		target.textCreateTime = null;
		target.textFloor = null;
		target.iconUser = null;
		target.textUserNickname = null;
		target.textUserLevel = null;
		target.textUserLevelNumber = null;
		target.textUserGender = null;
		target.textUserProvince = null;
		target.textUserCity = null;
		target.layoutStarred = null;
		target.listImages = null;
		target.layoutImages = null;
		target.imageForumEntry1 = null;
		target.imageForumEntry2 = null;
		target.imageForumEntry3 = null;
		target.layoutComments = null;
		target.buttonLikesCount = null;
		target.buttonEntriesCount = null;
	}
}
