/*
 * A list row that shows an icon, a hint label and a value text, with a clickable input area. The
 * constructors inflate the layout and bind the views. setContent then fills the icon and hint,
 * stores a TextConversion and shows the value through it. update later replaces the value and
 * redraws it with the same conversion, and getValue returns whatever was stored last.
 */
package com.obraren.yes.qqb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;

public class ButtonListItem extends RelativeLayout {

    @InjectView(R.id.layout_root) RelativeLayout layoutRoot;
    @InjectView(R.id.layout_input) LinearLayout layoutInput;
    @InjectView(R.id.icon) ImageView imageIcon;
    @InjectView(R.id.hint) TextView label;
    @InjectView(R.id.text) TextView valueText;

    /**
     * Set only by setContent, and update dereferences it, so setContent must run before any call
     * to update.
     */
    TextConversion conversion;
    Object value;

    // No-op until setContent supplies a listener
    private View.OnClickListener onClick = new OnClickListener() {
        @Override
        public void onClick(final View view) {

        }
    };

    public ButtonListItem(Context context) {

        super(context);

        LayoutInflater.from(context).inflate(R.layout.layout_list_item_button, this);
        // Skipped in the layout editor preview, so the bound fields stay null there.
        if (!isInEditMode()) loadViews();
    }
    
    public ButtonListItem(Context context, AttributeSet attrs) {

        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_list_item_button, this);
        if (!isInEditMode()) loadViews();
    }

    private void loadViews() {

        ButterKnife.inject(this);
        // Attaches the do-nothing listener, which setContent later replaces on the same view.
        layoutInput.setOnClickListener(onClick);
    }

    public ButtonListItem setContent(int icon, String hint, Object value, TextConversion c, View.OnClickListener onclick) {

        Glide.with(getContext()).load(icon).into(imageIcon);
        label.setText(hint);

        conversion = c;
        update(value);

        this.onClick = onclick;
        layoutInput.setOnClickListener(this.onClick);
        return this;
    }

    public void update(Object value) {

        this.value = value;
        valueText.setText(conversion.toString(value));
    }

    public ButtonListItem setContent(int icon, int hint, Object value, TextConversion c, View.OnClickListener onclick) {

        // Resolves the string resource and delegates, so both overloads behave the same.
        setContent(icon, getContext().getString(hint), value, c, onclick);
        return this;
    }

    @Override
    public void setEnabled(boolean enabled) {

        // Only the input area is enabled or disabled, not the row itself.
        layoutInput.setEnabled(enabled);
    }

    public void setColor(int color) {

        G.ui.setColor(color, imageIcon);
    }

    public Object getValue() {

        return value;
    }

    /**
     * Turns the stored value into the displayed text and receives whatever object was passed to
     * setContent or update.
     */
    public static interface TextConversion {

        String toString(Object object);
    }
}
