/*
 * Shows one lucky-draw result in an AlertDialog whose content changes with the reward type. The
 * caller must call setItem and then show(manager, tag, callback) before the dialog is created;
 * onCreateDialog reads both the item and the callback. CREDIT shows the points with a collect
 * button. DISCOUNT shows the product, its price and its original price, with add-to-cart and
 * discard buttons. THANK_YOU shows only a title and an okay button.
 */
package com.obraren.yes.qqb.promotion;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.product.Product;

public class LuckyDrawItemDialog extends DialogFragment {

    /**
     * Set through setItem before show; onCreateDialog reads it without a null check.
     */
    private LuckyDrawItem item;

    /**
     * Stored by show(manager, tag, callback); only the DISCOUNT add-to-cart button calls it.
     */
    LuckyDrawItemDialogCallback callback;

    @InjectView(R.id.lucky_draw_item_icon)
    ImageView imageItem;

    @InjectView(R.id.lucky_draw_item_title)
    TextView textTitle;

    @InjectView(R.id.lucky_draw_item_subtitle)
    TextView textSubtitle;

    @InjectView(R.id.lucky_draw_item_caption)
    TextView textCaption;

    public void setItem(LuckyDrawItem item) {
        this.item = item;
    }

    /**
     * Shared handler for every button that just closes the dialog, which is every button except
     * add-to-cart.
     */
    private DialogInterface.OnClickListener dismiss = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            getDialog().cancel();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (after a rotation or a restore), the fragment has lost its item
        // and callback, so it closes instead of showing.
        if (item == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View alert = inflater.inflate(R.layout.lucky_draw_item_dialog, null);

        // Binds the views of the newly inflated layout; every G.ui call below needs these fields
        // to be set.
        ButterKnife.inject(this, alert);

        String title = "";
        String subtitle = "";
        int dialogTitle;

        // The product image is shown only for DISCOUNT, because only that type has a product to
        // draw an icon from.
        G.ui.setVisibility(item.getType() == LuckyDrawItem.RewardType.DISCOUNT, imageItem);

        switch (item.getType()) {
            case CREDIT:
                dialogTitle = R.string.lucky_draw_title_credit;
                // Appends the points unit to the amount; for example, a credit_amount of 50 gives
                // the title "50分".
                title = String.valueOf(item.getCredit_amount()) + "分";
                subtitle = "抽到了";

                builder.setPositiveButton(R.string.get_reward, dismiss);
                break;
            case DISCOUNT:
                dialogTitle = R.string.lucky_draw_title_discount;
                title = G.ui.getPrice(item.getDiscounted_price());
                // Puts the original product price next to the discounted price shown in textTitle,
                // so the user can compare them.
                subtitle = " 原价" + G.ui.getPrice(item.getProduct().getOriginal_price());

                G.ui.setText(textCaption, item.getProduct().getName());

                G.ui.setIcon(imageItem, item.getProduct());

                // Links the image and the three text views to the product through G.ui.setLink.
                G.ui.setLink(item.getProduct(), imageItem, textTitle, textCaption, textSubtitle);

                builder.setPositiveButton(R.string.add_to_cart, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Hands the drawn product back to the caller; unlike the other buttons,
                        // this one does not cancel the dialog itself.
                        callback.onDialogPositiveClick(item.getProduct());
                    }
                }).setNegativeButton(R.string.discard, dismiss);
                break;
            // Reached only by THANK_YOU, which sets no texts, so title and subtitle stay empty.
            default:
                dialogTitle = R.string.lucky_draw_title_thank_you;

                builder.setPositiveButton(R.string.okay, dismiss);
                break;
        }

        // textTitle and textSubtitle visibility depend on the type being CREDIT or DISCOUNT.
        G.ui.setVisibility(textTitle, false, item.getType(), LuckyDrawItem.RewardType.CREDIT, LuckyDrawItem.RewardType.DISCOUNT);
        G.ui.setText(textTitle, title);

        G.ui.setVisibility(textSubtitle, false, item.getType(), LuckyDrawItem.RewardType.CREDIT, LuckyDrawItem.RewardType.DISCOUNT);
        G.ui.setText(textSubtitle, subtitle);

        // The caption holds the product name and is shown only for DISCOUNT.
        G.ui.setVisibility(textCaption, false, item.getType(), LuckyDrawItem.RewardType.DISCOUNT);

        builder.setView(alert).setTitle(dialogTitle);
        return builder.create();
    }

    /**
     * Stores the callback before the fragment is shown, so it is set by the time the add-to-cart
     * listener is built in onCreateDialog.
     */
    public void show(FragmentManager manager, String tag, LuckyDrawItemDialogCallback callback) {
        this.callback = callback;
        super.show(manager, tag);
    }

    public interface LuckyDrawItemDialogCallback {
        void onDialogPositiveClick(Product product);

        /**
         * Nothing in this dialog calls this method; discard uses the shared dismiss listener.
         */
        void onDialogNegativeClick();
    }
}
