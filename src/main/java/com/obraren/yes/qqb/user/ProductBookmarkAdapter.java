/*
 * Feeds a list of product bookmarks to the shared ProductAdapter, which takes its layout type in
 * the constructor and gets each row's product and the row count from the two overrides here.
 */
package com.obraren.yes.qqb.user;

import com.obraren.yes.qqb.product.Product;
import com.obraren.yes.qqb.product.ProductAdapter;

import java.util.ArrayList;

public class ProductBookmarkAdapter extends ProductAdapter {
    private ArrayList<ProductBookmark> bookmarks;

    public ProductBookmarkAdapter(ArrayList<ProductBookmark> items,
                                  LayoutType type) {
        super(type);
        bookmarks = items;
    }

    @Override
    public Product getProduct(int position) {
        // A position maps straight to the bookmark at that index. An out-of-range position throws
        // from the list.
        return bookmarks.get(position).getProduct();
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }
}
