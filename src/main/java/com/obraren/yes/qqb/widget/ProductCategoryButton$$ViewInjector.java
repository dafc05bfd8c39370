/*
 * Binds the category icon and name views of the item layout to a ProductCategoryButton's fields on
 * inject and nulls them on reset.
 */
package com.obraren.yes.qqb.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class ProductCategoryButton$$ViewInjector<T extends ProductCategoryButton>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // A missing id makes the required lookup fail; the quoted name only labels that failure.
        View view;
        view = finder.findRequiredView(source, R.id.product_category_icon, "field 'image'");
        target.image = finder.castView(view, R.id.product_category_icon, "field 'image'");
        view = finder.findRequiredView(source, R.id.product_category_name, "field 'textName'");
        target.textName = finder.castView(view, R.id.product_category_name, "field 'textName'");
    }

    @Override
    public void reset(T target) {
        target.image = null;
        target.textName = null;
    }
}
