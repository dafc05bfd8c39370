/*
 * Model of a forum post or comment that can hold its own nested replies in entries, each one level
 * deeper. The private from(JSONObject) fills every field, builds the reply tree recursively and
 * saves each parsed entry to G.cache. load and loadComments feed it server JSON, while like,
 * bookmark and comment update single fields or the reply list in their success callbacks before
 * calling the caller's callback. Two orderings are provided: compareTo puts pinned entries first
 * and then newest first, and comparator also groups by level and lets the caller pick the time
 * direction.
 */
package com.obraren.yes.qqb.forum;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.helper.LimitManager;
import com.obraren.yes.qqb.helper.ObjectInterface;
import com.obraren.yes.qqb.user.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONObject;

public class ForumEntry implements Comparable<ForumEntry>,ObjectInterface {
    private String id = "";
    private int forum_id;
    private int floor = 0;
    private String parent_entry_id;
    /**
     * Nesting depth: 0 for a top-level post; from raises any entry that has a parent id to at
     * least 1, and children parsed from JSON get their parent's level plus one.
     */
    private int level = 0;
    private String title = "";
    private String content = "";
    private ArrayList<String> image_codes = new ArrayList<>();
    private int is_pinned = 0;
    private int is_starred = 0;
    /**
     * Starts as an empty User so the ObjectInterface constructor can set the author's fields on it
     * directly.
     */
    private User user = new User();
    private int entries_count = 0;
    private ArrayList<ForumEntry> entries = new ArrayList<>();
    private int liked = 0;
    private int likes_count = 0;
    private int bookmarked = 0;
    /**
     * Null until set; compareTo, comparator and getCreateTimeString dereference it, so every entry
     * being sorted or displayed needs a time.
     */
    private Date create_time;
    private ArrayList<Uri> uris = new ArrayList<>();

    public ForumEntry() {
    }

    /**
     * Builds an entry from a generic object, treating its parent, when present, as the author
     * whose id, name and icon are copied into user.
     */
    public ForumEntry(ObjectInterface object) {
        setId(object.getObjectId());
        setTitle(object.getObjectTitle());
        setImage_codes(object.getObjectImages());
        if (object.getParent() != null) {
            getUser().setId(object.getParent().getObjectId());
            getUser().setNickname(object.getParent().getObjectTitle());
            getUser().setIcon_code(object.getParent().getObjectIcon());
        }
    }

    public ForumEntry(String id) {
        this.id = id;
    }

    /**
     * level is stored before parsing so from can raise it and give children level + 1.
     */
    public ForumEntry(JSONObject object, int level) {
        this.level = level;
        from(object);
    }

    @Override
    public G.ClassType getObjectType() {
        return G.ClassType.FORUM_ENTRY;
    }

    @Override
    public String getObjectId() {
        return getId();
    }

    @Override
    public String getObjectTitle() {
        return title;
    }

    @Override
    public String getObjectIcon() {
        return getImage_code();
    }

    @Override
    public ArrayList<String> getObjectImages() {
        return getImage_codes();
    }

    @Override
    public ObjectInterface getParent() {
        return getUser();
    }

    @Override
    public ObjectInterface getChild() {
        return null;
    }


    public String getId() {
        return id;
    }

    public int getForum_id() {
        return forum_id;
    }

    public String getFloor() {
        // For floor 12 this returns "12楼".
        return String.valueOf(floor) + "楼";
    }

    public String getParent_entry_id() {
        return parent_entry_id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public int getIs_pinned() {
        return is_pinned;
    }

    public int getIs_starred() {
        return is_starred;
    }

    public ArrayList<String> getImage_codes() {
        return image_codes;
    }

    public User getUser() {
        return user;
    }

    public int getEntries_count() {
        return entries_count;
    }

    public ArrayList<ForumEntry> getEntries() {
        return entries;
    }

    public int getLikes_count() {
        return likes_count;
    }

    public int getBookmarked() {
        return bookmarked;
    }

    public int getLiked() {
        return liked;
    }

    public Date getCreate_time() {
        return create_time;
    }

    public String getCreateTimeString() {
        return create_time.toString();
    }

    public String getImage_code() {
        // First image code, or the literal "blank" when there are none; getObjectIcon uses this.
        return image_codes.size() > 0 ? image_codes.get(0) : "blank";
    }

    public int getLevel() {
        return level;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setForum_id(int forum_id) {
        this.forum_id = forum_id;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setParent_entry_id(String parent_entry_id) {
        this.parent_entry_id = parent_entry_id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIs_pinned(int is_pinned) {
        this.is_pinned = is_pinned;
    }

    public void setIs_starred(int is_starred) {
        this.is_starred = is_starred;
    }

    /**
     * Keeps the given list itself, so later changes the caller makes to it show here too.
     */
    public void setImage_codes(ArrayList<String> image_codes) {
        this.image_codes = image_codes;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setEntries_count(int entries_count) {
        this.entries_count = entries_count;
    }

    public void setEntries(ArrayList<ForumEntry> entries) {
        this.entries = entries;
    }

    /**
     * Same id-based merge as in Forum: an entry whose id is already present replaces the one at
     * that index, and any other is appended; the list is not sorted here.
     */
    public void appendEntry(ForumEntry entry) {
        if (entries.contains(entry)) {
            entries.set(entries.indexOf(entry), entry);
        } else {
            entries.add(entry);
        }
    }

    public void setLikes_count(int likes_count) {
        this.likes_count = likes_count;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public void setBookmarked(int bookmarked) {
        this.bookmarked = bookmarked;
    }

    public void setCreate_time(Date create_time) {
        this.create_time = create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = G.toTime(create_time);
    }

    public ArrayList<Uri> getUris() {
        return uris;
    }

    public void setUris(ArrayList<Uri> uris) {
        this.uris = uris;
    }

    private void from(JSONObject object) {
        setId(G.data.getString(object, "id"));
        setFloor(G.data.getInt(object, "floor"));
        setTitle(G.data.getString(object, "title"));
        setContent(G.data.getString(object, "content"));
        setIs_pinned(G.data.getInt(object, "is_pinned"));
        setIs_starred(G.data.getInt(object, "is_starred"));
        setLikes_count(G.data.getInt(object, "likes_count"));
        setLiked(G.data.getInt(object, "liked"));
        setBookmarked(G.data.getInt(object, "bookmarked"));
        setEntries_count(G.data.getInt(object, "entries_count"));
        setCreate_time(G.data.getTime(object, "create_time"));
        setUser(G.data.getUser(object, "user"));
        setImage_codes(G.data.toStrings(G.data.getArray(object, "image_codes")));

        setParent_entry_id(G.data.getString(object, "parent_entry_id"));
        // For example, new ForumEntry(json, 0) with a non-empty parent id ends at level 1, and its
        // JSON children are built at level 2.
        if (!getParent_entry_id().equals("")) {
            level = Math.max(level, 1);
        }

        // Children are one level deeper than this entry. appendEntry matches them by id against
        // entries already in the list, so a reload replaces them rather than adding them again.
        for (JSONObject commentObject : G.data.toObjects(G.data.getArray(object, "entries"))) {
            appendEntry(new ForumEntry(commentObject, level + 1));
        }
        // Sorts children with compareTo, so pinned children come first, then the newest.
        Collections.sort(entries);

        // Runs at the end of each parse, after the children are built; since each child goes
        // through this same method, children are saved before their parent.
        G.cache.save(this);
    }

    /**
     * Copies content and status fields from another entry but leaves id, floor, level, forum_id,
     * child entries and uris as they are; user and image_codes are shared with the other entry,
     * not copied.
     */
    public void from(ForumEntry another) {
        setTitle(another.getTitle());
        setContent(another.getContent());
        setIs_pinned(another.getIs_pinned());
        setIs_starred(another.getIs_starred());
        setLikes_count(another.getLikes_count());
        setLiked(another.getLiked());
        setBookmarked(another.getBookmarked());
        setEntries_count(another.getEntries_count());
        setCreate_time(another.getCreate_time());
        setUser(another.getUser());
        setImage_codes(another.getImage_codes());
        setParent_entry_id(another.getParent_entry_id());
    }

    @Override
    public String toString() {
        return "ForumEntry{" +
                "id='" + id + '\'' +
                ", parent_entry_id='" + parent_entry_id + '\'' +
                ", title='" + title + '\'' +
                ", entries=" + entries +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ForumEntry that = (ForumEntry) o;
        // Identity is the string id alone, consistent with hashCode; appendEntry in this class and
        // in Forum relies on it to replace rather than duplicate.
        return id.equals(that.id);
    }

    /**
     * Natural order: when the is_pinned values differ, the side with 1 sorts first; otherwise the
     * later create_time sorts first, because the date comparison is negated. For example, two
     * unpinned entries from Monday and Tuesday sort as Tuesday, then Monday.
     */
    @Override
    public int compareTo(@NonNull ForumEntry another) {
        if (this == another) {
            return 0;
        } else if (is_pinned != another.is_pinned) {
            return is_pinned == 1 ? -1 : 1;
        } else {
            return create_time.compareTo(another.create_time) * -1;
        }
    }

    /**
     * Order for display in one list: lower level first (level 1 before 2, from 1 - 2 = -1), then
     * pinned before unpinned, then by create_time, newest first when latest is true and oldest
     * first otherwise.
     */
    public static Comparator<ForumEntry> comparator(final boolean latest) {
        return new Comparator<ForumEntry>() {
            @Override
            public int compare(ForumEntry lhs, ForumEntry rhs) {
                if (lhs == rhs) {
                    return 0;
                } else if (lhs.level != rhs.level) {
                    return lhs.level - rhs.level;
                } else if (lhs.is_pinned != rhs.is_pinned) {
                    return lhs.is_pinned == 1 ? -1 : 1;
                } else {
                    return (latest ? -1 : 1) * lhs.create_time.compareTo(rhs.create_time);
                }
            }
        };
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * Refreshes this entry from the response's forum_entry object through from(JSONObject), which
     * also merges in the replies it contains.
     */
    public void load(final Request.RequestCallback callback) {
        G.request.loadForumEntry(this, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                from(G.data.getObject(data, "forum_entry"));
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String message) {
                G.e("ForumEntry", code, message);
                callback.onError(code, message);
            }
        });
    }

    public void like(final Request.RequestCallback callback) {
        G.request.likeForumEntry(this, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // Takes both liked and likes_count from the response instead of changing them
                // locally.
                setLiked(G.data.getInt(data, "liked"));
                setLikes_count(G.data.getInt(data, "likes_count"));
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String message) {
                G.e("ForumEntry", code, message);
                callback.onError(code, message);
            }
        });
    }

    public void comment(final ForumEntry comment, final Request.RequestCallback callback) {
        G.request.createForumEntryComment(this, comment, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                // The new comment takes the id the server assigned before it is appended, so the
                // id-based merge in appendEntry sees its real id; it keeps the level it was
                // created with.
                comment.setId(G.data.getString(data, "id"));
                appendEntry(comment);
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String message) {
                G.e("ForumEntry", code, message);
                callback.onError(code, message);
            }
        });
    }

    public void bookmark(final Request.RequestCallback callback) {
        G.request.bookmarkForumEntry(this, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                setBookmarked(G.data.getInt(data, "bookmarked"));
                callback.onSuccess(data);
            }

            @Override
            public void onError(int code, String message) {
                G.e("ForumEntry", code, message);
                callback.onError(code, message);
            }
        });
    }

    /**
     * Loads one page of replies. An empty page is reported through onError with
     * Request.ERROR_END_OF_ARRAY and message "end" instead of onSuccess, so callers can stop
     * paging; otherwise replies are built one level below this entry, merged by id and re-sorted
     * with compareTo.
     */
    public void loadComments(final boolean creator_only, boolean latest_first, LimitManager limit, final Request.RequestCallback callback) {
        G.request.loadForumEntryComments(this, creator_only, latest_first, limit, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                ArrayList<JSONObject> forum_entries = G.data.getObjects(data, "forum_entries");
                if (forum_entries.size() == 0) {
                    callback.onError(Request.ERROR_END_OF_ARRAY,"end");
                }else {
                    for (JSONObject object : forum_entries) {
                        appendEntry(new ForumEntry(object, getLevel() + 1));
                    }
                    Collections.sort(entries);
                    callback.onSuccess(data);
                }
            }

            @Override
            public void onError(int code, String message) {
                G.e("ForumEntry", code, message);
                callback.onError(code, message);
            }
        });
    }

    public void report(String report, final Request.RequestCallback callback) {
        // Hands the callback straight to the request, so this entry is not changed and errors are
        // not logged here.
        G.request.reportForumEntry(this, report, callback);
    }

    public void delete(final Request.RequestCallback callback) {
        // As with report, there is no local state change or logging, and this method does not
        // remove the entry from any list.
        G.request.deleteForumEntry(this, callback);
    }

}
