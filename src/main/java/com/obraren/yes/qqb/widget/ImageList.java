/*
 * A vertical list of images with one ImageView per image code. setImages takes the object's type,
 * id and codes, builds each row through ImageListAdapter.getView, and makes each row open
 * PhotoView, with a shared-element transition on Lollipop and later. setLocalImages builds the
 * rows from device file paths instead. The adapter reads the outer codes, type and id, so those
 * must be set before any rows are built.
 */
package com.obraren.yes.qqb.widget;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.UI;
import com.obraren.yes.qqb.helper.File;
import com.obraren.yes.qqb.helper.ObjectInterface;
import com.obraren.yes.qqb.helper.PhotoView;

import java.util.ArrayList;

public class ImageList extends LinearLayout {
    String TAG = "ImageList";
    G.ClassType type;
    String id;

    ArrayList<String> codes = new ArrayList<String>();
    LinearLayout layout;

    public ImageList(Context context) {
        this(context, null);
    }
    public ImageList(Context context, AttributeSet attr) {
        super(context, attr);
        // Before the view is attached, getRootView returns this view itself, so layout is this
        // ImageList and rows are added directly to it.
        layout = (LinearLayout)getRootView();
        layout.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stores the measured height in G.ui.heights under id, the value that setImages fills in.
        G.ui.heights.put(id, getMeasuredHeight());
    }

    /**
     * Paths resolved from the Uris are appended to codes, and the adapter is marked local, so
     * getView loads each path as given instead of building a URL.
     */
    public ImageList setLocalImages(ArrayList<Uri> uris) {
        for (Uri uri : uris) {
            codes.add(File.getPath(G.activityContext, uri));
        }
        layout.removeAllViews();
        ImageListAdapter adapter = new ImageListAdapter(getContext(), 0);
        adapter.local = true;
        final int length = adapter.getCount();
        for(int i = 0; i < length; i++) {
            View item = adapter.getView(i, null, null);
            layout.addView(item);
        }
        return this;
    }

    public ImageList setImages(final ObjectInterface objectInterface) {
        type = objectInterface.getObjectType();
        id = objectInterface.getObjectId();
        codes = objectInterface.getObjectImages();
        layout.removeAllViews();
        ImageListAdapter adapter = new ImageListAdapter(getContext(), 0);
        final int length = adapter.getCount();
        for(int i = 0; i < length; i++) {
            final String code = codes.get(i);
            final View item = adapter.getView(i, null, null);
            layout.addView(item);
            // getLayoutParams is read after addView, because addView supplies default params. Rows
            // are stretched to full width with an 8dp margin, which is 16 px on each side at
            // density 2.0.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) item.getLayoutParams();
            params.width = LayoutParams.MATCH_PARENT;
            int dp = 8;
            float scale = getContext().getResources().getDisplayMetrics().density;
            int roundPix = (int) (dp * scale);
            params.setMargins(roundPix, roundPix, roundPix, roundPix);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), PhotoView.class);
                    G.setIntent(intent, objectInterface);
                    intent.putExtra("image_code", code);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // This transition name matches the one getView sets on each ImageView, so
                        // the tapped image animates into PhotoView. The cast requires the list to
                        // live in an Activity context.
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation((Activity) getContext(), item,
                                getContext().getResources().getString(R.string.shared_image));
                        getContext().startActivity(intent, options.toBundle());
                    }
                    else {
                        getContext().startActivity(intent);
                    }
                }
            });
        }
        return this;
    }
    /**
     * Serves rows from the outer codes list rather than from its own storage, which is why it is
     * built with resource 0 and no items and overrides getCount.
     */
    public class ImageListAdapter extends ArrayAdapter<String> {
        boolean local = false;

        public ImageListAdapter(Context context, int resource) {
            super(context, resource);
        }
        @Override
        public int getCount() {
            return codes.size();
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = new ImageView(getContext());
            imageView.setAdjustViewBounds(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                imageView.setTransitionName(getContext().getResources().getString(R.string.shared_image));
            }
            final String code = codes.get(position);
            String path = code;
            // Remote codes become an image URL built from the list's type and id; local codes are
            // used as file paths.
            if (!local) path = G.getImageUrl(type, id, code, false);
            try {
                // When the image is ready, the overridden callback still shows it through super,
                // then saves a bitmap of it in G.cache under its code.
                Glide.with(getContext()).load(path)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .into(new GlideDrawableImageViewTarget(imageView) {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                                super.onResourceReady(resource, animation);
                                G.cache.save(code, UI.toBitmap(resource));
                            }
                        });
            }
            catch (Exception e) {
                Log.e("IMAGE", e.getMessage());
            }
            return imageView;
        }
    }
}
