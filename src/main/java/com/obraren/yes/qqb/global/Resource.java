/*
 * Turns string, color and drawable resource ids into values through G.activityContext, so every
 * lookup depends on that field being set. A string request for android.R.id.empty returns an empty
 * string without any lookup.
 */
package com.obraren.yes.qqb.global;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public class Resource {
    public String getString(@StringRes int stringId) {
        if (stringId == android.R.id.empty) {
            return "";
        } else {
            return G.activityContext.getString(stringId);
        }
    }

    public int getColor(@ColorRes int resourceId) {
        return G.activityContext.getResources().getColor(resourceId);
    }

    public Drawable getDrawable(@DrawableRes int drawableId) {
        return G.activityContext.getResources().getDrawable(drawableId);
    }
}
