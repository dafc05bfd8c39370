/*
 * Binds ForumTabFragment's promotion pager and six forum layouts to views in its inflated layout,
 * and nulls them on reset. inject resolves each id in source through the Finder and casts the view
 * to the field's type. reset clears the same seven fields, so the fragment stops holding the old
 * views.
 */
package com.obraren.yes.qqb.main;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.widget.ImagePager;

public class ForumTabFragment$$ViewInjector<T extends ForumTabFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field name, and a view of the wrong
    // type makes castView fail. Either way a mismatched layout is caught at bind time rather than
    // when a field is first used.
    view = finder.findRequiredView(source, R.id.pager_promotions, "field 'pagerPromotions'");
    target.pagerPromotions = finder.castView(view, R.id.pager_promotions, "field 'pagerPromotions'");
    view = finder.findRequiredView(source, R.id.layout_forum_1, "field 'layoutForum1'");
    target.layoutForum1 = finder.castView(view, R.id.layout_forum_1, "field 'layoutForum1'");
    view = finder.findRequiredView(source, R.id.layout_forum_2, "field 'layoutForum2'");
    target.layoutForum2 = finder.castView(view, R.id.layout_forum_2, "field 'layoutForum2'");
    view = finder.findRequiredView(source, R.id.layout_forum_3, "field 'layoutForum3'");
    target.layoutForum3 = finder.castView(view, R.id.layout_forum_3, "field 'layoutForum3'");
    view = finder.findRequiredView(source, R.id.layout_forum_4, "field 'layoutForum4'");
    target.layoutForum4 = finder.castView(view, R.id.layout_forum_4, "field 'layoutForum4'");
    view = finder.findRequiredView(source, R.id.layout_forum_nearby, "field 'layoutForumNearby'");
    target.layoutForumNearby = finder.castView(view, R.id.layout_forum_nearby, "field 'layoutForumNearby'");
    view = finder.findRequiredView(source, R.id.layout_forum_learn, "field 'layoutForumLearn'");
    target.layoutForumLearn = finder.castView(view, R.id.layout_forum_learn, "field 'layoutForumLearn'");
  }

  @Override public void reset(T target) {
    target.pagerPromotions = null;
    target.layoutForum1 = null;
    target.layoutForum2 = null;
    target.layoutForum3 = null;
    target.layoutForum4 = null;
    target.layoutForumNearby = null;
    target.layoutForumLearn = null;
  }
}
