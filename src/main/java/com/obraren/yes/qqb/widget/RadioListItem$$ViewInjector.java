/*
 * Binds the five view fields of a RadioListItem to children of its inflated layout, and clears
 * them again. RadioListItem.loadViews calls ButterKnife.inject(this), which runs inject with the
 * item as both target and source.
 */
package com.obraren.yes.qqb.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.obraren.yes.qqb.R;

public class RadioListItem$$ViewInjector<T extends RadioListItem> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is absent, so every id here must exist in the layout
   * inflated before inject runs; the quoted string names the field in that failure message.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    // castView converts the found View to the field's declared type, here RelativeLayout.
    target.layoutRoot = finder.castView(view, R.id.layout_root, "field 'layoutRoot'");
    view = finder.findRequiredView(source, R.id.layout_radios1, "field 'radios1'");
    target.radios1 = finder.castView(view, R.id.layout_radios1, "field 'radios1'");
    view = finder.findRequiredView(source, R.id.layout_radios2, "field 'radios2'");
    target.radios2 = finder.castView(view, R.id.layout_radios2, "field 'radios2'");
    view = finder.findRequiredView(source, R.id.icon, "field 'imageIcon'");
    target.imageIcon = finder.castView(view, R.id.icon, "field 'imageIcon'");
    view = finder.findRequiredView(source, R.id.hint, "field 'label'");
    target.label = finder.castView(view, R.id.hint, "field 'label'");
  }

  /**
   * Nulls the same five fields that inject sets, so the item no longer holds these views.
   */
  @Override public void reset(T target) {
    target.layoutRoot = null;
    target.radios1 = null;
    target.radios2 = null;
    target.imageIcon = null;
    target.label = null;
  }
}
