/*
 * Screen where a registered user writes and sends feedback text. onCreate binds the views, routes
 * the toolbar close icon and the back key to confirmLeave, and routes the send button and the
 * submit menu item to createFeedback. createFeedback sends the trimmed text through G.request. On
 * success it finishes the screen, and on error it offers a retry snackbar. confirmLeave asks
 * before discarding typed text.
 */
package com.obraren.yes.qqb.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.registration.RegistrationLandingView;

import org.json.JSONObject;

public class FeedbackCreateView extends AppCompatActivity {
    String TAG = "FeedbackCreateView";
    @InjectView(R.id.feedback_content)
    EditText textContent;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.button_create_post)
    Button buttonCreatePost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called again in onResume, so the registration with G is renewed each time the screen
        // comes back to the front.
        G.setActivityContext(this);
        setContentView(R.layout.feedback_create_view);
        ButterKnife.inject(this);

        // finish() only schedules closing, so the rest of onCreate still runs after an
        // unregistered user is sent to the registration screen.
        if (! G.currentUser.registered){
            this.finish();
            G.navigate(RegistrationLandingView.class);
        }
        Log.d(TAG, "onCreate " + G.currentUser.getNickname());
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.feedback);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }
        // The close icon in the toolbar goes through the same check as the back key instead of
        // finishing directly.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLeave();
            }
        });
        buttonCreatePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createFeedback();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        G.setActivityContext(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_submit, menu);
        // Asks for the first menu item to appear in the bar, with its text, when there is room.
        MenuItem item = menu.getItem(0);
        if (item != null)
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM |
                    MenuItem.SHOW_AS_ACTION_WITH_TEXT);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_submit){
            createFeedback();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        confirmLeave();
    }

    private void confirmLeave(){
        // Only non-blank text triggers the confirmation; whitespace alone counts as empty and the
        // screen closes at once.
        if (!textContent.getText().toString().trim().equals("")) {
            quitConfirmDialog().show();
        } else {
            this.finish();
        }
    }

    /**
     * Returns a builder that the caller shows; the back button has no listener, so it just closes
     * the dialog and keeps the screen open.
     */
    private AlertDialog.Builder quitConfirmDialog(){
        return new AlertDialog.Builder(this)
                .setTitle(R.string.quit)
                .setMessage(R.string.really_quit)
                .setPositiveButton(
                        R.string.quit,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                .setNegativeButton(R.string.back, null);
    }

    private void createFeedback(){
        // Reads the field on every call, so a retry from the snackbar sends whatever text is there
        // at that moment.
        String feedback = textContent.getText().toString().trim();
        if (feedback.equals("")){
            G.toast(R.string.error_input);
        }else{
            G.ui.hideKeyboard();
            // On success the screen closes; on error the text stays and the snackbar's retry
            // action runs this method again, repeating the empty check.
            G.request.createFeedback(feedback, new Request.RequestCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    G.toast(R.string.feedback_sent);
                    FeedbackCreateView.this.finish();
                }
                @Override
                public void onError(int code, String error_msg) {
                    G.snackbar(R.string.feedback_failed, R.string.retry, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            createFeedback();
                        }
                    });
                }
            });
        }
    }
}
