/*
 * Represents one purchasable variant of a product, read from JSON: its id, product id, content
 * text, stock on shelf, sales count and hidden flag. Through ObjectInterface it reports
 * PRODUCT_OPTION, its string id and its content as title. buy hands this option to
 * G.request.createOrder and relays the outcome to the caller's callback, logging errors first.
 * Equality and hash code use only the id.
 */
package com.obraren.yes.qqb.product;

import android.support.annotation.Nullable;

import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.helper.ObjectInterface;
import com.obraren.yes.qqb.promotion.LuckyDrawItem;

import java.util.ArrayList;

import org.json.JSONObject;

public class ProductOption implements ObjectInterface{
    private String id;
    private String product_id;
    private String content;
    /**
     * ProductOptionDialog reads this stock count. A value of 0 or less disables the option there,
     * and a positive value caps the order quantity.
     */
    private int on_shelf_count;
    private int total_sales_count;
    /**
     * Stored as the int given in the JSON; nothing in this class interprets it.
     */
    private int is_hidden;

    @Override
    public G.ClassType getObjectType() {
        return G.ClassType.PRODUCT_OPTION;
    }

    @Override
    public String getObjectId() {
        return this.id;
    }

    @Override
    public String getObjectTitle() {
        return this.content;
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
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getOn_shelf_count() {
        return on_shelf_count;
    }

    public void setOn_shelf_count(int on_shelf_count) {
        this.on_shelf_count = on_shelf_count;
    }

    public int getTotal_sales_count() {
        return total_sales_count;
    }

    public void setTotal_sales_count(int total_sales_count) {
        this.total_sales_count = total_sales_count;
    }

    public int getIs_hidden() {
        return is_hidden;
    }

    public void setIs_hidden(int is_hidden) {
        this.is_hidden = is_hidden;
    }

    private void fromObject(JSONObject o) {
        this.setId(G.data.getString(o, "id"));
        this.setProduct_id(G.data.getString(o, "product_id"));
        this.setContent(G.data.getString(o, "content"));
        this.setOn_shelf_count(G.data.getInt(o, "on_shelf_count"));
        this.setTotal_sales_count(G.data.getInt(o, "total_sales_count"));
        this.setIs_hidden(G.data.getInt(o, "is_hidden"));
    }

    public void collect(JSONObject o) {
        fromObject(o);
    }

    /**
     * Fields start as empty strings and zeros. fromObject then sets every field from G.data, so
     * the final values are whatever G.data returns for each key, including keys that are missing.
     */
    public ProductOption(JSONObject o) {
        this.id = "";
        this.product_id = "";
        this.content = "";
        this.on_shelf_count = 0;
        this.total_sales_count = 0;
        this.is_hidden = 0;
        fromObject(o);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProductOption that = (ProductOption) o;

        // Compares ids safely when they are null: two options with null ids are equal, and a null
        // id never equals a non-null one.
        return !(id != null ? !id.equals(that.id) : that.id != null);

    }

    @Override
    public int hashCode() {
        // Using 0 for a null id keeps hashCode consistent with equals.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Only the id and content are printed; the counts and product id are left out.
        return "ProductOption{" +
                "id='" + id + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

    /**
     * isTemp, quantity and the optional lucky draw item go to createOrder unchanged. Success data
     * is passed straight on, and errors are logged under "ProductOption" before being forwarded
     * with the same code and message. Both paths call the callback, so it must not be null.
     */
    public void buy(boolean isTemp, int quantity, @Nullable LuckyDrawItem luckyDrawItem, final Request.RequestCallback callback) {
        G.request.createOrder(isTemp, this, quantity, luckyDrawItem, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                callback.onSuccess(data);
            }

            @Override
            public void onError(int errorCode, String msg) {
                G.e("ProductOption", errorCode, msg);
                callback.onError(errorCode, msg);
            }
        });
    }
}
