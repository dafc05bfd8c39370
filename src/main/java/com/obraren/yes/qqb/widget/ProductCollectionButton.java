/*
 * Tile for one product collection: setContent passes the collection to G.ui.setIcon for the image,
 * shows its name through G.ui.setText and hands it with this view to G.ui.setLink.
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
import com.obraren.yes.qqb.product.ProductCollection;

public class ProductCollectionButton extends RelativeLayout {
    
    @InjectView(R.id.product_collection_icon)
    ImageView image;
    @InjectView(R.id.product_collection_title)
    TextView textName;
    
    /**
     * Inflates the collection item layout into this view; outside the layout editor ButterKnife
     * then fills image and textName, which setContent needs.
     */
    public ProductCollectionButton(Context context) {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.product_collection_item, this);
        
        if (!isInEditMode()) {
            loadViews();
        }
    }
    
    public ProductCollectionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.product_collection_item, this);
        
        if (!isInEditMode()) {
            loadViews();
        }
    }
    
    private void loadViews() {
        ButterKnife.inject(this);
    }
    
    /**
     * collection must be non-null, since getName is called on it directly; the same object feeds
     * the icon, the title and setLink.
     */
    public void setContent(ProductCollection collection) {
        G.ui.setIcon(image, collection);
        G.ui.setText(textName, collection.getName());
        G.ui.setLink(collection, this);
    }
}
