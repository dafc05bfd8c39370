/*
 * Activity that shows one blog entry. onCreate builds a partial BlogEntry from the intent via
 * G.toObject, starts loading it, and sets up the toolbar with that entry's title and an up button
 * that finishes the screen. A successful load fills the text, date and image views; on error,
 * RetryManager receives the code and message and can call loadBlogEntry again. The activity
 * registers itself as G's activity context on create and again on every resume.
 */
package com.obraren.yes.qqb.blog;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.helper.RetryManager;
import com.obraren.yes.qqb.widget.ImageList;

import org.json.JSONObject;

public class BlogEntryView extends AppCompatActivity {

	@InjectView(R.id.blog_entry_title)
	TextView textTitle;

	@InjectView(R.id.blog_entry_content)
	TextView textContent;

	@InjectView(R.id.blog_entry_create_time)
	TextView textCreateTime;

	@InjectView(R.id.blog_entry_images)
	ImageList listImages;

	@InjectView(R.id.toolbar)
	Toolbar toolbar;

	private BlogEntry blog_entry;

	RetryManager retry = new RetryManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		G.setActivityContext(this);

		setContentView(R.layout.blog_entry_view);
		// Must follow setContentView, because injection looks the views up in the inflated layout.
		ButterKnife.inject(this);

		// Holds only the id, title and images carried by the intent until load replaces them.
		blog_entry = new BlogEntry(G.toObject(getIntent()));

		loadBlogEntry();

		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// Uses the title taken from the intent, not the loaded one.
			actionBar.setTitle(blog_entry.getTitle());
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
		// Re-registers this activity with G whenever it returns to the foreground.
		G.setActivityContext(this);
	}

	/**
	 * On success, fills the views from blog_entry, which load has already refreshed. On error,
	 * passes code and message to retry, whose onRetry runs this whole method again.
	 */
	public void loadBlogEntry() {
		blog_entry.load(new Request.RequestCallback() {
			@Override
			public void onSuccess(JSONObject response) {
				G.ui.setText(textTitle, blog_entry.getTitle());
				G.ui.setDate(textCreateTime, blog_entry.getCreate_time(), true);
				G.ui.setText(textContent, blog_entry.getContent());
				listImages.setImages(blog_entry);
			}

			@Override
			public void onError(int code, String message) {
				retry.retry(code, message, new RetryManager.RetryInterface() {
					@Override
					public void onRetry() {
						loadBlogEntry();
					}
				});
			}
		});
	}

}
