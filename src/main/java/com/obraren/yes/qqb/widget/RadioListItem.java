/*
 * A compound row showing an icon, a hint label and up to two rows of radio buttons that act as one
 * single choice. Both constructors inflate the layout into this view and bind the fields.
 * addOption builds buttons that each carry a value in their tag, and getValue and setValue
 * translate between the checked button and that tag. Two checked-change listeners keep at most one
 * button checked across both rows.
 */
package com.obraren.yes.qqb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bumptech.glide.Glide;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;

import java.util.ArrayList;

public class RadioListItem extends RelativeLayout
{
	@InjectView(R.id.layout_root) RelativeLayout layoutRoot;
	@InjectView(R.id.layout_radios1) RadioGroup radios1;
	@InjectView(R.id.layout_radios2) RadioGroup radios2;
	@InjectView(R.id.icon) ImageView imageIcon;
	@InjectView(R.id.hint) TextView label;

	/**
	 * These lists hold the buttons of each row in the order added, so setEnabled and setValue can
	 * reach them directly.
	 */
	ArrayList<RadioButton> options1 = new ArrayList<>();
	ArrayList<RadioButton> options2 = new ArrayList<>();

	public RadioListItem(Context context)
	{
		super(context);
		LayoutInflater.from(context).inflate(R.layout.layout_list_item_radio, this);
		// The layout editor reports edit mode, and binding is skipped there, leaving the bound
		// fields null.
		if (!isInEditMode()) {
			loadViews();
		}
	}

	public RadioListItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_list_item_radio, this);
		if (!isInEditMode()) {
			loadViews();
		}
	}

	private void loadViews() {
		ButterKnife.inject(this);
	}

	/**
	 * Row 0 goes into the first row and any other row number goes into the second. textRes is a
	 * string resource, and value becomes the tag that getValue returns and setValue matches with
	 * equals.
	 */
	public RadioListItem addOption(int row, int textRes, Object value) {
		RadioButton option = new RadioButton(getContext());
		option.setText(getContext().getString(textRes));
		option.setTag(value);
		if (row == 0) {
			options1.add(option);
			radios1.addView(option);
		} else {
			radios2.setVisibility(VISIBLE);
			options2.add(option);
			radios2.addView(option);
		}
		// The sum is 1 only on the very first option added, so that option starts checked; a first
		// call with row 1 checks a second-row button.
		if (options1.size() + options2.size() == 1) {
			option.setChecked(true);
		}

		// The cast relies on addView having already given the button its group layout params; the
		// right margin is set to 8 pixels, keeping the other margins.
		ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) option.getLayoutParams();
		p.setMargins(p.leftMargin, p.topMargin, 8, p.bottomMargin);

		// Listeners are set again on every call; reassigning the same listener changes nothing.
		radios1.setOnCheckedChangeListener(listener1);
		radios2.setOnCheckedChangeListener(listener2);

		return this;
	}

	public RadioListItem setContent(int iconRes, String hint) {
		Glide.with(getContext()).load(iconRes).into(imageIcon);
		label.setText(hint);
		return this;
	}
	public RadioListItem setContent(int iconRes, int hintRes) {
		setContent(iconRes, getContext().getString(hintRes));
		return this;
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Disabling a RadioGroup does not disable its children, so each button is switched too.
		radios1.setEnabled(enabled);
		radios2.setEnabled(enabled);
		for (RadioButton option : options1) option.setEnabled(enabled);
		for (RadioButton option : options2) option.setEnabled(enabled);
	}

	public void setColor(int color) {
		G.ui.setColor(color, imageIcon);
	}

	/**
	 * The first row is checked first; -1 means nothing checked there, and null comes back when
	 * neither row has a checked button.
	 */
	public Object getValue() {
		return (radios1.getCheckedRadioButtonId() != -1)
			? radios1.findViewById(radios1.getCheckedRadioButtonId()).getTag()
			: (radios2.getCheckedRadioButtonId() != -1)
				? radios2.findViewById(radios2.getCheckedRadioButtonId()).getTag()
				: null;
	}

	/**
	 * The first button whose tag equals the object is checked, searching row one before row two;
	 * with no match the selection stays as it was.
	 */
	public RadioListItem setValue(Object object) {
		for (RadioButton option : options1) {
			if (option.getTag().equals(object)) {
				option.setChecked(true);
				return this;
			}
		}
		for (RadioButton option : options2) {
			if (option.getTag().equals(object)) {
				option.setChecked(true);
				return this;
			}
		}
		return this;
	}

	// Checking a button in one row clears the other row, so both rows act as one choice
	private RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId != -1) {
				// Detaching listener2 while clearing keeps its callback from running for the
				// cleared row; it is attached again right after.
				radios2.setOnCheckedChangeListener(null);
				radios2.clearCheck();
				radios2.setOnCheckedChangeListener(listener2);
			}
		}
	};

	/**
	 * Mirror of listener1: a check in row two clears row one.
	 */
	private RadioGroup.OnCheckedChangeListener listener2= new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			if (checkedId != -1) {
				radios1.setOnCheckedChangeListener(null);
				radios1.clearCheck();
				radios1.setOnCheckedChangeListener(listener1);
			}
		}
	};

	@Override
	public void setOnClickListener(OnClickListener l) {
		super.setOnClickListener(l);
	}
}
