/*
 * A text field row with an icon that checks its text against optional rules and shows the first
 * failure as the TextInputLayout error. The constructors inflate the layout and, outside the
 * layout editor, bind the views and attach a live validator. Fluent setters such as setType,
 * setMaxLength and setRequired fill the rule fields that both the validator and isValid read.
 * setContent loads the icon, hint and starting text, and getInt and getDouble parse the text back,
 * falling back to -1.
 */
package com.obraren.yes.qqb.widget;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;

public class EditListItem extends RelativeLayout {
    static String TAG = "EditListItem";

    @InjectView(R.id.layout_root)   RelativeLayout layoutRoot;
    @InjectView(R.id.layout_input)  TextInputLayout layoutInput;
    @InjectView(R.id.icon)          ImageView imageIcon;
    @InjectView(R.id.text)          EditText editText;
    /**
     * A maxLength of 0 turns the maximum-length rule off, and a minLength of -1 turns the
     * minimum-length rule off; a maxValue or minValue of 0 likewise disables that bound, so a
     * limit of exactly 0 cannot be set.
     */
    int maxLength = 0;
    int minLength = -1;
    boolean isEmail = false;
    boolean isPhone = false;
    double maxValue = 0;
    double minValue = 0;
    boolean required = false;

    public EditListItem(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_list_item_edit, this);
        // isInEditMode is true in the layout editor, where binding and the listener are skipped
        // and the child fields stay null.
        if (!isInEditMode()) loadViews();
    }
    public EditListItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.layout_list_item_edit, this);
        if (!isInEditMode()) loadViews();
    }

    private void loadViews() {
        ButterKnife.inject(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Rules are tried in order and only the first failure is shown. Every rule
                    // after required skips empty text, so an empty optional field clears the
                    // error. Example with setMaxLength(15): a 20-character entry shows the
                    // too-long message followed by 20/15.
                    if (required && s.length() == 0) layoutInput.setError(getContext().getString(R.string.error_required));
                    else if (maxLength != 0 && !TextUtils.isEmpty(s) && s.length() > maxLength) layoutInput.setError(getContext().getString(R.string.error_text_too_long) + "：" + String.valueOf(s.length()) + "/" + String.valueOf(maxLength));
                    else if (minLength != -1 && !TextUtils.isEmpty(s) && s.length() < minLength) layoutInput.setError(getContext().getString(R.string.error_text_too_short) + "：" + String.valueOf(s.length()) + "/" + String.valueOf(minLength));
                    else if (isEmail && !TextUtils.isEmpty(s) && !Patterns.EMAIL_ADDRESS.matcher(s).matches()) layoutInput.setError(getContext().getString(R.string.error_email_format));
                    else if (isPhone && !TextUtils.isEmpty(s) && !(Patterns.PHONE.matcher(s).matches() && s.length() == 11)) layoutInput.setError(getContext().getString(R.string.error_phone_format));
                    else if (maxValue != 0 && !TextUtils.isEmpty(s) && Double.valueOf(s.toString()) > maxValue) layoutInput.setError(getContext().getString(R.string.error_value_too_large));
                    else if (minValue != 0 && !TextUtils.isEmpty(s) && Double.valueOf(s.toString()) < minValue) layoutInput.setError(getContext().getString(R.string.error_value_too_small));
                    else layoutInput.setErrorEnabled(false);
                }
                catch (Exception e) {
                    // Double.valueOf throws on non-numeric text such as "1.2.3"; the exception is
                    // only logged, so the previously shown error stays.
                    Log.e("VALIDATE", e.getMessage(), e);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });
    }
    /**
     * Setting the text fires the validator, so rules set before this call apply to the starting
     * text, while rules set after it wait for the next edit.
     */
    public EditListItem setContent(int iconId, String hintStr, String textStr) {
        Glide.with(getContext()).load(iconId).into(imageIcon);
        setHint(hintStr);
        editText.setText(textStr);
        return this;
    }
    public EditListItem setHint(String hintStr) {
        layoutInput.setHint(hintStr);
        return this;
    }
    public EditListItem setContent(int iconId, int hintRes, String textStr) {
        setContent(iconId, getContext().getString(hintRes), textStr);
        return this;
    }
    public EditListItem setContent(int iconId, int hintRes, int textValue) {
        setContent(iconId, hintRes, String.valueOf(textValue))
                .setType(InputType.TYPE_CLASS_NUMBER);
        return this;
    }
    /**
     * The number is turned into text with String.valueOf, so 3.0 shows as "3.0", and the keyboard
     * is then limited to decimal numbers.
     */
    public EditListItem setContent(int iconId, int hintRes, double textValue) {
        setContent(iconId, hintRes, String.valueOf(textValue))
                .setType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        return this;
    }
    /**
     * The input type is applied first; the switch then matches only the exact constants listed, so
     * a combined value such as TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD adds no rules. The
     * variation and flag constants carry no input class, so those cases OR in TYPE_CLASS_TEXT and
     * set the type again.
     */
    public EditListItem setType(int typeNumber) {
        editText.setInputType(typeNumber);
        switch (typeNumber) {
            case InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS:
                isEmail = true;
                editText.setInputType(typeNumber | InputType.TYPE_CLASS_TEXT);
                break;
            case InputType.TYPE_CLASS_PHONE:
                isPhone = true;
                break;
            case InputType.TYPE_TEXT_VARIATION_PASSWORD:
                // Passwords get a 6 to 15 character range, replacing any length limits set
                // earlier.
                setMinLength(6);
                setMaxLength(15);
                editText.setInputType(typeNumber | InputType.TYPE_CLASS_TEXT);
                break;
            case InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE:
            case InputType.TYPE_TEXT_FLAG_MULTI_LINE:
                editText.setSingleLine(false);
                editText.setInputType(typeNumber | InputType.TYPE_CLASS_TEXT);
                break;
        }
        return this;
    }
    public EditListItem setMinLength(int length) {
        minLength = length;
        return this;
    }
    public EditListItem setMaxLength(int length) {
        maxLength = length;
        return this;
    }
    /**
     * Both bounds get the same value, so only text of exactly that length passes: setLength(11)
     * accepts 11 characters and rejects 10 or 12.
     */
    public EditListItem setLength(int length) {
        maxLength = length;
        minLength = length;
        return this;
    }
    public EditListItem setMaxValue(double value) {
        maxValue = value;
        return this;
    }
    public EditListItem setMinValue(double value) {
        minValue = value;
        return this;
    }
    public EditListItem setRequired() {
        required = true;
        return this;
    }
    @Override
    public void setEnabled(boolean enabled) {
        editText.setFocusable(enabled);
        editText.setFocusableInTouchMode(enabled);
        editText.setClickable(enabled);
        editText.setCursorVisible(enabled);
    }
    public void setColor(int color) {
        G.ui.setColor(color, new View[]{imageIcon});
    }

    public String getText() {
        return editText.getText().toString();
    }
    /**
     * Returns -1 when the text is not an integer, such as "" or "4.5".
     */
    public int getInt() {
        int r = -1;
        try {
            r = Integer.valueOf(editText.getText().toString());
        }
        catch (Exception e) {
            Log.e(TAG, "getInt ", e);
        }
        return r;
    }
    public double getDouble() {
        double r = -1;
        try {
            r = Double.valueOf(editText.getText().toString());
        }
        catch (Exception e) {
            Log.e(TAG, "getDouble ", e);
        }
        return r;
    }
    /**
     * Sets the error on the EditText itself, separate from the TextInputLayout error that the live
     * validator uses.
     */
    public void setError(String error) {
        editText.setError(error);
    }
    /**
     * Empty text is valid only when the field is not required; any non-empty text must pass
     * checkFormat.
     */
    public boolean isValid() {
        boolean valid = false;
        String text = getText();
        if (required) {
            if (!text.equals("") && checkFormat(text)) valid = true;
        }
        else {
            if (text.equals("") || checkFormat(text)) valid = true;
        }
        return valid;
    }
    /**
     * Applies the length, phone and email rules in that order, without the value bounds. A phone
     * entry must match Patterns.PHONE and also have exactly 11 characters, so the same digits with
     * a two-digit country prefix (13 characters) fail.
     */
    public boolean checkFormat(String text) {
        boolean result = true;
        if (maxLength != 0 && text.length() > maxLength) result = false;
        else if (minLength != -1 && text.length() < minLength) result = false;
        else if (isPhone && !(Patterns.PHONE.matcher(text).matches() && text.length() == 11)) result = false;
        else if (isEmail && !Patterns.EMAIL_ADDRESS.matcher(text).matches()) result = false;
        return result;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);
    }
}
