/*
 * Lets a registered user write a new post in a forum, with a title, content and optional local
 * images, sent through the Forum rebuilt from the launching intent. onCreate binds the views,
 * sends unregistered users to registration, and ties the entry to the forum id and the current
 * user. Picked images come back through onActivityResult into the entry's URI list and the image
 * row. createPost validates the fields, keeps the button disabled while the request runs, and then
 * either opens the created entry or offers a retry. Leaving with text typed asks for confirmation
 * first.
 */
package com.obraren.yes.qqb.forum;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.global.UI;
import com.obraren.yes.qqb.registration.RegistrationLandingView;
import com.obraren.yes.qqb.widget.ImageRow;

import org.json.JSONObject;

public class ForumEntryCreateView extends AppCompatActivity {
  /**
   * Built up over the screen's lifetime: the forum id and user in onCreate, image URIs on each
   * pick, and title and content on each create attempt.
   */
  ForumEntry entry = new ForumEntry();
  Forum forum;
  @InjectView(R.id.toolbar) Toolbar toolbar;
  
  @InjectView(R.id.layout_forum_entry_title) TextInputLayout layoutTitle;
  @InjectView(R.id.forum_entry_title) EditText textTitle;
  @InjectView(R.id.layout_forum_entry_content) TextInputLayout layoutContent;
  @InjectView(R.id.forum_entry_content) EditText textContent;
  
  @InjectView(R.id.forum_entry_images) ImageRow layoutImages;
  @InjectView(R.id.button_add_images) ImageButton buttonAddPhotos;
  @InjectView(R.id.button_create_post) Button buttonCreatePost;
  
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set again in onResume, so the global context points back at this screen after another
    // activity has been in front of it.
    G.setActivityContext(this);
    setContentView(R.layout.forum_entry_create_view);
    ButterKnife.inject(this);
    
    // finish does not return from onCreate, so the setup below still runs for an unregistered user
    // before the redirect takes effect.
    if (!G.currentUser.registered) {
      finish();
      G.navigate(RegistrationLandingView.class);
    }
    layoutImages.setEditable(true);
    
    // The forum's id is copied onto the entry so that the post is created under that forum.
    forum = new Forum(G.toObject(getIntent()));
    entry.setForum_id(forum.getId());
    entry.setUser(G.currentUser);
    
    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(R.string.forum_entry_create);
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
    }
    // The close icon goes through the same confirmation as the back button.
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        confirmQuit();
      }
    });
    
    buttonAddPhotos.setColorFilter(G.ui.getPrimaryColor());
    buttonAddPhotos.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        G.ui.selectImages();
      }
    });
    buttonCreatePost.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        createPost();
      }
    });
  }
  
  @Override protected void onResume() {
    super.onResume();
    G.setActivityContext(this);
  }
  
  @Override protected void onDestroy() {
    G.ui.hideKeyboard();
    super.onDestroy();
  }
  
  @Override public void onBackPressed() {
    confirmQuit();
  }
  
  private void confirmQuit() {
    // When both fields are empty the screen closes at once; images alone do not count as content.
    // If either field has text, a dialog appears whose quit button finishes and whose back button
    // has no action attached.
    if (textTitle.getText().toString().equals("") &&
      textContent.getText().toString().equals("")) {
      finish();
    } else {
      G.ui.showSimpleConfirm(R.string.quit, R.string.error_required, R.string.quit,
        new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            finish();
          }
        }, R.string.back, null);
    }
  }
  
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Any other result code, such as a cancelled pick, is ignored, and the entry's images stay as
    // they were.
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        // images picked via G.ui.selectImages()
        case UI.SELECT_IMAGES_RESULT:
          // The picker result is handed over together with the entry's URI list, and the row then
          // shows that same list.
          G.ui.onImagesSelected(intent, entry.getUris());
          layoutImages.setLocalImages(entry.getUris());
          break;
      }
    }
  }
  
  private void createPost() {
    G.ui.roll(R.string.wait_create_forum_post);
    // Disabled before validation so that repeated taps cannot start a second request; every path
    // below enables it again.
    buttonCreatePost.setEnabled(false);
    
    entry.setTitle(textTitle.getText().toString());
    entry.setContent(textContent.getText().toString());
    
    // The title is checked before the content, so only the first empty field gets an error per
    // attempt. Errors from an earlier attempt are cleared first.
    layoutTitle.setError(null);
    layoutContent.setError(null);
    if (entry.getTitle().equals("")) {
      layoutTitle.setError(G.res.getString(R.string.error_required));
      buttonCreatePost.setEnabled(true);
      G.ui.unroll();
    } else if (entry.getContent().equals("")) {
      layoutContent.setError(G.res.getString(R.string.error_required));
      buttonCreatePost.setEnabled(true);
      G.ui.unroll();
    } else {
      // On success the new entry is opened by the id in the response and this screen closes. On
      // error a snackbar offers a retry that reruns createPost, which reads both fields again.
      forum.createPost(entry, new Request.RequestCallback() {
        public void onSuccess(JSONObject data) {
          G.ui.unroll();
          buttonCreatePost.setEnabled(true);
          G.navigate(new ForumEntry(G.data.getString(data, "id")));
          finish();
        }
        public void onError(int code, String message) {
          G.ui.unroll();
          buttonCreatePost.setEnabled(true);
          
          G.snackbarRetry(new View.OnClickListener() {
            public void onClick(View view) {
              createPost();
            }
          });
        }
      });
    }
  }
}
