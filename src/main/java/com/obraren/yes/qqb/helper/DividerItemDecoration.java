/*
 * Reserves a strip below each row as tall as the divider. In onDraw it paints the theme divider
 * into that strip under every visible child except the last, spanning from the left padding plus
 * the dp margin to the right padding. Both methods read height(), so the reserved gap and the
 * painted band match.
 */
package com.obraren.yes.qqb.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The theme's list divider between the rows of a vertical list, inset on the left by margin dp.
 * Callers pass LinearLayoutManager.VERTICAL only.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Drawable divider;
    private final int marginLeft;

    public DividerItemDecoration(Context context, int orientation) {
        this(context, orientation, 0);
    }

    public DividerItemDecoration(Context context, int orientation, int margin) {
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
        // Converts dp to pixels: a margin of 16 at density 2.0 gives 32.
        marginLeft = Math.round(margin * context.getResources().getDisplayMetrics().density);
    }

    private int height() {
        // At least one pixel, so a divider with no intrinsic height (a color drawable reports -1)
        // still shows; zero when the theme defines no divider.
        return divider == null ? 0 : Math.max(divider.getIntrinsicHeight(), 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, height());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) return;
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            // Adding translationY makes the line follow a row while it animates.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin
                    + Math.round(child.getTranslationY());
            divider.setBounds(left, top, right, top + height());
            divider.draw(c);
        }
    }
}
