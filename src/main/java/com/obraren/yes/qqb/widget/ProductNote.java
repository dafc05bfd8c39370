/*
 * Block with a title and a content text, both filled by setContent through G.ui.setText; setColor
 * paints only the title's background.
 */
package com.obraren.yes.qqb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;

public class ProductNote extends RelativeLayout {
    @InjectView(R.id.product_note_title)
    TextView textTitle;
    @InjectView(R.id.product_note_content)
    TextView textContent;
    
    /**
     * Inflates the note layout into this view and, outside the layout editor, injects textTitle
     * and textContent, which setContent and setColor both use.
     */
    public ProductNote(Context context) {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.product_note_item, this);
        
        if (!isInEditMode()) {
            loadViews();
        }
    }
    
    public ProductNote(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.product_note_item, this);
        
        if (!isInEditMode()) {
            loadViews();
        }
    }
    
    private void loadViews() {
        ButterKnife.inject(this);
    }
    
    public void setContent(String title, String content) {
        G.ui.setText(textTitle, title);
        G.ui.setText(textContent, content);
    }
    
    /**
     * Takes a packed ARGB color int, as setBackgroundColor expects, and changes only the title's
     * background, not the content's.
     */
    public void setColor(int primary_color) {
        textTitle.setBackgroundColor(primary_color);
    }
}
