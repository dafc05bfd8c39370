/*
 * Binds the delete button, progress bar and icon of one inflated image box to the fields of
 * ImageRow's list adapter, and clears them on reset.
 */
package com.obraren.yes.qqb.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class ImageRow$ImageListAdapter$$ViewInjector<T extends ImageRow.ImageListAdapter>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Here source is the box view passed to ButterKnife.inject(this, view), so each getView
        // call overwrites the three fields with the newest box's views; a missing id fails the
        // lookup.
        View view;
        view = finder.findRequiredView(source, R.id.icon, "field 'image'");
        target.image = finder.castView(view, R.id.icon, "field 'image'");
        view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
        target.progress = finder.castView(view, R.id.progress, "field 'progress'");
        view = finder.findRequiredView(source, R.id.button_delete, "field 'buttonDelete'");
        target.buttonDelete = finder.castView(view, R.id.button_delete, "field 'buttonDelete'");
    }

    @Override
    public void reset(T target) {
        target.image = null;
        target.progress = null;
        target.buttonDelete = null;
    }
}
