package com.obraren.yes.qqb.helper;

import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * Draws its text without underline, e.g. over a ClickableSpan.
 */
public class NoUnderlineSpan extends UnderlineSpan {
    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setUnderlineText(false);
    }
}
