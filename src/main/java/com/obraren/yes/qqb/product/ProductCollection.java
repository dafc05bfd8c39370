/*
 * Holds a product collection with an integer id, a name and an icon code. Through ObjectInterface
 * it reports type PRODUCT_COLLECTION, its id as text and its name as title, and it has no images,
 * parent or child. It can be built from values or read from a JSON object through G.data, and
 * collect re-reads the fields into an existing instance. Equality and hash code depend on the id
 * alone.
 */
package com.obraren.yes.qqb.product;

import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.helper.ObjectInterface;

import java.util.ArrayList;

import org.json.JSONObject;

public class ProductCollection implements ObjectInterface{
    private int id;
    private String name;
    private String icon_code;

    @Override
    public G.ClassType getObjectType() {
        return G.ClassType.PRODUCT_COLLECTION;
    }

    @Override
    public String getObjectId() {
        // Turns the int id into text, so 42 becomes "42".
        return String.valueOf(this.id);
    }

    @Override
    public String getObjectTitle() {
        return this.name;
    }

    @Override
    public String getObjectIcon() {
        return icon_code;
    }

    @Override
    public ArrayList<String> getObjectImages() {
        // Each call returns a fresh empty list, because collections carry no images.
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

        ProductCollection that = (ProductCollection) o;

        // Compares only the id, so two collections with the same id but different names are equal.
        // hashCode returns the id to stay consistent with this.
        return id == that.id;

    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "ProductCollection{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", icon_code='" + icon_code + '\'' +
                '}';
    }


    public ProductCollection(int id, String name, String icon_code) {
        this.id = id;
        this.name = name;
        this.icon_code = icon_code;
    }
    /**
     * Leaves id at 0 and name and icon code as null.
     */
    public ProductCollection(){}
    public ProductCollection(int id) {
        this.id = id;

    }

    public ProductCollection(JSONObject o) {
        fromObject(o);
    }

    /**
     * Overwrites each field from the JSON keys "id", "name" and "icon_code". What a missing key
     * yields is decided by G.data.
     */
    private void fromObject(JSONObject o) {
        this.setId(G.data.getInt(o, "id"));
        this.setName(G.data.getString(o, "name"));
        this.setIcon_code(G.data.getString(o, "icon_code"));
    }

    /**
     * Does the same as the JSON constructor but on an existing instance, replacing all three
     * fields.
     */
    public void collect(JSONObject o) {
        fromObject(o);
    }
}
