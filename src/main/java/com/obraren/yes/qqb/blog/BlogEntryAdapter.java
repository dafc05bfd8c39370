/*
 * Feeds a RecyclerView with BlogEntry rows inflated from blog_entry_item. Binding fills the title,
 * the content and an icon set through G.ui. Each holder keeps the entry it shows, so a tap on the
 * row opens that entry with G.navigate.
 */
package com.obraren.yes.qqb.blog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;

import java.util.ArrayList;

public class BlogEntryAdapter extends RecyclerView.Adapter<BlogEntryAdapter.BlogEntryViewHolder> {
	private ArrayList<BlogEntry> entryList;

	/**
	 * Keeps the caller's list itself, so getItemCount and binding always read its current
	 * contents.
	 */
	public BlogEntryAdapter(ArrayList<BlogEntry> entryList, Context context) {
		this.entryList = entryList;
	}

	@Override
	public int getItemCount() {
		return this.entryList.size();
	}

	@Override
	public void onBindViewHolder(BlogEntryViewHolder blogEntryViewHolder, int position) {

		// Marks the holder as not recyclable, so this row's view is not reused for another
		// position.
		blogEntryViewHolder.setIsRecyclable(false);

		BlogEntry blogEntry = entryList.get(position);

		// onClick reads this field to know which entry to open.
		blogEntryViewHolder.entry = blogEntry;

		blogEntryViewHolder.textTitle.setText(blogEntry.getTitle());

		blogEntryViewHolder.textContent.setText(blogEntry.getContent());

		G.ui.setIcon(blogEntryViewHolder.imageBlogImage, blogEntry);

	}

	@Override
	public BlogEntryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		// Create a new view.
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.blog_entry_item, viewGroup, false);
		return new BlogEntryViewHolder(v);
	}

	/**
	 * Row holder whose views are injected by ButterKnife in the constructor; the whole row acts as
	 * the click target.
	 */
	public static class BlogEntryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		@InjectView(R.id.blog_entry_title)
		protected TextView textTitle;
		@InjectView(R.id.content)
		protected TextView textContent;
		@InjectView(R.id.blog_entry_image)
		protected ImageView imageBlogImage;

		BlogEntry entry;

		public BlogEntryViewHolder(View itemView) {
			super(itemView);
			ButterKnife.inject(this, itemView);

			// entry is null until onBindViewHolder has run for this holder.
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			G.navigate(entry);
		}
	}
}
