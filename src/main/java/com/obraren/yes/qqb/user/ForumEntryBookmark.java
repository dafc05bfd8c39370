/*
 * Holds one bookmarked forum entry read from a JSON object, with its nested entry and its times.
 * Identity comes from id alone and natural order from create_time, so bookmarks can sit in
 * hash-based collections and be sorted oldest first.
 */
package com.obraren.yes.qqb.user;

import android.support.annotation.NonNull;
import android.util.Log;

import com.obraren.yes.qqb.forum.ForumEntry;
import com.obraren.yes.qqb.global.G;

import java.util.Date;

import org.json.JSONObject;

public class ForumEntryBookmark implements Comparable<ForumEntryBookmark>{
    private String id;
    private String user_id;
    private String forum_entry_id;
    private ForumEntry entry;
    private Date create_time;
    private Date update_time;
    G g = G.getInstance();

    public ForumEntryBookmark() {
    }

    public ForumEntryBookmark(JSONObject object){
        fromObject(object);
    }

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getUser_id() {
        return user_id;
    }
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
    public String getForum_entry_id() {
        return forum_entry_id;
    }
    public void setForum_entry_id(String forum_entry_id) {
        this.forum_entry_id = forum_entry_id;
    }
    public ForumEntry getEntry() {
        return entry;
    }
    public void setEntry(ForumEntry entry) {
        this.entry = entry;
    }
    public Date getCreate_time() {
        return create_time;
    }
    public void setCreate_time(Date create_time) {
        this.create_time = create_time;
    }
    public Date getUpdate_time() {
        return update_time;
    }
    public void setUpdate_time(Date update_time) {
        this.update_time = update_time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ForumEntryBookmark that = (ForumEntryBookmark) o;

        // Equality and hashCode use only id, so two bookmarks with the same id match whatever
        // their other fields hold; a null id throws NullPointerException here and in hashCode.
        return id.equals(that.id);

    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public int compareTo(@NonNull ForumEntryBookmark another) {
        if (this == another) return 0;
        // Sorts ascending by create time; a null create_time on either side throws.
        return create_time.compareTo(another.create_time);
    }

    /**
     * Fills id, forum entry id, the nested ForumEntry and both times from the JSON object through
     * G.data; user_id is not read here and keeps whatever it held before.
     */
    private void fromObject(JSONObject object){
        setId(G.data.getString(object, "id"));
        setForum_entry_id(G.data.getString(object, "forum_entry_id"));
        setEntry(new ForumEntry(G.data.getObject(object, "entry"), 0));
        setCreate_time(G.data.getTime(object, "create_time"));
        setUpdate_time(G.data.getTime(object, "update_time"));
        Log.d("ForumEntryBookmark", toString());
    }

    /**
     * Overwrites this instance's fields from another JSON object, so an existing bookmark is
     * refreshed in place.
     */
    public void collect(JSONObject object){
        fromObject(object);
    }
}
