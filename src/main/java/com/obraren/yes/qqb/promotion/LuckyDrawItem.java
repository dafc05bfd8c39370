/*
 * Models one lucky-draw result that is parsed from a JSON object and shown through the
 * ObjectInterface accessors. The JSON constructor runs fromObject, which reads the id and the
 * reward type first. The type then decides which other fields get filled in: CREDIT reads an
 * amount, DISCOUNT reads a product, a price and a voucher id, and THANK_YOU reads nothing more.
 */
package com.obraren.yes.qqb.promotion;

import android.util.Log;

import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.helper.ObjectInterface;
import com.obraren.yes.qqb.product.Product;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class LuckyDrawItem implements ObjectInterface {
    /**
     * The three reward kinds. fromObject builds the constant by upper-casing the JSON
     * "reward_type" string.
     */
    public enum RewardType {
        CREDIT,
        DISCOUNT,
        THANK_YOU
    }

    private String id;
    private RewardType type;
    private int credit_amount;
    private Product product;
    private double discounted_price;
    private String voucher_id;

    @Override
    public G.ClassType getObjectType() {
        // Returns no class type, unlike Promotion, which returns G.ClassType.PROMOTION.
        return null;
    }

    @Override
    public String getObjectId() {
        return getId();
    }

    @Override
    public String getObjectTitle() {
        // Uses the enum constant's name, such as "DISCOUNT", as the title, so the type must
        // already be set.
        return getType().toString();
    }

    @Override
    public String getObjectIcon() {
        return "";
    }

    @Override
    public ArrayList<String> getObjectImages() {
        return null;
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

    public RewardType getType() {
        return type;
    }

    public void setType(RewardType type) {
        this.type = type;
    }

    public int getCredit_amount() {
        return credit_amount;
    }

    public void setCredit_amount(int credit_amount) {
        this.credit_amount = credit_amount;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public double getDiscounted_price() {
        return discounted_price;
    }

    public void setDiscounted_price(double discounted_price) {
        this.discounted_price = discounted_price;
    }

    public String getVoucher_id() {
        return voucher_id;
    }

    public void setVoucher_id(String voucher_id) {
        this.voucher_id = voucher_id;
    }

    /**
     * Reads the id and type, then fills only the fields that belong to the type; the fields of
     * other types keep their defaults (0, null or 0.0).
     */
    private void fromObject(JSONObject object) {
        setId(G.data.getString(object, "id"));
        // Upper-casing with Locale.ROOT maps "discount" to DISCOUNT on any device locale. A string
        // that matches no constant makes valueOf throw IllegalArgumentException.
        setType(RewardType.valueOf(G.data.getString(object, "reward_type").toUpperCase(Locale.ROOT)));

        // THANK_YOU has no case, so it falls out of the switch with only the id and type set.
        switch (getType()) {
            case CREDIT:
                setCredit_amount(G.data.getInt(object, "credit_amount"));
                break;
            case DISCOUNT:
                setProduct(new Product(G.data.getObject(object, "product")));
                setDiscounted_price(G.data.getDouble(object, "discounted_price"));
                setVoucher_id(G.data.getString(object, "voucher_id"));
        }

        Log.d("LuckyDrawItem", toString());
    }

    public LuckyDrawItem() {
    }

    public LuckyDrawItem(JSONObject object) {
        fromObject(object);
    }

    @Override
    public String toString() {
        // Lists only the id, type and voucher id, so the debug log line leaves out the credit
        // amount, product and price.
        return "LuckyDrawItem{" +
                "id='" + id + '\'' +
                ", type=" + type +
                ", voucher_id='" + voucher_id + '\'' +
                '}';
    }
}
