/*
 * Builds the app's calls to its server API and sends them. Most public methods fill a Param with
 * an action, a type, an optional id and fields, then hand it to go, which posts it as a multipart
 * request to API_ENTRY and passes the JSON reply to a RequestCallback. Param seeds every request
 * with the current user's id and token, so G.currentUser must be set before any request is built.
 * go can first replay a reply cached in shared preferences under a tag. It then unwraps the
 * server's status/data envelope and caches successes; when the token has expired it renews it
 * through getToken and resends the same Param. Paged reads take a LimitManager, whose window is
 * sent and then advanced; checkUpdate is a separate plain GET that compares versions.
 */
package com.obraren.yes.qqb.global;

import android.content.DialogInterface;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.ParseError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.JsonObjectRequest;
import com.android.volley.request.MultiPartRequest;
import com.android.volley.toolbox.HttpHeaderParser;
import com.obraren.yes.qqb.AppController;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.blog.Blog;
import com.obraren.yes.qqb.blog.BlogEntry;
import com.obraren.yes.qqb.forum.Forum;
import com.obraren.yes.qqb.forum.ForumEntry;
import com.obraren.yes.qqb.helper.File;
import com.obraren.yes.qqb.helper.LimitManager;
import com.obraren.yes.qqb.helper.UpdateApp;
import com.obraren.yes.qqb.message.Message;
import com.obraren.yes.qqb.message.MessageThread;
import com.obraren.yes.qqb.product.Criteria;
import com.obraren.yes.qqb.product.Product;
import com.obraren.yes.qqb.product.ProductOption;
import com.obraren.yes.qqb.promotion.LuckyDrawItem;
import com.obraren.yes.qqb.promotion.Promotion;
import com.obraren.yes.qqb.transaction.ShoppingCart;
import com.obraren.yes.qqb.transaction.ShoppingCartOrder;
import com.obraren.yes.qqb.user.User;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Instances hold no per-request state of their own; the token-renewal queue is static, so every
 * Request instance shares the one renewal in flight.
 */
public class Request {
    String TAG = "Request";
    /**
     * Base URL comes from the qqb.site_entry system property when the class loads, with a built-in
     * default; setting the property after this class is first used has no effect.
     */
    public static String SITE_ENTRY = System.getProperty("qqb.site_entry", "https://203.0.113.10");
    public static String SITE_ENTRY_DOMAIN = "http://www.shop.example";
    /**
     * Concatenated once during static initialisation, so reassigning SITE_ENTRY later leaves
     * API_ENTRY on the old base.
     */
    public static String API_ENTRY = SITE_ENTRY + "/stable/api.php/";
    /**
     * Codes the server puts in data.error: go answers 102 by renewing the token and resending, and
     * answers 106 with a toast before passing the error on.
     */
    public static final int ERROR_TOKEN_EXPIRED = 102;
    public static final int ERROR_RANK_REQUIREMENT_FAILED = 106;
    /**
     * Raised locally by loadNearbyUsers when a page comes back empty, giving paging callers one
     * signal that the list has ended.
     */
    public static final int ERROR_END_OF_ARRAY = 405;
    /**
     * Supplies the rand query value in checkUpdate.
     */
    static Random random = new Random();
    /**
     * Callbacks waiting on the token renewal in flight; an empty list means no renewal is running.
     */
    private static ArrayList<Data.DataReadyCallback> renewTokenStack = new ArrayList<>();

    /**
     * Coalesces token renewals. The first caller starts renewToken; later callers only queue while
     * the list is non-empty. On success each queued callback runs in arrival order; on failure the
     * queue is emptied without calling any of them, and renewToken logs the user out.
     */
    public void getToken(Data.DataReadyCallback callback) {
        if (renewTokenStack.size() == 0) {
            renewTokenStack.add(callback);
            renewToken(new RequestCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    // Each callback is removed before it runs, so the list is empty once draining
                    // ends and the next expiry starts a fresh renewal.
                    while (renewTokenStack.size() > 0) {
                        renewTokenStack.remove(0).onDataReady();
                    }
                }

                @Override
                public void onError(int code, String message) {
                    G.e(TAG, code, message);
                    // Clearing the waiters resets the list, so a later expiry can start a new
                    // renewal.
                    renewTokenStack.clear();
                }
            });
        } else {
            renewTokenStack.add(callback);
        }
    }


    /**
     * Result contract for the API calls. onSuccess gets the unwrapped data object or a cached
     * copy; onError gets the server's error code, or 0 for transport and parse failures in go.
     */
    public interface RequestCallback {
        void onSuccess(JSONObject response);

        void onError(int code, String message);
    }

    /**
     * Shared sink for replies nobody needs; updateCartDeliveryInfo uses it to drop one of its two
     * results.
     */
    public static RequestCallback doNothing = new RequestCallback() {
        @Override
        public void onSuccess(JSONObject response) {

        }

        @Override
        public void onError(int code, String message) {

        }
    };


    /**
     * Reads the top-level status field of a reply; it returns 0 for unparseable JSON or a missing
     * field, and go handles 0 like any status other than 1.
     */
    private int getStatus(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            return obj.getInt("status");
        } catch (JSONException e) {
            Log.e("JSON", e.getMessage());
            return 0;
        }
    }

    /**
     * Returns the envelope's data object, or a new empty object when the reply isn't JSON or has
     * no object under data, so it never returns null.
     */
    private JSONObject getData(String response) {
        JSONObject obj, data;
        try {
            obj = new JSONObject(response);
            data = obj.getJSONObject("data");
        } catch (JSONException e) {
            Log.e("JSON", e.getMessage());
            data = new JSONObject();
        }
        return data;
    }

    /**
     * For replies whose data is a plain value rather than an object; returns null when parsing
     * fails or the field is missing.
     */
    public String getSimpleString(String response) {
        JSONObject obj;
        String data;
        try {
            obj = new JSONObject(response);
            data = obj.getString("data");
        } catch (JSONException e) {
            Log.e("JSON", e.getMessage());
            data = null;
        }
        return data;
    }

    /**
     * Fetches the newest version with a GET outside the API envelope. If latest_version differs
     * from G.VERSION, a confirm dialog offers the update, and its positive button runs UpdateApp
     * with the returned version and APK path. silent suppresses only the "already latest" toast;
     * network errors are just logged.
     */
    public void checkUpdate(final boolean silent) {
        //silent mode
        String requestUrl = SITE_ENTRY + "/qqb_android_latest.php?installed_version=" + G.VERSION + "&rand=" + String.valueOf(random.nextInt());
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(com.android.volley.Request.Method.GET,
                requestUrl, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        final String latest_version = G.data.getString(response, "latest_version");
                        // An exact string comparison: any difference counts as an update, so
                        // installed 1.2 against a server value of 1.1 still prompts.
                        if (latest_version.equals(G.VERSION)) {
                            if (!silent)
                                G.toast(R.string.version_is_latest);
                        } else {
                            Log.d(TAG, "onResponse " + G.data.getString(response, "latest_apk_path"));
                            final String latest_apk_path = G.data.getString(response, "latest_apk_path");
                            G.ui.showSimpleConfirm(G.res.getString(R.string.update_title), G.ui.fillPlaceholder(R.string.update_prompt, latest_version, G.VERSION),
                                    R.string.update_title, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int which) {
                                            UpdateApp updateApp = new UpdateApp(latest_version, latest_apk_path);
                                            updateApp.execute();
                                        }
                                    }, R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                        }
                                    });
                        }
                    }


                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "onErrorResponse ", error);

            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq);
    }

    /**
     * Logs in again with the phone and password kept on G.currentUser to get a fresh token. It
     * persists the token with writeUserPref and updates the in-memory user before reporting
     * success. On failure it reports the error first and then logs the user out.
     */
    private void renewToken(final RequestCallback callback) {
        Param params = new Param("create", "access_token");
        params.add("phone", G.currentUser.getPhone()).add("password", G.currentUser.getPassword());

        go(params, new RequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                String token;
                token = G.data.getString(response, "token");
                G.writeUserPref(G.currentUser.getId(), G.currentUser.getPassword(), token);
                G.currentUser.setToken(token);
                callback.onSuccess(response);
            }

            @Override
            public void onError(int code, String message) {
                G.e(TAG, code, message);
                callback.onError(code, message);
                G.logout();
            }
        });
    }


    //headers of the multipart request
    private Map<String, String> headers() {
        // getHeaders in go sends these headers with every multipart API call.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "multipart/form-data");
        headers.put("charset", "utf-8");

        return headers;
    }

    /**
     * Environment Variable
     **/
    public void loadEVs(final RequestCallback callback) {
        Param params = new Param("read", "environment_variable");
        // Only the defaults from Param's init travel with this read.
        go(params, callback);
    }


    /**
     * User
     **/
    public void createUser(final RequestCallback callback) {
        // Only the defaults from init (source, user_id, token, version) plus action and type are
        // sent.
        Param params = new Param("create", "user");
        go(params, callback);
    }

    //mode 1 requests a password reset, mode 2 a registration
    public void requestVerificationSMS(User user, int mode, final RequestCallback callback) {
        // A null id is left out of the request, because add skips null values.
        Param params = new Param("execute", "user", user.getId());
        params.add("phone", user.getPhone());
        switch (mode) {
            case 1:
                params.add("verb", "request_reset_password");
                break;
            case 2:
                params.add("verb", "request_register");
                break;
            // Any other mode sends no verb at all.
            default:
                break;
        }
        go(params, callback);
    }

    /**
     * Uses the prepare_register verb and sends the password stored on user alongside the code.
     */
    public void verifySmsCode(User user, String verificationCode, final RequestCallback callback) {
        Param params = new Param("execute", "user", user.getId());
        params.add("verb", "prepare_register").add("verification_code", verificationCode).add("password", user.getPassword());
        go(params, callback);
    }

    /**
     * Uses the same prepare_register verb as verifySmsCode, but also sends the phone, and sends
     * the password argument rather than the one on user.
     */
    public void resetPassword(User user, String password, String verificationCode, final RequestCallback callback) {
        Param params = new Param("execute", "user", user.getId());
        params.add("verb", "prepare_register").add("phone", user.getPhone()).add("verification_code", verificationCode).add("password", password);
        go(params, callback);
    }

    /**
     * Null text fields are dropped by add; getGender() must be non-null because toString is called
     * on it.
     */
    public void registerUser(User user, final RequestCallback callback) {
        Param params = new Param("execute", "user", user.getId());
        params.add("verb", "register").add("nickname", user.getNickname()).add("email", user.getEmail()).add("gender", user.getGender().toString()).add("city_id", user.getCity_id()).add("password", user.getPassword());
        go(params, callback);
    }

    public void loadUser(User user, final RequestCallback callback) {
        // Without an id nothing is sent and the callback is never called. Otherwise the reply is
        // cached under user_<id>, so a repeat visit gets the cached profile first and the fresh
        // one after it.
        if (user.getId() == null || user.getId().equals("")) {
            Log.e(TAG, "load null User");
        } else {
            Param params = new Param("read", "user", user.getId());
            go(params, callback, "user_" + user.getId());
        }
    }

    /**
     * Wraps the callback so that an empty users array arrives as onError(ERROR_END_OF_ARRAY)
     * instead of as a success.
     */
    public void loadNearbyUsers(LimitManager limit, final RequestCallback callback) {
        Param params = new Param("read", "user");
        // A bare key is sent as the flag value 1.
        params.add("is_nearby");
        go(params, limit, new RequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                ArrayList<JSONObject> users = G.data.getObjects(response, "users");
                if (users.size() == 0)
                    callback.onError(ERROR_END_OF_ARRAY, "end");
                else
                    callback.onSuccess(response);
            }

            @Override
            public void onError(int code, String message) {

                G.e(TAG, code, message);
                callback.onError(code, message);
            }

        });
    }

    /**
     * A key containing @ is sent as email, and any other key as phone. On success G.currentUser is
     * replaced by a new User with the returned id and token, and the credentials are saved. The
     * user is then loaded before the callback fires, so onSuccess receives the profile reply
     * rather than the token reply, and a failed profile load is reported through onError.
     */
    public void login(final String login_key, final String password, final RequestCallback callback) {
        Param params = new Param("create", "access_token");
        params.add(login_key.contains("@") ? "email" : "phone", login_key).add("password", password);
        go(params, new RequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                final String user_id, token;
                user_id = G.data.getString(response, "user_id");
                token = G.data.getString(response, "token");


                G.currentUser = new User(user_id, token);
                G.currentUser.setPassword(password);
                G.currentUser.setToken(token);
                // Saves the credentials with writeUserPref, the same call renewToken makes after
                // each renewal.
                G.writeUserPref(user_id, password, token);
                G.currentUser.load(new RequestCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        callback.onSuccess(response);
                    }

                    @Override
                    public void onError(int code, String message) {
                        callback.onError(code, message);
                    }
                });


            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }
        });
    }


    /**
     * Sends the whole editable profile in one update. Null string fields are omitted, so nulling a
     * field does not clear it on the server; show_contact goes through the int overload, so 0 is
     * still sent. gender, target_gender, relationship_status and education_level are dereferenced
     * via toString and must be non-null.
     */
    public void updateUser(User user, final RequestCallback callback) {
        Param params = new Param("update", "user", user.getId());
        params.add("nickname", user.getNickname()).add("autograph", user.getAutograph()).add("dob", G.toSystemString(user.getDob(), false)).add("gender", user.getGender().toString()).add("target_gender", user.getTarget_gender().toString()).add("relationship_status", user.getRelationship_status().toString()).add("height", user.getHeight())
                .add("weight", user.getWeight()).add("education_level", user.getEducation_level().toString()).add("occupation", user.getOccupation())
                .add("city_id", user.getCity_id()).add("show_contact", user.isShowContact() ? 1 : 0).add("email", user.getEmail()).add("phone_contact", user.getPhone_contact()).add("qq", user.getQq()).add("wechat", user.getWechat());
        go(params, callback);
    }

    /**
     * The image is passed through File.correctOrientation, and its local path is uploaded as the
     * file field image_icon next to the usual text fields.
     */
    public void updateUserIcon(User user, Uri iconUri, final RequestCallback callback) {
        Param params = new Param("update", "user", user.getId());
        params.addIcon(iconUri);
        go(params, callback);
    }

    /**
     * Images go up as image_file_1, image_file_2 and so on, after orientation correction, through
     * Param.addImages.
     */
    public void updateUserImages(User user, ArrayList<Uri> imageUris, final RequestCallback callback) {
        Param params = new Param("update", "user", user.getId());
        params.addImages(imageUris);
        go(params, callback);
    }

    public void deleteImage(String imageCode, final RequestCallback callback) {
        Param params = new Param("delete", "image");
        params.add("image_code", imageCode);
        go(params, callback);
    }

    /**
     * Only the four delivery fields are updated; null ones are left out.
     */
    public void updateDeliveryInfo(User user, final RequestCallback callback) {
        Param params = new Param("update", "user", user.getId()).add("delivery_address", user.getDelivery_address())
                .add("delivery_postal_code", user.getDelivery_postal_code())
                .add("delivery_name", user.getDelivery_name())
                .add("delivery_phone", user.getDelivery_phone());
        go(params, callback);
    }

    public void loadUserForumEntryBookmarks(User user, LimitManager limit, final RequestCallback callback) {
        // The explicit user_id replaces the current user's id that init put in, so any user's
        // bookmarks can be requested.
        Param params = new Param("read", "forum_entry_bookmark");
        params.add("user_id", user.getId());
        go(params, limit, callback);
    }

    public void loadUserProductBookmarks(User user, LimitManager limit, final RequestCallback callback) {
        Param params = new Param("read", "product_bookmark");
        params.add("user_id", user.getId());
        go(params, limit, callback);
    }

    public void loadUserPlacedOrders(User user, LimitManager limit, final RequestCallback callback) {
        // As with the bookmark reads, user_id overrides the default; is_paid is added as 1.
        Param params = new Param("read", "shopping_cart_order");
        params.add("user_id", user.getId()).add("is_paid");
        go(params, limit, callback);
    }


    public void subscribeToUser(User user, final RequestCallback callback) {
        Param params = new Param("execute", "user_subscription");
        params.add("subscribee_id", user.getId());
        go(params, callback);
    }

    public void loadUserSubscriptions(User user, final RequestCallback callback) {
        Param params = new Param("read", "user_subscription");
        params.add("user_id", user.getId());
        go(params, callback);
    }

    public void createFeedback(String content, final RequestCallback callback) {
        Param params = new Param("create", "feedback");
        params.add("content", content);
        go(params, callback);
    }

    /**
     * notification_type is sent only when it is non-empty; include_object is always sent as 1.
     */
    public void loadUserNotifications(User user, @Nullable String notification_type, LimitManager limit, final RequestCallback callback) {
        Param params = new Param("read", "notification");
        params.add("user_id", user.getId()).add("include_object").optional("notification_type", notification_type);
        go(params, limit, callback);
    }

    public void loadUserNotificationCounts(User user, final RequestCallback callback) {
        // Uses the count action on the same type, so the reply holds counts rather than
        // notification objects.
        Param params = new Param("count", "notification");
        params.add("user_id", user.getId());
        go(params, callback);
    }

    /**
     * Cached under message_threads, so the list can render from the last reply before the network
     * answers.
     */
    public void loadMessageThreads(final RequestCallback callback) {
        Param params = new Param("read", "message_thread");
        go(params, callback, "message_threads");
    }

    //a thread without id is looked up by its buddy
    public void loadMessageThread(MessageThread thread, final RequestCallback callback) {
        // A thread with an empty id is looked up by its buddy's user id instead; thread.getId()
        // must be non-null because equals is called on it.
        Param params = new Param("read", "message_thread");
        if (thread.getId().equals(""))
            params.add("buddy_user_id", thread.getBuddy().getId());
        else
            params.add("id", thread.getId());
        // The cache tag follows the same choice: id 42 gives message_thread_42, and an empty id
        // with buddy 7 gives message_thread_buddy_7.
        go(params, callback, "message_thread_" + (thread.getId().equals("") ? "buddy_" + thread.getBuddy().getId() : thread.getId()));

    }

    /**
     * Needs a thread with a real id, because an empty id is still sent as an empty
     * message_thread_id.
     */
    public void loadMessages(MessageThread thread, LimitManager limit, final RequestCallback callback) {
        Param params = new Param("read", "message");
        params.add("message_thread_id", thread.getId());
        go(params, limit, callback);
    }

    /**
     * Only the recipient id and the text are sent; no thread id is included.
     */
    public void messageUser(User recipient, Message message, final RequestCallback callback) {
        Param params = new Param("create", "message");
        params.add("recipient_id", recipient.getId()).add("content", message.getContent());
        go(params, callback);
    }

    /**
     * ShoppingCart
     **/
    public void createOrder(boolean isTemp, ProductOption productOption, int quantity, @Nullable LuckyDrawItem luckyDrawItem, final RequestCallback callback) {
        // is_temp is sent as 1 only when true and is omitted otherwise; the voucher and item ids
        // are added only when a lucky draw item is given.
        Param params = new Param("create", "shopping_cart_order");
        params.add("product_option_id", productOption.getId()).add("quantity", quantity).add("is_temp", isTemp);
        if (luckyDrawItem != null)
            params.add("lucky_draw_voucher_id", luckyDrawItem.getVoucher_id())
                    .add("lucky_draw_item_id", luckyDrawItem.getId());
        go(params, callback);
    }

    public void deleteOrder(ShoppingCartOrder order, final RequestCallback callback) {
        Param params = new Param("delete", "shopping_cart_order", order.getId());
        go(params, callback);
    }

    public void loadSavedShoppingCart(final RequestCallback callback) {
        Param params = new Param("read", "shopping_cart");
        go(params, callback);
    }

    /**
     * Only orders marked CHECKED are sent, as checked_order_ids[0], checked_order_ids[1] and so
     * on. For example, orders A (checked), B (unchecked) and C (checked) send A as [0] and C as
     * [1]. With none checked, no such key is sent.
     */
    public void checkoutCart(ShoppingCart cart, final RequestCallback callback) {
        Param params = new Param("execute", "shopping_cart", cart.getId());
        ArrayList<String> order_ids = new ArrayList<>();
        for (ShoppingCartOrder order : cart.getOrders()) {
            if (order.getOperation_status() == ShoppingCartOrder.OperationStatus.CHECKED) {
                order_ids.add(order.getId());
            }
        }
        params.add("checked_order_ids", order_ids);
        go(params, callback);
    }

    /**
     * When isDefaultInfo is set, the cart update's reply is dropped through doNothing, and
     * callback gets the result of G.currentUser.updateDeliveryInfo instead. Both requests are
     * queued independently, so the callback does not wait for the cart update.
     */
    public void updateCartDeliveryInfo(ShoppingCart cart, boolean isDefaultInfo, final RequestCallback callback) {
        Param params = new Param("update", "shopping_cart", cart.getId());
        params.add("delivery_address", cart.getDelivery_address()).add("delivery_postal_code", cart.getDelivery_postal_code())
                .add("delivery_name", cart.getDelivery_name()).add("delivery_phone", cart.getDelivery_phone());
        go(params, isDefaultInfo ? doNothing : callback);
        if (isDefaultInfo) G.currentUser.updateDeliveryInfo(callback);
    }

    /**
     * Same action and type as checkoutCart, but without checked_order_ids.
     */
    public void confirmCartPayment(ShoppingCart cart, final RequestCallback callback) {
        Param params = new Param("execute", "shopping_cart", cart.getId());
        go(params, callback);
    }

    public void loadShoppingCart(ShoppingCart cart, final RequestCallback callback) {
        Param params = new Param("read", "shopping_cart", cart.getId());
        go(params, callback);
    }

    public void loadShoppingCartOrder(ShoppingCartOrder order, final RequestCallback callback) {
        Param params = new Param("read", "shopping_cart_order", order.getId());
        go(params, callback);
    }


    /**
     * Only operation_status is sent, in the enum's string form.
     */
    public void updateShoppingCartOrder(ShoppingCartOrder order, final RequestCallback callback) {
        Param param = new Param("update", "shopping_cart_order", order.getId());
        param.add("operation_status", order.getOperation_status().toString());
        go(param, callback);
    }

    /**
     * Sends both the order id and its product's id, so order.getProduct() must be set.
     */
    public void createProductReview(ShoppingCartOrder order, String content, int rating, final RequestCallback callback) {
        Param params = new Param("create", "product_review");
        params.add("shopping_cart_order_id", order.getId()).add("product_id", order.getProduct().getId()).add("content", content).add("rating", rating);
        go(params, callback);
    }

    /**
     * Product
     **/
    public void loadProductCollectionCategories(final RequestCallback callback) {
        // Adds include_collections=1 and caches the reply under product_collection_categories.
        Param params = new Param("read", "product_collection_category");
        params.add("include_collections");
        go(params, callback, "product_collection_categories");
    }

    public void loadProductCategories(final RequestCallback callback) {
        Param params = new Param("read", "product_category");
        go(params, callback, "product_categories");
    }

    /**
     * Every criterion goes through optional, so zero or empty values are left out and only the
     * filters that are set reach the server as criteria[...] keys.
     */
    public void loadProducts(Criteria criteria, LimitManager limit, final RequestCallback callback) {
        Param params = new Param("read", "product");
        params.optional("criteria[product_category_id]", criteria.product_category_id)
                .optional("criteria[product_collection_id]", criteria.product_collection_id)
                .optional("criteria[is_new]", criteria.is_new)
                .optional("criteria[is_import]", criteria.is_import)
                .optional("criteria[is_highend]", criteria.is_highend)
                .optional("criteria[keyword]", criteria.keyword)
                .optional("criteria[sort_by]", criteria.getSortBy())
                .optional("criteria[sort_order]", criteria.getSortOrder());
        go(params, limit, callback);
    }

    public void loadProduct(Product product, final RequestCallback callback) {
        Param params = new Param("read", "product", product.getId());
        // include_product_options=1 asks for the options along with the product itself.
        params.add("include_product_options");
        go(params, callback);
    }

    public void loadProductReviews(Product product, LimitManager limit, final RequestCallback callback) {
        Param params = new Param("read", "product_review");
        params.add("product_id", product.getId());
        go(params, limit, callback);
    }

    public void bookmarkProduct(Product product, final RequestCallback callback) {
        Param params = new Param("execute", "product_bookmark");
        params.add("product_id", product.getId());
        go(params, callback);
    }


    /**
     * Promotion
     **/
    public void loadPromotions(final RequestCallback callback) {
        // Unlike loadBannerPromotions, this read adds include_products and is not cached.
        Param params = new Param("read", "promotion");
        params.add("is_active").add("include_products");
        go(params, callback);
    }

    /**
     * Adds is_banner=1 and caches the reply under banner_promotions, so banners can show before
     * the network answers.
     */
    public void loadBannerPromotions(final RequestCallback callback) {
        Param params = new Param("read", "promotion");
        params.add("is_active").add("is_banner");
        go(params, callback, "banner_promotions");
    }

    public void loadPromotion(Promotion promotion, final RequestCallback callback) {
        Param params = new Param("read", "promotion", promotion.getId());
        params.add("is_active").add("include_products");
        go(params, callback);
    }

    /**
     * Lucky Draw
     **/
    public void getLuckyDrawItem(final RequestCallback callback) {
        // A read on lucky_draw_item, while getLuckyDrawCount sends the count action on the same
        // type.
        Param params = new Param("read", "lucky_draw_item");
        go(params, callback);
    }

    public void getLuckyDrawCount(final RequestCallback callback) {
        Param params = new Param("count", "lucky_draw_item");
        go(params, callback);
    }

    /**
     * Blog
     **/
    public void loadBlogs(final RequestCallback callback) {
        // Cached under blogs, so the list is replayed from the last reply before the network
        // answers.
        Param params = new Param("read", "blog");
        go(params, callback, "blogs");
    }


    public void loadBlog(Blog blog, final RequestCallback callback) {
        Param params = new Param("read", "blog", blog.getId());
        go(params, callback, "blog_" + String.valueOf(blog.getId()));
    }

    /**
     * Every page uses the same blog_<id>_entries tag, so the cache holds whichever page arrived
     * last and replays it before any page request.
     */
    public void loadBlogEntries(Blog blog, LimitManager limit, final RequestCallback callback) {
        Param params = new Param("read", "blog_entry");
        params.add("blog_id", blog.getId());
        go(params, limit, callback, "blog_" + String.valueOf(blog.getId()) + "_entries");
    }

    public void loadBlogEntry(BlogEntry blogEntry, final RequestCallback callback) {
        Param params = new Param("read", "blog_entry", blogEntry.getId());
        go(params, callback);
    }

    /**
     * Forum
     **/

    public void loadForums(final RequestCallback callback) {
        Param params = new Param("read", "forum");
        go(params, callback, "forums");
    }

    public void loadForum(Forum forum, final RequestCallback callback) {
        Param params = new Param("read", "forum", forum.getId());
        go(params, callback, "forum_" + String.valueOf(forum.getId()));
    }

    public void checkInForum(Forum forum, final RequestCallback callback) {
        // Uses the execute action with the forum id and no further fields.
        Param params = new Param("execute", "forum", forum.getId());
        go(params, callback);
    }

    /**
     * Forum Entry
     **/
    public void loadForumEntries(@Nullable Forum forum, String creator_id, boolean is_starred, @Nullable LimitManager limit, final RequestCallback callback) {
        // Only top-level entries are read (is_parent_only=1); creator_id is sent only when
        // non-empty, and limit may be null.
        Param params = new Param("read", "forum_entry");
        params.add("is_parent_only");

        if (is_starred) params.add("sort", "STARRED");

        if (creator_id != null && !creator_id.equals(""))
            params.add("creator_id", creator_id);
        if (forum != null) {
            params.add("forum_id", forum.getId());
            // The cache is used only for the first page of a non-starred forum listing. Its tag is
            // forum_entries plus the id with no separator, so forum 7 gives forum_entries7.
            // Starred reads, later pages and reads without a forum always go straight to the
            // server.
            if (limit != null && limit.getPrevious_end() == 0 && !is_starred)
                go(params, limit, callback, "forum_entries" + String.valueOf(forum.getId()));
            else
                go(params, limit, callback);
        } else {
            go(params, limit, callback);
        }
    }

    public void loadForumEntry(ForumEntry entry, RequestCallback callback) {
        Param params = new Param("read", "forum_entry", entry.getId());
        go(params, callback);
    }

    /**
     * Reads replies under an entry two levels deep. In original-poster mode it sends
     * original_poster_only=1 and also narrows by the entry author's id, so entry.getUser() must be
     * set in that mode.
     */
    public void loadForumEntryComments(ForumEntry entry, boolean only_original_poster, boolean is_latest, LimitManager limit, RequestCallback callback) {
        Param params = new Param("read", "forum_entry");
        params.add("parent_entry_id", entry.getId()).add("levels", 2).add("original_poster_only", only_original_poster);
        if (only_original_poster) params.add("creator_id", entry.getUser().getId());
        // The sort is always sent: LATEST when is_latest is true, EARLIEST otherwise.
        params.add("sort", is_latest ? "LATEST" : "EARLIEST");
        go(params, limit, callback);
    }

    /**
     * Images from entry.getUris() are uploaded as image_file_1, image_file_2 and so on, next to
     * the text fields.
     */
    public void createForumEntryPost(Forum forum, ForumEntry entry, final RequestCallback callback) {
        Param params = new Param("create", "forum_entry");
        params.add("forum_id", forum.getId()).add("title", entry.getTitle()).add("content", entry.getContent()).addImages(entry.getUris());
        go(params, callback);
    }

    public void createForumEntryComment(ForumEntry entry, ForumEntry comment, final RequestCallback callback) {
        Param params = new Param("create", "forum_entry");
        params.add("parent_entry_id", entry.getId()).add("content", comment.getContent());
        go(params, callback);
    }

    public void likeForumEntry(ForumEntry entry, final RequestCallback callback) {
        Param params = new Param("execute", "forum_entry_like");
        params.add("forum_entry_id", entry.getId());
        go(params, callback);
    }


    public void bookmarkForumEntry(ForumEntry entry, final RequestCallback callback) {
        Param params = new Param("execute", "forum_entry_bookmark");
        params.add("forum_entry_id", entry.getId());
        go(params, callback);
    }

    public void reportForumEntry(ForumEntry entry, String content, final RequestCallback callback) {
        Param params = new Param("create", "forum_entry_report");
        params.add("forum_entry_id", entry.getId()).add("content", content);
        go(params, callback);
    }

    public void deleteForumEntry(ForumEntry entry, final RequestCallback callback) {
        Param params = new Param("delete", "forum_entry", entry.getId());
        go(params, callback);
    }


    /**
     * The overloads fill the missing limit or cache tag with null and all end in the four-argument
     * go.
     */
    public void go(final Param params, final LimitManager limit, final RequestCallback callback) {
        go(params, limit, callback, null);
    }

    public void go(final Param params, final RequestCallback callback) {
        go(params, callback, null);
    }

    public void go(final Param params, final RequestCallback callback, @Nullable final String cacheTag) {
        go(params, null, callback, cacheTag);
    }

    /**
     * Sends one API call. If a cache tag is given, any cached reply is delivered first,
     * synchronously. That means callback.onSuccess can run twice: once from the cache and once
     * later with fresh data. Either way the request is always queued.
     */
    public void go(final Param params, @Nullable final LimitManager limit, final RequestCallback callback, @Nullable final String cacheTag) {
        // Turns HTTP keep-alive off before each call. This is a JVM-wide system property, so it
        // affects every connection that reads it.
        System.setProperty("http.keepAlive", "false");

        //first read cache, then read server

        if (cacheTag != null) {
            // A missing or unparseable cache entry reads as null, and then only the network reply
            // reaches the callback.
            final JSONObject cache = readJSONCache(cacheTag);
            if (cache != null) callback.onSuccess(cache);
        }

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures always report code 0, with the message and the stack trace
                // text appended.
                String message = error.getMessage() == null ? "UNKNOWN" : error.getMessage();
                callback.onError(0, message + Arrays.toString(error.getStackTrace()));
            }
        };

        MultiPartRequest smr = new MultiPartRequest(com.android.volley.Request.Method.POST, API_ENTRY, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                try {
                    String str = (String) response;
                    // Drops anything before the first brace so the text parses as JSON. A reply
                    // with no brace makes substring(-1) throw, and the catch below reports that as
                    // 0 UNKNOWN.
                    str = str.substring(str.indexOf('{'));

                    JSONObject data = getData(str);

                    // Status 1 is the only success. The fresh data is cached before the callback
                    // runs, so the next call with this tag replays it. displayCredit sees every
                    // successful data object.
                    if (getStatus(str) == 1) {
                        //success
                        if (cacheTag != null) writeJSONCache(data, cacheTag);
                        G.ui.displayCredit(data);
                        callback.onSuccess(data);
                    } else {
                        //error
                        int error = G.data.getInt(data, "error");
                        String message = G.data.getString(data, "message");
                        Log.d(TAG, "response=" + str);
                        switch (error) {
                            case ERROR_TOKEN_EXPIRED:
                                // The stored Param still holds the old token from init; adding the
                                // renewed token overwrites it under the same key.
                                getToken(new Data.DataReadyCallback() {
                                    @Override
                                    public void onDataReady() {
                                        params.add("token", G.currentUser.getToken());
                                        // The page was already added to params and the limit ticked.
                                        go(params, null, callback, cacheTag);
                                    }
                                });
                                // Returning here keeps onError from firing, so the callback hears
                                // only the result of the resend.
                                return;
                            case ERROR_RANK_REQUIREMENT_FAILED:
                                G.toast(R.string.rank_requirement_not_met);
                                break;
                        }
                        callback.onError(error, message);
                    }
                } catch (Exception e) {
                    // Also catches exceptions thrown from inside the caller's own onSuccess or
                    // onError, which are then reported back to the same callback as onError(0).
                    callback.onError(0, "UNKNOWN");
                }

            }
        }, errorListener) {
            @Override
            protected Response parseNetworkResponse(NetworkResponse response) {
                // Decodes the body with the charset named in the response headers, producing the
                // String that the listener above casts to.
                try {
                    return Response.success(new String(response.data, HttpHeaderParser.parseCharset(response.headers)),
                            HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException e) {
                    return Response.error(new ParseError(e));
                }
            }

            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Uses the multipart content-type and charset headers built by headers().
                return Request.this.headers();
            }

        };
        // This is Param's own map rather than a copy, so the paging keys added below stay in
        // params for a resend after a token expiry.
        Map<String, String> stringParams = params.getStringParams();

        // Sends the current window and then ticks the LimitManager, so the caller's next call asks
        // for the following page. The tick happens when the request is queued, not when it
        // succeeds.
        if (limit != null) {
            stringParams.put("length", String.valueOf(limit.getLength()));
            stringParams.put("previous_end", String.valueOf(limit.getPrevious_end()));
            limit.tick();
        }

        // Each text field becomes its own text/plain part.
        for (Map.Entry<String, String> param : stringParams.entrySet()) {
            smr.addMultipartParam(param.getKey(), "text/plain", param.getValue());
        }

        // Each file field is attached by name from its local path.
        for (Map.Entry<String, String> fileEntry : params.getFiles().entrySet()) {
            smr.addFile(fileEntry.getKey(), fileEntry.getValue());
        }
        AppController.getInstance().addToRequestQueue(smr);
    }

    /**
     * Collects the text fields and file paths for one call. Every constructor seeds source,
     * user_id, token and version from G.currentUser, then sets action, type and, in two of the
     * three, id. Both maps are HashMaps, so a later add with the same key overwrites the earlier
     * value.
     */
    private class Param {
        private Map<String, String> stringParams;
        private Map<String, String> files;

        public Param(String action, String type) {
            this.stringParams = init();
            this.files = new HashMap<>();
            this.add("action", action);
            this.add("type", type);
        }

        public Param(String action, String type, int id) {
            this.stringParams = init();
            this.files = new HashMap<>();
            this.add("action", action);
            this.add("type", type);
            this.add("id", String.valueOf(id));
        }

        public Param(String action, String type, String id) {
            this.stringParams = init();
            this.files = new HashMap<>();
            this.add("action", action);
            this.add("type", type);
            this.add("id", id);
        }

        /**
         * Reads G.currentUser when the Param is built, so G.currentUser must be non-null and its
         * current id and token are what get sent.
         */
        private Map<String, String> init() {
            Map<String, String> init = new HashMap<>();
            init.put("source", "android");
            init.put("user_id", G.currentUser.getId());
            init.put("token", G.currentUser.getToken());
            init.put("version", G.VERSION);

            return init;
        }

        /**
         * The base of the add chain. A null value is skipped, so the key is then absent; an empty
         * string is still sent.
         */
        public Param add(String key, String value) {
            if (value != null)
                this.stringParams.put(key, value);
            return this;
        }

        /**
         * Zero means unset here: optional("previous_end", 0) adds nothing, while 20 adds "20".
         */
        public Param optional(String key, int value) {
            if (value != 0) {
                this.add(key, String.valueOf(value));
            }
            return this;
        }

        /**
         * Null and empty strings are both treated as unset.
         */
        public Param optional(String key, @Nullable String value) {
            if (value != null && !value.equals("")) {
                this.add(key, String.valueOf(value));
            }
            return this;
        }

        public Param add(String key, int value) {
            this.add(key, String.valueOf(value));
            return this;
        }

        /**
         * A bare key is sent with the value 1.
         */
        public Param add(String key) {
            this.add(key, 1);
            return this;
        }

        /**
         * false leaves the key out entirely rather than sending 0.
         */
        public Param add(String key, boolean flag) {
            if (flag) this.add(key);
            return this;
        }

        /**
         * String.valueOf on a double keeps the decimal, so 70 is sent as 70.0.
         */
        public Param add(String key, double value) {
            this.add(key, String.valueOf(value));
            return this;
        }

        /**
         * Expands a list into indexed keys: ["a","b"] under ids gives ids[0]=a and ids[1]=b. A
         * null element is skipped by add but still uses up its index.
         */
        public Param add(String key, ArrayList<String> values) {
            for (int i = 0; i < values.size(); i++) {
                String value = values.get(i);
                this.add(key + "[" + String.valueOf(i) + "]", value);
                Log.d(TAG, "add " + key + "[" + String.valueOf(i) + "]");
            }
            return this;
        }

        /**
         * Puts paging keys into the Param directly. A previous_end of 0 is left out here, whereas
         * go always sends it.
         */
        public Param limit(int length, int previous_end) {
            this.add("length", length);
            this.optional("previous_end", previous_end);
            return this;
        }

        /**
         * Returns the live map, which go extends with the paging keys.
         */
        public Map<String, String> getStringParams() {
            return this.stringParams;
        }

        /**
         * The icon is re-oriented through File.correctOrientation, then its path is resolved with
         * G.activityContext; a second icon replaces the first under the same key.
         */
        public Param addIcon(Uri iconUri) {
            Uri correctUri = File.correctOrientation(iconUri);
            this.files.put("image_icon", File.getPath(G.activityContext, correctUri));
            return this;
        }

        /**
         * Keys are numbered from 1, so three uris give image_file_1 to image_file_3. A second call
         * on the same Param reuses those keys and replaces the earlier paths.
         */
        public Param addImages(ArrayList<Uri> uris) {
            for (int i = 0; i < uris.size(); i++)
            {
                Uri correctUri = File.correctOrientation(uris.get(i));
                String path = File.getPath(G.activityContext, correctUri);
                this.files.put("image_file_" + String.valueOf(i+1), path);
                Log.d("PATH", path);
            }
            return this;
        }

        public Map<String, String> getFiles() {
            return this.files;
        }

    }


    /**
     * Stores the JSON text in shared preferences under the tag and initialises preferences on
     * first use. commit writes synchronously, and failures are only logged.
     */
    public void writeJSONCache(JSONObject json, String tag) {
        try {
            if (G.sharedPref == null) G.initPref();
            G.sharedPref.edit().putString(tag, json.toString()).commit();
            Log.d("JSONCache", "WRITE " + tag + ": " + json.toString());
        } catch (Exception e) {
            Log.e("JSONCache", e.getMessage());
        }
    }

    /**
     * Returns null when nothing is stored, when the stored text is empty, or when it no longer
     * parses; in each of those cases go skips the cached delivery.
     */
    public JSONObject readJSONCache(String tag) {
        try {
            if (G.sharedPref == null) G.initPref();
            String jsonString = G.sharedPref.getString(tag, "");
            if (!jsonString.equals(""))
                try {

                    Log.d("JSONCache", "READ " + tag + ": " + jsonString);
                    return new JSONObject(jsonString);
                } catch (Exception e) {
                    Log.e("JSONCache", e.getMessage());
                }
        } catch (Exception e2) {
            Log.e("JSONCache", e2.getMessage());
        }
        return null;
    }
}
