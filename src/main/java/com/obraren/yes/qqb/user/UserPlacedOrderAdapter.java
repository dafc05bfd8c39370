/*
 * RecyclerView adapter that shows placed shopping-cart orders, one row per order. It keeps the
 * list it is given and reads it on every count and bind, so the owner changes that list and then
 * calls notifyDataSetChanged. Each view holder has its views bound when it is created and stores
 * the order it shows, so a tap opens that order.
 */
package com.obraren.yes.qqb.user;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.transaction.ShoppingCartOrder;

import java.util.ArrayList;

public class UserPlacedOrderAdapter extends RecyclerView.Adapter<UserPlacedOrderAdapter.ShoppingCardOrderViewHolder> {
    private ArrayList<ShoppingCartOrder> orders;

    /**
     * The reference is stored, not copied, so later changes to the caller's list show after a
     * notify.
     */
    public UserPlacedOrderAdapter(ArrayList<ShoppingCartOrder> orders) {
        this.orders = orders;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onBindViewHolder(ShoppingCardOrderViewHolder holder, int position) {
        // Each bound holder is marked not recyclable, so RecyclerView does not reuse it for
        // another position.
        holder.setIsRecyclable(false);
        final ShoppingCartOrder order = orders.get(position);
        // Stored for onClick, which navigates to this order.
        holder.order = order;
        G.ui.setText(holder.textName, order.getProduct().getName());
        G.ui.setText(holder.textOptionContent, order.getOption().getContent());
        // The count is shown followed by a fixed unit character.
        G.ui.setText(holder.textQuantity, order.getQuantity() + "件");
        // Shows the line total. For example, a unit price of 12 with quantity 3 displays 36.
        G.ui.setPrice(holder.textTotal, order.getUnit_price() * order.getQuantity());
        G.ui.setText(holder.textOperationStatus, order.getOperationStatus());
        G.ui.setDate(holder.textPlaceTime, order.getPlace_time(), false);
        G.ui.setIcon(holder.imageIcon, order.getProduct());
    }

    @Override
    public ShoppingCardOrderViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.shopping_cart_order_item_placed, viewGroup, false);
        return new ShoppingCardOrderViewHolder(view);
    }


    /**
     * Binds its views with ButterKnife in the constructor and listens for taps on the whole row.
     */
    public static class ShoppingCardOrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @InjectView(R.id.product_name) protected TextView textName;
        @InjectView(R.id.product_option_content) protected TextView textOptionContent;
        @InjectView(R.id.order_quantity) protected TextView textQuantity;
        @InjectView(R.id.order_total) protected TextView textTotal;
        @InjectView(R.id.order_operation_status) protected TextView textOperationStatus;
        @InjectView(R.id.order_place_time) protected TextView textPlaceTime;
        @InjectView(R.id.product_icon) protected ImageView imageIcon;


        private ShoppingCartOrder order;

        public ShoppingCardOrderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // order is set in onBindViewHolder before the row is shown; the icon view is handed
            // along with it.
            G.navigate(order, imageIcon);
        }
    }
}
