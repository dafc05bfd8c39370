/*
 * Binds the views of a MallTabFragment's layout to its fields, and can clear them again. inject
 * looks up each view by its resource id in the given source, casts it to the field's declared type
 * and stores it. reset sets the same fields back to null. ButterKnife.inject on the fragment runs
 * inject, so the fields can be used only after that call.
 */
package com.obraren.yes.qqb.main;

import android.view.View;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

/**
 * The type bound accepts MallTabFragment or any subclass, so one injector serves them all. Fields
 * are written directly, which requires them to be non-private and in the same package.
 */
public class MallTabFragment$$ViewInjector<T extends com.obraren.yes.qqb.main.MallTabFragment> implements ButterKnife.Injector<T> {
  /**
   * Each pair of calls works the same way. findRequiredView fails, with the quoted description in
   * its message, when the id is absent from source. castView fails when the view found is not the
   * field's type. So one wrong layout entry stops the whole inject, and the fields after it stay
   * unset.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager_promotions, "field 'pagerPromotions'");
    target.pagerPromotions = finder.castView(view, R.id.pager_promotions, "field 'pagerPromotions'");
    view = finder.findRequiredView(source, R.id.button_mall_strip_1, "field 'buttonMallStrip1'");
    target.buttonMallStrip1 = finder.castView(view, R.id.button_mall_strip_1, "field 'buttonMallStrip1'");
    view = finder.findRequiredView(source, R.id.button_mall_strip_2, "field 'buttonMallStrip2'");
    target.buttonMallStrip2 = finder.castView(view, R.id.button_mall_strip_2, "field 'buttonMallStrip2'");
    view = finder.findRequiredView(source, R.id.button_mall_strip_3, "field 'buttonMallStrip3'");
    target.buttonMallStrip3 = finder.castView(view, R.id.button_mall_strip_3, "field 'buttonMallStrip3'");
    view = finder.findRequiredView(source, R.id.button_lucky_draw, "field 'buttonLuckyDraw'");
    target.buttonLuckyDraw = finder.castView(view, R.id.button_lucky_draw, "field 'buttonLuckyDraw'");
    // The quoted text names the field, not the id, so an error here reports 'buttonImport' while
    // the lookup uses button_imported; frameTimed below works the same way.
    view = finder.findRequiredView(source, R.id.button_imported, "field 'buttonImport'");
    target.buttonImport = finder.castView(view, R.id.button_imported, "field 'buttonImport'");
    view = finder.findRequiredView(source, R.id.list_collection_categories, "field 'listCollectionCategories'");
    target.listCollectionCategories = finder.castView(view, R.id.list_collection_categories, "field 'listCollectionCategories'");
    view = finder.findRequiredView(source, R.id.layout_grid, "field 'layoutGrid'");
    target.layoutGrid = finder.castView(view, R.id.layout_grid, "field 'layoutGrid'");
    view = finder.findRequiredView(source, R.id.button_timed, "field 'frameTimed'");
    target.frameTimed = finder.castView(view, R.id.button_timed, "field 'frameTimed'");
    view = finder.findRequiredView(source, R.id.button_category_1, "field 'buttonCategory1'");
    target.buttonCategory1 = finder.castView(view, R.id.button_category_1, "field 'buttonCategory1'");
    view = finder.findRequiredView(source, R.id.button_category_2, "field 'buttonCategory2'");
    target.buttonCategory2 = finder.castView(view, R.id.button_category_2, "field 'buttonCategory2'");
    view = finder.findRequiredView(source, R.id.button_category_3, "field 'buttonCategory3'");
    target.buttonCategory3 = finder.castView(view, R.id.button_category_3, "field 'buttonCategory3'");
    view = finder.findRequiredView(source, R.id.button_category_4, "field 'buttonCategory4'");
    target.buttonCategory4 = finder.castView(view, R.id.button_category_4, "field 'buttonCategory4'");
    view = finder.findRequiredView(source, R.id.button_category_5, "field 'buttonCategory5'");
    target.buttonCategory5 = finder.castView(view, R.id.button_category_5, "field 'buttonCategory5'");
    view = finder.findRequiredView(source, R.id.button_category_6, "field 'buttonCategory6'");
    target.buttonCategory6 = finder.castView(view, R.id.button_category_6, "field 'buttonCategory6'");
  }

  /**
   * Clears every field that inject sets, in the same order, so the fragment holds no reference to
   * those views after reset.
   */
  @Override public void reset(T target) {
    target.pagerPromotions = null;
    target.buttonMallStrip1 = null;
    target.buttonMallStrip2 = null;
    target.buttonMallStrip3 = null;
    target.buttonLuckyDraw = null;
    target.buttonImport = null;
    target.listCollectionCategories = null;
    target.layoutGrid = null;
    target.frameTimed = null;
    target.buttonCategory1 = null;
    target.buttonCategory2 = null;
    target.buttonCategory3 = null;
    target.buttonCategory4 = null;
    target.buttonCategory5 = null;
    target.buttonCategory6 = null;
  }
}
