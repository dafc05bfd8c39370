/*
 * Static hub shared by the app's screens. It holds the shared service objects, the current user,
 * two shopping carts and the current activity context, which nearly every helper here reads. The
 * current user is rebuilt from private shared preferences and then created or loaded on the server
 * once, and callers queued through wait run when it is ready. Navigation maps a ClassType to a
 * screen class and copies an object's id, title, icon and type, plus an optional parent and child,
 * into intent extras that toObject reads back. Other helpers show toasts and snackbars, parse and
 * format dates, build image and share URLs, and open dial, email, chat and share intents.
 */
package com.obraren.yes.qqb.global;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.cocosw.bottomsheet.BottomSheet;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.blog.BlogEntryView;
import com.obraren.yes.qqb.blog.BlogView;
import com.obraren.yes.qqb.forum.ForumEntryCreateView;
import com.obraren.yes.qqb.forum.ForumEntryView;
import com.obraren.yes.qqb.forum.ForumView;
import com.obraren.yes.qqb.helper.ObjectInterface;
import com.obraren.yes.qqb.message.Message;
import com.obraren.yes.qqb.message.MessageThreadView;
import com.obraren.yes.qqb.message.MessageThreadsView;
import com.obraren.yes.qqb.notification.NotificationsView;
import com.obraren.yes.qqb.product.Criteria;
import com.obraren.yes.qqb.product.ProductView;
import com.obraren.yes.qqb.product.ProductsView;
import com.obraren.yes.qqb.promotion.PromotionView;
import com.obraren.yes.qqb.transaction.ShoppingCart;
import com.obraren.yes.qqb.transaction.ShoppingCartOrderView;
import com.obraren.yes.qqb.transaction.ShoppingCartView;
import com.obraren.yes.qqb.user.FeedbackCreateView;
import com.obraren.yes.qqb.user.User;
import com.obraren.yes.qqb.user.UserEditView;
import com.obraren.yes.qqb.user.UserPlacedOrdersView;
import com.obraren.yes.qqb.user.UserSubscriptionView;
import com.obraren.yes.qqb.user.UserView;
import com.obraren.yes.qqb.wxapi.WeChatShare;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Preference edits below call commit(), which writes synchronously and returns only after the
 * write. The annotation silences the lint check on those editors for the whole class.
 */
@SuppressLint("CommitPrefEdits")
public class G {
    private static String TAG = "G";
    public static String VERSION = "1.0.0002";

    /**
     * Created eagerly and returned by getInstance. The constructor is private, and every other
     * member is static.
     */
    private static G ourInstance = new G();
    /**
     * Service objects are created once when G is loaded, and other classes reach them through
     * these statics.
     */
    public static Data data = new Data();
    public static Request request = new Request();
    public static UI ui = new UI();
    public static Resource res = new Resource();
    public static Location location = new Location();
    public static SocketConnection socket = new SocketConnection();
    public static Cache cache = new Cache();
    /**
     * getCurrentUser and logout replace this object rather than change it. Its loaded flag decides
     * whether getCurrentUser goes to the server.
     */
    public static User currentUser = new User();
    public static ShoppingCart currentCart = new ShoppingCart();
    public static ShoppingCart tempCart = new ShoppingCart();
    public static boolean cartCurrent = true;
    /**
     * Set by setActivityContext. Toasts, snackbars, navigation, preferences and the external
     * intents all use it. The snackbar, share and incoming-message paths cast it to Activity, so
     * for those it must be an Activity.
     */
    public static Context activityContext = null;

    /**
     * Callbacks run in arrival order, index 0 first. A non-empty list means a user load has
     * already been started by wait.
     */
    private static ArrayList<Data.DataReadyCallback> userDependencyStack = new ArrayList<>();
    // Queues callbacks until the current user is available; only the first caller triggers loading
    public static void wait(final Data.DataReadyCallback callback) {
        // An empty list means this caller is first, so it queues itself and starts the load. Later
        // callers only append in the else branch.
        if (userDependencyStack.size() == 0) {
            userDependencyStack.add(callback);
            getCurrentUser(new Data.DataReadyCallback() {
                @Override
                public void onDataReady() {
                    // remove(0) runs before each call, and the loop re-checks the size each time,
                    // so callbacks appended while draining also run. When the user is already
                    // loaded, getCurrentUser calls back at once, and this drain happens inside
                    // wait itself.
                    while (userDependencyStack.size() > 0)
                        userDependencyStack.remove(0).onDataReady();
                }
            });
        } else {
            userDependencyStack.add(callback);
        }
    }

    /**
     * Starts over with a blank User, then creates a new server user, passing Request.doNothing as
     * the callback. Any exception, including a null activityContext in initPref, is only logged.
     */
    public static void logout() {
        Log.d(TAG, "logout ");
        try {
            currentUser = new User();
            if (sharedPref == null)
                initPref();
            // clear() removes every key in the PREF file, not only the three user keys.
            sharedPref.edit().clear().commit();
            currentUser.create(Request.doNothing);
        } catch (Exception e) {
            Log.e(TAG, "logout ");
        }
    }

    /**
     * Opened lazily by initPref on first use, and package-private so other classes in this package
     * can reach it.
     */
    static SharedPreferences sharedPref;
    public static void initPref() throws Exception{
        // Uses the application context, so the preferences do not depend on the activity's
        // lifetime. A null activityContext throws a NullPointerException here, and every caller
        // catches it.
        sharedPref = activityContext.getApplicationContext().getSharedPreferences("PREF", Context.MODE_PRIVATE);
    }
    /**
     * If the user is already loaded, the callback runs synchronously. Otherwise the user is
     * rebuilt from the stored id, token and password, then created or loaded on the server. The
     * callback runs only on success. An error also drops the callbacks queued by wait, so that the
     * next wait loads again; exceptions are just logged.
     */
    public static void getCurrentUser(final Data.DataReadyCallback callback) {
        if (currentUser.loaded)
            callback.onDataReady();
        else try {
            if (sharedPref == null)
                initPref();
            // Missing keys default to empty strings, so on a first run the User gets an empty id.
            currentUser = new User(sharedPref.getString("USER_ID", ""), sharedPref.getString("TOKEN", ""));
            currentUser.setPassword(sharedPref.getString("PASSWORD", ""));
            // An empty stored id means no user was saved, so a new one is created on the server
            // instead of loaded.
            if (currentUser.getId().equals("")) {
                Log.d(TAG, "create user");
                currentUser.create(new Request.RequestCallback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        callback.onDataReady();
                    }

                    @Override
                    public void onError(int code, String message) {
                        Log.d(TAG, "Cannot create new user!");
                        userDependencyStack.clear();
                    }
                });
            } else {
                Log.d(TAG, "load user");
                currentUser.load(new Request.RequestCallback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        callback.onDataReady();
                    }

                    @Override
                    public void onError(int code, String message) {
                        Log.d(TAG, "Cannot load current user!");
                        userDependencyStack.clear();
                    }
                });
            }
        } catch (Exception e) {
            // Unlike the two error callbacks, this path leaves userDependencyStack as it is. While
            // that list stays non-empty, wait only appends.
            Log.d(TAG, "Cannot load current user exception! " + e.getMessage());
        }
    }
    /**
     * Writes the three keys that getCurrentUser reads back. Note the arguments come as id,
     * password, token.
     */
    public static void writeUserPref(String user_id, String password, String token) {
        try {
            if (sharedPref == null)
                initPref();
            sharedPref.edit().putString("USER_ID", user_id).putString("TOKEN", token).putString("PASSWORD", password).commit();
        } catch (Exception e) {
            Log.e(TAG, "writeUserPref ");
        }
    }

    /**
     * Private so that G is used only through its statics.
     */
    private G() {

    }
    public static G getInstance() {
        return ourInstance;
    }
    /**
     * Call this after setActivityContext, because loading the user may need the preferences. data
     * and cache are initialised at once. The socket message callback is registered only after the
     * current user is ready, through wait.
     */
    public static void init() {
        data.init();
        cache.init();
        wait(new Data.DataReadyCallback() {
            @Override
            public void onDataReady() {
                socket.registerMessageCallback(new SocketConnection.SocketMessageCallback() {
                    @Override
                    public void onMessageReceived(final Message message) {
                        // Screens that handle messages themselves get no snackbar
                        if (activityContext instanceof ForumEntryCreateView ||
                                activityContext instanceof MessageThreadView ||
                                activityContext instanceof MessageThreadsView ||
                                activityContext instanceof FeedbackCreateView ||
                                activityContext instanceof UserEditView) {
                        } else try {
                            ((Activity) activityContext).runOnUiThread(new Runnable() {
                                public void run() {
                                    // runOnUiThread lets the socket deliver on any thread while
                                    // the snackbar builds views. The Read action opens the message
                                    // thread with a User made only from the sender id.
                                    snackbar(R.string.message_received, R.string.read, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            navigate(MessageThreadView.class, new User(message.getSender_id()));
                                        }
                                    });
                                }
                            });
                        } catch (Exception e) {
                            // Catches a failed cast or a null activityContext, and only logs it.
                            Log.e("Socket", e.getMessage(), e);
                        }
                    }
                });
            }
        });
    }
    /**
     * Each screen is expected to call this when it becomes current. Every call also runs
     * data.loadEVs().
     */
    public static void setActivityContext(Context context) {
        activityContext = context;
        data.loadEVs();
    }

    /**
     * The action becomes the log tag. For example, e("Toast", 0, "Context is not set") logs under
     * tag Toast the text "Error 0: Context is not set".
     */
    public static void e(String action, int code, String message) {
        Log.e(action, "Error " + String.valueOf(code) + ": " + message);
    }
    public static void e(String action, int code, String message, Exception e) {
        Log.e(action, "Error " + String.valueOf(code) + ": " + message, e);
    }

    /**
     * The objects fill the resource's placeholders through ui.fillPlaceholder before the text is
     * shown.
     */
    public static void toast(@StringRes int messageRes, Object...objects) {
        toast(ui.fillPlaceholder(messageRes, objects));
    }
    /**
     * Without a context the message is logged through e instead of shown.
     */
    public static void toast(String message) {
        if (activityContext == null)
            e("Toast", 0, "Context is not set");
        else
            Toast.makeText(activityContext, message, Toast.LENGTH_SHORT).show();
    }

    public static void snackbarLoad() {
        snackbar(R.string.loading);
    }
    public static void snackbarRetry(View.OnClickListener onClickListener) {
        snackbar(R.string.load_failed, R.string.retry, onClickListener);
    }
    public static void snackbarRetry(@StringRes int messageRes, View.OnClickListener onClickListener) {
        // Zero stands for no resource id, so it falls back to the generic load-failed text.
        snackbar(messageRes == 0 ? R.string.load_failed : messageRes, R.string.retry, onClickListener);
    }
    /**
     * The snackbar attaches to the root of the current activity's decor view. activityContext must
     * be an Activity, or the cast throws.
     */
    public static void snackbar(@StringRes int messageRes, @StringRes int buttonRes, View.OnClickListener onClickListener) {
        Snackbar.make(((Activity) activityContext).getWindow().getDecorView().getRootView(),
                messageRes, Snackbar.LENGTH_LONG)
                .setAction(buttonRes, onClickListener)
                .setActionTextColor(res.getColor(R.color.yellow))
                .show();
    }
    public static void snackbar(@StringRes int messageRes) {
        snackbar(res.getString(messageRes));
    }
    /**
     * A plain message with no action button. It has the same Activity precondition as above.
     */
    public static void snackbar(String title) {
        Snackbar.make(((Activity) activityContext).getWindow().getDecorView().getRootView(),
                title, Snackbar.LENGTH_LONG).
                setActionTextColor(res.getColor(R.color.yellow)).show();
    }

    /**
     * Lower-cased constant names are the type values sent in image and share URLs. Upper-cased
     * strings from intents and links map back through valueOf, so renaming a constant changes
     * both.
     */
    public enum ClassType {
        BLOG,
        BLOG_ENTRY,
        FORUM,
        FORUM_ENTRY,
        USER,
        USER_PLACED_ORDERS,
        USER_SUBSCRIPTION,
        FEEDBACK,
        PRODUCT,
        PRODUCT_OPTION,
        PRODUCT_CATEGORY,
        PRODUCT_COLLECTION,
        PRODUCT_COLLECTION_CATEGORY,
        PRODUCT_ATTRIBUTE,
        PROMOTION,
        DISCOUNT,
        SHOPPING_CART,
        SHOPPING_CART_ORDER,
        MESSAGE,
        MESSAGE_THREAD,
        NOTIFICATION,
        FORUM_ENTRY_LIKE_NOTIFICATION,
        FORUM_ENTRY_COMMENT_NOTIFICATION,
        USER_SUBSCRIPTION_NOTIFICATION,
        MESSAGE_NOTIFICATION
    }
    /**
     * Values are appended as given. For example, (PRODUCT, "12", "a1", true) yields SITE_ENTRY +
     * "/image.php?parent_type=product&parent_id=12&image_code=a1&thumbnail=1".
     */
    public static String getImageUrl(ClassType parentType, String parent_id, String image_code, boolean thumbnail) {
        return Request.SITE_ENTRY + "/image.php?parent_type=" + parentType.toString().toLowerCase(Locale.ROOT) +
                "&parent_id=" + parent_id + "&image_code=" + image_code + (thumbnail ? "&thumbnail=1" :"");
    }
    /**
     * Uses the same image endpoint with the object's type, id and icon code, and never adds the
     * thumbnail flag.
     */
    public static String getIconUrl(ObjectInterface object) {
        return Request.SITE_ENTRY + "/image.php?parent_type=" + object.getObjectType().toString().toLowerCase(Locale.ROOT) +
                "&parent_id=" + object.getObjectId() + "&image_code=" + object.getObjectIcon();
    }
    /**
     * Null or empty input gives null. Anything else is upper-cased with Locale.ROOT, so device
     * language cannot change the letters, and passed to valueOf; "forum_entry" becomes
     * FORUM_ENTRY. A name that is not a constant throws IllegalArgumentException.
     */
    public static ClassType toClass(String type) {
        if (type == null || type.equals("")) return null;
        else return ClassType.valueOf(type.toUpperCase(Locale.ROOT));
    }

    /**
     * Returns a live view that reads the intent's extras on each call instead of copying them; it
     * is the inverse of setIntent. Images are always an empty list at the top level. The nested
     * parent and child return null for images, parent and child.
     */
    public static ObjectInterface toObject(final Intent intent) {
        return new ObjectInterface() {
            @Override
            public ClassType getObjectType() {
                return toClass(intent.getStringExtra("type"));
            }
            @Override
            public String getObjectId() {
                return intent.getStringExtra("id");
            }
            @Override
            public String getObjectTitle() {
                return intent.getStringExtra("title");
            }
            @Override
            public String getObjectIcon() {
                return intent.getStringExtra("icon");
            }
            @Override
            public ArrayList<String> getObjectImages() {
                return new ArrayList<>();
            }
            @Override
            public ObjectInterface getParent() {
                // A parent exists only when parent_id is non-null and non-empty. This matches
                // setIntent, which writes parent extras only for a non-null parent. A new object
                // is built on each call.
                return intent.getStringExtra("parent_id") == null || intent.getStringExtra("parent_id").equals("") ? null :
                        new ObjectInterface() {
                            @Override
                            public ClassType getObjectType() {
                                return toClass(intent.getStringExtra("parent_type"));
                            }
                            @Override
                            public String getObjectId() {
                                return intent.getStringExtra("parent_id");
                            }
                            @Override
                            public String getObjectTitle() {
                                return intent.getStringExtra("parent_title");
                            }
                            @Override
                            public String getObjectIcon() {
                                return intent.getStringExtra("parent_icon");
                            }
                            @Override
                            public ArrayList<String> getObjectImages() { return null; }
                            @Override
                            public ObjectInterface getParent() { return null; }
                            @Override
                            public ObjectInterface getChild() { return null; }
                        };
            }
            @Override
            public ObjectInterface getChild() {
                // Same rule as the parent, keyed on child_id.
                return intent.getStringExtra("child_id") == null || intent.getStringExtra("child_id").equals("") ? null :
                        new ObjectInterface() {
                            @Override
                            public ClassType getObjectType() {
                                return toClass(intent.getStringExtra("child_type"));
                            }
                            @Override
                            public String getObjectId() {
                                return intent.getStringExtra("child_id");
                            }
                            @Override
                            public String getObjectTitle() {
                                return intent.getStringExtra("child_title");
                            }
                            @Override
                            public String getObjectIcon() {
                                return intent.getStringExtra("child_icon");
                            }
                            @Override
                            public ArrayList<String> getObjectImages() { return null; }
                            @Override
                            public ObjectInterface getParent() { return null; }
                            @Override
                            public ObjectInterface getChild() { return null; }
                        };
            }
        };
    }

    /**
     * Only the type and id query parameters are read, and a missing or empty one yields null. For
     * example, ?type=product&id=5 gives PRODUCT with id 5. An unknown type throws only later, when
     * getObjectType is called.
     */
    public static ObjectInterface toObject(final Uri uri) {
        final String type = uri.getQueryParameter("type");
        final String id = uri.getQueryParameter("id");
        return type == null || id == null || type.equals("") || id.equals("") ? null :
                new ObjectInterface() {
                    @Override
                    public ClassType getObjectType() {
                        return ClassType.valueOf(type.toUpperCase(Locale.ROOT));
                    }
                    @Override
                    public String getObjectId() {
                        return id;
                    }
                    @Override
                    public String getObjectTitle() {
                        return null;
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
                };
    }

    /**
     * Several product types share ProductsView. Types without a screen, such as PRODUCT_OPTION,
     * MESSAGE and the notification subtypes, map to null, which the navigate overloads that use
     * this treat as doing nothing. A null type throws a NullPointerException at the switch.
     */
    public static Class<?> getClass(ClassType type) {
        Class<?> c; switch (type) {
            case BLOG:
                c = BlogView.class; break;
            case BLOG_ENTRY:
                c = BlogEntryView.class; break;
            case FORUM:
                c = ForumView.class; break;
            case FORUM_ENTRY:
                c = ForumEntryView.class; break;
            case PRODUCT:
                c = ProductView.class; break;
            case PRODUCT_CATEGORY:
                c = ProductsView.class; break;
            case PRODUCT_COLLECTION:
                c = ProductsView.class; break;
            case PRODUCT_ATTRIBUTE:
                c = ProductsView.class; break;
            case USER:
                c = UserView.class; break;
            case USER_PLACED_ORDERS:
                c = UserPlacedOrdersView.class; break;
            case USER_SUBSCRIPTION:
                c = UserSubscriptionView.class; break;
            case FEEDBACK:
                c = FeedbackCreateView.class; break;
            case SHOPPING_CART:
                c = ShoppingCartView.class; break;
            case SHOPPING_CART_ORDER:
                c = ShoppingCartOrderView.class; break;
            case PROMOTION:
                c = PromotionView.class; break;
            case MESSAGE_THREAD:
                c = MessageThreadView.class; break;
            case NOTIFICATION:
                c = NotificationsView.class; break;
            default:
                c = null;
        } return c;
    }

    /**
     * Deep-link entry. A null object from an incomplete URI is dropped by the next overload.
     */
    public static void navigate(Uri uri) {
        if (uri != null) navigate(toObject(uri));
    }
    public static void navigate(ObjectInterface object) {
        navigate(object, null);
    }
    public static void navigate(ObjectInterface object, @Nullable View sharedView) {
        if (object != null) {
            navigate(getClass(object.getObjectType()), object, sharedView);
        }
    }
    public static void navigate(Class<?> cls, ObjectInterface object) {
        navigate(cls, object, null);
    }
    /**
     * Uses a shared-element transition only on Lollipop or later and only when a view is given.
     * UI.getActivity supplies the activity hosting the view. The transition name comes from
     * R.string.shared_icon, so the target's shared view needs that same name.
     */
    public static void navigate(Class<?> cls, ObjectInterface object, @Nullable View sharedView) {
        if (object == null || cls == null) return;
        Intent intent = new Intent(activityContext, cls);

        setIntent(intent, object);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || sharedView == null) {
            activityContext.startActivity(intent);
        } else {
            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(UI.getActivity(sharedView),
                    sharedView, res.getString(R.string.shared_icon));
            activityContext.startActivity(intent, options.toBundle());
        }
    }

    /**
     * Writes the keys that toObject(Intent) reads back. getObjectType must be non-null for the
     * object and for any parent or child, or toString throws. getParent and getChild are called
     * several times each, so they must return consistent results.
     */
    public static void setIntent(Intent intent, ObjectInterface object) {
        intent.putExtra("id", object.getObjectId());
        intent.putExtra("title", object.getObjectTitle());
        intent.putExtra("icon", object.getObjectIcon());
        intent.putExtra("type", object.getObjectType().toString());
        if (object.getParent() != null) {
            intent.putExtra("parent_id", object.getParent().getObjectId());
            intent.putExtra("parent_title", object.getParent().getObjectTitle());
            intent.putExtra("parent_icon", object.getParent().getObjectIcon());
            intent.putExtra("parent_type", object.getParent().getObjectType().toString());
        }
        if (object.getChild() != null) {
            intent.putExtra("child_id", object.getChild().getObjectId());
            intent.putExtra("child_title", object.getChild().getObjectTitle());
            intent.putExtra("child_icon", object.getChild().getObjectIcon());
            intent.putExtra("child_type", object.getChild().getObjectType().toString());
        }
    }

    /**
     * Category and collection screens take an int extra under their own key, so id must parse as
     * an int or parseInt throws NumberFormatException. For example, (PRODUCT_CATEGORY, "7") puts
     * product_category_id=7. Other types pass the string as id. No title, icon or type extras are
     * set.
     */
    public static void navigate(ClassType type, String id) {
        Class<?> cls = getClass(type);
        if (cls != null) {
            Intent intent = new Intent(activityContext, cls);
            switch (type) {
                case PRODUCT_CATEGORY:
                    intent.putExtra("product_category_id", Integer.parseInt(id)); break;
                case PRODUCT_COLLECTION:
                    intent.putExtra("product_collection_id", Integer.parseInt(id)); break;
                default:
                    intent.putExtra("id", id); break;
            }
            activityContext.startActivity(intent);
        }
    }
    public static void navigate(ClassType type, int id) {
        navigate(type, String.valueOf(id));
    }
    public static void navigate(ClassType type) {
        navigate(getClass(type));
    }
    /**
     * Opens the screen with no extras, and does nothing for a null class.
     */
    public static void navigate(Class<?> cls) {
        if (cls != null) {
            Intent intent = new Intent(activityContext, cls);
            activityContext.startActivity(intent);
        }
    }
    public static void navigate(Class<?> cls, String id) {
        if (cls != null) {
            Intent intent = new Intent(activityContext, cls);
            intent.putExtra("id", id);
            activityContext.startActivity(intent);
        }
    }

    /**
     * Always opens ProductsView. The four criteria fields travel as extras, each with its own type
     * in Criteria.
     */
    public static void navigate(Criteria criteria) {
        Intent intent = new Intent(activityContext, ProductsView.class);
        intent.putExtra("product_collection_id", criteria.product_collection_id);
        intent.putExtra("is_highend", criteria.is_highend);
        intent.putExtra("is_new", criteria.is_new);
        intent.putExtra("is_import", criteria.is_import);
        activityContext.startActivity(intent);
    }

    /**
     * Parses a date-only string in the default locale and time zone, giving midnight. Null or
     * unparseable input is logged and replaced by the current time, so callers cannot tell a
     * failure from now.
     */
    public static Date toDate(String timeString) {
        Date date;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            date = dateFormat.parse(timeString);
        } catch (Exception e) {
            Log.d("Date", e.toString());
            date = new Date();
        }
        return date;
    }
    /**
     * Same as toDate but requires seconds. It has the same fallback to the current time on
     * failure.
     */
    public static Date toTime(String timeString) {
        Date date;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            date = dateFormat.parse(timeString);
        } catch (Exception e) {
            Log.d("Date", e.toString());
            date = new Date();
        }
        return date;
    }

    public static String toString(Date date, boolean time) {
        return toString(date, true, time);
    }
    /**
     * Today prints no date text. Yesterday prints the localised yesterday string. Other days in
     * the current year print month and day with the localised unit strings, and other years also
     * add the year. With time set, a space and then " HH:mm" follow, so a time today at 14:05 with
     * both flags gives "  14:05". A null date gives "".
     */
    public static String toString(Date date, boolean with_date, boolean time) {
        String s = "";
        if (date == null) return s;
        Calendar c_today = Calendar.getInstance();
        c_today.set(Calendar.HOUR, 0);
        c_today.set(Calendar.MINUTE, 0);
        c_today.set(Calendar.SECOND, 0);

        Calendar c_one_day_before = Calendar.getInstance();
        c_one_day_before.set(Calendar.HOUR, 0);
        c_one_day_before.set(Calendar.MINUTE,0);
        c_one_day_before.set(Calendar.SECOND, 0);
        // add() rolls back into the previous year on the first day of a year, so the YEAR check
        // below still matches the last day of last year.
        c_one_day_before.add(Calendar.DAY_OF_YEAR, -1);

        Calendar c_date = Calendar.getInstance();
        c_date.setTime(date);

        if (with_date) {
            // Days are matched on both DAY_OF_YEAR and YEAR, so the same day number in another
            // year is not taken as today.
            if (c_date.get(Calendar.DAY_OF_YEAR) == c_today.get(Calendar.DAY_OF_YEAR) && c_date.get(Calendar.YEAR) == c_today.get(Calendar.YEAR)) {
                s += "";
            }else if(c_date.get(Calendar.DAY_OF_YEAR) == c_one_day_before.get(Calendar.DAY_OF_YEAR) && c_date.get(Calendar.YEAR) == c_one_day_before.get(Calendar.YEAR)) {
                s += activityContext.getString(R.string.yesterday);
            } else {
                // Resource strings sit unquoted between pattern letters. SimpleDateFormat reads
                // unquoted ASCII letters as pattern letters, so these resources must contain none,
                // or formatting changes or throws.
                String pattern = "M" + activityContext.getString(R.string.month) + "d"  + activityContext.getString(R.string.date);
                if (c_date.get(Calendar.YEAR) != c_today.get(Calendar.YEAR)) {
                    pattern = "yyyy" + activityContext.getString(R.string.year) + pattern;
                }
                // A fixed locale keeps the output format independent of the device's language
                // setting.
                DateFormat df = new SimpleDateFormat(pattern, Locale.CHINA);
                s += df.format(date);
            }
        }

        if (with_date && time) s += " ";
        if (time) {
            DateFormat df = new SimpleDateFormat(" HH:mm", Locale.CHINA);
            s += df.format(date);
        }
        return s;
    }
    /**
     * Produces exactly the layouts that toDate and toTime parse, so a round trip through them
     * keeps the value to the second.
     */
    public static String toSystemString(Date date, boolean time) {
        String s = "";
        if (date == null) return s;
        String pattern = "yyyy-MM-dd";
        if (time) pattern +=  " HH:mm:ss";
        DateFormat df = new SimpleDateFormat(pattern, Locale.CHINA);
        s += df.format(date);
        return s;
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. When no app resolves the
     * intent, nothing happens.
     */
    public static void call(String phone) {
        Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        if (call.resolveActivity(activityContext.getPackageManager()) != null)
            activityContext.startActivity(call);
    }
    public static void email(String email) {
        Intent send_email = new Intent(Intent.ACTION_SEND);
        send_email.setType("*/*");
        send_email.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        if (send_email.resolveActivity(activityContext.getPackageManager()) != null)
            activityContext.startActivity(send_email);
    }
    public static void wechat(String id) {
    }

    /**
     * The id is appended as given. When no installed app handles the URI, it only logs.
     */
    public static void qq(String id) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin="+id+"&version=1"));
        if (intent.resolveActivity(activityContext.getPackageManager()) != null)
            activityContext.startActivity(intent);
        else
            Log.d(TAG, "qq not found");
    }

    @NonNull
    public static String toUrl(ObjectInterface object) {
        return Request.SITE_ENTRY_DOMAIN + "/s.php?type=" + object.getObjectType().toString().toLowerCase(Locale.ROOT) +
                "&id=" + object.getObjectId();
    }
    /**
     * Shares plain text through the system chooser: the subject holds the share message and the
     * quoted title, and the text holds the link from toUrl. FLAG_ACTIVITY_NEW_DOCUMENT opens the
     * target as its own recents entry.
     */
    public static void shareGeneral(ObjectInterface object) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        share.putExtra(Intent.EXTRA_SUBJECT, res.getString(R.string.share_message) +
                " - \"" + object.getObjectTitle() + "\"");
        share.putExtra(Intent.EXTRA_TEXT, toUrl(object));
        activityContext.startActivity(Intent.createChooser(share, res.getString(R.string.share_prompt)));
    }
    /**
     * If the package checked here is installed, a bottom-sheet grid from R.menu.menu_share offers
     * WeChatShare for the share_wechat item and the general chooser for every other item.
     * Otherwise it goes straight to the chooser. The cast needs activityContext to be an Activity.
     */
    public static void share(final ObjectInterface object) {
        if (isAppInstalled("com.tencent.mm")) {
            final WeChatShare share = new WeChatShare();
            new BottomSheet.Builder((Activity) activityContext).title(R.string.share_prompt)
                    .grid().sheet(R.menu.menu_share)
                    .listener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case R.id.share_wechat:
                                    share.share(object, 0);
                                    break;
                                default:
                                    shareGeneral(object);
                                    break;
                            }
                        }
                    }).show();
        } else {
            shareGeneral(object);
        }
    }
    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed. That is
     * the only failure mapped to false.
     */
    public static boolean isAppInstalled(String packageName) {
        try {
            activityContext.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
