/*
 * Inflates about_us_view, binds its views with ButterKnife and fills the version label with
 * G.VERSION. The toolbar becomes the action bar, and its navigation icon finishes the activity.
 * The check-update button calls G.request.checkUpdate with false. The activity registers itself as
 * G's context in both onCreate and onResume.
 */
package com.obraren.yes.qqb.user;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;

/**
 * Shows the app's name and version and starts the update check on request.
 */
public class AboutUsView extends AppCompatActivity {
    @InjectView(R.id.app_version) TextView textVersion;
    @InjectView(R.id.button_check_update) Button buttonCheckUpdate;
    @InjectView(R.id.toolbar) Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        G.setActivityContext(this);
        setContentView(R.layout.about_us_view);
        // Must come after setContentView, or the required lookups find no views.
        ButterKnife.inject(this);

        G.ui.setText(textVersion, R.string.version, G.VERSION);
        buttonCheckUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                G.request.checkUpdate(false);
            }
        });

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.about_us);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again after returning from another screen that set itself as G's context.
        G.setActivityContext(this);
    }
}
