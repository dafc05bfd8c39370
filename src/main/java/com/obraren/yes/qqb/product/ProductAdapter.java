/*
 * Shows a list of products in a RecyclerView as grid or list cells. The layout type is fixed for
 * each adapter and reported as the view type. onCreateViewHolder inflates the matching item
 * layout, and onBindViewHolder fills the holder's views from the product at that position through
 * G.ui helpers. Each holder keeps its product, so a click on the cell can navigate to it.
 */
package com.obraren.yes.qqb.product;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;

import java.util.ArrayList;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {
    private ArrayList<Product> products = new ArrayList<>();
    LayoutType type;

    public ProductAdapter(LayoutType type) {
        this.type = type;
    }

    public ProductAdapter(ArrayList<Product> productList, LayoutType type) {
        this.type = type;
        // Keeps the caller's list itself, not a copy, so changes the caller makes to it show here
        // once the adapter is notified.
        this.products = productList;
    }

    @Override
    public int getItemCount() {
        return this.products.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the same type, taken from the adapter-wide layout type.
        return this.type == LayoutType.GRID ? LayoutTypes.GRID : LayoutTypes.LIST;
    }

    public Product getProduct(int position) {
        return products.get(position);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        // Marks the holder as not recyclable, so RecyclerView does not return it to its pool for
        // reuse.
        holder.setIsRecyclable(false);
        Product product = getProduct(position);
        holder.product = product;

        G.ui.setText(holder.textName, product.getName());
        G.ui.setPrice(holder.textDiscountedPrice, product.getDiscounted_price());

        // The original price is shown struck through only when it differs from the discounted
        // price. Double.equals compares the values, so 9.9 against 9.9 shows nothing.
        if (!product.getDiscounted_price().equals(product.getOriginal_price())) {
            G.ui.setPrice(holder.textOriginalPrice, product.getOriginal_price());
            holder.textOriginalPrice.setPaintFlags(holder.textOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // Sales counts appear only above 10: a count of 11 is shown, a count of 10 is not.
        if (product.getTotal_sales_count() > 10) {
            G.ui.setText(holder.textTotalSalesCount, product.getTotalSalesCount());
        }

        G.ui.setIcon(holder.imageProduct, product,true);
        G.ui.setDiscount(holder.textDiscount, product);
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int layoutRef = 0;
        switch (viewType) {
            case LayoutTypes.GRID: layoutRef = R.layout.product_item_grid; break;
            case LayoutTypes.LIST: layoutRef = R.layout.product_item_list; break;
            // Any unknown view type falls back to the list layout.
            default: layoutRef = R.layout.product_item_list; break;
        }

        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(layoutRef, viewGroup, false);
        return new ProductViewHolder(itemView);
    }

    /**
     * Int codes for the view types, because RecyclerView view types are ints; GRID and LIST map
     * the LayoutType enum onto them.
     */
    public static class LayoutTypes {
        public static final int GRID = 0;
        public static final int LIST = 1;
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public Product product;

        @InjectView(R.id.product_name) protected TextView textName;
        @Optional @InjectView(R.id.product_discounted_price) protected TextView textDiscountedPrice;
        @Optional @InjectView(R.id.product_original_price) protected TextView textOriginalPrice;
        @Optional @InjectView(R.id.product_discount) protected TextView textDiscount;
        @Optional @InjectView(R.id.product_total_sales_count) protected TextView textTotalSalesCount;
        @InjectView(R.id.product_icon) protected ImageView imageProduct;

        public ProductViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // product stays null until the first bind, so a click before then does nothing.
            if (this.product != null) {
                G.navigate(this.product, this.imageProduct);
            }
        }
    }

    public enum LayoutType {
        GRID, LIST
    }
}
