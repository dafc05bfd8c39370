/*
 * Shows a swipeable set of images with tab indicators that can also advance on its own. setImages
 * turns the given objects into pages through the inner adapter and links the tabs to the pager;
 * startSwitch then starts a Timer whose ticks are posted to a Handler that calls next. Pages are
 * plain ImageViews that report clicks through OnClickCallback with the page's type, id and image
 * code. The timer runs until startSwitch replaces it or the view is detached from its window.
 */
package com.obraren.yes.qqb.widget;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.helper.ObjectInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class ImagePager extends RelativeLayout {
    @InjectView(R.id.layout_root)
    RelativeLayout layoutRoot;
    @InjectView(R.id.pager_images)
    ViewPager pagerImages;
    @InjectView(R.id.tab_images)
    TabLayout tabImages;
    
    ImagePagerAdapter adapter;
    Timer timer;
    
    static String TAG = "ImagePager";
    
    /**
     * Inflates the layout into this view itself; injection is skipped in the layout editor, so the
     * fields stay null there.
     */
    public ImagePager(Context context) {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.layout_image_pager, this);
        
        if (!isInEditMode()) {
            loadViews();
        }
    }
    
    public ImagePager(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.layout_image_pager, this);
        
        if (!isInEditMode()) {
            loadViews();
        }
    }
    
    private void loadViews() {
        ButterKnife.inject(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the auto-advance so ticks no longer reach next once the view leaves the window; a
        // later startSwitch creates a new timer.
        if (timer != null) timer.cancel();
    }
    
    /**
     * Call before startSwitch, getCount or next: each object becomes one page showing its icon
     * code, and setupWithViewPager builds one tab per page. Returns this for chaining, as in
     * setImages(...).startSwitch().
     */
    public ImagePager setImages(Context context, ObjectInterface[] images, OnClickCallback callback) {
        ArrayList<ObjectInterface> image_pairs = new ArrayList<ObjectInterface>();
        Collections.addAll(image_pairs, images);
        
        adapter = new ImagePagerAdapter(context, image_pairs, callback);
        pagerImages.setAdapter(adapter);
        
        tabImages.setupWithViewPager(pagerImages);
        
        return this;
    }
    
    /**
     * Flipped on every timer tick; the page moves only on ticks where it is true, so the tick at 5
     * s advances, the one at 10 s does not, the one at 15 s does.
     */
    boolean timerOffset = true;
    public ImagePager startSwitch() {
        // The Handler binds to the calling thread's looper, so Update runs there rather than on
        // the Timer's own thread; call this from the UI thread so that next may touch the views.
        final Handler handler = new Handler();
        // the timer ticks every 5 seconds; the page advances on every other tick
        final Runnable Update = new Runnable() {
            public void run() {
                if (timerOffset) {
                    next();
                }
                timerOffset = !timerOffset;
            }
        };
        
        // Cancelling first keeps a repeated call from leaving two timers advancing the pager.
        if (timer != null) timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 5000, 5000);
        
        return this;
    }
    
    /**
     * Holds one ImageObject per page; the views themselves are created lazily in instantiateItem.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        Context context;
        ArrayList<ImageObject> pairs = new ArrayList<ImageObject>();
        ImagePager.OnClickCallback callback;
        
        /**
         * Makes one page for each image code of a single object, all sharing that object's type
         * and id.
         */
        public ImagePagerAdapter(Context context, ObjectInterface object, OnClickCallback callback){
            this.context = context;
            G.ClassType parent_type = object.getObjectType();
            String parent_id = object.getObjectId();
            for (String code: object.getObjectImages()) {
                pairs.add(new ImageObject(parent_type, parent_id, code));
            }
            this.callback = callback;
        }
        
        /**
         * Makes one page per object, in list order, using that object's icon code as the image.
         */
        public ImagePagerAdapter(Context context, ArrayList<ObjectInterface> objects, OnClickCallback callback){
            this.context = context;
            for (ObjectInterface object: objects) {
                pairs.add(new ImageObject(object.getObjectType(), object.getObjectId(), object.getObjectIcon()));
            }
            this.callback = callback;
        }
        
        @Override
        public int getCount() {
            return pairs.size();
        }
        
        /**
         * Record of one page: type and id of the owning object plus the image code, which
         * getObjectIcon returns; the other accessors return null.
         */
        public class ImageObject implements ObjectInterface {
            G.ClassType type;
            String id;
            String code;
            
            @Override
            public G.ClassType getObjectType() {
                return type;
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
                return code;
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
            
            public ImageObject(G.ClassType type, String id, String code) {
                this.type = type;
                this.id = id;
                this.code = code;
            }
        }
        
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key returned by instantiateItem is the ImageView itself, so identity comparison
            // is enough.
            return view == object;
        }
        
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final ImageView view = new ImageView(context);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Transition names exist only from API 21 on; every page gets the same name, read from
            // the string resource.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.setTransitionName(getContext().getResources().getString(R.string.shared_image));
            }
            final ObjectInterface object = pairs.get(position);
            G.ui.setIcon(view, object);
            
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback's fourth parameter receives the image code.
                    // callback must be non-null by the time a page is clicked.
                    callback.onClick(v, object.getObjectType(), object.getObjectId(), object.getObjectIcon());
                }
            });
            
            // The view is added to the container and also returned as its key, which destroyItem
            // later casts back to ImageView.
            container.addView(view);
            return view;
        }
        
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((ImageView) object);
        }
    }
    
    public void setColor(int primaryColor) {
        G.ui.setColor(primaryColor, new View[]{tabImages});
    }
    
    /**
     * Height is width * 9 / 9, so the view becomes square: a measured width of 720 gives 6480 / 9
     * = 720.
     */
    public void resize() {
        int width = getMeasuredWidth();
        int height = width * 9 / 9;
        
        setMinimumHeight(height);
        setMeasuredDimension(width, height);
    }
    
    /**
     * Reads the adapter created by setImages, so setImages must have run first.
     */
    public int getCount() {
        return adapter.getCount();
    }
    
    public int getCurrentPosition() {
        return pagerImages.getCurrentItem();
    }
    
    public interface OnClickCallback {
        void onClick(View view, G.ClassType type, String object_id, String code);
    }
    
    /**
     * Wraps around: with 3 pages, position 0 goes to 1, 1 to 2 and 2 back to 0. With no adapter or
     * a single page nothing moves.
     */
    public void next() {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count > 1) {
            if (pagerImages.getCurrentItem() < count - 1) {
                pagerImages.setCurrentItem(pagerImages.getCurrentItem() + 1, true);
            } else {
                pagerImages.setCurrentItem(0, true);
            }
        }
    }
}
