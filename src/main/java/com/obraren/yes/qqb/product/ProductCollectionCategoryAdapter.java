/*
 * Renders each collection category as a list row: a title plus one ProductCollectionButton per
 * collection, placed in a LinearLayout with a layout weight. The view fields belong to the adapter
 * itself and are re-injected from each row in getView. This means they always point at the row
 * being built at that moment. The context must be an Activity, because inflation casts it to one.
 */
package com.obraren.yes.qqb.product;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.widget.ProductCollectionButton;

import java.util.ArrayList;
import java.util.Random;

public class ProductCollectionCategoryAdapter extends ArrayAdapter<ProductCollectionCategory>{

    /**
     * This is the same list handed to the ArrayAdapter constructor, and getCount and getView read
     * it.
     */
    ArrayList<ProductCollectionCategory> categories = null;

    @InjectView(R.id.product_collections)
    LinearLayout layoutCollections;
    @InjectView(R.id.product_collection_category_title)
    TextView textCategoryTitle;

    private Random random = new Random();
    Context context;

    public ProductCollectionCategoryAdapter(Context context, int resource, ArrayList<ProductCollectionCategory> objects) {
        super(context, resource, objects);
        this.context = context;
        this.categories = objects;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        View row = v;
        if (row == null) {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(R.layout.product_collection_category_item, parent, false);
        }

        // Injection targets the adapter, so textCategoryTitle and layoutCollections are rebound to
        // this row on every call, whether the row is new or recycled.
        ButterKnife.inject(this, row);

        ProductCollectionCategory category = categories.get(position);

        G.ui.setText(textCategoryTitle, category.getName());

        // A recycled row still holds the buttons of its previous category
        layoutCollections.removeAllViews();
        for (int i = 0; i < category.getCollections().size(); i++){
            ProductCollection collection = category.getCollections().get(i);

            ProductCollectionButton pcb = new ProductCollectionButton(context);
            pcb.setContent(collection);
            layoutCollections.addView(pcb);
            // The params are set after addView and replace the ones it assigned. For example, the
            // first collection in row 1 gets weight 1.0 and every other button gets 1.48.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, getWeight(position, i));
            pcb.setLayoutParams(params);
        }

        return row;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    /**
     * Returns 1.0 only for position 1, index 0, and 1.48 for every other pair; for example,
     * position 0, index 0 gives 1.48. The starting value of 1.0f is always overwritten by one of
     * the branches.
     */
    private float getWeight(int position, int index) {
        float weight = 1.0f;
        if (position == 1 && index == 0) {
            weight = 1.0f;
        }else {
            weight = 1.48f;
        }
        return weight;
    }
}
