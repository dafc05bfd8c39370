/*
 * Parses a bookmark from server JSON through G.data, building the bookmarked Product from the
 * nested product object. Identity is the bookmark id, so hash-based collections keep one entry per
 * id. compareTo sorts by create_time, oldest first.
 */
package com.obraren.yes.qqb.user;

import android.support.annotation.NonNull;

import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.product.Product;

import java.util.Date;

import org.json.JSONObject;

/**
 * Bookmark on a product. Equality uses id, and ordering uses create_time.
 */
public class ProductBookmark implements Comparable<ProductBookmark> {
    private String id;
    private String product_id;
    private Product product;
    private Date create_time;
    private Date update_time;

    public ProductBookmark(JSONObject object) {
        id = G.data.getString(object, "id");
        product_id = G.data.getString(object, "product_id");
        product = new Product(G.data.getObject(object, "product"));
        create_time = G.data.getTime(object, "create_time");
        update_time = G.data.getTime(object, "update_time");
    }

    public Product getProduct() {
        return product;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Only ids are compared, so two equal bookmarks may still differ in product and times.
        return id.equals(((ProductBookmark) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public int compareTo(@NonNull ProductBookmark another) {
        // Orders by when the bookmark was created, not by update_time.
        return create_time.compareTo(another.create_time);
    }
}
