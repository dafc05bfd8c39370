/*
 * Binds a product category row's name text and icon image from an inflated item view into a
 * ProductViewHolder, and sets both references back to null on reset.
 */
package com.obraren.yes.qqb.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class ProductCategoryAdapter$ProductViewHolder$$ViewInjector<T extends ProductCategoryAdapter.ProductViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // This is an optional lookup. If the row layout lacks this id, the field becomes null
        // instead of failing, which matches the @Optional fields in the holder.
        view = finder.findOptionalView(source, R.id.product_category_name, null);
        target.textName = finder.castView(view, R.id.product_category_name, "field 'textName'");
        view = finder.findOptionalView(source, R.id.product_category_icon, null);
        target.image = finder.castView(view, R.id.product_category_icon, "field 'image'");
    }

    @Override public void reset(T target) {
        target.textName = null;
        target.image = null;
    }
}
