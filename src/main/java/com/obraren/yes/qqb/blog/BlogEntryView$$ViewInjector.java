/*
 * Binds the title, content, creation time, image list and toolbar views of the blog entry screen
 * to the activity's fields, and nulls them on reset.
 */
package com.obraren.yes.qqb.blog;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.widget.ImageList;

public class BlogEntryView$$ViewInjector<T extends com.obraren.yes.qqb.blog.BlogEntryView>
        implements ButterKnife.Injector<T> {
    /**
     * Each view is looked up by id and cast to its field type. A view id missing from the layout
     * makes findRequiredView fail, naming the field in the message.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.blog_entry_title, "field 'textTitle'");
        target.textTitle = finder.castView(view, R.id.blog_entry_title, "field 'textTitle'");

        view = finder.findRequiredView(source, R.id.blog_entry_content, "field 'textContent'");
        target.textContent = finder.castView(view, R.id.blog_entry_content, "field 'textContent'");

        view = finder.findRequiredView(source, R.id.blog_entry_create_time, "field 'textCreateTime'");
        target.textCreateTime = finder.castView(view, R.id.blog_entry_create_time, "field 'textCreateTime'");

        view = finder.findRequiredView(source, R.id.blog_entry_images, "field 'listImages'");
        target.listImages = finder.castView(view, R.id.blog_entry_images, "field 'listImages'");

        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    }

    /**
     * Drops the references set in inject.
     */
    @Override
    public void reset(T target) {
        target.textTitle = null;
        target.textContent = null;
        target.textCreateTime = null;
        target.listImages = null;
        target.toolbar = null;
    }
}
