/*
 * Describes a product category with an id, name, display order and icon, built either from values
 * or from a JSON object. Identity is the integer id alone: equals compares ids and hashCode
 * returns the id itself. As an ObjectInterface it reports the id as a string, the name as its
 * title and an empty image list.
 */
package com.obraren.yes.qqb.product;

import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.helper.ObjectInterface;

import java.util.ArrayList;

import org.json.JSONObject;

public class ProductCategory implements ObjectInterface {
    public int id;
    public String name = "";
    public int order;
    public String icon_code = "";
    /**
     * A local resource id for the icon, defaulting to android.R.id.empty. Only the constructor
     * taking an int icon sets it, and the JSON path never touches it.
     */
    public int iconRes = android.R.id.empty;

    public ProductCategory(){}

    public ProductCategory(int id, String name, int iconRes) {
        this.id = id;
        this.name = name;
        this.iconRes = iconRes;
    }

    /**
     * Only this constructor sets order; the others leave it at 0.
     */
    public ProductCategory(int id, String name, int order, String icon_code) {
        this.id = id;
        this.name = name;
        this.order = order;
        this.icon_code = icon_code;
    }

    public ProductCategory(int id, String name, String icon_code) {
        this.id = id;
        this.name = name;
        this.icon_code = icon_code;
    }

    public ProductCategory(JSONObject object) {
        this.fromObject(object);
    }

    @Override
    public G.ClassType getObjectType() {
        return G.ClassType.PRODUCT_CATEGORY;
    }

    @Override
    public String getObjectId() {
        return String.valueOf(this.id);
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
        // Returns a new empty list on each call, so a caller that adds to it does not change the
        // category.
        return new ArrayList<String>();
    }

    @Override
    public ObjectInterface getParent() {
        return null;
    }

    @Override
    public ObjectInterface getChild() {
        return null;
    }

    //******************************************************************************************************************
    // Getter/Setter methods

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getIcon_code() {
        return icon_code;
    }

    public void setIcon_code(String icon_code) {
        this.icon_code = icon_code;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ProductCategory that = (ProductCategory) o;

        return id == that.id;

    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "ProductCategory{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", order=" + order +
                ", icon_code='" + icon_code + '\'' +
                '}';
    }

    // fills id, name and icon_code from a JSON object
    private void fromObject(JSONObject object) {
        this.setId(G.data.getInt(object, "id"));
        this.setName(G.data.getString(object, "name"));
        this.setIcon_code(G.data.getString(object, "icon_code"));
    }

    /**
     * Public way to refill an existing category from JSON. order and iconRes keep their earlier
     * values because fromObject does not read them.
     */
    public void collect(JSONObject object) {
        this.fromObject(object);
    }
}
