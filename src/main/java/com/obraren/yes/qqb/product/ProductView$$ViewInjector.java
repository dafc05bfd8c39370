/*
 * Binds the views of the product screen to the fields of a ProductView instance and clears those
 * fields again. inject looks up each view by its layout id in source and casts it to the field's
 * declared type; the string passed with each call names the field for ButterKnife's error message
 * when a view is missing or has the wrong type. reset sets the same 21 fields that inject fills
 * back to null, so that after a reset the activity holds none of the views.
 */
package com.obraren.yes.qqb.product;

import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.linearlistview.LinearListView;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.widget.ImageList;

public class ProductView$$ViewInjector<T extends ProductView> implements ButterKnife.Injector<T> {
    /**
     * Each pair of calls works the same way: findRequiredView fails instead of returning null when
     * the id is not in source, and castView then converts the found View to the field's type. The
     * target must therefore have inflated the product_view layout, which holds all 21 ids, before
     * inject runs. The single local variable is reused for every lookup, and no listener or other
     * state is attached here.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same id appears in both calls of a pair so that an error from either call reports
        // the id and field together.
        view = finder.findRequiredView(source, R.id.product_icon, "field 'imageIcon'");
        target.imageIcon = finder.castView(view, R.id.product_icon, "field 'imageIcon'");
        view = finder.findRequiredView(source, R.id.product_images, "field 'listImages'");
        target.listImages = finder.castView(view, R.id.product_images, "field 'listImages'");
        view = finder.findRequiredView(source, R.id.product_name, "field 'textName'");
        target.textName = finder.castView(view, R.id.product_name, "field 'textName'");
        view = finder.findRequiredView(source, R.id.product_description, "field 'textDescription'");
        target.textDescription = finder.castView(view, R.id.product_description, "field 'textDescription'");
        view = finder.findRequiredView(source, R.id.product_discounted_price, "field 'textDiscountedPrice'");
        target.textDiscountedPrice = finder.castView(view, R.id.product_discounted_price, "field 'textDiscountedPrice'");
        view = finder.findRequiredView(source, R.id.product_original_price, "field 'textOriginalPrice'");
        target.textOriginalPrice = finder.castView(view, R.id.product_original_price, "field 'textOriginalPrice'");
        view = finder.findRequiredView(source, R.id.product_total_sales_count, "field 'textTotalSalesCount'");
        target.textTotalSalesCount = finder.castView(view, R.id.product_total_sales_count, "field 'textTotalSalesCount'");
        view = finder.findRequiredView(source, R.id.product_average_rating, "field 'ratingAverageRating'");
        target.ratingAverageRating = finder.castView(view, R.id.product_average_rating, "field 'ratingAverageRating'");
        view = finder.findRequiredView(source, R.id.label_average_rating, "field 'labelAverageRating'");
        target.labelAverageRating = finder.castView(view, R.id.label_average_rating, "field 'labelAverageRating'");
        view = finder.findRequiredView(source, R.id.product_reviews, "field 'listReviews'");
        target.listReviews = finder.castView(view, R.id.product_reviews, "field 'listReviews'");
        view = finder.findRequiredView(source, R.id.label_no_review, "field 'labelNoReview'");
        target.labelNoReview = finder.castView(view, R.id.label_no_review, "field 'labelNoReview'");
        // toolbar, tab_layout and collapsing_toolbar are the ids that ProductView configures in
        // onCreate right after injection, so a failure here stops the screen before any of that
        // setup runs.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
        target.collapsingToolbarLayout = finder.castView(view, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'");
        view = finder.findRequiredView(source, R.id.button_instant_buy, "field 'buttonInstantBuy'");
        target.buttonInstantBuy = finder.castView(view, R.id.button_instant_buy, "field 'buttonInstantBuy'");
        view = finder.findRequiredView(source, R.id.button_add_to_cart, "field 'buttonAddToCart'");
        target.buttonAddToCart = finder.castView(view, R.id.button_add_to_cart, "field 'buttonAddToCart'");
        view = finder.findRequiredView(source, R.id.layout_product_info, "field 'layoutInfo'");
        target.layoutInfo = finder.castView(view, R.id.layout_product_info, "field 'layoutInfo'");
        view = finder.findRequiredView(source, R.id.layout_product_notes, "field 'layoutNotes'");
        target.layoutNotes = finder.castView(view, R.id.layout_product_notes, "field 'layoutNotes'");
        view = finder.findRequiredView(source, R.id.layout_product_reviews, "field 'layoutReviews'");
        target.layoutReviews = finder.castView(view, R.id.layout_product_reviews, "field 'layoutReviews'");
        // product_view_footer and scroll_product are bound in the same required way as the other
        // views, so a layout without them fails here.
        view = finder.findRequiredView(source, R.id.product_view_footer, "field 'layoutFooter'");
        target.layoutFooter = finder.castView(view, R.id.product_view_footer, "field 'layoutFooter'");
        view = finder.findRequiredView(source, R.id.scroll_product, "field 'scrollProduct'");
        target.scrollProduct = finder.castView(view, R.id.scroll_product, "field 'scrollProduct'");
    }

    /**
     * Nulls every injected field in the same order as inject. After this, any later use of these
     * fields on the target, such as a late network callback calling collectProduct, would find
     * null views.
     */
    @Override public void reset(T target) {
        target.imageIcon = null;
        target.listImages = null;
        target.textName = null;
        target.textDescription = null;
        target.textDiscountedPrice = null;
        target.textOriginalPrice = null;
        target.textTotalSalesCount = null;
        target.ratingAverageRating = null;
        target.labelAverageRating = null;
        target.listReviews = null;
        target.labelNoReview = null;
        target.toolbar = null;
        target.tabLayout = null;
        target.collapsingToolbarLayout = null;
        target.buttonInstantBuy = null;
        target.buttonAddToCart = null;
        target.layoutInfo = null;
        target.layoutNotes = null;
        target.layoutReviews = null;
        target.layoutFooter = null;
        target.scrollProduct = null;
    }
}
