/*
 * Binds a category row's title text and collection container into the adapter's own fields, and
 * sets both back to null on reset.
 */
package com.obraren.yes.qqb.product;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class ProductCollectionCategoryAdapter$$ViewInjector<T extends ProductCollectionCategoryAdapter> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // These are required lookups. A row missing either id makes inject throw with the field
        // name in the message, rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.product_collection_category_title, "field 'textCategoryTitle'");
        target.textCategoryTitle = finder.castView(view, R.id.product_collection_category_title, "field 'textCategoryTitle'");
        view = finder.findRequiredView(source, R.id.product_collections, "field 'layoutCollections'");
        target.layoutCollections = finder.castView(view, R.id.product_collections, "field 'layoutCollections'");
    }

    @Override public void reset(T target) {
        target.textCategoryTitle = null;
        target.layoutCollections = null;
    }
}
