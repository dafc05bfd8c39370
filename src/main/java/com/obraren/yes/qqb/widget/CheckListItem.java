/*
 * A list row with an icon, a label and a group of check boxes, each carrying a tag object.
 * addOption appends each box to both layoutBoxes and the boxes list, in the same order.
 * setEnabled, getValues and check all walk that list. getValues returns the tags of the checked
 * boxes, so callers read the choices as tags rather than labels.
 */
package com.obraren.yes.qqb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;

import java.util.ArrayList;

public class CheckListItem  extends RelativeLayout {

    @InjectView(R.id.layout_root) RelativeLayout layoutRoot;
    @InjectView(R.id.button) LinearLayout layoutBoxes;
    @InjectView(R.id.icon) ImageView imageIcon;
    @InjectView(R.id.hint) TextView label;

    /**
     * Holds the same boxes as layoutBoxes, so they can be read and toggled without walking the
     * container's children.
     */
    ArrayList<CheckBox> boxes = new ArrayList<>();

    public CheckListItem(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.layout_list_item_check, this);
        if (!isInEditMode()) loadViews();
    }

    public CheckListItem(Context context, AttributeSet attrs) {

        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_list_item_check, this);
        if (!isInEditMode()) loadViews();
    }

    private void loadViews() {

        ButterKnife.inject(this);
    }

    public CheckListItem addOption(int label, Object tag) {

        CheckBox box = new CheckBox(getContext());
        box.setText(getContext().getString(label));
        box.setTag(tag);

        // The box must be added before its layout params are read, because addView is what gives
        // it the LinearLayout.LayoutParams cast below.
        layoutBoxes.addView(box);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) box.getLayoutParams();
        // Eight pixels of right margin separate each box from the next.
        params.setMargins(0, 0, 8, 0);
        box.setLayoutParams(params);

        // The first option added starts checked, so a fresh row reports its first tag as selected.
        // Later options start unchecked.
        if (layoutBoxes.getChildCount() == 1) box.setChecked(true);
        boxes.add(box);

        return this;

    }

    @Override
    public void setOnClickListener(OnClickListener l) {

        super.setOnClickListener(l);
    }

    public CheckListItem setContent(int icon, String hint) {

        Glide.with(getContext()).load(icon).into(imageIcon);
        label.setText(hint);
        return this;
    }

    public CheckListItem setContent(int icon, int hint) {

        setContent(icon, getContext().getString(hint));
        return this;
    }

    @Override
    public void setEnabled(boolean enabled) {

        // A ViewGroup does not pass this to its children, so each box is toggled as well.
        super.setEnabled(enabled);
        layoutBoxes.setEnabled(enabled);
        for (CheckBox box : boxes) box.setEnabled(enabled);
    }

    public void setColor(int color) {

        G.ui.setColor(color, imageIcon);
    }

    /**
     * Returns the checked tags in the order the options were added, or an empty list if none are
     * checked.
     */
    public ArrayList<Object> getValues() {

        ArrayList<Object> tags = new ArrayList<>();

        for (CheckBox box : boxes) {

            if (box.isChecked()) tags.add(box.getTag());
        }
        return tags;
    }

    public CheckListItem check(Object tag) {

        for (CheckBox box : boxes) {

            // Checks matching boxes but never unchecks the others, so several can end up checked.
            // Tags are compared with equals, so check(2) matches a box tagged with Integer 2.
            if (box.getTag().equals(tag)) box.setChecked(true);
        }
        return this;
    }
}
