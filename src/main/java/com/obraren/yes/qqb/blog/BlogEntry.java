/*
 * Holds one blog entry: id, title, content, image codes and creation time. It is built from a
 * generic object, from a bare id, or from JSON. Identity is the string id in equals and hashCode,
 * while ordering is by create_time with the newest first. load fetches the entry through G.request
 * and refills every field from the response's "blog_entry" object.
 */
package com.obraren.yes.qqb.blog;

import android.support.annotation.NonNull;

import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.helper.ObjectInterface;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class BlogEntry implements ObjectInterface, Comparable<BlogEntry> {
	private String id = "";
	private String title = "";
	private String content = "";
	private ArrayList<String> image_codes = new ArrayList<>();
	private Date create_time;

	/**
	 * Takes id, title and the image list object from the source. content stays "" and create_time
	 * stays null until fromObject runs.
	 */
	public BlogEntry(ObjectInterface objectInterface) {
		setId(objectInterface.getObjectId());
		setTitle(objectInterface.getObjectTitle());
		setImage_codes(objectInterface.getObjectImages());
	}

	/**
	 * Only the id is set; create_time is null until load succeeds.
	 */
	public BlogEntry(String id) {
		this.id = id;
	}

	public BlogEntry(JSONObject jBlogEntry) {
		fromObject(jBlogEntry);
	}

	@Override
	public G.ClassType getObjectType() {
		return G.ClassType.BLOG_ENTRY;
	}

	@Override
	public String getObjectId() {
		return id;
	}

	@Override
	public String getObjectTitle() {
		return title;
	}

	/**
	 * The icon is the first image code, or "" when there are no images.
	 */
	@Override
	public String getObjectIcon() {
		return getImage_code();
	}

	@Override
	public ArrayList<String> getObjectImages() {
		return image_codes;
	}

	@Override
	public ObjectInterface getParent() {
		return null;
	}

	@Override
	public ObjectInterface getChild() {
		return null;
	}


	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public ArrayList<String> getImage_codes() {
		return image_codes;
	}

	public Date getCreate_time() {
		return create_time;
	}

	/**
	 * For ["a","b"] this returns "a"; for an empty list it returns "".
	 */
	public String getImage_code() {
		return image_codes.size() > 0 ? image_codes.get(0) : "";
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Stores the given list object itself rather than a copy.
	 */
	public void setImage_codes(ArrayList<String> image_codes) {
		this.image_codes = image_codes;
	}

	public void setCreate_time(Date create_time) {
		this.create_time = create_time;
	}

	/**
	 * Parses the text through G.toTime.
	 */
	public void setCreate_time(String create_time) {
		this.create_time = G.toTime(create_time);
	}

	/**
	 * Replaces all five fields from JSON, including the image list and the time.
	 */
	private void fromObject(JSONObject jBlogEntry) {
		setId(G.data.getString(jBlogEntry, "id"));
		setTitle(G.data.getString(jBlogEntry, "title"));
		setContent(G.data.getString(jBlogEntry, "content"));
		setImage_codes(G.data.getStrings(jBlogEntry, "image_codes"));
		setCreate_time(G.data.getTime(jBlogEntry, "create_time"));
	}

	@Override
	public String toString() {
		return "BlogEntry{" + "id='" + id + '\'' + ", title='" + title + '\'' + '}';
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		BlogEntry blogEntry = (BlogEntry) o;

		if (!id.equals(blogEntry.id))
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		return id.hashCode();
	}

	/**
	 * Negates the Date order, so a newer entry compares as smaller and Collections.sort puts it
	 * first. Comparing an entry with itself returns 0 without reading create_time; otherwise both
	 * times must be non-null.
	 */
	@Override
	public int compareTo(@NonNull BlogEntry another) {
		if (this == another)
			return 0;
		return -this.create_time.compareTo(another.create_time);
	}

	/**
	 * The fields are refilled before callback.onSuccess, so callers can read them directly in
	 * their success handler.
	 */
	public void load(final Request.RequestCallback callback) {

		G.request.loadBlogEntry(BlogEntry.this, new Request.RequestCallback() {
			@Override
			public void onSuccess(JSONObject response) {
				BlogEntry.this.fromObject(G.data.getObject(response, "blog_entry"));
				callback.onSuccess(response);
			}

			@Override
			public void onError(int code, String message) {

				G.e("BlogEntry", code, message);

				callback.onError(code, message);
			}
		});

	}

}
