/*
 * Keeps in-memory lists of products, users and forum entries, plus bitmaps keyed by a string code
 * and drawable resource ids keyed by object. The save methods insert or replace by equals, so each
 * list holds at most one element per equal object. The has methods either report presence or, for
 * image views, paint the cached picture into the view and return whether one was applied.
 * Thumbnail codes carry a "-thumb" suffix that both save and has append, so both sides must pass
 * the same thumb flag. init stores the blank drawable under the empty code.
 */
package com.obraren.yes.qqb.global;

import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.forum.ForumEntry;
import com.obraren.yes.qqb.helper.ObjectInterface;
import com.obraren.yes.qqb.product.Product;
import com.obraren.yes.qqb.user.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Cache {
    static String TAG = "Cache";
    public ArrayList<Product> products = new ArrayList<>();
    public ArrayList<User> users = new ArrayList<>();
    public ArrayList<ForumEntry> forumEntries = new ArrayList<>();

    public Map<String, Bitmap> images = new HashMap<>();
    /**
     * In the four-argument has, a resource id registered for an object is checked before any
     * bitmap code.
     */
    public Map<ObjectInterface, Integer> iconRes = new HashMap<>();

    public void init() {
        save("", UI.toBitmap(G.activityContext.getResources().getDrawable(R.drawable.blank)));
    }

    private void setIconRes(ObjectInterface object, @DrawableRes int res) {
        iconRes.put(object, res);
    }

    public void save(@NonNull Product product) {
        if (products.contains(product)) {
            // Replacing at indexOf swaps in the new instance, so later readers see its fields even
            // though equals already matched the old one.
            products.set(products.indexOf(product), product);
        } else
            products.add(product);
    }

    public void save(@NonNull User user) {
        // The signed-in user is never stored in this list; saving it does nothing.
        if (!user.equals(G.currentUser)) {
            if (users.contains(user)) {
                users.set(users.indexOf(user), user);
            } else
                users.add(user);
        }
    }

    public void save(@NonNull ForumEntry entry) {
        if (forumEntries.contains(entry)) {
            forumEntries.set(forumEntries.indexOf(entry), entry);
        } else
            forumEntries.add(entry);
    }

    public void save(ObjectInterface object, @Nullable Bitmap bitmap, boolean thumb) {
        // Example: icon code "abc" with thumb true is stored as "abc-thumb", and with thumb false
        // as "abc".
        save(object.getObjectIcon() +(thumb ? "-thumb" : ""), bitmap);
    }

    public void save(String code, @Nullable Bitmap bitmap) {
        // A null bitmap is ignored, so it never replaces an image already stored under the same
        // code.
        if (bitmap == null)
            return;
        images.put(code, bitmap);
    }

    public boolean has(Product product) {
        if (products.contains(product)) {
            product = products.get(products.indexOf(product));
            return true;
        } else
            return false;
    }

    public boolean has(ForumEntry entry) {
        if (forumEntries.contains(entry)) {
            // Unlike the other has overloads, this copies the cached entry's data into the
            // caller's object through from, so the argument comes back filled in.
            entry.from(forumEntries.get(forumEntries.indexOf(entry)));
            return true;
        } else
            return false;
    }

    public boolean has(User user) {
        if (users.contains(user)) {
            user = users.get(users.indexOf(user));
        } else
            return false;
        return true;
    }

    public boolean has(ImageView imageView, ObjectInterface object, String code, boolean thumb) {
        // A null view gives true, meaning there is nothing to apply.
        if (imageView == null)
            return true;
        // A registered resource wins over any cached bitmap, and this branch returns false even
        // though an image was set.
        if (iconRes.containsKey(object)) {
            G.ui.setImage(imageView, iconRes.get(object));
            Log.d(TAG, "apply image res");
            return false;
        } else if (code.equals("")) {
            // An empty code means no image: the blank drawable is shown and true is returned.
            return emptyImage(imageView);
        } else if (images.containsKey(code + (thumb ? "-thumb" : ""))) {
            Log.d(TAG, "has bitmap code=" + code + (thumb ? "-thumb" : ""));
            imageView.setImageBitmap(images.get(code + (thumb ? "-thumb" : "")));
            return true;
        } else {
            Log.d(TAG, "no bitmap code=" + code + (thumb ? "-thumb" : ""));
            return false;
        }
    }

    public boolean has(ImageView imageView, String code) {
        if (imageView == null)
            return true;
        if (code.equals("")) {
            return emptyImage(imageView);
        } else if (images.containsKey(code)) {
            Log.d(TAG, "has bitmap code=" + code);
            imageView.setImageBitmap(images.get(code));
            return true;
        } else {
            Log.d(TAG, "no bitmap code=" + code);
            return false;
        }
    }

    /**
     * Always returns true, so has can return this call's result directly.
     */
    public boolean emptyImage(ImageView imageView) {
        imageView.setImageDrawable(G.res.getDrawable(R.drawable.blank));
        return true;
    }

    public boolean has(Bitmap bitmap, ObjectInterface object) {
        if (images.containsKey(object.getObjectIcon())) {
            bitmap = images.get(object.getObjectIcon());
            return true;
        } else
            return false;
    }

    public Bitmap get(ObjectInterface object) {
        // The icon code is tried first and the first entry of getObjectImages second; null means
        // neither is cached. Example: icon "" and images ["p1"] with "p1" cached returns the "p1"
        // bitmap.
        if (!object.getObjectIcon().equals("") && images.containsKey(object.getObjectIcon()))
            return images.get(object.getObjectIcon());
        else if (object.getObjectImages().size() > 0 && images.containsKey(object.getObjectImages().get(0)))
            return images.get(object.getObjectImages().get(0));
        else
            return null;
    }
}
