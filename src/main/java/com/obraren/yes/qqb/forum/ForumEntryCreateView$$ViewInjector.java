/*
 * Binds the views of the forum post creation screen to ForumEntryCreateView's fields and releases
 * them on reset. Each view is looked up by id in the source and then cast to the field's type. A
 * missing id fails on the lookup and a view of the wrong type fails on the cast, and both errors
 * name the field concerned.
 */
package com.obraren.yes.qqb.forum;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.widget.ImageRow;

public class ForumEntryCreateView$$ViewInjector<T extends ForumEntryCreateView> implements ButterKnife.Injector<T> {
  /**
   * Lookups run in field order, so if one view is absent injection stops there and the fields
   * after it stay unset.
   */
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // Both the TextInputLayout wrapper and its inner EditText are bound, because the screen sets
    // errors on the wrapper but reads text from the field.
    view = finder.findRequiredView(source, R.id.layout_forum_entry_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_forum_entry_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.forum_entry_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.forum_entry_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.layout_forum_entry_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_forum_entry_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.forum_entry_content, "field 'textContent'");
    target.textContent = finder.castView(view, R.id.forum_entry_content, "field 'textContent'");
    view = finder.findRequiredView(source, R.id.forum_entry_images, "field 'layoutImages'");
    target.layoutImages = finder.castView(view, R.id.forum_entry_images, "field 'layoutImages'");
    view = finder.findRequiredView(source, R.id.button_add_images, "field 'buttonAddPhotos'");
    target.buttonAddPhotos = finder.castView(view, R.id.button_add_images, "field 'buttonAddPhotos'");
    view = finder.findRequiredView(source, R.id.button_create_post, "field 'buttonCreatePost'");
    target.buttonCreatePost = finder.castView(view, R.id.button_create_post, "field 'buttonCreatePost'");
  }

  /**
   * Only the references are dropped; the views themselves are left untouched.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.layoutTitle = null;
    target.textTitle = null;
    target.layoutContent = null;
    target.textContent = null;
    target.layoutImages = null;
    target.buttonAddPhotos = null;
    target.buttonCreatePost = null;
  }
}
