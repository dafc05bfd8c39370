/*
 * Shows the category tab: six category buttons filled from shared data and two attribute buttons
 * with fixed content. onCreateView inflates the layout, binds the views, starts the category load
 * and sets the two attribute buttons. The load's callback later copies the categories into the six
 * buttons, and onViewCreated queues a resize of all eight. Shared state lives in G: G.data holds
 * the loaded categories, G.res gives strings and G.ui sizes the views.
 */
package com.obraren.yes.qqb.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.Data;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.product.ProductAttribute;
import com.obraren.yes.qqb.widget.ProductAttributeButton;
import com.obraren.yes.qqb.widget.ProductCategoryButton;

public class CategoryTabFragment extends Fragment {

    @InjectView(R.id.button_category_1)
    ProductCategoryButton buttonCategory1;
    @InjectView(R.id.button_category_2)
    ProductCategoryButton buttonCategory2;
    @InjectView(R.id.button_category_3)
    ProductCategoryButton buttonCategory3;
    @InjectView(R.id.button_category_4)
    ProductCategoryButton buttonCategory4;
    @InjectView(R.id.button_category_5)
    ProductCategoryButton buttonCategory5;
    @InjectView(R.id.button_category_6)
    ProductCategoryButton buttonCategory6;

    @InjectView(R.id.button_product_attribute_highend)
    ProductAttributeButton buttonHighend;
    @InjectView(R.id.button_product_attribute_import)
    ProductAttributeButton buttonImport;

    String TAG = "CategoryTabFragment";

    public CategoryTabFragment() {}

    public static CategoryTabFragment newInstance() {
        return new CategoryTabFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_category, container, false);
        // Binding has to come before update() and the setContent calls, because both read the
        // injected button fields.
        ButterKnife.inject(this, view);

        Log.d(TAG, "Start Load");
        // 下载主体数据
        update();

        // These two buttons get content that waits for no load: an attribute value, a label from
        // resources and a drawable.
        buttonHighend.setContent(
                new ProductAttribute(ProductAttribute.Attribute.HIGHEND),
                G.res.getString(R.string.highend),
                R.drawable.highend
        );

        buttonImport.setContent(
                new ProductAttribute(ProductAttribute.Attribute.IMPORT),
                G.res.getString(R.string.imported),
                R.drawable.imported
        );


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Posting defers the resize until the view is attached and its message queue reaches the
        // runnable, after onViewCreated has returned.
        view.post(new Runnable() {
            public void run() {
                // 重设图片尺寸
                G.ui.resize(1, 1,
                    buttonCategory1, buttonCategory2, buttonCategory3,
                    buttonCategory4, buttonCategory5, buttonCategory6
                );

                // All six category buttons share one pair of arguments and both attribute buttons
                // share another, so each group is resized alike.
                G.ui.resize(3, 2,
                    buttonHighend, buttonImport
                );
            }
        });
    }

    private void update() {
        // The callback fills the buttons, not this method, so categories appear only once G.data
        // reports them ready.
        G.data.loadProductCategories(new Data.DataReadyCallback() {
            @Override
            public void onDataReady() {
                collectProductCategories();
            }
        });
    }

    private void collectProductCategories() {
        // This runs only when at least one category is loaded; with an empty list every category
        // button keeps its current content. Indices 1 through 6 are requested from G.data, one for
        // each button in order.
        if (G.data.getProductCategories().size() > 0) {
            buttonCategory1.setProductCategory(G.data.getProductCategory(1));
            buttonCategory2.setProductCategory(G.data.getProductCategory(2));
            buttonCategory3.setProductCategory(G.data.getProductCategory(3));
            buttonCategory4.setProductCategory(G.data.getProductCategory(4));
            buttonCategory5.setProductCategory(G.data.getProductCategory(5));
            buttonCategory6.setProductCategory(G.data.getProductCategory(6));
        }
    }

}
