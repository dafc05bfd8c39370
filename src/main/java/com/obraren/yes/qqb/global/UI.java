/*
 * Collects the view helpers the app calls through the shared G object. It formats text and prices
 * into TextViews, loads images with Glide and caches them through G.cache, and colors views by
 * gender, by theme or by a palette taken from a loaded image. It also wires like, subscribe and
 * toggle buttons to server requests. Most methods read resources and build dialogs from
 * G.activityContext, so that field must hold a live context first, and the picker, camera and
 * keyboard methods cast it to Activity. Image loads go to a SimpleTarget whose callback sets the
 * drawable, saves a bitmap into G.cache and, for icons, feeds extracted colors into setColor and
 * the status bar. The progress dialog and the camera output Uri are static, so every instance
 * shares them.
 */
package com.obraren.yes.qqb.global;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.forum.ForumEntry;
import com.obraren.yes.qqb.helper.DividerItemDecoration;
import com.obraren.yes.qqb.helper.ObjectInterface;
import com.obraren.yes.qqb.product.Product;
import com.obraren.yes.qqb.registration.RegistrationLandingView;
import com.obraren.yes.qqb.user.User;
import com.obraren.yes.qqb.widget.ButtonListItem;
import com.obraren.yes.qqb.widget.CheckListItem;
import com.obraren.yes.qqb.widget.DoubleLineListItem;
import com.obraren.yes.qqb.widget.EditListItem;
import com.obraren.yes.qqb.widget.ImagePager;
import com.obraren.yes.qqb.widget.ProductNote;
import com.obraren.yes.qqb.widget.RadioListItem;

import java.io.File;
import java.lang.reflect.Constructor;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

import org.json.JSONObject;

public class UI {
    /**
     * Request codes passed to startActivityForResult by the picker and camera methods. The four
     * values are distinct, so the activity's result handler can tell which launch returned.
     */
    public static final int SELECT_ICON_RESULT = 0, SELECT_IMAGES_RESULT = 1;
    public static final int CAMERA_ICON_REQUEST = 2, CAMERA_IMAGES_REQUEST = 3;
    /**
     * Set by takePhoto before the camera starts, because the camera writes to this file and the
     * result intent need not carry its location.
     */
    public static Uri imageUri;
    static String TAG = "UI";
    public Map<String, Integer> heights = new HashMap<>();

    /**
     * Each color getter resolves a resource through G.activityContext, so it fails when that
     * context is not set.
     */
    public int getPrimaryColor() {
        return G.activityContext.getResources().getColor(R.color.primary);
    }

    public int getPrimaryColorDark() {
        return G.activityContext.getResources().getColor(R.color.primary_dark);
    }

    public int getPrimaryTextColor() {
        return G.activityContext.getResources().getColor(R.color.primary_text);
    }

    public int getSecondaryColor() {
        return G.activityContext.getResources().getColor(R.color.secondary_text);
    }

    public int getAccentColor() {
        return G.activityContext.getResources().getColor(R.color.accent);
    }

    public String getString(int id) {
        return G.activityContext.getString(id);
    }

    public Drawable getDrawable(int id) {
        return G.activityContext.getResources().getDrawable(id);
    }

    /**
     * Replaces each "%" in the resource text, left to right, with the text of the next argument.
     * For example a text "%件，共%元" with arguments 3 and "5" becomes "3件，共5元". Once no "%" is left,
     * the remaining arguments are ignored; with too few arguments, the extra "%" signs stay in the
     * text.
     */
    public String fillPlaceholder(@StringRes int stringRes, Object... strings) {
        String text = G.res.getString(stringRes);
        for (Object string : strings) {
            if (text.contains("%")) {
                String data;
                if (string instanceof Integer) {
                    data = String.valueOf(((int) string));
                } else if (string instanceof String) {
                    data = ((String) string);
                } else {
                    data = string.toString();
                }
                // replaceFirst treats "$" and "\" in its replacement as special. quoteReplacement
                // keeps such characters in data literal, so they are not read as group references
                // or made to throw.
                text = text.replaceFirst("%", Matcher.quoteReplacement(data));
            } else {
                break;
            }
        }
        return text;
    }

    /**
     * A resource id of 0 means no text, so the view keeps its current content.
     */
    public void setText(TextView view, @StringRes int res, Object... strings) {
        if (res != 0)
            setText(view, fillPlaceholder(res, strings));
    }

    public void setPrice(TextView view, Double price) {
        setText(view, getPrice(price));
    }

    /**
     * Example: 3.5 gives "￥3.50". The pattern "#0.00" always writes at least one integer digit and
     * exactly two decimals.
     */
    public String getPrice(Double price) {
        NumberFormat formatter = new DecimalFormat("#0.00");
        return "￥" + formatter.format(price);
    }

    /**
     * Double.equals compares the two values, so equal prices hide the label. Otherwise the label
     * shows the ratio in tenths: discounted 80 over original 100 gives 0.8 × 10 = "8.0折".
     */
    public void setDiscount(TextView view, Product product) {
        if (product.getDiscounted_price().equals(product.getOriginal_price())) {
            view.setVisibility(View.GONE);
        } else {
            NumberFormat formatter = new DecimalFormat("#0.0");
            setText(view, formatter.format(product.getDiscounted_price() / product.getOriginal_price() * 10) + "折");
        }
    }

    /**
     * A null number becomes the string "null" through String.valueOf. The String overload then
     * skips it, so the view keeps its old text.
     */
    public void setText(TextView view, @Nullable Double number) {
        setText(view, String.valueOf(number));
    }

    /**
     * Null views, null strings and the literal "null" are all ignored; any other text is trimmed
     * before it is set.
     */
    public void setText(TextView view, @Nullable String string) {
        if (view != null && string != null && !string.equals("null"))
            view.setText(string.trim());
    }

    /**
     * Shows the object's title and makes the same view open that object when clicked.
     */
    public void setTextAndLink(TextView view, ObjectInterface objectInterface) {
        setText(view, objectInterface.getObjectTitle());
        setLink(objectInterface, view);
    }

    /**
     * Shows the user's gender symbol in the gender color; a null view or user does nothing.
     */
    public void setGender(TextView view, User user) {
        if (view != null && user != null) {
            setText(view, user.getGenderSymbol());
            setColor(user, view);
        }
    }

    /**
     * Shows the level title in the user's gender color; a null view or user does nothing.
     */
    public void setLevel(TextView view, User user) {
        if (view != null && user != null) {
            setText(view, user.getLevel_title());
            setColor(user, view);
        }
    }

    /**
     * Shows the numeric level on a circle background chosen by gender. M and F each get their own
     * drawable, and any other gender gets the genderless one.
     */
    public void setLevelNumber(TextView view, User user) {
        if (view != null && user != null) {
            setText(view, String.valueOf(user.getLevel()));
            switch (user.getGender()) {
                case M:
                    view.setBackgroundDrawable(G.res.getDrawable(R.drawable.circle_male));
                    break;
                case F:
                    view.setBackgroundDrawable(G.res.getDrawable(R.drawable.circle_female));
                    break;
                default:
                    view.setBackgroundDrawable(G.res.getDrawable(R.drawable.circle_genderless));
                    break;
            }
        }
    }

    /**
     * A null date leaves the view unchanged; limit is passed straight to G.toString.
     */
    public void setDate(TextView view, Date date, boolean limit) {
        if (date != null)
            setText(view, G.toString(date, true, limit));
    }

    public void setTime(TextView view, Date date) {
        if (date != null)
            setText(view, G.toString(date, false, true));
    }

    /**
     * Only 1 checks the box; every other value, including negative ones, unchecks it.
     */
    public void setChecked(CheckBox view, int test) {
        setChecked(view, test == 1);
    }

    /**
     * A null Boolean leaves the box as it is rather than being unboxed into an exception.
     */
    public void setChecked(CheckBox view, Boolean test) {
        if (view != null && test != null)
            view.setChecked(test);
    }

    public void setCheckBoxListener(CheckBox view, CompoundButton.OnCheckedChangeListener listener) {
        if (view != null && listener != null)
            view.setOnCheckedChangeListener(listener);
    }

    /**
     * A BitmapDrawable that holds a bitmap returns that bitmap itself, with no drawing. Any other
     * drawable is drawn into a new RGB_565 bitmap of its intrinsic size, or 1×1 when either
     * intrinsic dimension is not positive, as with plain color drawables. RGB_565 has no alpha
     * channel, so transparent areas are not kept. Errors are caught as well, which covers
     * OutOfMemoryError on large images. A null drawable throws on getIntrinsicWidth and yields
     * null.
     */
    @Nullable
    public static Bitmap toBitmap(Drawable drawable) {
        Bitmap bmp = null;
        try {
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bmpDrawable = ((BitmapDrawable) drawable);
                if (bmpDrawable.getBitmap() != null) {
                    return bmpDrawable.getBitmap();
                }
            }
            if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                bmp = Bitmap.createBitmap(1, 1,
                        Bitmap.Config.RGB_565);
            } else {
                bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight(), Bitmap.Config.RGB_565);
            }
            Canvas canvas = new Canvas(bmp);
            // draw paints only inside the drawable's bounds. Without setBounds, a drawable whose
            // bounds are empty would leave the bitmap blank.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (Exception e) {
            Log.e(TAG, "toBitmap ", e);
        } catch (Error e) {
            Log.e(TAG, "toBitmap ", e);
        }
        return bmp;
    }

    /**
     * A user with no icon shows the default drawable; any other object loads its full-size icon
     * image.
     */
    public void setIcon(ImageView image, ObjectInterface objectInterface) {
        if (!setDefaultUserIcon(objectInterface, image))
            setIcon(image, objectInterface, false);
    }

    public void setIcon(ImageView image, ObjectInterface objectInterface, boolean thumb) {
        if (!setDefaultUserIcon(objectInterface, image))
            setImage(image, objectInterface, objectInterface.getObjectIcon(), thumb);
    }

    /**
     * Glide ties the load to the view's context; a null view or resource id 0 does nothing.
     */
    public void setImage(ImageView image, @DrawableRes int resId) {
        if (image == null || resId == 0) return;
        try {
            Glide.with(image.getContext())
                    .load(resId)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(image);
        } catch (Exception e) {
            Log.e("Glide", e.getMessage());
        }
    }

    /**
     * Needs a type, an id and an image list with at least num + 1 entries; for example, num 2
     * needs three images. Otherwise only an error is logged and the view is not touched.
     */
    public void setImage(ImageView image, ObjectInterface objectInterface, int num, boolean thumb) {
        if (objectInterface.getObjectType() == null || objectInterface.getObjectId() == null || objectInterface.getObjectImages().size() < num + 1) {
            G.e("IMAGE", 0, "something is missing!");
        } else {
            String code = objectInterface.getObjectImages().get(num);
            setImage(image, objectInterface, code, thumb);
        }
    }

    public void setImage(ImageView image, ObjectInterface objectInterface, String code) {
        setImage(image, objectInterface, code, false);
    }

    /**
     * When G.cache.has reports a hit for this view and code, the method returns without loading.
     * The URL is built from the object's type and id plus the code, with thumb choosing the
     * thumbnail form. A null view or code stops the load after the URL is logged.
     */
    public void setImage(final ImageView image, final ObjectInterface objectInterface, final String code, final boolean thumb) {
        if (G.cache.has(image, objectInterface, code, thumb)) return;
        final String url = G.getImageUrl(objectInterface.getObjectType(), objectInterface.getObjectId(), code, thumb);
        Log.d("IMAGE", url);
        if (image != null && code != null)
            try {
                // Loading into a SimpleTarget rather than straight into the view lets the callback
                // both set the drawable and save a bitmap to the cache.
                Glide.with(image.getContext())
                        .load(url)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                Log.d(TAG, "onResourceReady fire code=" + code);
                                setImage(image, resource, code);
                                // Thumbnails are saved under the code plus "-thumb", so a full
                                // image and its thumbnail with the same code stay separate
                                // entries.
                                G.cache.save(code + (thumb ? "-thumb" : ""), toBitmap(resource));
                            }
                        });
            } catch (Exception e) {
                Log.e("Glide", e.getMessage());
            }
    }

    private void setImage(ImageView imageView, GlideDrawable resource, String code) {
        Log.d(TAG, "setImage code=" + code + " " + resource.hashCode() + " " + resource.toString());
        imageView.setImageDrawable(resource);
    }

    /**
     * Acts only on USER objects whose icon code is empty. It shows the user's default drawable,
     * colors the given views with the primary color and returns true, so the caller skips the
     * network load. Every other case returns false and changes nothing.
     */
    public boolean setDefaultUserIcon(ObjectInterface objectInterface, ImageView image, View... views) {
        boolean flag = false;
        if (objectInterface.getObjectType() == G.ClassType.USER) {
            User u = (User) objectInterface;
            if (u.getObjectIcon().equals("")) {
                setImage(image, u.getDefaultDrawableRes());
                setColor(getPrimaryColor(), views);
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Colors the views from the object's icon. An empty code falls back to the default user icon,
     * and a non-user object with no icon changes nothing. On a cache hit, the colors come from the
     * cached bitmap with no load; otherwise the icon is loaded and its colors are extracted once
     * it arrives.
     */
    public void setImageAndExtractColor(final ImageView image, ObjectInterface objectInterface, final View... views) {
        final String code = objectInterface.getObjectIcon();
        if (code.equals("")) {
            if (setDefaultUserIcon(objectInterface, image, views))
                return;
        } else {
            final String url = G.getIconUrl(objectInterface);
            Log.d("IMAGE", url);
            if (G.cache.has(image, code))
                G.ui.setExtractedColor(G.cache.get(objectInterface), views);
            else if (image != null)
                try {
                    Glide.with(image.getContext())
                            .load(url)
                            .into(new SimpleTarget<GlideDrawable>() {
                                @Override
                                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    // The drawable is set before extraction because
                                    // setExtractedColor(ImageView) reads the pixels back from the
                                    // view's drawing cache. Unlike setImage, this saves the bitmap
                                    // under the bare code, with no "-thumb" suffix.
                                    setImage(image, resource, code);
                                    G.ui.setExtractedColor(image, views);
                                    G.cache.save(code, toBitmap(resource));
                                }
                            });
                } catch (Exception e) {
                    Log.e("Glide", e.getMessage());
                }
        }
    }

    /**
     * M and F map to their own color resources; any other gender value uses the genderless color.
     */
    public void setColor(User user, View... views) {
        int color;
        switch (user.getGender()) {
            case M:
                color = G.activityContext.getResources().getColor(R.color.male);
                break;
            case F:
                color = G.activityContext.getResources().getColor(R.color.female);
                break;
            default:
                color = G.activityContext.getResources().getColor(R.color.genderless);
                break;
        }
        setColor(color, views);
    }

    public void setColor(View... views) {
        setColor(getPrimaryColor(), views);
    }

    public void setColor(int color, View... views) {
        setColor(color, color, views);
    }

    /**
     * The instanceof order matters: Button is tested before TextView, FloatingActionButton before
     * ImageButton and ImageButton before ImageView, because all are subclasses and would otherwise
     * take the plainer branch. A null view ends the loop, so views after it are left untouched. Any
     * view matching no branch gets the color as its background.
     */
    public void setColor(int color, int colorDark, View... views) {
        for (View view : views) {
            if (view == null) break;
            if (view instanceof CollapsingToolbarLayout) {
                ((CollapsingToolbarLayout) view).setContentScrimColor(color);
                view.setBackgroundColor(color);
            } else if (view instanceof Button) {
                ((Button) view).setTextColor(color);
                setDrawableColor(color, (Button) view);
            } else if (view instanceof FloatingActionButton) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    view.setBackgroundTintList(ColorStateList.valueOf(color));
            } else if (view instanceof ImageButton) {
                ((ImageButton) view).setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            } else if (view instanceof TextView) {
                ((TextView) view).setTextColor(color);
            } else if (view instanceof ImageView) {
                ((ImageView) view).setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            } else if (view instanceof SwipeRefreshLayout) {
                ((SwipeRefreshLayout) view).setProgressBackgroundColorSchemeColor(color);
            } else if (view instanceof TabLayout) {
                view.setBackgroundColor(color);
                ((TabLayout) view).setTabTextColors(Color.WHITE, Color.WHITE);
            } else if (view instanceof RatingBar) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    ((RatingBar) view).setProgressTintList(ColorStateList.valueOf(color));
            } else if (view instanceof ProductNote) {
                ((ProductNote) view).setColor(color);
            } else if (view instanceof DoubleLineListItem) {
                ((DoubleLineListItem) view).setIconColor(color);
            } else if (view instanceof EditListItem) {
                ((EditListItem) view).setColor(color);
            } else if (view instanceof CheckListItem) {
                ((CheckListItem) view).setColor(color);
            } else if (view instanceof RadioListItem) {
                ((RadioListItem) view).setColor(color);
            } else if (view instanceof ButtonListItem) {
                ((ButtonListItem) view).setColor(color);
            } else if (view instanceof ImagePager) {
                ((ImagePager) view).setColor(color);
            } else {
                view.setBackgroundColor(color);
            }
        }
    }

    /**
     * buildDrawingCache renders the view into a bitmap, so the palette sees exactly what the view
     * currently shows at its current size.
     */
    public void setExtractedColor(ImageView source, View... views) {
        source.buildDrawingCache();
        Bitmap map = source.getDrawingCache();
        setExtractedColor(map, views);
    }

    /**
     * darkColor comes from the dark vibrant swatch, then the dark muted one, then the theme's dark
     * primary. color comes from vibrant, then muted, then primary. Any exception, such as a
     * missing bitmap, falls back to the two primary colors.
     */
    public void setExtractedColor(Bitmap source, View... views) {
        try {
            Palette p = Palette.from(source).generate();
            int backupColor = getPrimaryColor();
            int backupColorDark = getPrimaryColorDark();
            int darkColor = p.getDarkVibrantColor(p.getDarkMutedColor(backupColorDark));
            int color = p.getVibrantColor(p.getMutedColor(backupColor));
            float hsv[] = new float[3];
            Color.colorToHSV(color, hsv);
            // A color with HSV value 0.9 or more is replaced by a lighter form of darkColor:
            // saturation × 0.7 but at least 0.4, and value × 1.2 but at most 1. Example: a
            // darkColor with saturation 0.8 and value 0.5 becomes saturation 0.56 and value 0.6,
            // with the same hue.
            if (hsv[2] >= 0.9f) {
                Color.colorToHSV(darkColor, hsv);
                hsv[1] = Math.max(hsv[1] * 0.7f, 0.4f);
                hsv[2] = Math.min(hsv[2] * 1.2f, 1f);
                color = Color.HSVToColor(hsv);
            }
            // The status bar takes the dark color and the views take the main one. With no views,
            // the activity is null and only the status bar step is skipped.
            setStatusBarColor(G.ui.getActivity(views), darkColor);
            setColor(color, darkColor, views);
        } catch (Exception e) {
            Log.e("PALETTE", e.getMessage(), e);
            setColor(getPrimaryColor(), getPrimaryColorDark(), views);
        }
    }

    /**
     * setStatusBarColor exists from Lollipop on and takes effect only while the window draws the
     * system bar backgrounds, hence the flag. Earlier versions and a null activity are ignored.
     */
    public void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && activity != null) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * getIdentifier returns 0 when the platform has no such dimension, and the result then stays 0
     * pixels.
     */
    public int getStatusBarHeight(Activity activity) {
        int result = 0;
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void setUnknown(DoubleLineListItem... views) {
        for (DoubleLineListItem view : views) {
            view.setUnknown();
        }
    }

    /**
     * Only the first view's context is examined; with no views, the result is null.
     */
    public static Activity getActivity(View... views) {
        return views.length > 0 ? getActivity(views[0].getContext()) : null;
    }

    /**
     * Walks the ContextWrapper chain through getBaseContext until an Activity appears. Activity is
     * tested first because it is itself a ContextWrapper. A context that is neither gives null.
     */
    private static Activity getActivity(Context cont) {
        return cont == null
                ? null
                : cont instanceof Activity
                ? (Activity) cont
                : cont instanceof ContextWrapper
                ? getActivity(((ContextWrapper) cont).getBaseContext())
                : null;
    }

    /**
     * Null views are skipped here, unlike setColor, which stops at the first null. A null object
     * sets no listeners.
     */
    public void setLink(final ObjectInterface objectInterface, View... views) {
        if (objectInterface != null)
            for (View view : views) {
                if (view != null)
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            G.navigate(objectInterface, null);
                        }
                    });
            }
    }

    /**
     * The icon and count are first drawn from the entry's liked flag, where 1 means liked, and its
     * likes count. An unregistered user is sent to registration and no request is made.
     */
    public void setLikeButtonAction(final Button button, final ForumEntry entry) {
        if (button != null) {
            setupLikeButtonDrawable(button, entry.getLiked() == 1);
            setText(button, String.valueOf(entry.getLikes_count()));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For a registered user the icon flips at once, before the request. On success
                    // or error it is set again from the entry's own state, so the server's answer
                    // has the last word.
                    if (!G.currentUser.registered) {
                        G.navigate(RegistrationLandingView.class);
                    } else {
                        setupLikeButtonDrawable(button, !(entry.getLiked() == 1));
                        entry.like(new Request.RequestCallback() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                // The count is refreshed only on success; on error just the icon
                                // is reset.
                                setupLikeButtonDrawable(button, entry.getLiked() == 1);
                                setText(button, String.valueOf(entry.getLikes_count()));
                            }

                            @Override
                            public void onError(int code, String message) {
                                setupLikeButtonDrawable(button, entry.getLiked() == 1);
                                G.toast("给赞失败");
                            }
                        });
                    }
                }
            });
        }
    }

    public void setSubscribeButton(final ToggleButton button, final User user) {
        // Default look: a dark filled background with white text when subscribed, and an outline
        // with the accent color when not.
        setSubscribeButton(button, user, R.drawable.rounded_corner_filled_dark, Color.WHITE, R.drawable.rounded_corner_outline, getAccentColor());
    }

    public void setSubscribeButton(final ToggleButton button, final User user, final int filled, final int filledTextColor, final int outline, final int outlineTextColor) {
        // The listener is removed before setChecked, so setting the stored state does not fire
        // onCheckedChanged and send a subscribe request. It is attached again only after the look
        // is updated.
        button.setOnCheckedChangeListener(null);
        button.setChecked(user.getSubscribed() == 1);
        updateSubscribeButton(button, user, filled, filledTextColor, outline, outlineTextColor);
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The button stays disabled until one of the callbacks runs, so repeated taps
                // cannot start overlapping requests.
                button.setText("处理中…");
                button.setEnabled(false);
                G.currentUser.subscribeTo(user, new Request.RequestCallback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        button.setEnabled(true);
                        // The server's "subscribed" value replaces the stored one and picks the
                        // snackbar text. updateSubscribeButton then redraws from the button's
                        // checked state.
                        user.setSubscribed(G.data.getInt(result, "subscribed"));
                        if (user.getSubscribed() == 1)
                            G.snackbar("已关注");
                        else
                            G.snackbar("已取消关注");
                        updateSubscribeButton(button, user, filled, filledTextColor, outline, outlineTextColor);
                    }

                    @Override
                    public void onError(int code, String message) {
                        button.setEnabled(true);
                        // Binds the button again to the stored state, which the failure left as it was.
                        setSubscribeButton(button, user, filled, filledTextColor, outline, outlineTextColor);
                        G.toast("关注失败");
                    }
                });

            }
        });
    }

    /**
     * The button's checked state alone chooses the look. The compound drawables are tinted with
     * the same color as the text.
     */
    public void updateSubscribeButton(ToggleButton button, User user, int filled, int filledTextColor, int outline, int outlineTextColor) {
        if (button.isChecked()) {
            button.setBackgroundDrawable(getDrawable(filled));
            button.setTextColor(filledTextColor);
            setDrawableColor(filledTextColor, button);
        } else {
            button.setBackgroundDrawable(getDrawable(outline));
            button.setTextColor(outlineTextColor);
            setDrawableColor(outlineTextColor, button);
        }
    }

    /**
     * Unlike setSubscribeButton, the listener is never cleared, so any later setChecked call,
     * including one made in code, runs onCheck or onUncheck. The look is updated before the
     * callback runs.
     */
    public void setupToggleButton(final ToggleButton button, final ToggleCallback callback) {
        updateToggleButton(button, callback);
        button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateToggleButton(button, callback);
                if (isChecked)
                    callback.onCheck();
                else
                    callback.onUncheck();
            }
        });
    }

    /**
     * Checked shows the filled background, the checkRes label and the icons color. Unchecked shows
     * the outline, the uncheckRes label and the accent color. A label resource of 0 leaves the
     * text unchanged.
     */
    public void updateToggleButton(ToggleButton button, ToggleCallback callback) {
        boolean is = button.isChecked();
        button.setBackgroundDrawable(button.getContext().getResources().getDrawable(is ? R.drawable.rounded_corner_filled : R.drawable.rounded_corner_outline));
        G.ui.setText(button, is ? callback.checkRes() : callback.uncheckRes());
        button.setTextColor(G.res.getColor(is ? R.color.icons : R.color.accent));
    }

    /**
     * Each non-null compound drawable gets a MULTIPLY filter, and all four are set back on the
     * view. The array always holds four entries (left, top, right, bottom), with null where no
     * drawable is set. A null view ends the loop.
     */
    public void setDrawableColor(@ColorInt int color, TextView... views) {
        for (TextView view : views) {
            if (view == null) break;
            Drawable[] drawables = view.getCompoundDrawables();
            for (Drawable drawable : drawables) {
                if (drawable != null) {
                    drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
                }
            }
            view.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
        }
    }

    /**
     * Places the filled or border heart on the left at its intrinsic size and tints it with the
     * primary color.
     */
    public void setupLikeButtonDrawable(Button button, Boolean liked) {
        button.setCompoundDrawablesWithIntrinsicBounds(G.ui.getDrawable(liked ? R.drawable.ic_favorite_white_18dp : R.drawable.ic_favorite_border_white_18dp), null, null, null);
        setDrawableColor(getPrimaryColor(), button);
    }

    public void setupSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(R.color.icons);
        swipeRefreshLayout.setProgressBackgroundColor(R.color.accent);
    }

    /**
     * The list is always vertical. Pull-to-refresh and load-more are enabled only when their
     * handlers are given, and a dividerMargin of -1 means no divider. The built-in refresh layout,
     * mSwipeRefreshLayout, is colored in every case.
     */
    public void setupRecyclerView(final UltimateRecyclerView recyclerView, RecyclerView.Adapter<?> adapter, int dividerMargin, @Nullable SwipeRefreshLayout.OnRefreshListener refreshHandler, @Nullable UltimateRecyclerView.OnLoadMoreListener loadMoreHandler) {
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        if (refreshHandler != null) {
            recyclerView.enableDefaultSwipeRefresh(true);
            recyclerView.setDefaultOnRefreshListener(refreshHandler);
        }
        if (loadMoreHandler != null) {
            recyclerView.enableLoadmore();
            recyclerView.setOnLoadMoreListener(loadMoreHandler);
        }
        if (dividerMargin != -1)
            recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), LinearLayoutManager.VERTICAL, dividerMargin));
        recyclerView.mSwipeRefreshLayout.setColorSchemeResources(R.color.icons);
        recyclerView.mSwipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.accent);
    }

    /**
     * positive and negative are string resource ids for the button labels; the dialog is built on
     * G.activityContext.
     */
    public void showSimpleConfirm(String title, String message, @StringRes int positive, DialogInterface.OnClickListener positiveHandler, @StringRes int negative, DialogInterface.OnClickListener negativeHandler) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(G.activityContext)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positive, positiveHandler)
                .setNegativeButton(negative, negativeHandler);
        dialog.show();
    }

    public void showSimpleConfirm(@StringRes int title, @StringRes int message, @StringRes int positive, DialogInterface.OnClickListener positiveHandler, @StringRes int negative, DialogInterface.OnClickListener negativeHandler) {
        showSimpleConfirm(G.res.getString(title), G.res.getString(message), positive, positiveHandler, negative, negativeHandler);
    }

    /**
     * Shows a dialog with a multi-line field at least five lines tall, with text starting at the
     * top. The dialog cannot be cancelled by the back key or an outside touch, so it closes
     * through its buttons. Those run onConfirm with the typed text, untrimmed, or onCancel.
     */
    public void showSimpleInput(@StringRes int title, @StringRes int messageHint, @StringRes int positive, @StringRes int negative, final InputDialogCallback handler) {
        AlertDialog.Builder builder = new AlertDialog.Builder(G.activityContext);
        builder.setTitle(title);
        TextInputLayout input = new TextInputLayout(G.activityContext);
        input.setHint(G.res.getString(messageHint));
        final EditText editText = new EditText(G.activityContext);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editText.setMinLines(5);
        editText.setGravity(Gravity.TOP);
        input.addView(editText);
        builder.setView(input);
        builder.setPositiveButton(positive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.onConfirm(editText.getText().toString());
                    }
                })
                .setNegativeButton(negative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.onCancel();
                    }
                })
                .setCancelable(false).show();
        input.requestFocus();
        // The margins are set after show() because only then is the field attached to the dialog's
        // layout and given layout params. The values are plain pixels, not scaled by density.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) input.getLayoutParams();
        lp.rightMargin = 56;
        lp.leftMargin = 56;
        lp.topMargin = 24;
    }

    public void resize(int w, int h, View... views) {
        for (View view : views)
            resize(view, w, h);
    }

    /**
     * Replaces the layout params with a new instance of the same class, built by reflection
     * through its (int, int) constructor, so the parent still gets its own params type. Only width
     * and height go in; margins and other fields of the old params are not carried over. Height is
     * the measured width times h / w in integer math: width 300 with w 16 and h 9 gives 2700 / 16
     * = 168. The view must already be measured, or the width is 0. Any failure, such as w of 0, is
     * printed and the old params stay.
     */
    public void resize(View view, int w, int h) {
        try {
            Constructor ctor = view.getLayoutParams().getClass().getDeclaredConstructor(int.class, int.class);
            int width = view.getMeasuredWidth();
            view.setLayoutParams((ViewGroup.LayoutParams) ctor.newInstance(width, width * h / w));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a group with no children is detached from its parent.
     */
    public void removeEmpty(ViewGroup group) {
        if (group.getChildCount() == 0)
            remove(group);
    }

    /**
     * A view with no parent makes removeView run on null and throw. That exception is logged and
     * the next view is handled.
     */
    public void remove(View... views) {
        for (View view : views) {
            if (view != null)
                try {
                    ((ViewGroup) view.getParent()).removeView(view);
                } catch (Exception e) {
                    Log.e(TAG, "remove ");
                }
        }
    }

    /**
     * Hidden views are also disabled and shown ones enabled, through setEnability.
     */
    public void setVisibility(boolean test, View... views) {
        for (View view : views)
            if (view != null)
                view.setVisibility(test ? View.VISIBLE : View.GONE);
        setEnability(test, views);
    }

    /**
     * The view is visible only when every test is true; with no tests, it is made visible.
     */
    public void setVisibility(View view, boolean... tests) {
        for (boolean test : tests)
            if (!test) {
                view.setVisibility(View.GONE);
                return;
            }
        view.setVisibility(View.VISIBLE);
    }

    /**
     * With in true, the view is visible only if target equals every test: a target of 2 stays
     * visible for (2, 2) and is hidden for (2, 3). With in false, it is visible if target equals
     * any test and hidden otherwise. Empty tests give visible for in true and gone for in false. A
     * null target throws as soon as a test is compared.
     */
    public void setVisibility(View view, boolean in, Object target, Object... tests) {
        if (in)
            for (Object test : tests) {
                if (!target.equals(test)) {
                    view.setVisibility(View.GONE);
                    return;
                }
            }
        else
            for (Object test : tests) {
                if (target.equals(test)) {
                    view.setVisibility(View.VISIBLE);
                    return;
                }
            }
        view.setVisibility(in ? View.VISIBLE : View.GONE);
    }

    public void setEnability(boolean test, View... views) {
        for (View view : views)
            if (view != null)
                view.setEnabled(test);
    }

    /**
     * Opens a content picker for images, with single selection on API 18 and later; the result
     * arrives under SELECT_ICON_RESULT. G.activityContext must be an Activity because of the cast.
     */
    public void selectIcon() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
        ((Activity) G.activityContext).startActivityForResult(Intent.createChooser(intent, "select multiple images"), SELECT_ICON_RESULT);
    }

    /**
     * The same picker with multiple selection allowed. Results come back under
     * SELECT_IMAGES_RESULT for onImagesSelected to read.
     */
    public void selectImages() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        ((Activity) G.activityContext).startActivityForResult(Intent.createChooser(intent, "select multiple images"), SELECT_IMAGES_RESULT);
    }

    /**
     * The output file is named from the current time in milliseconds, in the external storage
     * root, and stored in imageUri before launch. The camera starts only when some app can handle
     * the capture intent, but imageUri is set either way. The result returns under
     * CAMERA_ICON_REQUEST.
     */
    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "fname_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        if (intent.resolveActivity(G.activityContext.getPackageManager()) != null)
            ((Activity) G.activityContext).startActivityForResult(intent, CAMERA_ICON_REQUEST);
    }

    /**
     * Multiple picks arrive as ClipData on API 16 and later. Each URI is appended unless the list
     * already holds it, and the method returns without reading getData. A single pick arrives
     * through getData and is appended without that check. A null intent adds nothing.
     */
    public void onImagesSelected(Intent intent, ArrayList<Uri> imageUris) {
        if (intent != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ClipData clip = intent.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount(); ++i) {
                        ClipData.Item item = clip.getItemAt(i);
                        Uri uri = item.getUri();
                        Log.d("URI", uri.toString());
                        if (imageUris.contains(uri))
                            imageUris.set(imageUris.indexOf(uri), uri);
                        else
                            imageUris.add(uri);
                    }
                    return;
                }
            }
            Uri uri = intent.getData();
            Log.d("URI", uri.toString());
            imageUris.add(uri);
        }
    }

    /**
     * Returns the picked URI, or null when the picker returned no intent.
     */
    public Uri onIconSelected(Intent intent) {
        return intent != null ? intent.getData() : null;
    }

    /**
     * Static, so one dialog reference is shared by all UI instances; roll replaces it and unroll
     * clears it.
     */
    public static ProgressDialog progressDialog;

    /**
     * Shows the progress dialog with the default loading message.
     */
    public void roll() {
        roll(R.string.loading);
    }

    /**
     * Any earlier dialog is dismissed and dropped first, so only one is referenced at a time. show()
     * is guarded because it can throw when the activity window is no longer valid.
     */
    public void roll(@StringRes int id) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(G.activityContext);
        progressDialog.setTitle(R.string.wait);
        progressDialog.setMessage(G.res.getString(id));
        progressDialog.setIndeterminate(true);
        try {
            progressDialog.show();
        } catch (Exception e) {
            Log.e("Progress", e.getMessage());
        }
    }

    /**
     * Clearing the field after dismiss makes a second call do nothing.
     */
    public void unroll() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Acts on the view that currently has focus; with none, nothing happens. SHOW_FORCED toggles
     * the soft input for that view's application window.
     */
    public void showKeyboard() {
        View view = ((Activity) G.activityContext).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) G.activityContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInputFromWindow(view.getApplicationWindowToken(),
                    InputMethodManager.SHOW_FORCED, 0);
        }
    }

    /**
     * HIDE_NOT_ALWAYS does not hide a keyboard that was shown with SHOW_FORCED, as showKeyboard
     * does. With no focused view, nothing happens.
     */
    public void hideKeyboard() {
        View view = ((Activity) G.activityContext).getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) G.activityContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Stops at the first invalid item, so isValid is not called on the items after it. No items
     * gives true.
     */
    public boolean areValid(EditListItem... views) {
        for (EditListItem view : views) {
            if (!view.isValid()) return false;
        }
        return true;
    }

    /**
     * Reads "credit" from the response and shows a toast only when it is not 0.
     */
    public void displayCredit(JSONObject jsonObject) {
        int credit = G.data.getInt(jsonObject, "credit");
        if (credit != 0)
            G.toast(R.string.credit_earned, String.valueOf(credit));
    }

    /**
     * Used by showSimpleInput: onConfirm gets the field's text, and onCancel runs from the
     * negative button.
     */
    public interface InputDialogCallback {
        public void onConfirm(String data);

        public void onCancel();
    }

    /**
     * Used by setupToggleButton. The two resource ids label the checked and unchecked states, and
     * onCheck or onUncheck runs after the look has been updated.
     */
    public interface ToggleCallback {
        @StringRes
        public int checkRes();

        @StringRes
        public int uncheckRes();

        public void onCheck();

        public void onUncheck();
    }
}
