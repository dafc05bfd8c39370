/*
 * Lets the user pick one option of a product and a quantity. setProduct must be called before
 * show, because onCreate dismisses a dialog that has no product and onCreateDialog reads the
 * product's options. Each option becomes a radio button, out-of-stock ones are disabled, and the
 * first enabled one is checked. Checking an option clamps the quantity picker to that option's
 * stock and to max. Confirm passes the checked option and the picker value to the callback given
 * to show.
 */
package com.obraren.yes.qqb.product;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.widget.HorizontalNumberPicker;

public class ProductOptionDialog extends DialogFragment{
    @InjectView(R.id.product_options) RadioGroup listProductOptions;
    @InjectView(R.id.order_quantity) HorizontalNumberPicker numQuantity;

    public static enum Mode{
        SAVED, TEMP,
    }
    public interface ProductOptionDialogCallback{
        void onDialogPositiveClick(ProductOption option, int quantity);
        void onDialogNegativeClick();
    }
    /**
     * Set only by show. The confirm handler calls it directly.
     */
    ProductOptionDialogCallback callback;

    private Product product;

    /**
     * The default quantity range is 1 to 99999. These limits are read only inside the check
     * listener, so setMin and setMax take effect when an option is next checked.
     */
    private int min = 1;
    private int max = 99999;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (after a rotation or a restore), the fragment has lost its
        // product and callback, so it closes instead of showing.
        if (product == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // The layout is inflated with no parent because the builder installs it as the dialog's
        // content view.
        final View view = inflater.inflate(R.layout.product_choose_option_dialog, null);
        ButterKnife.inject(this, view);

        // The first option in stock is checked after this loop; with none in stock nothing is
        // checked.
        for (ProductOption po : this.product.getOptions()) {
            RadioButton rb = new RadioButton(getActivity());
            rb.setText(po.getContent());
            rb.setTag(po);
            listProductOptions.addView(rb);
            if (po.getOn_shelf_count() <= 0) {
                rb.setEnabled(false);
                rb.setText(rb.getText() + "");
            }
            // The cast to RadioGroup.LayoutParams works because addView has already given the
            // button its params. setMargins takes pixels, so each side gets 4 px.
            RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) rb.getLayoutParams();
            params.setMargins(4, 4, 4, 4);
            rb.setLayoutParams(params);
            // The listener is attached before the checking loop below, so checking the first
            // enabled option fires it.
            rb.setOnCheckedChangeListener(onCheckedChangeListener(po));
        }

        // Checking here runs that option's listener, which sets the picker's value and range
        // before the dialog is shown.
        for (int i = 0; i < listProductOptions.getChildCount(); i++) {
            if (listProductOptions.getChildAt(i).isEnabled()) {
                ((RadioButton)listProductOptions.getChildAt(i)).setChecked(true);
                break;
            }
        }


        builder.setView(view)
                .setTitle(this.product.getName())
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // With nothing checked, getCheckedRadioButtonId returns -1, no button is
                        // found and the callback is skipped.
                        RadioButton selectedButton = (RadioButton)view.findViewById(listProductOptions.getCheckedRadioButtonId());
                        if (selectedButton != null) {
                            ProductOption selectedOption = (ProductOption) selectedButton.getTag();
                            ProductOptionDialog.this.callback.onDialogPositiveClick(selectedOption, numQuantity.getValue());
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Only cancels the dialog; onDialogNegativeClick is not called from here.
                        ProductOptionDialog.this.getDialog().cancel();
                    }
                });
        return builder.create();
    }

    /**
     * Only stores the product, which onCreateDialog reads later. Views that are already built are
     * not refreshed.
     */
    public void setProduct(Product product) {
        this.product = product;
        if (listProductOptions != null) {

        }
    }

    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener(final ProductOption option) {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // For example, with 3 on the shelf and a current value of 5, the value becomes
                    // 3, max becomes min(3, 99999) = 3 and min becomes 1.
                    numQuantity.setValue(Math.min(option.getOn_shelf_count(), numQuantity.getValue()));
                    numQuantity.setMax(Math.min(option.getOn_shelf_count(), max));
                    numQuantity.setMin(min);
                }
            }
        };
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * The callback is stored before showing so the confirm button can reach it.
     */
    public void show(FragmentManager manager, String tag, Mode mode, ProductOptionDialogCallback callback) {
        this.callback = callback;
        super.show(manager, tag);
    }
}
