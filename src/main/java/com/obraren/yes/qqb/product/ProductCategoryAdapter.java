/*
 * Shows product categories in a RecyclerView. onCreateViewHolder inflates one row per holder, and
 * onBindViewHolder fills the name and icon from the category at that position and stores the
 * category on the holder. Tapping a row reads the stored category and navigates to its category
 * page by id. The constructor keeps a reference to the given list, so getItemCount and binding
 * follow its current contents.
 */
package com.obraren.yes.qqb.product;

import android.content.Context;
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

public class ProductCategoryAdapter extends RecyclerView.Adapter<ProductCategoryAdapter.ProductViewHolder> {
    private ArrayList<ProductCategory> productCategories;
    private Context context;

    @Override
    public int getItemCount() {
        return this.productCategories.size();
    }

    @Override
    public void onBindViewHolder(ProductViewHolder productViewHolder, int i) {
        // Marks the holder as not recyclable, so it keeps the views it was bound with instead of
        // being reused for another position.
        productViewHolder.setIsRecyclable(false);
        ProductCategory pc = productCategories.get(i);
        // The holder keeps the bound category so its click handler can navigate to it. Before the
        // first bind the field is null and clicks do nothing.
        productViewHolder.productCategory = pc;
        G.ui.setText(productViewHolder.textName, pc.getName());
        G.ui.setIcon(productViewHolder.image, pc);
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.product_category_item, viewGroup, false);

        return new ProductViewHolder(itemView);
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder
        implements View.OnClickListener{
        @InjectView(R.id.product_category_name)
        @Optional
        protected TextView textName;
        @InjectView(R.id.product_category_icon)
        @Optional
        protected ImageView image;
        public ProductCategory productCategory;

        public ProductViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // The whole row is the click target, and onClick below handles it.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (this.productCategory != null) {
                G.navigate(G.ClassType.PRODUCT_CATEGORY, productCategory.getId());
            }
        }
    }
    public ProductCategoryAdapter(ArrayList<ProductCategory> productCategories, Context context) {
        this.productCategories = productCategories;
        this.context = context;
    }
}
