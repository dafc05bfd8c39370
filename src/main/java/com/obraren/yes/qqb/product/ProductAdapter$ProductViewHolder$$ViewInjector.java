/*
 * Binds the six view fields of a ProductAdapter.ProductViewHolder from an item layout;
 * ButterKnife.inject in the holder's constructor hands this work to it. inject looks up each id
 * and casts the view to the field's type, and reset clears all six fields back to null.
 */
package com.obraren.yes.qqb.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class ProductAdapter$ProductViewHolder$$ViewInjector<T extends ProductAdapter.ProductViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Name and icon are required: ButterKnife fails the injection if either id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.product_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.product_name, "field 'textName'");
    // The price, discount and sales views are optional, so a layout that lacks one of them leaves
    // that field null.
    view = finder.findOptionalView(source, R.id.product_discounted_price, null);
    target.textDiscountedPrice = finder.castView(view, R.id.product_discounted_price, "field 'textDiscountedPrice'");
    view = finder.findOptionalView(source, R.id.product_original_price, null);
    target.textOriginalPrice = finder.castView(view, R.id.product_original_price, "field 'textOriginalPrice'");
    view = finder.findOptionalView(source, R.id.product_discount, null);
    target.textDiscount = finder.castView(view, R.id.product_discount, "field 'textDiscount'");
    view = finder.findOptionalView(source, R.id.product_total_sales_count, null);
    target.textTotalSalesCount = finder.castView(view, R.id.product_total_sales_count, "field 'textTotalSalesCount'");
    view = finder.findRequiredView(source, R.id.product_icon, "field 'imageProduct'");
    target.imageProduct = finder.castView(view, R.id.product_icon, "field 'imageProduct'");
  }

  @Override public void reset(T target) {
    target.textName = null;
    target.textDiscountedPrice = null;
    target.textOriginalPrice = null;
    target.textDiscount = null;
    target.textTotalSalesCount = null;
    target.imageProduct = null;
  }
}
