/*
 * Binds the eight views of ProductReviewCreateView's layout to its fields: inject finds each view
 * by id in source, casts it to the field's type and assigns it, in the order toolbar, review
 * inputs, then order details. ButterKnife's findRequiredView throws when an id is missing, naming
 * the field in its message, so inject either fills every field or stops at the first missing one.
 */
package com.obraren.yes.qqb.transaction;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class ProductReviewCreateView$$ViewInjector<T extends ProductReviewCreateView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.review_content, "field 'textContent'");
    target.textContent = finder.castView(view, R.id.review_content, "field 'textContent'");
    view = finder.findRequiredView(source, R.id.review_rating, "field 'ratingRating'");
    target.ratingRating = finder.castView(view, R.id.review_rating, "field 'ratingRating'");
    view = finder.findRequiredView(source, R.id.product_name, "field 'textProductName'");
    target.textProductName = finder.castView(view, R.id.product_name, "field 'textProductName'");
    view = finder.findRequiredView(source, R.id.product_option_content, "field 'textProductOptionContent'");
    target.textProductOptionContent = finder.castView(view, R.id.product_option_content, "field 'textProductOptionContent'");
    view = finder.findRequiredView(source, R.id.order_quantity, "field 'textOrderQuantity'");
    target.textOrderQuantity = finder.castView(view, R.id.order_quantity, "field 'textOrderQuantity'");
    view = finder.findRequiredView(source, R.id.order_place_time, "field 'textPlaceTime'");
    target.textPlaceTime = finder.castView(view, R.id.order_place_time, "field 'textPlaceTime'");
    view = finder.findRequiredView(source, R.id.product_icon, "field 'imageIcon'");
    target.imageIcon = finder.castView(view, R.id.product_icon, "field 'imageIcon'");
  }

  /**
   * Clears all eight bound fields so the target keeps no references to the old views; inject must
   * run again before these fields are used.
   */
  @Override public void reset(T target) {
    target.toolbar = null;
    target.textContent = null;
    target.ratingRating = null;
    target.textProductName = null;
    target.textProductOptionContent = null;
    target.textOrderQuantity = null;
    target.textPlaceTime = null;
    target.imageIcon = null;
  }
}
