/*
 * Shows a horizontally scrolling strip of image boxes, either local files picked on the device or
 * an object's stored image codes. codes holds one entry per box, and every setter that loads
 * images ends in updateLayout, which drops all boxes and has ImageListAdapter inflate a fresh one
 * per code. Each box can open a confirm dialog that deletes its image, locally from uris and codes
 * or remotely through G.request, and then rebuilds the strip; clicking a box reports the object's
 * type and id and the code through OnClickCallback.
 */
package com.obraren.yes.qqb.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.helper.File;
import com.obraren.yes.qqb.helper.ObjectInterface;

import java.util.ArrayList;

import org.json.JSONObject;

public class ImageRow extends HorizontalScrollView {
    HorizontalScrollView root;
    LinearLayout layout;
    ArrayList<String> codes = new ArrayList<String>();
    ArrayList<Uri> uris = new ArrayList<Uri>();
    ObjectInterface object;
    boolean editable = false;
    public OnClickCallback onClickListener = null;
    
    public ImageRow(Context context) {
        this(context, null);
    }
    
    public ImageRow(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view has no parent yet, so getRootView returns this view itself; the LinearLayout
        // becomes the single child a HorizontalScrollView allows, and all boxes go into it.
        root = (HorizontalScrollView) getRootView();
        layout = new LinearLayout(context, null);
        layout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        root.addView(layout);
        layout.setOrientation(LinearLayout.HORIZONTAL);
    }
    
    /**
     * The caller's list is kept, not copied, so local deletes also remove entries from it; codes
     * is refilled with one path per uri, keeping both lists aligned by index.
     */
    public ImageRow setLocalImages(ArrayList<Uri> images) {
        codes.clear();
        this.uris = images;
        for (Uri uri : images) {
            codes.add(File.getPath(G.activityContext, uri));
        }
        updateLayout(true, null);
        
        return this;
    }
    
    /**
     * Only read while boxes are built, so set it before setImages or setLocalImages for the delete
     * buttons to appear.
     */
    public ImageRow setEditable(boolean editable) {
        this.editable = editable;
        
        return this;
    }
    
    public ImageRow setImages(ObjectInterface object) {
        setImages(object, onClickListener);
        
        return this;
    }
    
    /**
     * codes becomes the object's own image list, so a remote delete removes the entry from that
     * list as well.
     */
    public ImageRow setImages(ObjectInterface object, OnClickCallback callback) {
        codes.clear();
        this.object = object;
        codes = object.getObjectImages();
        updateLayout(false, callback);
        
        return this;
    }
    
    public ImageRow setOnClickListener(OnClickCallback callback) {
        onClickListener = callback;
        
        return this;
    }
    
    private void updateLayout(final boolean local) {
        updateLayout(local, onClickListener);
    }
    
    /**
     * Resource 0 is passed because getView inflates its own layout; the count comes from codes,
     * not from ArrayAdapter's own empty list.
     */
    private void updateLayout(final boolean local, OnClickCallback callback) {
        layout.removeAllViews();
        ImageListAdapter adapter = new ImageListAdapter(getContext(), 0);
        adapter.setOnClickListener(callback);
        adapter.local = local;
        int item_count = adapter.getCount();
        for (int i = 0; i < item_count; i++) {
            View view = adapter.getView(i, null, null);
            layout.addView(view);
        }
    }
    
    public interface OnClickCallback {
        void onClick(View view, G.ClassType type, String object_id, String code);
    }
    
    public class ImageListAdapter extends ArrayAdapter<String> {
        boolean local = false;
        OnClickCallback callback = null;
        
        public ImageListAdapter(Context context, int resource) {
            super(context, resource);
        }
        
        public void setOnClickListener(OnClickCallback callback) {
            this.callback = callback;
        }
        
        @InjectView(R.id.button_delete)
        ImageButton buttonDelete;
        @InjectView(R.id.progress)
        ProgressBar progress;
        @InjectView(R.id.icon)
        ImageView image;
        
        public int getCount() {
            return codes.size();
        }
        
        /**
         * convertView is never reused: a new box is inflated and the injected fields are repointed
         * at it for the rest of this call, while the listeners capture position and code as
         * finals.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.image_box, parent, false);
            ButterKnife.inject(this, view);
            
            final String code = codes.get(position);
            
            if (!local) {
                G.getImageUrl(object.getObjectType(), object.getObjectId(), code, true);
            }
            // If showing the image throws, the error is logged and the progress bar hidden so the
            // box stops showing progress.
            try {
                G.ui.setImage(image, object, code, false);
            } catch (Exception e) {
                Log.e("IMAGE", e.getMessage());
                progress.setVisibility(View.GONE);
            }
            
            buttonDelete.setVisibility(editable ? View.VISIBLE : View.GONE);
            buttonDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (local) {
                        G.ui.showSimpleConfirm(R.string.delete,
                                R.string.delete_confirm,
                                R.string.delete,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Removing the same index from both lists keeps uris and
                                        // codes aligned; the rebuild then gives every box its new
                                        // position.
                                        uris.remove(position);
                                        codes.remove(position);
                                        updateLayout(local);
                                    }
                                }, R.string.cancel, null);
                    } else {
                        G.ui.showSimpleConfirm(R.string.delete,
                                R.string.delete_confirm,
                                R.string.delete,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        G.request.deleteImage(code, new Request.RequestCallback() {
                                            @Override
                                            public void onSuccess(JSONObject result) {
                                                // Removed by its code, only after the server reports
                                                // success, so an earlier removal cannot shift it.
                                                codes.remove(code);
                                                updateLayout(local);
                                            }
                                            
                                            @Override
                                            public void onError(int code, String error) {
                                                G.toast(R.string.delete_failed);
                                            }
                                        });
                                    }
                                }, R.string.cancel, null);
                    }
                }
            });
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setLocalImages builds its boxes with a null callback, so clicks on local
                    // images are ignored here.
                    if (callback != null) {
                        callback.onClick(view, object.getObjectType(), object.getObjectId(), code);
                    }
                }
            });
            
            return view;
        }
    }
}
