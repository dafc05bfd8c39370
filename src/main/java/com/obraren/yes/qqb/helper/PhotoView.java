/*
 * A full-screen activity that shows one image of the object carried in the launching intent, with
 * zoom handled by PhotoViewAttacher. onCreate picks the image by the intent's "image_code" extra
 * and shows the object's title in an up-enabled toolbar. On Lollipop and later it also draws
 * behind a transparent status bar. Tapping the photo, the image or the navigation icon, or
 * pressing back, all call leave.
 */
package com.obraren.yes.qqb.helper;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoView extends AppCompatActivity {
    static String TAG = "PhotoView";

    @InjectView(R.id.toolbar) Toolbar toolbar;
    @InjectView(R.id.image) ImageView image;

    private PhotoViewAttacher mAttacher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_view);

        // Must follow setContentView, since injection looks the views up in the inflated layout.
        ButterKnife.inject(this);

        ObjectInterface object = G.toObject(getIntent());
        String imageCode = getIntent().getStringExtra("image_code");
        // Shows the blank drawable first, so something fills the view before any load completes.
        image.setImageDrawable(getResources().getDrawable(R.drawable.blank));
        // On a cache hit this branch only logs; G.ui.setImage runs only on a miss.
        if (G.cache.has(image, imageCode)) {
            Log.d(TAG, "onCreate ");
        } else {
            G.ui.setImage(image, object, imageCode);
        }

        setSupportActionBar(toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.overlay_transparent));
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(object.getObjectTitle());
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave();
            }
        });

        // The attacher wraps the same ImageView and adds zoom gestures; its photo tap also calls
        // leave.
        mAttacher = new PhotoViewAttacher(image);
        mAttacher.setOnPhotoTapListener(new PhotoTapListener());

        // Status bar transparent
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.overlay_transparent));
            // Setting the actionBar to the size of the device statusBar
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
            // The layout now extends under the status bar, so a top margin equal to its height
            // keeps the toolbar visible below it.
            params.topMargin = G.ui.getStatusBarHeight(this);
        }

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leave();
            }
        });
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    private void leave() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // finishAfterTransition plays the reverse of any shared-element transition; older
            // versions simply finish.
            finishAfterTransition();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mAttacher is created in onCreate, and cleanup releases its hold on the ImageView.
        mAttacher.cleanup();
    }

    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float x, float y) {
            leave();
        }
    }
}
