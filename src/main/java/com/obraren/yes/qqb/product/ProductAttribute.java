/*
 * Wraps one of three product attributes, new, high-end or imported, as an ObjectInterface so it
 * can be passed wherever other objects go. Only the type and the title carry data. The title is
 * the enum constant's name, such as "NEW", and the id, icon, images, parent and child are all
 * null.
 */
package com.obraren.yes.qqb.product;

import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.helper.ObjectInterface;

import java.util.ArrayList;

public class ProductAttribute implements ObjectInterface{
    private Attribute attribute;

    public enum Attribute {
        NEW, HIGHEND, IMPORT;
    }

    public ProductAttribute(Attribute attribute) {
        this.attribute = attribute;
    }

    @Override
    public G.ClassType getObjectType() {
        return G.ClassType.PRODUCT_ATTRIBUTE;
    }

    @Override
    public String getObjectId() {
        return null;
    }

    @Override
    public String getObjectTitle() {
        return this.attribute.toString();
    }

    @Override
    public String getObjectIcon() {
        return null;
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
}
