/*
 * Shows a ShoppingCart in a RecyclerView. Row 0 is the cart's delivery info and each later row is
 * one of its orders, so the count is orders plus one and order rows read index position - 1.
 * Toggling an order's checkbox sets its CHECKED or UNCHECKED status and reports the order through
 * CheckCallback. Tapping an order row opens its product, tapping the delivery row opens
 * ShoppingCartDeliveryInfoView, and long-pressing an order asks to delete it, then calls
 * LoadCallback. One holder class serves both layouts.
 */
package com.obraren.yes.qqb.transaction;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;

import org.json.JSONObject;

public class ShoppingCartAdapter extends RecyclerView.Adapter<ShoppingCartAdapter.ShoppingCardOrderViewHolder> {
    /**
     * The cart is read live on every count and bind; the adapter keeps no copy of its orders.
     */
    private ShoppingCart cart;
    private CheckCallback checkCallback;
    private LoadCallback loadCallback;


    public ShoppingCartAdapter(ShoppingCart cart, CheckCallback checkCallback, LoadCallback loadCallback) {
        this.cart = cart;
        this.checkCallback = checkCallback;
        this.loadCallback = loadCallback;
    }

    @Override
    public int getItemCount() {
        // The extra row is the delivery info, so an empty order list still gives one row.
        return cart.getOrders().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return VIEW_TYPE.DELIVERY_INFO;
        return VIEW_TYPE.ORDER;
    }

    @Override
    public void onBindViewHolder(ShoppingCardOrderViewHolder holder, int position) {
        // Keeps RecyclerView from recycling this holder, so the order, listener and delivery texts
        // bound here are not handed on to another row.
        holder.setIsRecyclable(false);
        if (position == 0) {//a delivery info item
            G.ui.setText(holder.textDeliveryName, cart.getDelivery_name());
            G.ui.setText(holder.textDeliveryPhone, cart.getDelivery_phone());
            // The postal code is shown in brackets, so "12345" appears as "[12345]"; when it is
            // null or empty the field is not set at all.
            if (cart.getDelivery_postal_code() != null && !cart.getDelivery_postal_code().equals("")) {
                G.ui.setText(holder.textDeliveryPostalCode, "[" + cart.getDelivery_postal_code() + "]");
            }

            G.ui.setText(holder.textDeliveryAddress, cart.getDelivery_address());
            G.ui.setColor(G.ui.getAccentColor(), new View[]{holder.imageEdit});
        } else {//an order item
            // Subtracting one skips the delivery row: position 1 maps to the first order.
            final ShoppingCartOrder order = cart.getOrders().get(position - 1);
            // The click listeners are attached once in the holder's constructor and read these
            // fields, so they act on whichever order was last bound.
            holder.order = order;
            holder.loadCallback = this.loadCallback;
            // A CHECKED status shows the box ticked; any other status shows it unticked.
            G.ui.setChecked(holder.checkSelected, order.getOperation_status() == ShoppingCartOrder.OperationStatus.CHECKED);
            G.ui.setCheckBoxListener(holder.checkSelected, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The order is changed in place before CheckHandler runs, so the callback
                        // already sees the new status.
                        order.setOperation_status(ShoppingCartOrder.OperationStatus.CHECKED);
                    } else {
                        order.setOperation_status(ShoppingCartOrder.OperationStatus.UNCHECKED);
                    }
                    checkCallback.CheckHandler(order);
                }
            });
            G.ui.setText(holder.textName, order.getProduct().getName());
            G.ui.setText(holder.textOptionContent, order.getOption().getContent());
            G.ui.setText(holder.textQuantity, order.getQuantityString());
            // The row total is computed here as unit price times quantity: a unit price of 12.5
            // and a quantity of 3 show 37.5.
            G.ui.setPrice(holder.textTotal, order.getUnit_price() * order.getQuantity());
            G.ui.setIcon(holder.imageIcon, order.getProduct());
        }
    }

    @Override
    public ShoppingCardOrderViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v;
        // viewType comes from getItemViewType: 0 inflates the delivery info layout, and any other
        // value inflates the order layout.
        if (viewType == VIEW_TYPE.DELIVERY_INFO) {
            v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.shopping_cart_delivery_info_layout, viewGroup, false);
        } else {
            v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.shopping_cart_order_item, viewGroup, false);
        }
        return new ShoppingCardOrderViewHolder(v);
    }

    public static class ShoppingCardOrderViewHolder extends RecyclerView.ViewHolder {
        @InjectView(R.id.check_order)
        @Optional
        protected CheckBox checkSelected;

        @InjectView(R.id.product_name)
        @Optional
        protected TextView textName;
        @InjectView(R.id.product_option_content)
        @Optional
        protected TextView textOptionContent;
        @InjectView(R.id.order_quantity)
        @Optional
        protected TextView textQuantity;
        @InjectView(R.id.order_total)
        @Optional
        protected TextView textTotal;
        @InjectView(R.id.product_icon)
        @Optional
        protected ImageView imageIcon;

        @InjectView(R.id.cart_delivery_name)
        @Optional
        protected TextView textDeliveryName;
        @InjectView(R.id.cart_delivery_phone)
        @Optional
        protected TextView textDeliveryPhone;
        @InjectView(R.id.cart_delivery_postal_code)
        @Optional
        protected TextView textDeliveryPostalCode;
        @InjectView(R.id.cart_delivery_address)
        @Optional
        protected TextView textDeliveryAddress;

        @InjectView(R.id.icon_edit)
        @Optional
        protected ImageView imageEdit;

        /**
         * Set only when an order row is bound, so it stays null for the delivery row.
         */
        ShoppingCartOrder order;

        LoadCallback loadCallback;

        public ShoppingCardOrderViewHolder(View itemView) {
            super(itemView);
            // The fields must be injected before the listeners below use imageIcon.
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A null order means the delivery row. An order row whose product is null also
                    // takes the else branch and opens the delivery info screen.
                    if (order != null && order.getProduct() != null) {
                        G.navigate(order.getProduct(), imageIcon);
                    } else {
                        G.navigate(ShoppingCartDeliveryInfoView.class);
                    }

                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only order rows offer deletion; on the delivery row the long press does
                    // nothing.
                    if (order != null) {
                        G.ui.showSimpleConfirm(R.string.delete, R.string.delete_confirm, R.string.delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The order is removed locally only after the server delete
                                // succeeds. It is taken out of G.currentCart's order list, and
                                // then LoadHandler is called.
                                order.delete(new Request.RequestCallback() {
                                    @Override
                                    public void onSuccess(JSONObject data) {
                                        G.currentCart.getOrders().remove(order);
                                        G.snackbar(R.string.deleted);
                                        loadCallback.LoadHandler();
                                    }

                                    @Override
                                    public void onError(int code, String msg) {

                                    }
                                });

                            }
                        }, R.string.cancel, null);
                    }
                    // Consumed when the delete dialog opens, so lifting the finger opens no product.
                    return order != null;
                }
            });
        }
    }

    /**
     * The values returned by getItemViewType and compared in onCreateViewHolder.
     */
    static class VIEW_TYPE {
        public static final int DELIVERY_INFO = 0;
        public static final int ORDER = 1;
    }

    /**
     * Called after each checkbox toggle with the order whose status has just changed.
     */
    interface CheckCallback{
        void CheckHandler(ShoppingCartOrder order);
    }

    /**
     * Called with no arguments after an order has been deleted and removed from G.currentCart.
     */
    interface LoadCallback{
        void LoadHandler();
    }
}
