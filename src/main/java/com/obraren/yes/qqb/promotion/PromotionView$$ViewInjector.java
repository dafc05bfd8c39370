/*
 * Binds the three views of PromotionView's layout to its fields and clears them again.
 * ButterKnife.inject(this) in PromotionView.onCreate runs inject, so those fields can be used only
 * after that call.
 */
package com.obraren.yes.qqb.promotion;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class PromotionView$$ViewInjector<T extends PromotionView>  implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails with an error naming the quoted field if the id is missing from the
        // source.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.promotion_remaining_time, "field 'textRemainingTime'");
        target.textRemainingTime = finder.castView(view, R.id.promotion_remaining_time, "field 'textRemainingTime'");
        view = finder.findRequiredView(source, R.id.recycler_discounts, "field 'recyclerDiscounts'");
        target.recyclerDiscounts = finder.castView(view, R.id.recycler_discounts, "field 'recyclerDiscounts'");
    }

    /**
     * Drops the view references, so the target holds no views after a reset.
     */
    @Override public void reset(T target) {
        target.toolbar = null;
        target.textRemainingTime = null;
        target.recyclerDiscounts = null;
    }
}
