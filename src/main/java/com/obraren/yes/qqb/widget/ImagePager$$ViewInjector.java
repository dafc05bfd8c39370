/*
 * Binds the three views of the image pager layout to an ImagePager's fields when
 * ButterKnife.inject is called on it, and clears them again on reset.
 */
package com.obraren.yes.qqb.widget;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class ImagePager$$ViewInjector<T extends ImagePager>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup requires the id to exist under source and fails otherwise; the quoted field
        // name only labels that failure, and castView converts the view to the field's type.
        View view;
        view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
        target.layoutRoot = finder.castView(view, R.id.layout_root, "field 'layoutRoot'");
        view = finder.findRequiredView(source, R.id.pager_images, "field 'pagerImages'");
        target.pagerImages = finder.castView(view, R.id.pager_images, "field 'pagerImages'");
        view = finder.findRequiredView(source, R.id.tab_images, "field 'tabImages'");
        target.tabImages = finder.castView(view, R.id.tab_images, "field 'tabImages'");
    }

    @Override
    public void reset(T target) {
        target.layoutRoot = null;
        target.pagerImages = null;
        target.tabImages = null;
    }
}
