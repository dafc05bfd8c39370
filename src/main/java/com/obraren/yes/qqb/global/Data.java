/*
 * Holds app-wide reference data loaded from the server: blogs, forums, product categories, product
 * collection categories and environment variables. It also provides JSON field readers that return
 * defaults instead of throwing. Each load method runs its request inside G.wait, and on error
 * hands its own RetryManager a closure that calls the same load again with the same callback.
 * Forums and product categories are first filled from hardcoded lists and the callback fires at
 * once, then fires again when the server answers; the OnCache flags record whether a list still
 * holds only hardcoded data. init starts all five loads without waiting for any of them.
 */
package com.obraren.yes.qqb.global;

import android.util.Log;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.blog.Blog;
import com.obraren.yes.qqb.forum.Forum;
import com.obraren.yes.qqb.helper.RetryManager;
import com.obraren.yes.qqb.product.ProductCategory;
import com.obraren.yes.qqb.product.ProductCollection;
import com.obraren.yes.qqb.product.ProductCollectionCategory;
import com.obraren.yes.qqb.user.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Data {
    String TAG = "Data";

    /**
     * Called when a list can be read; for forums and product categories it can be called twice per
     * load, once for hardcoded and once for server data.
     */
    public interface DataReadyCallback {
        void onDataReady();
    }

    public static boolean askedUpdate = false;

    /**
     * Shared no-op callback for loads whose result nobody waits on, as in init.
     */
    public static DataReadyCallback nothing = new DataReadyCallback() {
        @Override
        public void onDataReady() {
        }
    };

    private ArrayList<Blog> blogs = new ArrayList<>();
    private ArrayList<Forum> forums = new ArrayList<>();
    /**
     * True while forums holds only hardcoded entries; it turns false after the first server
     * success, after which loadForums reuses the list.
     */
    private boolean forumsOnCache = true;
    private ArrayList<ProductCategory> productCategories = new ArrayList<>();
    private boolean productCategoriesOnCache = true;
    private ArrayList<ProductCollectionCategory> productCollectionCategories = new ArrayList<>();
    private boolean productCollectionCategoriesOnCache = true;
    private ArrayList<EnvironmentVariable> environmentVariables = new ArrayList<>();

    public void init() {
        loadBlogs(nothing);
        loadForums(nothing);
        loadProductCategories(nothing);
        loadProductCollectionCategories(nothing);
        loadEVs();
    }

    RetryManager retryBlogs = new RetryManager();
    RetryManager retryEVs = new RetryManager();

    public void loadEVs() {
        // Loads only while the list is empty, so once variables arrive they are not refreshed by
        // later calls.
        if (environmentVariables.size() <= 0) {
            G.wait(new DataReadyCallback() {
                @Override
                public void onDataReady() {
                    G.request.loadEVs(new Request.RequestCallback() {
                        @Override
                        public void onSuccess(JSONObject json) {
                            ArrayList<JSONObject> objects = getObjects(json, "environment_variables");
                            for (JSONObject object : objects) {
                                EnvironmentVariable EV = new EnvironmentVariable(object);
                                // EnvironmentVariable equality is by key, so a key already present
                                // is replaced in place rather than duplicated.
                                if (Data.this.environmentVariables.contains(EV)) {
                                    Data.this.environmentVariables.set(Data.this.environmentVariables.indexOf(EV), EV);
                                } else
                                    Data.this.environmentVariables.add(EV);
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            G.e("Data", errorCode, errorMessage);
                            // The retry closure calls loadEVs again, which does nothing if another
                            // attempt has filled the list in the meantime.
                            retryEVs.retry(errorCode, errorMessage, new RetryManager.RetryInterface() {
                                @Override
                                public void onRetry() {
                                    loadEVs();
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * Linear search by key; returns null when the key is absent, including before the server has
     * answered.
     */
    public EnvironmentVariable getEV(String key) {
        for (EnvironmentVariable EV :
                environmentVariables) {
            if (EV.getKey().equals(key)) {
                return EV;
            }
        }
        return null;
    }

    public void loadBlogs(final DataReadyCallback callback) {
        // A non-empty blog list is treated as complete. The server result replaces the list, so a
        // second load that starts before the first answer does not add the blogs again.
        if (blogs.size() > 0) {
            callback.onDataReady();
        } else {
            G.wait(new DataReadyCallback() {
                @Override
                public void onDataReady() {
                    G.request.loadBlogs(new Request.RequestCallback() {
                        @Override
                        public void onSuccess(JSONObject json) {
                            ArrayList<JSONObject> objects = getObjects(json, "blogs");
                            blogs.clear();
                            for (JSONObject object : objects) {
                                blogs.add(new Blog(object));
                            }
                            callback.onDataReady();
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            retryBlogs.retry(errorCode, errorMessage, new RetryManager.RetryInterface() {
                                @Override
                                public void onRetry() {
                                    // The retry passes the original callback along, so the caller
                                    // is notified when a retried load succeeds.
                                    loadBlogs(callback);
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * Returns null until loadBlogs has succeeded, or when no blog has that id.
     */
    public Blog getBlog(int id) {
        for (Blog blog : blogs) {
            if (blog.getId() == id) {
                return blog;
            }
        }
        return null;
    }

    /**
     * Returns the field itself, not a copy, so changes made by callers change the held list.
     */
    public ArrayList<Blog> getBlogs() {
        return blogs;
    }

    RetryManager retryForums = new RetryManager();

    public void loadForums(final DataReadyCallback callback) {
        // A list counts as final only after the server answered; while it holds hardcoded data, a
        // new call resets it and asks the server again.
        if (forums.size() > 0 && !forumsOnCache) {
            callback.onDataReady();
        } else {
            // Resetting to the hardcoded set and calling back before the request lets callers show
            // forums at once; server forums from an earlier load are dropped until the new answer
            // arrives.
            setHardcodedForums();
            callback.onDataReady();
            G.wait(new DataReadyCallback() {
                @Override
                public void onDataReady() {
                    G.request.loadForums(new Request.RequestCallback() {
                        @Override
                        public void onSuccess(JSONObject json) {
                            ArrayList<JSONObject> objects = getObjects(json, "forums");
                            // A forum equal to an existing entry replaces it at the same index,
                            // keeping the hardcoded order; others are appended.
                            for (JSONObject object : objects) {
                                Forum forum = new Forum(object);
                                if (forums.contains(forum)) {
                                    forums.set(forums.indexOf(forum), forum);
                                } else
                                    forums.add(new Forum(object));
                            }
                            // The callback runs before the flag is cleared, so inside it
                            // forumsOnCache is still true.
                            callback.onDataReady();
                            forumsOnCache = false;
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            retryForums.retry(errorCode, errorMessage, new RetryManager.RetryInterface() {
                                @Override
                                public void onRetry() {
                                    loadForums(callback);
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    public Forum getForum(int id) {
        for (Forum forum : forums) {
            if (forum.getId() == id) {
                return forum;
            }
        }
        return null;
    }

    public ArrayList<Forum> getForums() {
        return forums;
    }

    public void setHardcodedForums() {
        // Clearing first means repeated calls never duplicate the four entries.
        forums.clear();
        forums.add(new Forum(1, "美女真人秀", "有沟必火", R.drawable.forum_1_background));
        forums.add(new Forum(2, "情感故事", "有故事的人", R.drawable.forum_2_background));
        forums.add(new Forum(3, "技巧交流", "老湿你好", R.drawable.forum_3_background));
        forums.add(new Forum(4, "约", "同城“交”友", R.drawable.forum_4_background));
    }

    RetryManager retryProductCategories = new RetryManager();

    public void loadProductCategories(final DataReadyCallback callback) {
        // Same rule as loadForums: only a list already filled by the server skips the request.
        if (productCategories.size() > 0 && !productCategoriesOnCache) {
            callback.onDataReady();
        } else {
            setHardcodedProductCategories();
            callback.onDataReady();
            G.wait(new DataReadyCallback() {
                @Override
                public void onDataReady() {
                    G.request.loadProductCategories(new Request.RequestCallback() {
                        @Override
                        public void onSuccess(JSONObject json) {
                            // Unlike forums, the hardcoded categories are cleared before the
                            // merge, so afterwards only server categories remain, and the contains
                            // check only catches duplicates within the reply.
                            productCategories.clear();
                            ArrayList<JSONObject> objects = getObjects(json, "product_categories");
                            for (JSONObject object : objects) {
                                ProductCategory productCategory = new ProductCategory(object);
                                if (productCategories.contains(productCategory)) {
                                    productCategories.set(productCategories.indexOf(productCategory), productCategory);
                                } else
                                    productCategories.add(productCategory);
                            }
                            callback.onDataReady();
                            productCategoriesOnCache = false;
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            retryProductCategories.retry(errorCode, errorMessage, new RetryManager.RetryInterface() {
                                @Override
                                public void onRetry() {
                                    loadProductCategories(callback);
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    public ProductCategory getProductCategory(int id) {
        for (ProductCategory productCategory : productCategories) {
            if (productCategory.getId() == id) {
                return productCategory;
            }
        }
        return null;
    }

    public ArrayList<ProductCategory> getProductCategories() {
        return productCategories;
    }

    public void setHardcodedProductCategories() {
        productCategories.clear();
        productCategories.add(new ProductCategory(1, "套套天堂", R.drawable.blank));
        productCategories.add(new ProductCategory(2, "情趣内衣", R.drawable.blank));
        productCategories.add(new ProductCategory(3, "延时保健", R.drawable.blank));
        productCategories.add(new ProductCategory(4, "男用玩具", R.drawable.blank));
        productCategories.add(new ProductCategory(5, "女用玩具", R.drawable.blank));
        productCategories.add(new ProductCategory(6, "调情助性", R.drawable.blank));
    }

    RetryManager retryProductCollectionCategories = new RetryManager();

    public void loadProductCollectionCategories(final DataReadyCallback callback) {
        // No hardcoded fallback here: the callback waits for the server, and a non-empty list is
        // never reloaded.
        if (productCollectionCategories.size() > 0) {
            callback.onDataReady();
        } else {
            G.wait(new DataReadyCallback() {
                @Override
                public void onDataReady() {
                    G.request.loadProductCollectionCategories(new Request.RequestCallback() {
                        @Override
                        public void onSuccess(JSONObject json) {
                            Data.this.productCollectionCategories.clear();
                            ArrayList<JSONObject> objects = getObjects(json, "product_collection_categories");
                            for (JSONObject object : objects) {
                                Data.this.productCollectionCategories.add(new ProductCollectionCategory(object));
                            }
                            callback.onDataReady();
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            retryProductCollectionCategories.retry(errorCode, errorMessage, new RetryManager.RetryInterface() {
                                @Override
                                public void onRetry() {
                                    loadProductCollectionCategories(callback);
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    public ProductCollectionCategory getProductCollectionCategory(int id) {
        for (ProductCollectionCategory productCollectionCategory : productCollectionCategories) {
            if (productCollectionCategory.getId() == id) {
                return productCollectionCategory;
            }
        }
        return null;
    }

    public ArrayList<ProductCollectionCategory> getProductCollectionCategories() {
        return productCollectionCategories;
    }

    /**
     * Searches every collection in every collection category; null until that list is loaded or
     * when no id matches.
     */
    public ProductCollection getProductCollection(int id) {
        for (ProductCollectionCategory collectionCategory : productCollectionCategories) {
            for (ProductCollection collection : collectionCategory.getCollections()) {
                if (collection.getId() == id) {
                    return collection;
                }
            }
        }
        return null;
    }

    /**
     * Maximum approvals per phone number, checked by canRequestSMS.
     */
    public static int SMS_REQUEST_DAILY_QUOTA = 3;
    private Map<String, Integer> smsRequestCount = new HashMap<>();

    /**
     * Counts each request it approves. With a quota of 3, calls one to three store 1, 2 and 3 and
     * return true; the fourth finds 3 >= 3 and returns false without changing the count.
     */
    public boolean canRequestSMS(String phoneNumber) {
        if (!smsRequestCount.containsKey(phoneNumber)) {
            smsRequestCount.put(phoneNumber, 1);
            return true;
        } else {
            int requestTimes = smsRequestCount.get(phoneNumber);
            if (requestTimes >= SMS_REQUEST_DAILY_QUOTA) {
                return false;
            } else {
                smsRequestCount.put(phoneNumber, requestTimes + 1);
                return true;
            }
        }
    }

    /**
     * Elements that are not JSON objects are logged and skipped, so the result can be shorter than
     * the array.
     */
    public ArrayList<JSONObject> toObjects(JSONArray arr) {
        ArrayList<JSONObject> objects = new ArrayList<>();
        for (int i = 0; i < arr.length(); i++) {
            try {
                JSONObject object = arr.getJSONObject(i);
                objects.add(object);
            } catch (Exception e) {
                Log.e("JSON", e.getMessage());
            }
        }
        return objects;
    }

    /**
     * A missing or null key gives an empty string; a read that throws is logged and also gives an
     * empty string.
     */
    public String getString(JSONObject json, String key) {
        String result = "";
        try {
            result = json.has(key) && !json.isNull(key) ? json.getString(key) : "";
        } catch (Exception e) {
            Log.e("JSON", "[" + key + "] " + e.getMessage());
        }
        return result;
    }

    public ArrayList<String> getStrings(JSONObject json, String key) {
        return toStrings(getArray(json, key));
    }

    /**
     * Missing, null or unreadable values all give 0, so callers cannot tell a real 0 from an
     * absent field.
     */
    public int getInt(JSONObject json, String key) {
        int result = 0;
        try {
            result = json.has(key) && !json.isNull(key) ? json.getInt(key) : 0;
        } catch (Exception e) {
            Log.e("JSON", "[" + key + "] " + e.getMessage());
        }
        return result;
    }

    public double getDouble(JSONObject json, String key) {
        double result = 0;
        try {
            result = json.has(key) && !json.isNull(key) ? json.getDouble(key) : 0;
        } catch (Exception e) {
            Log.e("JSON", "[" + key + "] " + e.getMessage());
        }
        return result;
    }

    /**
     * An absent or empty field gives the current moment rather than null.
     */
    public Date getDate(JSONObject json, String key) {
        String date = getString(json, key);
        return !date.equals("") ? G.toDate(date) : new Date();
    }

    public Date getTime(JSONObject json, String key) {
        String date = getString(json, key);
        return !date.equals("") ? G.toTime(date) : new Date();
    }

    /**
     * Returns an empty object instead of null, so further reads on it just yield their defaults.
     */
    public JSONObject getObject(JSONObject json, String key) {
        JSONObject result = new JSONObject();
        try {
            result = json.has(key) && !json.isNull(key) ? json.getJSONObject(key) : new JSONObject();
        } catch (Exception e) {
            Log.e("JSON", "[" + key + "] " + e.getMessage());
        }
        return result;
    }

    public ArrayList<JSONObject> getObjects(JSONObject json, String key) {
        return toObjects(getArray(json, key));
    }

    public JSONArray getArray(JSONObject json, String key) {
        JSONArray result = new JSONArray();
        try {
            result = json.has(key) && !json.isNull(key) ? json.getJSONArray(key) : new JSONArray();
        } catch (Exception e) {
            Log.e("JSON", "[" + key + "] " + e.getMessage());
        }
        return result;
    }

    /**
     * A missing or null key gives a User from the no-argument constructor; failures are logged
     * under a fixed "[user]" label rather than the key.
     */
    public User getUser(JSONObject json, String key) {
        User result = new User();
        try {
            result = json.has(key) && !json.isNull(key) ? new User(json.getJSONObject(key)) : new User();
        } catch (Exception e) {
            Log.e("JSON", "[user] " + e.getMessage());
        }
        return result;
    }

    /**
     * The loop sits inside the try, so the first element getString rejects ends the loop and the
     * strings read before it are kept.
     */
    public ArrayList<String> toStrings(JSONArray arr) {
        ArrayList<String> strings = new ArrayList<>();
        try {
            int size = arr.length();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    strings.add(arr.getString(i));
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "toStrings ", e);
        }
        return strings;
    }
}
