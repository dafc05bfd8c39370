/*
 * Tile with an icon and a title, filled by setContent: the icon is a drawable resource loaded with
 * Glide, the title goes through G.ui.setText, and the object and this view are passed to
 * G.ui.setLink.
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

import com.bumptech.glide.Glide;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.helper.ObjectInterface;

public class ProductAttributeButton extends RelativeLayout {
    @InjectView(R.id.product_attribute_icon)
    ImageView image;
    @InjectView(R.id.product_attribute_title)
    TextView textName;
    
    /**
     * Inflates the item layout into this view; injection is skipped in the layout editor, so image
     * and textName stay null there and setContent cannot be used.
     */
    public ProductAttributeButton(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.product_attribute_item, this);
        if (!isInEditMode()) {
            loadViews();
        }
    }
    
    public ProductAttributeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.product_attribute_item, this);
        
        if (!isInEditMode()) {
            loadViews();
        }
    }
    
    private void loadViews() {
        ButterKnife.inject(this);
    }
    
    /**
     * resId is a drawable resource id, not a URL; name may differ from the object's own title,
     * since only the object is passed on to setLink.
     */
    public void setContent(ObjectInterface object, String name, int resId) {
        Glide.with(getContext()).load(resId).into(image);
        G.ui.setText(textName, name);
        G.ui.setLink(object, this);
    }
}
