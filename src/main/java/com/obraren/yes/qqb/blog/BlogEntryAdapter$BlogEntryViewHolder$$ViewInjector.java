/*
 * Binds the image, title and content views of a blog entry list row to the holder's fields by
 * resource id, and nulls those fields on reset.
 */
package com.obraren.yes.qqb.blog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class BlogEntryAdapter$BlogEntryViewHolder$$ViewInjector<T extends com.obraren.yes.qqb.blog.BlogEntryAdapter.BlogEntryViewHolder>
        implements ButterKnife.Injector<T> {
    /**
     * findRequiredView fails when the id is missing from the row layout, and the quoted field name
     * is used in that message. castView converts the view to the field's declared type.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.blog_entry_image, "field 'imageBlogImage'");
        target.imageBlogImage = finder.castView(view, R.id.blog_entry_image, "field 'imageBlogImage'");

        view = finder.findRequiredView(source, R.id.blog_entry_title, "field 'textTitle'");
        target.textTitle = finder.castView(view, R.id.blog_entry_title, "field 'textTitle'");

        view = finder.findRequiredView(source, R.id.content, "field 'textContent'");
        target.textContent = finder.castView(view, R.id.content, "field 'textContent'");
    }

    /**
     * Drops the view references the holder was given during inject.
     */
    @Override
    public void reset(T target) {
        target.imageBlogImage = null;
        target.textTitle = null;
        target.textContent = null;
    }
}
