/*
 * Binds the title and content text views of the note layout to a ProductNote's fields on inject
 * and nulls them on reset.
 */
package com.obraren.yes.qqb.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class ProductNote$$ViewInjector<T extends ProductNote>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // A missing id makes the required lookup fail; the quoted name only labels that failure.
        View view;
        view = finder.findRequiredView(source, R.id.product_note_title, "field 'textTitle'");
        target.textTitle = finder.castView(view, R.id.product_note_title, "field 'textTitle'");
        view = finder.findRequiredView(source, R.id.product_note_content, "field 'textContent'");
        target.textContent = finder.castView(view, R.id.product_note_content, "field 'textContent'");
    }

    @Override
    public void reset(T target) {
        target.textTitle = null;
        target.textContent = null;
    }
}
