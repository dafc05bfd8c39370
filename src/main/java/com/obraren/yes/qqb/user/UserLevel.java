/*
 * Holds one user level: an id, a level number, the credit it needs and a title, filled from a JSON
 * object or through setters. Equality, hashing and ordering use only the level number, so sorting
 * a list of levels puts the highest level first.
 */
package com.obraren.yes.qqb.user;

import android.support.annotation.NonNull;

import com.obraren.yes.qqb.global.G;

import org.json.JSONObject;

public class UserLevel implements Comparable<UserLevel> {
    private int id = 0;
    private int level = 0;
    private int credit_required;
    private String title;

    public UserLevel() {
    }
    public UserLevel(JSONObject object) {
        fromObject(object);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getCredit_required() {
        return credit_required;
    }

    public void setCredit_required(int credit_required) {
        this.credit_required = credit_required;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The title is read from the level_title key; the other fields come from keys matching their
     * names.
     */
    private void fromObject(JSONObject object) {
        setId(G.data.getInt(object, "id"));
        setLevel(G.data.getInt(object, "level"));
        setCredit_required(G.data.getInt(object, "credit_required"));
        setTitle(G.data.getString(object, "level_title"));
    }

    @Override
    public String toString() {
        return "UserLevel{" +
                "level=" + level +
                ", credit_required=" + credit_required +
                ", title='" + title + '\'' +
                '}';
    }

    /**
     * Two levels with the same level number are equal even when their id, credit or title differ;
     * hashCode returns level to stay consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserLevel userLevel = (UserLevel) o;

        if (level != userLevel.level) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return level;
    }

    /**
     * Sorts by descending level: comparing level 3 with level 5 gives 5 - 3 = 2, so level 3 goes
     * after level 5.
     */
    @Override
    public int compareTo(@NonNull UserLevel another) {
        return this == another ? 0 : another.level - level;
    }
}
