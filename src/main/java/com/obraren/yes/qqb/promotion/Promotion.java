/*
 * Models a promotion and its discounted products, filled from JSON through fromObject or refreshed
 * in place by load. fromObject sets the scalar fields and then calls collectDiscount.
 * collectDiscount rebuilds the Discount list and a parallel Product list, so products.get(i) is
 * always discounts.get(i).getProduct(). Promotions sort by end time.
 */
package com.obraren.yes.qqb.promotion;

import android.support.annotation.NonNull;
import android.util.Log;

import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.helper.ObjectInterface;
import com.obraren.yes.qqb.product.Product;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class Promotion implements ObjectInterface, Comparable<Promotion> {

    /**
     * Strings start empty rather than null, so a Promotion made with the no-argument constructor
     * still returns non-null id, name and icon.
     */
    private String id = "";
    private String name = "";
    private Date start_time;
    private Date end_time;
    private int is_active;
    private int is_banner;
    private int banner_order;
    private String icon_code = "";
    private Date create_time;

    /**
     * Both lists are cleared and refilled together in collectDiscount and should only change
     * together.
     */
    private ArrayList<Discount> discounts = new ArrayList<>();
    private ArrayList<Product> products = new ArrayList<>();

    public Promotion() {
    }

    /**
     * Copies only the id, icon and title from another object. The dates and lists stay unset until
     * load fills them from the server.
     */
    public Promotion(ObjectInterface object) {
        setId(object.getObjectId());
        setIcon_code(object.getObjectIcon());
        setName(object.getObjectTitle());
    }

    public Promotion(JSONObject object) {
        fromObject(object);
    }

    @Override
    public G.ClassType getObjectType() {
        return G.ClassType.PROMOTION;
    }

    @Override
    public String getObjectId() {
        return id;
    }

    @Override
    public String getObjectTitle() {
        return name;
    }

    @Override
    public String getObjectIcon() {
        return icon_code;
    }

    @Override
    public ArrayList<String> getObjectImages() {
        return new ArrayList<>();
    }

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getStart_time() {
        return start_time;
    }

    public void setStart_time(Date start_time) {
        this.start_time = start_time;
    }

    public Date getEnd_time() {
        return end_time;
    }

    public void setEnd_time(Date end_time) {
        this.end_time = end_time;
    }

    public int getIs_active() {
        return is_active;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public int getIs_banner() {
        return is_banner;
    }

    public void setIs_banner(int is_banner) {
        this.is_banner = is_banner;
    }

    public int getBanner_order() {
        return banner_order;
    }

    public void setBanner_order(int banner_order) {
        this.banner_order = banner_order;
    }

    public String getIcon_code() {
        return icon_code;
    }

    public void setIcon_code(String icon_code) {
        this.icon_code = icon_code;
    }

    public Date getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Date create_time) {
        this.create_time = create_time;
    }

    public ArrayList<Discount> getDiscounts() {
        return discounts;
    }

    /**
     * Replaces only the discount list; products keeps the products of the earlier list until
     * collectDiscount runs again.
     */
    public void setDiscounts(ArrayList<Discount> discounts) {
        this.discounts = discounts;
    }

    /**
     * Returns the live list that collectDiscount clears and refills, so a caller holding it sees
     * each reload.
     */
    public ArrayList<Product> getProducts() {
        return products;
    }

    /**
     * Clears before filling, so a reload replaces the old discounts instead of adding to them. The
     * second loop copies each discount's product in the same order.
     */
    public void collectDiscount(JSONArray array) {
        discounts.clear();

        for (JSONObject object : G.data.toObjects(array)) {
            discounts.add(new Discount(object));
        }

        products.clear();

        for (Discount discount : discounts) {
            products.add(discount.getProduct());
        }
    }

    /**
     * Sets every field from the JSON and then rebuilds the discounts from the "discounts" array.
     */
    private void fromObject(JSONObject object) {
        setId(G.data.getString(object, "id"));
        setName(G.data.getString(object, "name"));
        setStart_time(G.data.getTime(object, "start_time"));
        setEnd_time(G.data.getTime(object, "end_time"));
        setIs_active(G.data.getInt(object, "is_active"));
        setIs_banner(G.data.getInt(object, "is_banner"));
        setBanner_order(G.data.getInt(object, "banner_order"));
        setIcon_code(G.data.getString(object, "icon_code"));
        setCreate_time(G.data.getTime(object, "create_time"));

        collectDiscount(G.data.getArray(object, "discounts"));
    }

    @Override
    public int compareTo(@NonNull Promotion another) {
        // Sorts by end time, earliest first. An object compared with itself gives 0 without
        // reading end_time; any other pair needs end_time set on both, as fromObject does.
        return this == another ? 0 : end_time.compareTo(another.end_time);
    }

    /**
     * Fills this object from the response's "promotion" object before calling the caller's
     * onSuccess, so the caller sees the updated fields. Errors are logged and then passed on
     * unchanged.
     */
    public void load(final Request.RequestCallback callback) {
        G.request.loadPromotion(this, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                fromObject(G.data.getObject(response, "promotion"));
                callback.onSuccess(response);
            }

            @Override
            public void onError(int code, String message) {
                G.e("Promotion", code, message);
                callback.onError(code, message);
            }
        });
    }

    /**
     * Inner (non-static) class, so each Discount belongs to an enclosing Promotion, as when
     * collectDiscount builds one.
     */
    public class Discount implements ObjectInterface {

        private String id;
        /**
         * Filled from the JSON key "Product_id", with a capital P.
         */
        private String Product_id;
        private Product product;
        /**
         * A boxed Double, unlike LuckyDrawItem's primitive discounted_price.
         */
        private Double discounted_price;

        @Override
        public G.ClassType getObjectType() {
            return G.ClassType.DISCOUNT;
        }

        @Override
        public String getObjectId() {
            return getId();
        }

        @Override
        public String getObjectTitle() {
            // Titles the discount with its product's name, so the product must be set.
            return getProduct().getName();
        }

        @Override
        public String getObjectIcon() {
            return "";
        }

        @Override
        public ArrayList<String> getObjectImages() {
            return new ArrayList<>();
        }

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

        public String getProduct_id() {
            return Product_id;
        }

        public void setProduct_id(String product_id) {
            Product_id = product_id;
        }

        public Product getProduct() {
            return product;
        }

        public void setProduct(Product product) {
            this.product = product;
        }

        public Double getDiscounted_price() {
            return discounted_price;
        }

        public void setDiscounted_price(Double discounted_price) {
            this.discounted_price = discounted_price;
        }

        private void fromObject(JSONObject object) {
            setId(G.data.getString(object, "id"));
            setProduct_id(G.data.getString(object, "Product_id"));
            // Builds the product from the nested "product" object; Promotion.collectDiscount
            // copies this product into its products list.
            setProduct(new Product(G.data.getObject(object, "product")));
            setDiscounted_price(G.data.getDouble(object, "discounted_price"));

            Log.d("Discount", toString());
        }

        /**
         * Parses the object again into this same instance, replacing every field.
         */
        public void collect(JSONObject object) {
            fromObject(object);
        }

        public Discount() {
        }

        public Discount(JSONObject object) {
            fromObject(object);
        }
    }
}
