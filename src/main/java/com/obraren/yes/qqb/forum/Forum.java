/*
 * Model of a forum: its header fields, its check-in state and a list of top-level ForumEntry
 * posts. Data arrives as JSON through fromObject, either directly or from load, and loadEntries
 * fills the post list page by page. Each request method updates this object in its success
 * callback before passing the response to the caller's callback, and logs then forwards errors
 * unchanged. appendEntry keeps the post list free of duplicate ids, and bulk changes re-sort it
 * with ForumEntry's natural order: pinned first, then newest first.
 */
package com.obraren.yes.qqb.forum;

import android.support.annotation.DrawableRes;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.helper.LimitManager;
import com.obraren.yes.qqb.helper.ObjectInterface;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public class Forum implements ObjectInterface {


    /**
     * Zero means not set; load refuses to run while it is 0.
     */
    private int id = 0;
    private String title = "";
    private String subtitle = "";
    private String description = "";
    private String icon_code = "";
    /**
     * Local drawable resource, defaulting to R.drawable.blank; separate from icon_code, which
     * comes from JSON or an ObjectInterface.
     */
    @DrawableRes private int iconRes = R.drawable.blank;
    private ArrayList<ForumEntry> entries = new ArrayList<>();
    private int checked_in = 0;

    public Forum(int id) {
        this.id = id;
    }

    public Forum(int id, String title, String subtitle, int iconRes) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.iconRes = iconRes;
    }

    /**
     * Builds a forum from a generic object; getObjectId must hold a decimal integer or
     * Integer.valueOf throws NumberFormatException.
     */
    public Forum(ObjectInterface object) {
        setId(Integer.valueOf(object.getObjectId()));
        setIcon_code(object.getObjectIcon());
        setTitle(object.getObjectTitle());
    }

    public Forum(JSONObject object) {
        fromObject(object);
    }

    @Override
    public G.ClassType getObjectType() {
        return G.ClassType.FORUM;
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
        return getIcon_code();
    }

    @Override
    public ArrayList<String> getObjectImages() {
        // A forum has no images, so a new empty list is returned on each call.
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

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public ArrayList<ForumEntry> getEntries() {
        return entries;
    }

    /**
     * Linear search by entry id; returns null when no entry matches.
     */
    public ForumEntry getEntry(String id) {
        for (ForumEntry e : entries) {
            if (e.getId().equals(id)) {
                return e;
            }
        }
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon_code(String icon_code) {
        this.icon_code = icon_code;
    }

    /**
     * ForumEntry equality compares ids, so an entry whose id is already listed replaces the old
     * one at the same position; otherwise it is added at the end.
     */
    public void appendEntry(ForumEntry entry) {
        if (entries.contains(entry)) {
            entries.set(entries.indexOf(entry), entry);
        } else {
            entries.add(entry);
        }
    }

    public int getChecked_in() {
        return checked_in;
    }

    public void setChecked_in(int checked_in) {
        this.checked_in = checked_in;
    }

    /**
     * Overwrites every header field from the JSON, but entries are merged: the given entries are
     * appended or replaced by id, existing ones with other ids stay, and the list is then sorted.
     */
    public void fromObject(JSONObject object) {
        setId(G.data.getInt(object, "id"));
        setTitle(G.data.getString(object, "title"));
        setSubtitle(G.data.getString(object, "subtitle"));
        setDescription(G.data.getString(object, "description"));
        setIcon_code(G.data.getString(object, "icon_code"));
        setChecked_in(G.data.getInt(object, "checked_in"));
        for (JSONObject forumEntryObject : G.data.toObjects(G.data.getArray(object, "entries"))) {
            // Posts parsed here start at level 0; ForumEntry raises this to 1 if the JSON gives a
            // parent entry id.
            appendEntry(new ForumEntry(forumEntryObject,0));
        }
        Collections.sort(entries);
    }

    @Override
    public String toString() {
        return "Forum{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", icon_code='" + icon_code + '\'' +
                ", entries=" + entries +
                ", checked_in=" + checked_in +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Forum forum = (Forum) o;
        // Identity is the numeric id alone, matching hashCode, so two Forum objects loaded
        // separately for the same id are equal.
        return id == forum.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public void load(final Request.RequestCallback callback) {
        // Guard against an unset id: the caller gets error code 10 at once and no request is sent.
        if (id == 0) {
            G.e("Forum",10, "id not set");
            callback.onError(10, "id not set");
        } else {
            G.request.loadForum(this, new Request.RequestCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    fromObject(G.data.getObject(data, "forum"));
                    callback.onSuccess(data);
                }

                @Override
                public void onError(int code, String message) {
                    G.e("Forum",code, message);
                    callback.onError(code, message);
                }
            });
        }
    }

    public void loadEntries(boolean is_starred, LimitManager limit, final Request.RequestCallback callback) {
        // A previous end of 0 marks the first page; the flag is read now, before the request, so
        // later changes to limit do not affect it.
        final boolean clear = limit.getPrevious_end() == 0;
        G.request.loadForumEntries(this, null, is_starred, limit, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (clear) {
                    // Clearing happens only once the first page has arrived, so a failed reload
                    // leaves the old posts in place.
                    entries.clear();
                }
                ArrayList<JSONObject> forum_entries = G.data.getObjects(data, "forum_entries");
                for (JSONObject object : forum_entries) {
                    appendEntry(new ForumEntry(object,0));
                }
                Collections.sort(entries);
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String message) {
                G.e("Forum", code, message);
                callback.onError(code, message);
            }
        });
    }


    public void checkIn(final Request.RequestCallback callback) {
        G.request.checkInForum(this, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // Stores the checked_in value the server returns rather than setting it locally.
                setChecked_in(G.data.getInt(data, "checked_in"));
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String message) {
                G.e("Forum",code, message);
                callback.onError(code, message);
            }
        });
    }

    public void createPost(final ForumEntry entry,final Request.RequestCallback callback) {
        G.request.createForumEntryPost(this, entry, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // The entry passed in is appended as given once the request succeeds; nothing from
                // the response is copied into it and the list is not re-sorted.
                appendEntry(entry);
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String message) {
                G.e("Forum",code, message);
                callback.onError(code, message);
            }
        });
    }

}
