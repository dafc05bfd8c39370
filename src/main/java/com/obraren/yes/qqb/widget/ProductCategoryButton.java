/*
 * Tile for one product category: setProductCategory passes the category to G.ui.setIcon for the
 * image, shows its name through G.ui.setText and hands it with this view to G.ui.setLink.
 */
package com.obraren.yes.qqb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.product.ProductCategory;

public class ProductCategoryButton extends RelativeLayout {
    @InjectView(R.id.product_category_icon)
    ImageView image;
    @InjectView(R.id.product_category_name)
    TextView textName;
    
    /**
     * Inflates the category item layout into this view; outside the layout editor ButterKnife then
     * fills image and textName, which setProductCategory needs.
     */
    public ProductCategoryButton(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.product_category_item, this);
        if (!isInEditMode()) {
            loadViews();
        }
    }
    
    public ProductCategoryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.product_category_item, this);
        
        if (!isInEditMode()) {
            loadViews();
        }
    }
    
    private void loadViews() {
        ButterKnife.inject(this);
    }
    
    /**
     * category must be non-null, since getName is called on it directly.
     */
    public void setProductCategory(ProductCategory category) {
        G.ui.setIcon(image, category);
        G.ui.setText(textName, category.getName());
        G.ui.setLink(category, this);
    }
}
