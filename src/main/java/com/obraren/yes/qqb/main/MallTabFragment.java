/*
 * Shows a shopping tab: it inflates its layout, binds the views, starts loading categories, forums
 * and banner promotions, then wires click handlers and strip icons. Views must be bound before
 * update() runs, because every load callback writes into them. Each callback fills its own part of
 * the screen, so the parts appear in whatever order the loads finish. Size changes happen later,
 * through a runnable posted in onViewCreated, and loaded promotions are kept in a field that also
 * feeds the rotating pager.
 */
package com.obraren.yes.qqb.main;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.Data;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.product.ProductAttribute;
import com.obraren.yes.qqb.product.ProductCollectionCategoryAdapter;
import com.obraren.yes.qqb.promotion.LuckyDrawView;
import com.obraren.yes.qqb.promotion.Promotion;
import com.obraren.yes.qqb.widget.ImagePager;
import com.obraren.yes.qqb.widget.ProductCategoryButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;

public class MallTabFragment extends Fragment {

    String TAG = "MallTabFragment";
    @InjectView(R.id.pager_promotions)
    ImagePager pagerPromotions;
    @InjectView(R.id.button_mall_strip_1)
    Button buttonMallStrip1;
    @InjectView(R.id.button_mall_strip_2)
    Button buttonMallStrip2;
    @InjectView(R.id.button_mall_strip_3)
    Button buttonMallStrip3;
    @InjectView(R.id.button_lucky_draw)
    LinearLayout buttonLuckyDraw;
    @InjectView(R.id.button_imported)
    RelativeLayout buttonImport;
    @InjectView(R.id.list_collection_categories)
    LinearLayout listCollectionCategories;
    @InjectView(R.id.layout_grid)
    LinearLayout layoutGrid;
    @InjectView(R.id.button_timed)
    RelativeLayout frameTimed;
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

    /**
     * Banner promotions in the order the server returned them. The field is null until
     * loadBannerPromotions succeeds and is replaced as a whole on each success.
     */
    private Promotion[] promotions;

    public static MallTabFragment newInstance() {
        return new MallTabFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.fragment_tab_mall, container, false);
        // Binding must come before resize() and update(), since both touch injected fields that
        // are null until this call.
        ButterKnife.inject(this, fragmentView);
        pagerPromotions.resize();
        update();

        buttonLuckyDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                G.navigate(LuckyDrawView.class);
            }
        });

        buttonMallStrip1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                G.navigate(new ProductAttribute(ProductAttribute.Attribute.NEW));
            }
        });
        buttonImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                G.navigate(new ProductAttribute(ProductAttribute.Attribute.IMPORT));
            }
        });

        G.ui.setDrawableColor(G.res.getColor(R.color.cyan), buttonMallStrip1);
        // Index 1 of getCompoundDrawables is the top drawable. Its bounds are reused so the icons
        // placed on strips 2 and 3 match strip 1's size. setCompoundDrawables draws with the
        // bounds already set on the drawable, so they must be set first. A fresh drawable from
        // getDrawable has empty bounds and would not show.
        Rect boundSize = buttonMallStrip1.getCompoundDrawables()[1].getBounds();
        Drawable beauty = getResources().getDrawable(R.drawable.beauty);
        beauty.setBounds(boundSize);
        buttonMallStrip2.setCompoundDrawables(null, beauty, null, null);
        G.ui.setDrawableColor(G.res.getColor(R.color.orange), buttonMallStrip2);
        Drawable find = getResources().getDrawable(R.drawable.find);
        find.setBounds(boundSize);
        buttonMallStrip3.setCompoundDrawables(null, find, null, null);
        G.ui.setDrawableColor(G.res.getColor(R.color.pink), buttonMallStrip3);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Posting defers these calls until after the current creation work, so they run once the
        // view is in place rather than while it is being built.
        view.post(new Runnable() {
            @Override
            public void run() {
                G.ui.resize(pagerPromotions, 2, 1);
                G.ui.resize(layoutGrid, 23, 10);
                G.ui.resize(1, 1, buttonCategory1, buttonCategory2, buttonCategory3, buttonCategory4, buttonCategory5, buttonCategory6);
            }
        });
    }


    private void update() {
        G.data.loadProductCollectionCategories(new Data.DataReadyCallback() {
            @Override
            public void onDataReady() {
                collectPCC();
            }
        });

        G.data.loadForums(new Data.DataReadyCallback() {
            @Override
            public void onDataReady() {
                collectForums();
            }
        });

        G.data.loadProductCategories(new Data.DataReadyCallback() {
            @Override
            public void onDataReady() {
                // With an empty category list the six buttons keep whatever they showed before.
                // Otherwise buttons 1 to 6 take categories 1 to 6, in that order.
                if (G.data.getProductCategories().size() > 0) {
                    buttonCategory1.setProductCategory(G.data.getProductCategory(1));
                    buttonCategory2.setProductCategory(G.data.getProductCategory(2));
                    buttonCategory3.setProductCategory(G.data.getProductCategory(3));
                    buttonCategory4.setProductCategory(G.data.getProductCategory(4));
                    buttonCategory5.setProductCategory(G.data.getProductCategory(5));
                    buttonCategory6.setProductCategory(G.data.getProductCategory(6));
                }
            }
        });

        G.request.loadBannerPromotions(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                collectPromotions(G.data.getObjects(data, "promotions"));
            }

            @Override
            public void onError(int code, String message) {
                // A failure is only logged: promotions stays as it was (null on the first load)
                // and the pager gets no images.
                Log.e(TAG, "mall读取失败：" + message);
            }
        });
    }

    private void collectPCC() {
        Log.d(TAG, "collectPCC ");
        // Clearing first keeps a repeated callback from appending a second copy of every row.
        listCollectionCategories.removeAllViews();
        ProductCollectionCategoryAdapter adapter = new ProductCollectionCategoryAdapter(this.getActivity(), 0, G.data.getProductCollectionCategories());
        // The adapter serves only as a row factory. Each position is built with no convertView and
        // no parent and added straight into the LinearLayout, so nothing is recycled and every
        // category gets its own view.
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, null);
            listCollectionCategories.addView(view);
        }
    }

    public void collectPromotions(ArrayList<JSONObject> promotions) {
        // The array has one slot per JSON object; with three objects, the loop fills indices 0, 1
        // and 2 in input order.
        this.promotions = new Promotion[promotions.size()];
        for (JSONObject e : promotions) {
            this.promotions[promotions.indexOf(e)] = new Promotion(e);
        }

        // The first promotion in sort order is linked to the timed frame
        ArrayList<Promotion> arrayList = new ArrayList<>(Arrays.asList(this.promotions));
        // The sort works on a copy, so this.promotions keeps server order for the pager. An empty
        // list skips both the sort and the link, which leaves frameTimed unlinked.
        if (this.promotions.length > 0) {
            Collections.sort(arrayList);
            G.ui.setLink(arrayList.get(0), frameTimed);
        }

        // startSwitch is chained on the value setImages returns, so the images are in place before
        // switching starts. A tapped image navigates by its type and id; the code argument is not
        // used here.
        pagerPromotions.setImages(G.activityContext, this.promotions, new ImagePager.OnClickCallback() {
            @Override
            public void onClick(View view, G.ClassType type, String id, String code) {
                G.navigate(type, id);
            }
        }).startSwitch();
    }


    private void collectForums() {
        setForumButtonStrip(buttonMallStrip2, 1);
        setForumButtonStrip(buttonMallStrip3, 4);
        // The fixed label is written after the forum setup on the same button, so it is the last
        // text applied to strip 3.
        G.ui.setText(buttonMallStrip3, "同城“交”友");
    }

    private void setForumButtonStrip(Button button, int forumID) {
        G.ui.setTextAndLink(button, G.data.getForum(forumID));
    }
}
