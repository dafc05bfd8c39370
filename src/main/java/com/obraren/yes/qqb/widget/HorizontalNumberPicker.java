/*
 * A stepper with minus and plus buttons around an editable number. The number lives only in the
 * EditText: each button press parses it back with getValue and steps it by one within min and max,
 * which default to 0 and 999. loadViews binds the views, starts the value at 1 and attaches the
 * button listeners.
 */
package com.obraren.yes.qqb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.product.ProductCollection;

public class HorizontalNumberPicker extends RelativeLayout {
    String TAG = "HorizontalNumberPicker";
    @InjectView(R.id.text_value)    EditText textValue;
    @InjectView(R.id.button_add)    ImageButton buttonAdd;
    @InjectView(R.id.button_deduct) ImageButton buttonDeduct;

    int value = 0;
    int min = 0;
    int max = 999;

    public HorizontalNumberPicker(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.horizontal_number_picker, this);
        if (!isInEditMode()) loadViews();
    }
    public HorizontalNumberPicker(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.horizontal_number_picker, this);
        if (!isInEditMode()) loadViews();
    }

    public void setValue(int value) {
        textValue.setText(String.valueOf(value));
    }
    /**
     * Returns 0 when the text is not an integer, for example after the user clears the field, so a
     * press on add then gives 1.
     */
    public int getValue() {
        int r = 0;
        try {
            r = Integer.valueOf(textValue.getText().toString());
        }
        catch (Exception e) {
            Log.e(TAG, "getValue ", e);
        }
        return r;

    }
    /**
     * New bounds are not applied to the current value; they only limit the next button press.
     */
    public void setMin(int min) {
        this.min = min;
    }
    public void setMax(int max) {
        this.max = max;
    }

    private void loadViews() {
        ButterKnife.inject(this);
        setValue(1);
        buttonAdd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clamped at max: with max 999 and a value of 999, the result stays 999.
                setValue(Math.min(max, getValue() + 1));
            }
        });
        buttonDeduct.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setValue(Math.max(min, getValue() - 1));
            }
        });
    }

    public void setContent(ProductCollection pc) {
        G.ui.setLink(pc, this);
    }
}
