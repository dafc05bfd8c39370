/*
 * Activity that lists products matching a filter taken from its launching intent, with sort tabs,
 * a keyword search bar, pull-to-refresh and load-more paging. onCreate builds a Criteria from
 * intent extras, narrows it by the intent's object type, wires the recycler, toolbar, tabs and
 * search field, then starts the first load. Every load goes through loadMoreProducts, which
 * requests a page described by criteria and the shared LimitManager and merges the result into the
 * products list through collectProducts. Tab changes and keyword edits mutate the single criteria
 * in place and reload from the first page.
 */
package com.obraren.yes.qqb.product;

import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.helper.EndlessRecyclerOnScrollListener;
import com.obraren.yes.qqb.helper.LimitManager;
import com.obraren.yes.qqb.helper.ObjectInterface;
import com.obraren.yes.qqb.helper.RetryManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONObject;

public class ProductsView extends AppCompatActivity
{
    static String TAG = "ProductsView";
    @InjectView(R.id.toolbar) Toolbar toolbar;
    @InjectView(R.id.tabs) TabLayout tabLayout;
    @InjectView(R.id.search_container) LinearLayout layoutSearch;
    @InjectView(R.id.text_search) EditText textSearch;
    @InjectView(R.id.button_clear) ImageButton buttonClear;
    @InjectView(R.id.recycler_products) UltimateRecyclerView recyclerProducts;
    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;

    private ProductAdapter productAdapter;
    /**
     * The same list object goes to LimitManager here and to ProductAdapter in onCreate, and it is
     * only cleared and filled in place, never reassigned.
     */
    private ArrayList<Product> products = new ArrayList<>();
    private Criteria criteria = new Criteria();
    private LimitManager limit = new LimitManager(products);
    private RetryManager retry = new RetryManager();
    private Menu menu;
    /**
     * Read by onCreateOptionsMenu, so a menu built after setSearch still hides its group while
     * searching.
     */
    boolean search = false;

    /**
     * A missing extra yields 0, so filters absent from the intent arrive in Criteria as 0.
     */
    public int readIntent(String key) {
        return this.getIntent().getIntExtra(key, 0);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Start search if needed from intent
        boolean search = getIntent().getBooleanExtra("search", false);
        // The local flag shadows the field; setSearch is what sets the field, and onPostCreate
        // runs after onCreate has bound the views it touches.
        if(search) setSearch(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Init
        super.onCreate(savedInstanceState);
        G.setActivityContext(this);
        setContentView(R.layout.products_view);
        // Must follow setContentView, because the injector looks the ids up in the inflated
        // layout; the fields used below would otherwise be unset.
        ButterKnife.inject(this);

        // Parse Intent
        criteria = new Criteria(
                readIntent("product_category_id"),
                readIntent("product_collection_id"),
                readIntent("is_new"),
                readIntent("is_import"),
                readIntent("is_highend"),
                ""
        );

        // Parse ObjectInterface
        ObjectInterface object = G.toObject(getIntent());
        // The intent's object overrides the extras: a category or collection sets its id, and an
        // attribute sets exactly one flag.
        if(object.getObjectType() != null)
        {
            switch(object.getObjectType())
            {
                case PRODUCT_CATEGORY:
                    criteria.product_category_id = Integer.valueOf(object.getObjectId());
                    break;

                case PRODUCT_COLLECTION:
                    criteria.product_collection_id = Integer.valueOf(object.getObjectId());
                    break;

                case PRODUCT_ATTRIBUTE:
                    // A title such as "new" upper-cases to NEW; Locale.ROOT keeps this independent
                    // of the device locale, and a title with no matching constant makes valueOf
                    // throw.
                    switch(ProductAttribute.Attribute.valueOf(object.getObjectTitle().toUpperCase(Locale.ROOT)))
                    {
                        case NEW: criteria.is_new = 1; break;
                        case IMPORT: criteria.is_import = 1; break;
                        case HIGHEND: criteria.is_highend = 1; break;
                    }
                    // Hidden for attribute listings; setSearch(false) checks the same object type
                    // so it does not bring the tabs back.
                    tabLayout.setVisibility(View.GONE);
                    break;
            }
        }

        // Init Product List
        productAdapter = new ProductAdapter(products, ProductAdapter.LayoutType.LIST);
        // Pull-to-refresh reloads from the first page, while load-more appends the next page to
        // the current list.
        G.ui.setupRecyclerView(recyclerProducts, productAdapter, 114,
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override public void onRefresh() {
                        loadMoreProducts(true);
                    }
                },
                new UltimateRecyclerView.OnLoadMoreListener() {
                    @Override
                    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                        loadMoreProducts(false);
                    }
                });

        // Actionbar
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(criteria.getTitle());
        }

        // Tabs
        setupTab(new Criteria(criteria).setSorting(Criteria.SortBy.SALES, Criteria.SortOrder.DESC),
                R.string.mode_bestseller);
        setupTab(new Criteria(criteria).setSorting(Criteria.SortBy.PRICE, Criteria.SortOrder.ASC),
                R.string.mode_price_lowest);
        setupTab(new Criteria(criteria).setSorting(Criteria.SortBy.PRICE, Criteria.SortOrder.DESC),
                R.string.mode_price_highest);
        setupTab(new Criteria(criteria).setSorting(Criteria.SortBy.TIME, Criteria.SortOrder.DESC),
                R.string.mode_new_arrival);

        tabLayout.setOnTabSelectedListener(onTabSelectedListener);

        // Search view
        textSearch.addTextChangedListener(watcher);
        // Because the keyboard follows focus, the requestFocus in setSearch also opens it.
        textSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    G.ui.showKeyboard();
                }
                else {
                    G.ui.hideKeyboard();
                }
            }
        });

        buttonClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText fires the watcher, which stores an empty keyword and reloads from the
                // first page.
                textSearch.setText("");
            }
        });

        toolbar.setNavigationOnClickListener(finish);

        // Init
        loadMoreProducts(false);
    }

    private void reload() {
        loadMoreProducts(true);
    }

    /**
     * With latest true, the limit is rewound before the request, but the old list is cleared only
     * in onSuccess, so a failed refresh leaves the previous products on screen.
     */
    private void loadMoreProducts(final boolean latest)
    {
        // Init
        recyclerProducts.setRefreshing(true);
        if(latest) limit.reset();

        // Load products
        G.request.loadProducts(criteria, this.limit, new Request.RequestCallback(){
            @Override
            public void onSuccess(JSONObject data) {
                // Reset
                recyclerProducts.setRefreshing(false);
                // The next page counts from the new list, not from the old one's size.
                if(latest) { products.clear(); limit.setPrevious_end(0); }

                // Collect products
                collectProducts(G.data.getObjects(data, "products"));
            }

            @Override
            public void onError(int status, String message) {
                recyclerProducts.setRefreshing(false);
                // The retry callback repeats the load with the same latest flag, so a failed
                // refresh retries as a refresh and a failed page load as a page load.
                retry.retry(status, message, new RetryManager.RetryInterface(){
                    @Override public void onRetry() {
                        loadMoreProducts(latest);
                    }
                });
            }
        });
    }

    /**
     * contains and indexOf use Product.equals, so a product equal to a listed one replaces it at
     * its position: with [A, B] listed and [B', C] arriving, the list becomes [A, B', C] before
     * sorting.
     */
    private void collectProducts(ArrayList<JSONObject> objects) {
        for(JSONObject object : objects) {
            Product product = new Product(object);
            if(products.contains(product)) {
                products.set(products.indexOf(product), product);
            }
            else {
                products.add(product);
            }
        }

        // Sort and refresh list
        try { Collections.sort(products, criteria.getComparator()); }
        catch(Exception e) {
            Log.e(TAG, "collectProducts ", e);
        }
        productAdapter.notifyDataSetChanged();
    }

    private void setupTab(Criteria criteria, @StringRes int title) {
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(title).setTag(criteria);
        tabLayout.addTab(tab);
    }

    /**
     * Both select and reselect copy the tab's sort into the live criteria, keeping its filters and
     * keyword, then reload from the first page.
     */
    TabLayout.OnTabSelectedListener onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            try {
                Criteria newCriteria = (Criteria)tab.getTag();
                // A null tag leaves the sort unchanged, and a failed cast is only logged; either
                // way the reload below still runs.
                if(newCriteria != null) criteria.setSorting(newCriteria.sortBy, newCriteria.sortOrder);
            }
            catch(Exception e) {
                Log.e(TAG, "onTabSelected ", e);
            }
            reload();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            try {
                Criteria newCriteria = (Criteria)tab.getTag();
                if(newCriteria != null) criteria.setSorting(newCriteria.sortBy, newCriteria.sortOrder);
            }
            catch(Exception e) {
                Log.e(TAG, "onTabSelected ", e);
            }
            reload();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on resume, so G points at this activity after another one was in front.
        G.setActivityContext(this);
    }

    @Override
    protected void onPause() {
        // Also hidden here so the keyboard does not stay open as the activity leaves the screen.
        G.ui.hideKeyboard();
        super.onPause();
    }

    @Override
    protected void onStop() {
        G.ui.hideKeyboard();
        super.onStop();
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
        @Override
        public void afterTextChanged(Editable s) {
            // Every edit trims and stores the keyword and reloads, so typing "tea" sends three
            // first-page requests, and "  tea " is sent as "tea".
            criteria.keyword = s.toString().trim();
            reload();
        }
    };

    ////////////////////////////////////////////
    // OPTION MENU
    ////////////////////////////////////////////
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_products_view, menu);
        this.menu = menu;
        // The group is hidden while the search bar is open.
        menu.setGroupVisible(R.id.menu_group, !search);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.action_view_cart:
                G.navigate(G.ClassType.SHOPPING_CART);
                break;

            case R.id.action_search:
                setSearch(true);
                break;
        }

        return false;
    }

    /**
     * Opening swaps the back action to close the search, focuses the field and hides the tabs,
     * without reloading. Closing clears the keyword, restores the finish action and reloads from
     * the first page.
     */
    private void setSearch(boolean search)
    {
        this.search = search;
        if(search) {
            layoutSearch.setVisibility(View.VISIBLE);
            toolbar.setNavigationOnClickListener(finishSearch);
            textSearch.requestFocus();
            tabLayout.setVisibility(View.GONE);
        }
        else {
            layoutSearch.setVisibility(View.GONE);
            toolbar.setNavigationOnClickListener(finish);
            // Attribute listings keep the tab bar that onCreate hid.
            if (G.toObject(getIntent()).getObjectType() != G.ClassType.PRODUCT_ATTRIBUTE)
                tabLayout.setVisibility(View.VISIBLE);
            criteria.keyword = "";
            G.ui.hideKeyboard();
            loadMoreProducts(true);
        }
        // The menu is still null when this runs from onPostCreate before the options menu exists;
        // onCreateOptionsMenu then applies the search field instead.
        if(menu != null) menu.setGroupVisible(R.id.menu_group, !search);
    }

    /**
     * Default navigation action outside search; setSearch swaps between this and finishSearch.
     */
    private View.OnClickListener finish = new View.OnClickListener() {
        @Override public void onClick(View v) {
            finish();
        }
    };

    /**
     * Leaves search mode instead of the activity, so the back arrow first closes the search bar.
     */
    private View.OnClickListener finishSearch = new View.OnClickListener() {
        @Override public void onClick(View v) {
            setSearch(false);
            G.ui.hideKeyboard();
        }
    };
}
