/*
 * A list row that shows an icon with a title and subtitle, where a long press copies the title.
 * setTexts is the main entry point: it sets the subtitle, then shows either the title or, for an
 * empty or zero-like title, a localized unknown marker in a secondary color. The resource-id
 * overloads resolve their strings and funnel into setTexts(String, String). The other setters
 * return this so calls can be chained. Once its views are bound, the row registers itself as its
 * own long-click listener.
 */
package com.obraren.yes.qqb.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;

public class DoubleLineListItem extends RelativeLayout implements View.OnLongClickListener {
    static String TAG = "DoubleLineListItem";

    @InjectView(R.id.layout_root) RelativeLayout layoutRoot;
    @InjectView(R.id.icon) ImageView imageIcon;
    @InjectView(R.id.title) TextView textTitle;
    @InjectView(R.id.subtitle) TextView textSubtitle;

    public DoubleLineListItem(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.layout_list_item_double, this);
        if (!isInEditMode()) loadViews();
    }

    public DoubleLineListItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_list_item_double, this);
        if (!isInEditMode()) loadViews();
    }

    private void loadViews() {

        ButterKnife.inject(this);
        // Long presses anywhere on the row go to onLongClick below.
        setOnLongClickListener(this);
    }

    public DoubleLineListItem setTexts(String title, String subtitle) {

        setContent(subtitle);
        // "", "0" and "0.0" all count as missing, so a title of "0.0" shows the unknown text
        // instead. A title such as "0.00" does not match and is shown as given.
        if (title.equals("") || title.equals("0") || title.equals("0.0")) return setUnknown();
        G.ui.setColor(G.ui.getPrimaryTextColor(), textTitle);
        return setTitle(title);
    }

    public DoubleLineListItem setTitle(String title) {

        // A blank or whitespace-only title makes this visibility argument false.
        G.ui.setVisibility(!title.trim().equals(""), textTitle);
        G.ui.setText(textTitle, title);
        return this;
    }

    public DoubleLineListItem setContent(String content) {

        G.ui.setVisibility(!content.trim().equals(""), textSubtitle);
        G.ui.setText(textSubtitle, content);
        return this;
    }

    public DoubleLineListItem setUnknown() {

        // Uses a ColorStateList so every view state shows the same color.
        textTitle.setText(R.string.unknown);
        textTitle.setTextColor(ColorStateList.valueOf(G.ui.getSecondaryColor()));
        return this;
    }

    public DoubleLineListItem setTexts(String title, @StringRes int subtitle) {

        return setTexts(title, getResources().getString(subtitle));
    }

    public DoubleLineListItem setTexts(@StringRes int title, String subtitle) {

        return setTexts(getResources().getString(title), subtitle);
    }

    public DoubleLineListItem setTexts(@StringRes int title, @StringRes int subtitle) {

        return setTexts(getResources().getString(title), getResources().getString(subtitle));
    }

    public DoubleLineListItem setIcon(@DrawableRes int res) {

        // Load failures are caught and logged rather than thrown, so a chained call continues past
        // a bad resource.
        try {
            Glide.with(getContext()).load(res).into(imageIcon);
        }
        catch (Exception e) {
            Log.e("IMAGE", e.getMessage());
        }
        return this;
    }

    public DoubleLineListItem setIconBackgroundColor(@ColorRes int color) {

        // Takes a color resource id and resolves it here, whereas setIconColor takes a color value
        // directly.
        imageIcon.setBackgroundColor(getContext().getResources().getColor(color));
        return this;
    }

    public DoubleLineListItem setIconColor(int color) {

        G.ui.setColor(color, imageIcon);
        return this;
    }

    public DoubleLineListItem setSubtitleColor(int color) {

        G.ui.setColor(color, textSubtitle);
        return this;
    }

    public DoubleLineListItem setSingleLine(boolean singleLine) {

        textTitle.setSingleLine(singleLine);
        return this;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {

        super.setOnClickListener(l);
    }

    @Override
    public boolean onLongClick(final View view) {

        // Copies whatever the title currently shows, including the unknown text set by setUnknown.
        String title = textTitle.getText().toString();

        try {

            // Before Honeycomb only the older text clipboard exists, so it is used there. Later
            // versions put a plain-text ClipData labelled "Value" on the primary clip.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {

                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(title);
            }
            else {

                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Value", title);
                clipboard.setPrimaryClip(clip);
            }
            G.toast(R.string.copied);
        }
        catch (Exception e) {
            Log.e(TAG, "onLongClick ");
        }

        // Returning false leaves the long click unconsumed, so other handling of the event still
        // runs.
        return false;
    }
}
