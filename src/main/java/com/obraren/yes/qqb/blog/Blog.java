/*
 * Models a blog (id, title, subtitle, icon code) and its list of entries, filled from JSON at
 * construction or by load and loadEntries, which fetch data through G.request. Each incoming entry
 * goes through appendEntry, which replaces an entry with the same id or adds a new one, and the
 * list is then sorted newest first using BlogEntry.compareTo. Both load methods update this object
 * before passing the raw response to the caller's callback. Errors are logged with G.e and then
 * forwarded unchanged.
 */
package com.obraren.yes.qqb.blog;

import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.helper.LimitManager;
import com.obraren.yes.qqb.helper.ObjectInterface;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class Blog implements ObjectInterface {

	private int id = 0;
	private String title = "";
	private String subtitle = "";
	private String icon_code = "";

	private ArrayList<BlogEntry> entries = new ArrayList<>();

	public Blog(int id) {
		this.id = id;
	}

	/**
	 * Copies id, icon and title from another object. getObjectId must hold a decimal integer,
	 * because Integer.valueOf throws NumberFormatException otherwise. The subtitle stays "" and
	 * the entry list stays empty.
	 */
	public Blog(ObjectInterface objectInterface) {
		setId(Integer.valueOf(objectInterface.getObjectId()));
		setIcon_code(objectInterface.getObjectIcon());
		setTitle(objectInterface.getObjectTitle());
	}

	public Blog(JSONObject jBlog) {
		fromObject(jBlog);
	}

	@Override
	public G.ClassType getObjectType() {
		return G.ClassType.BLOG;
	}

	@Override
	public String getObjectId() {
		return String.valueOf(getId());
	}

	@Override
	public String getObjectTitle() {
		return title;
	}

	@Override
	public String getObjectIcon() {
		return icon_code;
	}

	/**
	 * Returns a new empty list on every call.
	 */
	@Override
	public ArrayList<String> getObjectImages() {
		return new ArrayList<>();
	}

	@Override
	public ObjectInterface getParent() {
		return null;
	}

	@Override
	public ObjectInterface getChild() {
		return null;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getIcon_code() {
		return icon_code;
	}

	/**
	 * Returns the field itself, so changes the caller makes to the list change this blog.
	 */
	public ArrayList<BlogEntry> getEntries() {
		return entries;
	}

	/**
	 * Linear search comparing ids with equals; returns null when no entry matches.
	 */
	public BlogEntry getEntry(String id) {
		for (BlogEntry entry : entries)
			if (entry.getId().equals(id))
				return entry;
		return null;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setIcon_code(String icon_code) {
		this.icon_code = icon_code;
	}

	/**
	 * contains and indexOf use BlogEntry.equals, which compares only ids. If an entry with id "7"
	 * is already present, a new entry "7" overwrites it at the same index, so ids stay unique in
	 * the list.
	 */
	public void appendEntry(BlogEntry entry) {
		if (entries.contains(entry)) {
			entries.set(entries.indexOf(entry), entry);
		} else {
			entries.add(entry);
		}
	}

	/**
	 * Overwrites the scalar fields but never clears entries, so entries from earlier loads are
	 * kept and only entries with matching ids are replaced.
	 */
	public void fromObject(JSONObject jBlog) {

		setId(G.data.getInt(jBlog, "id"));

		setTitle(G.data.getString(jBlog, "title"));

		setSubtitle(G.data.getString(jBlog, "subtitle"));

		setIcon_code(G.data.getString(jBlog, "icon_code"));

		JSONArray jEntries = G.data.getArray(jBlog, "entries");
		ArrayList<JSONObject> oEntries = G.data.toObjects(jEntries);
		for (JSONObject jEntry : oEntries) {
			appendEntry(new BlogEntry(jEntry));
		}

		// Newest first. Every entry needs a non-null create_time, because compareTo dereferences
		// it.
		Collections.sort(entries);

	}

	@Override
	public String toString() {
		return "Blog{" + "id=" + id + ", title='" + title + '\'' + ", entries=" + entries.toString() + '}';
	}

	/**
	 * Two blogs are equal when their ids match; this agrees with hashCode returning the id.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		Blog blog = (Blog) o;

		if (id != blog.id)
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		return id;
	}

	/**
	 * Reads the response's "blog" object into this instance before callback.onSuccess, so the
	 * callback already sees the updated fields and entries.
	 */
	public void load(final Request.RequestCallback callback) {

		G.request.loadBlog(Blog.this, new Request.RequestCallback() {
			@Override
			public void onSuccess(JSONObject response) {
				Blog.this.fromObject(G.data.getObject(response, "blog"));
				callback.onSuccess(response);
			}

			@Override
			public void onError(int code, String message) {

				G.e("Blog", code, message);

				callback.onError(code, message);
			}
		});

	}

	/**
	 * Merges the page of "blog_entries" selected by limit into the existing list, then re-sorts
	 * it. The callback gets the whole response, not just the new entries.
	 */
	public void loadEntries(LimitManager limit, final Request.RequestCallback callback) {

		G.request.loadBlogEntries(Blog.this, limit, new Request.RequestCallback() {
			@Override
			public void onSuccess(JSONObject response) {

				ArrayList<JSONObject> jsons = G.data.getObjects(response, "blog_entries");
				for (JSONObject json : jsons) {
					Blog.this.appendEntry(new BlogEntry(json));
				}

				Collections.sort(entries);

				callback.onSuccess(response);
			}

			@Override
			public void onError(int code, String message) {
				G.e("Blog", code, message);
				callback.onError(code, message);
			}
		});
	}
}
