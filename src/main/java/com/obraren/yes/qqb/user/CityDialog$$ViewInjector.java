/*
 * Binds the seven views of the city-choice layout to CityDialog's package-visible fields, and
 * clears them again. inject looks each id up in the given source through ButterKnife's Finder,
 * casts the view to the field's declared type and stores it on the target. reset sets the same
 * fields back to null so the target no longer holds the views. CityDialog calls
 * ButterKnife.inject(this, view) right after inflating its layout, so that layout must contain all
 * seven ids.
 */
package com.obraren.yes.qqb.user;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class CityDialog$$ViewInjector<T extends CityDialog> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted field when the id is absent, so a
        // layout missing any of these ids stops binding at that point.
        view = finder.findRequiredView(source, R.id.province, "field 'spinProvince'");
        target.spinProvince = finder.castView(view, R.id.province, "field 'spinProvince'");
        view = finder.findRequiredView(source, R.id.city, "field 'spinCity'");
        target.spinCity = finder.castView(view, R.id.city, "field 'spinCity'");
        view = finder.findRequiredView(source, R.id.city_beijing, "field 'buttonBeijing'");
        target.buttonBeijing = finder.castView(view, R.id.city_beijing, "field 'buttonBeijing'");
        view = finder.findRequiredView(source, R.id.city_shenzhen, "field 'buttonShenzhen'");
        target.buttonShenzhen = finder.castView(view, R.id.city_shenzhen, "field 'buttonShenzhen'");
        view = finder.findRequiredView(source, R.id.city_shanghai, "field 'buttonShanghai'");
        target.buttonShanghai = finder.castView(view, R.id.city_shanghai, "field 'buttonShanghai'");
        view = finder.findRequiredView(source, R.id.city_guangzhou, "field 'buttonGuangzhou'");
        target.buttonGuangzhou = finder.castView(view, R.id.city_guangzhou, "field 'buttonGuangzhou'");
        view = finder.findRequiredView(source, R.id.city_hangzhou, "field 'buttonHangzhou'");
        target.buttonHangzhou = finder.castView(view, R.id.city_hangzhou, "field 'buttonHangzhou'");
    }

    @Override public void reset(T target) {
        target.spinProvince = null;
        target.spinCity = null;
        target.buttonBeijing = null;
        target.buttonShenzhen = null;
        target.buttonShanghai = null;
        target.buttonGuangzhou = null;
        target.buttonHangzhou = null;
    }
}
