/*
 * Models one product as filled from a server JSON object and keeps it in step with the server
 * through G.request. fromObject parses every field, rebuilds the option list, merges incoming
 * reviews into the existing list and hands the result to G.cache; both the JSON constructor and
 * load go through it. Identity is the id string alone, so equals, hashCode and list lookups treat
 * two instances with the same id as one product, while compareTo orders by creation time. The
 * ObjectInterface methods expose the id, name, icon and images so a product can be handled
 * alongside other object types.
 */
package com.obraren.yes.qqb.product;

import android.support.annotation.NonNull;

import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.helper.ObjectInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.json.JSONObject;

public class Product implements Comparable<Product>, ObjectInterface {
    private String id = "";
    /**
     * Values before parsing: category and collection 1, imported and high-end set, rating 3.0, and
     * creation time set when the object is built. fromObject overwrites all of them.
     */
    private int product_category_id = 1;
    private int product_collection_id = 1;
    private String name = "";
    private String description = "";
    private Double original_price = 0.0;
    private Double discounted_price = 0.0;
    private int total_sales_count = 0;
    private int on_shelf_count = 0;
    private int is_new = 0;
    private int is_import = 1;
    private int is_highend = 1;
    private int is_hidden = 0;
    private String icon_code = "";
    private ArrayList<String> image_codes = new ArrayList<String>();
    private ArrayList<ProductOption> options = new ArrayList<ProductOption>();
    private Double review_average_rating = 3.0;
    private ArrayList<ProductReview> reviews = new ArrayList<ProductReview>();
    private int bookmarked = 0;
    private Date create_time = new Date();

    public Product() {}

    /**
     * Builds a partial product from any ObjectInterface, taking only id, icon, title and images;
     * prices, counts and flags keep their defaults. The image list is stored as passed, so with a
     * Product as the source both objects share one list.
     */
    public Product(ObjectInterface object) {
        this.setId(object.getObjectId());
        this.setIcon_code(object.getObjectIcon());
        this.setName(object.getObjectTitle());
        this.setImage_codes(object.getObjectImages());
    }

    public Product(JSONObject object) {
        this.fromObject(object);
    }

    @Override
    public G.ClassType getObjectType() {
        return G.ClassType.PRODUCT;
    }

    @Override
    public String getObjectId() {
        return this.id;
    }

    @Override
    public String getObjectTitle() {
        return this.name;
    }

    @Override
    public String getObjectIcon() {
        return this.icon_code;
    }

    @Override
    public ArrayList<String> getObjectImages() {
        return this.image_codes;
    }

    /**
     * A product has no parent or child object, so both methods return null.
     */
    @Override
    public ObjectInterface getParent() {
        return null;
    }

    @Override
    public ObjectInterface getChild() {
        return null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getProduct_category_id() {
        return product_category_id;
    }

    public void setProduct_category_id(int product_category_id) {
        this.product_category_id = product_category_id;
    }

    public int getProduct_collection_id() {
        return product_collection_id;
    }

    public void setProduct_collection_id(int product_collection_id) {
        this.product_collection_id = product_collection_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(Double original_price) {
        this.original_price = original_price;
    }

    public Double getDiscounted_price() {
        return discounted_price;
    }

    public void setDiscounted_price(Double discounted_price) {
        this.discounted_price = discounted_price;
    }

    public int getTotal_sales_count() {
        return total_sales_count;
    }

    /**
     * Display form of the sales count: a fixed label, a space, then the number. ProductAdapter
     * shows this string.
     */
    public String getTotalSalesCount() {
        return "销量 " + String.valueOf(total_sales_count);
    }

    public void setTotal_sales_count(int total_sales_count) {
        this.total_sales_count = total_sales_count;
    }

    public int getOn_shelf_count() {
        return on_shelf_count;
    }

    public void setOn_shelf_count(int on_shelf_count) {
        this.on_shelf_count = on_shelf_count;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public int getIs_import() {
        return is_import;
    }

    public void setIs_import(int is_import) {
        this.is_import = is_import;
    }

    public int getIs_highend() {
        return is_highend;
    }

    public void setIs_highend(int is_highend) {
        this.is_highend = is_highend;
    }

    public int getIs_hidden() {
        return is_hidden;
    }

    public void setIs_hidden(int is_hidden) {
        this.is_hidden = is_hidden;
    }

    public String getIcon_code() {
        return icon_code;
    }

    public void setIcon_code(String icon_code) {
        this.icon_code = icon_code;
    }

    public ArrayList<String> getImage_codes() {
        return image_codes;
    }

    /**
     * First image code, used when one picture is needed, or an empty string when there are no
     * images.
     */
    public String getImage_code() {
        return image_codes.size() > 0 ? image_codes.get(0) : "";
    }

    public void setImage_codes(ArrayList<String> image_codes) {
        this.image_codes = image_codes;
    }

    public Double getReview_average_rating() {
        return review_average_rating;
    }

    public void setReview_average_rating(Double review_average_rating) {
        this.review_average_rating = review_average_rating;
    }

    public ArrayList<ProductOption> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<ProductOption> options) {
        this.options = options;
    }

    public ArrayList<ProductReview> getReviews() {
        return reviews;
    }

    public void setReviews(ArrayList<ProductReview> reviews) {
        this.reviews = reviews;
    }

    /**
     * Replaces an equal review in place rather than adding a duplicate, where equality is whatever
     * ProductReview.equals defines. This keeps a reload from doubling the reviews already held.
     */
    public void appendReview(ProductReview review) {
        if (this.reviews.contains(review)) {
            this.reviews.set(this.reviews.indexOf(review), review);
        } else {
            this.reviews.add(review);
        }
    }

    public int getBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(int bookmarked) {
        this.bookmarked = bookmarked;
    }

    public Date getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Date create_time) {
        this.create_time = create_time;
    }

    /**
     * Each field is read through a G.data helper, and every JSON key matches the field name it
     * fills.
     */
    private void fromObject(JSONObject object) {
        this.setId(G.data.getString(object, "id"));
        this.setProduct_category_id(G.data.getInt(object, "product_category_id"));
        this.setProduct_collection_id(G.data.getInt(object, "product_collection_id"));
        this.setName(G.data.getString(object, "name"));
        this.setDescription(G.data.getString(object, "description"));
        this.setOriginal_price(G.data.getDouble(object, "original_price"));
        this.setDiscounted_price(G.data.getDouble(object, "discounted_price"));
        this.setTotal_sales_count(G.data.getInt(object, "total_sales_count"));
        this.setOn_shelf_count(G.data.getInt(object, "on_shelf_count"));
        this.setReview_average_rating(G.data.getDouble(object, "review_average_rating"));
        this.setIs_new(G.data.getInt(object, "is_new"));
        this.setIs_import(G.data.getInt(object, "is_import"));
        this.setIs_highend(G.data.getInt(object, "is_highend"));
        this.setIs_hidden(G.data.getInt(object, "is_hidden"));
        this.setIcon_code(G.data.getString(object, "icon_code"));
        this.setImage_codes(G.data.getStrings(object, "image_codes"));
        this.setBookmarked(G.data.getInt(object, "bookmarked"));
        this.setCreate_time(G.data.getTime(object, "create_time"));

        // Options are cleared and rebuilt, so after a reload the list holds exactly the options in
        // the new JSON.
        this.options.clear();
        for(JSONObject option : G.data.getObjects(object, "options")) {
            this.options.add(new ProductOption(option));
        }

        // Reviews are not cleared but merged: reviews held from before stay unless an equal
        // incoming review replaces them.
        for(JSONObject review : G.data.getObjects(object, "reviews")) {
            this.appendReview(new ProductReview(review));
        }
        // Sorting by ProductReview's natural order and then reversing leaves the list in
        // descending order.
        Collections.sort(this.reviews);
        Collections.reverse(this.reviews);

        // Runs after every field is set, so the cache receives the fully parsed product.
        G.cache.save(this);
    }

    @Override
    public String toString() {
        return "Product{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", image_codes=" + image_codes +
                ", options=" + options +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Product product = (Product) o;

        // Two products are equal whenever their ids match, whatever their other fields hold;
        // hashCode uses the same id so the two stay consistent.
        return id.equals(product.id);

    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public int compareTo(@NonNull Product product) {
        // Orders by creation time, earliest first; comparing an instance with itself returns 0
        // without reading the time.
        return (this == product) ? 0 : this.getCreate_time().compareTo(product.getCreate_time());
    }


    /**
     * Asks G.request for this product's data. On success the object under the key "product"
     * refreshes this instance before the caller's callback runs, so the callback already sees the
     * updated fields. Errors are logged and passed on unchanged.
     */
    public void load(final Request.RequestCallback callback) {
        G.request.loadProduct(this, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                fromObject(G.data.getObject(data, "product"));
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String message) {
                G.e("Product", code, message);
                callback.onError(code, message);
            }
        });
    }

    public void bookmark(final Request.RequestCallback callback) {
        G.request.bookmarkProduct(this, new Request.RequestCallback() {

            @Override
            public void onSuccess(JSONObject data) {
                // Stores the bookmark state the response reports rather than toggling the local
                // value, then notifies the caller.
                Product.this.setBookmarked(G.data.getInt(data, "bookmarked"));
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String message) {
                G.e("Product", code, message);
                callback.onError(code, message);
            }
        });
    }
}
