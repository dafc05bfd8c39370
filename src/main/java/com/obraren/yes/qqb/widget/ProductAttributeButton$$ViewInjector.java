/*
 * Binds the attribute icon and title views of the item layout to a ProductAttributeButton's fields
 * on inject and nulls them on reset.
 */
package com.obraren.yes.qqb.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class ProductAttributeButton$$ViewInjector<T extends ProductAttributeButton>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // A missing id makes the required lookup fail; the quoted name only labels that failure,
        // and castView converts to the field's type.
        View view;
        view = finder.findRequiredView(source, R.id.product_attribute_icon, "field 'image'");
        target.image = finder.castView(view, R.id.product_attribute_icon, "field 'image'");
        view = finder.findRequiredView(source, R.id.product_attribute_title, "field 'textName'");
        target.textName = finder.castView(view, R.id.product_attribute_title, "field 'textName'");
    }

    @Override
    public void reset(T target) {
        target.image = null;
        target.textName = null;
    }
}
