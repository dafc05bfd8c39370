/*
 * Built from a server JSON object through G.data getters, with the nested user object wrapped in a
 * User. Two reviews are equal when their ids match, and compareTo sorts older create_time first.
 */
package com.obraren.yes.qqb.product;

import android.support.annotation.NonNull;

import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.user.User;

import java.util.Date;

import org.json.JSONObject;

/**
 * A review of a product. Equality uses id, and ordering uses create_time.
 */
public class ProductReview implements Comparable<ProductReview> {
    private String id;
    private String content;
    private int rating;
    private Date create_time;
    private User user;

    public ProductReview(JSONObject object) {
        id = G.data.getString(object, "id");
        content = G.data.getString(object, "content");
        rating = G.data.getInt(object, "rating");
        create_time = G.data.getTime(object, "create_time");
        user = new User(G.data.getObject(object, "user"));
    }

    public String getContent() {
        return content;
    }

    public int getRating() {
        return rating;
    }

    public Date getCreate_time() {
        return create_time;
    }

    public User getUser() {
        return user;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Reviews with equal ids are equal even when their content or rating differ, so a hash set
        // keeps one review per id.
        return id.equals(((ProductReview) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public int compareTo(@NonNull ProductReview another) {
        // Ascending order: an earlier create_time compares as smaller, so reverse the comparator
        // to get newest first.
        return create_time.compareTo(another.create_time);
    }
}
