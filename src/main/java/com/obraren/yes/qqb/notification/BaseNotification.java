/*
 * Models one notification parsed from server JSON and exposes it through ObjectInterface so
 * navigation and icon code can handle it like other objects. The JSON constructor runs fromObject,
 * which fills the fields, builds the enum type from the "type" string and then calls
 * setDirect_child(JSONObject), a hook that subclasses override to attach the object the
 * notification is about. Title and images are delegated to that direct child, and the icon comes
 * from the sender. Equality and hashing use only the id, and the natural ordering puts newer
 * notifications first.
 */
package com.obraren.yes.qqb.notification;

import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.helper.NoUnderlineSpan;
import com.obraren.yes.qqb.helper.ObjectInterface;
import com.obraren.yes.qqb.user.User;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class BaseNotification implements ObjectInterface, Comparable<BaseNotification> {
    private String id;

    private String type_string;
    private G.ClassType type;
    private String object_id;

    private String sender_id;
    private User sender;

    private int is_read = 0;
    private Date create_time;

    /**
     * Placeholder child kept until a subclass replaces it. It reports the notification's own type
     * and returns null for everything else, so on a plain BaseNotification getObjectTitle and
     * getObjectImages yield null.
     */
    private ObjectInterface direct_child = new ObjectInterface() {
        @Override
        public G.ClassType getObjectType() {
            return type;
        }

        @Override
        public String getObjectId() {
            return null;
        }

        @Override
        public String getObjectTitle() {
            return null;
        }

        @Override
        public String getObjectIcon() {
            return null;
        }

        @Override
        public ArrayList<String> getObjectImages() {
            return null;
        }

        @Override
        public ObjectInterface getParent() {
            return null;
        }

        @Override
        public ObjectInterface getChild() {
            return null;
        }
    };

    public BaseNotification () {

    }

    /**
     * Fills every field in one step. A subclass override of setDirect_child(JSONObject) already
     * runs here, before the subclass constructor body starts.
     */
    public BaseNotification (JSONObject jsonData) {
        fromObject(jsonData);
    }

    @Override
    public G.ClassType getObjectType() {
        return G.ClassType.NOTIFICATION;
    }

    @Override
    public String getObjectId() {
        return id;
    }

    @Override
    public String getObjectTitle() {
        return direct_child.getObjectTitle();
    }

    @Override
    public String getObjectIcon() {
        // Needs a sender to be set; the sender's icon code serves as this notification's icon.
        return sender.getIcon_code();
    }

    @Override
    public ArrayList<String> getObjectImages() {
        return direct_child.getObjectImages();
    }

    @Override
    public ObjectInterface getParent() {
        return sender;
    }

    @Override
    public ObjectInterface getChild() {
        return direct_child;
    }

    /**
     * Wraps the text from getObjectTitle and turns its first nickname-length characters into a
     * link to the sender, so the title is expected to begin with the sender's nickname. For a
     * 5-character nickname, characters 0 to 4 become clickable and also get the no-underline span.
     */
    public SpannableString getTitle () {
        SpannableString title = new SpannableString(getObjectTitle());

        ClickableSpan clickableUserNickname = new ClickableSpan() {
            @Override
            public void onClick(View widget){
                G.navigate(getSender());
            }
        };

        title.setSpan(clickableUserNickname, 0, getSender().getNickname().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        title.setSpan(new NoUnderlineSpan(), 0, getSender().getNickname().length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        return title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType_string() {
        return type_string;
    }

    public void setType_string(String type_string) {
        this.type_string = type_string;
    }

    public G.ClassType getType() {
        return type;
    }

    public void setType(G.ClassType type) {
        this.type = type;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public User getSender() {
        return sender;
    }

    public void setSender(User sender) {
        this.sender = sender;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public Date getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Date create_time) {
        this.create_time = create_time;
    }

    public ObjectInterface getDirect_child() {
        return direct_child;
    }

    public void setDirect_child(ObjectInterface direct_child) {
        this.direct_child = direct_child;
    }

    /**
     * Hook called at the end of fromObject with the whole notification JSON. The base version does
     * nothing, which leaves the placeholder child in place.
     */
    public void setDirect_child(JSONObject jsonData) {

    }

    private void fromObject(JSONObject json) {
        setId(G.data.getString(json, "id"));

        setType_string(G.data.getString(json, "type"));
        // Maps the lower-case type string to an enum constant, so "user_subscription" becomes
        // USER_SUBSCRIPTION_NOTIFICATION. Enum.valueOf throws IllegalArgumentException when no
        // constant has that name.
        setType(G.ClassType.valueOf(type_string.toUpperCase(Locale.ROOT) + "_NOTIFICATION"));

        setObject_id(G.data.getString(json, "object_id"));

        setSender_id(G.data.getString(json, "sender_id"));
        setSender(G.data.getUser(json, "sender"));

        setIs_read(G.data.getInt(json, "is_read"));

        setCreate_time(G.data.getTime(json, "create_time"));

        // Runs the subclass hook with the full JSON. For the forum subclasses this builds a
        // ForumEntry from the top-level object, and their constructors then replace it.
        setDirect_child(json);

        Log.d("BaseNotification", toString());
    }

    @Override
    public String toString() {
        return "BaseNotification{" +
                "id='" + id + '\'' +
                ", type_string='" + type_string + '\'' +
                ", object_id='" + object_id + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BaseNotification that = (BaseNotification) o;

        // Two notifications are equal when both ids are null or the ids are equal. All other
        // fields are ignored, which matches hashCode.
        return !(id != null ? !id.equals(that.id) : that.id != null);

    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    /**
     * Negates the date comparison, so sorting puts the newest notification first. Both
     * notifications need a non-null create_time.
     */
    @Override
    public int compareTo(@NonNull BaseNotification another) {
        return -create_time.compareTo(another.create_time);
    }
}
