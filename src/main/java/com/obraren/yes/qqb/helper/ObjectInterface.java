/*
 * Common accessors for model objects shown in the UI: id, parent and child links, type, title,
 * icon and images.
 */
package com.obraren.yes.qqb.helper;

import com.obraren.yes.qqb.global.G;

import java.util.ArrayList;

public interface ObjectInterface {
    String getObjectId();
    ObjectInterface getParent();
    ObjectInterface getChild();
    G.ClassType getObjectType();
    String getObjectTitle();
    String getObjectIcon();
    ArrayList<String> getObjectImages();
}
