/*
 * Holds a named group of product collections read from JSON, where the "collections" array becomes
 * ProductCollection objects. Through ObjectInterface it reports PRODUCT_COLLECTION_CATEGORY, its
 * id as text and its name as title. Both constructors create the collection list before any
 * parsing, because fromObject appends to it.
 */
package com.obraren.yes.qqb.product;

import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.helper.ObjectInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductCollectionCategory implements ObjectInterface{

    private int id;
    private String name;
    private ArrayList<ProductCollection> collections;

    public ProductCollectionCategory() {
        this.collections = new ArrayList<>();
    }

    public ProductCollectionCategory(JSONObject o) {
        this.collections = new ArrayList<>();
        fromObject(o);
    }

    @Override
    public G.ClassType getObjectType() {
        return G.ClassType.PRODUCT_COLLECTION_CATEGORY;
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

    public ArrayList<ProductCollection> getCollections() {
        return collections;
    }

    /**
     * Replaces the list, and later collect calls append to the list given here.
     */
    public void setCollections(ArrayList<ProductCollection> collections) {
        this.collections = collections;
    }

    private void fromObject(JSONObject o) {
        this.setId(G.data.getInt(o, "id"));
        this.setName(G.data.getString(o, "name"));
        // Parsed collections are appended rather than replacing the list. Calling collect on an
        // already filled instance therefore adds the same collections again.
        JSONArray collections = G.data.getArray(o, "collections");
        for (JSONObject co : G.data.toObjects(collections)) {
            this.collections.add(new ProductCollection(co));
        }
    }

    public void collect(JSONObject o) {
        fromObject(o);
    }
}
