/*
 * Models a chat with one buddy: its id, unread count, buddy user, last message and a growing list
 * of loaded messages. State comes from JSON through fromObject, either at construction or when
 * load's request succeeds. loadMessages merges fetched messages into the list by message id and
 * re-sorts it newest first. The callbacks passed to load and loadMessages run only after this
 * object is updated, so onSuccess can read the new state. Threads are equal by id and sort by last
 * message time, newest first.
 */
package com.obraren.yes.qqb.message;

import android.support.annotation.NonNull;
import android.util.Log;

import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.helper.LimitManager;
import com.obraren.yes.qqb.helper.ObjectInterface;
import com.obraren.yes.qqb.user.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.json.JSONObject;

public class MessageThread implements
        ObjectInterface, Comparable<MessageThread> {

    //Base
    private String id = "";
    private String buddy_id;
    private int unread_count = 0;

    //Relation
    private User buddy = new User();
    /**
     * Replaced by fromObject; the thread list adapter reads it on every bind.
     */
    private Message last_message;
    /**
     * Starts empty and changes only through appendMessage or setMessages; getMessages returns this
     * same list, not a copy.
     */
    private ArrayList<Message> messages = new ArrayList<Message>();

    //Extra
    private Date create_time;

    //Constructor
    public MessageThread(){}

    /**
     * The thread takes the given object's id as its own and copies its icon and title into the
     * default User; buddy_id stays null.
     */
    public MessageThread(ObjectInterface buddy){
        setId(buddy.getObjectId());
        getBuddy().setIcon_code(buddy.getObjectIcon());
        getBuddy().setNickname(buddy.getObjectTitle());
    }

    public MessageThread(String id) {
        this.id = id;
    }

    public MessageThread(JSONObject thread){
        fromObject(thread);
    }

    //Interface
    @Override
    public G.ClassType getObjectType() {
        return G.ClassType.MESSAGE_THREAD;
    }

    @Override
    public String getObjectId() {
        return this.id;
    }

    @Override
    public String getObjectTitle() {
        return getBuddy().getNickname();
    }

    @Override
    public String getObjectIcon() {
        return getBuddy().getIcon_code();
    }

    @Override
    public ArrayList<String> getObjectImages() {
        return new ArrayList<String>();
    }

    @Override
    public ObjectInterface getParent() {
        return null;
    }

    @Override
    public ObjectInterface getChild() {
        return null;
    }

    //Assistant
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getUnread_count() {
        return unread_count;
    }

    public void setUnread_count(int unread_count) {
        this.unread_count = unread_count;
    }

    public String getBuddy_id() {
        return buddy_id;
    }

    public void setBuddy_id(String buddy_id) {
        this.buddy_id = buddy_id;
    }

    public User getBuddy() {
        return buddy;
    }

    public void setBuddy(User buddy) {
        this.buddy = buddy;
    }

    public Message getLast_message() {
        return last_message;
    }

    public void setLast_message(Message last_message) {
        this.last_message = last_message;
    }

    public ArrayList<Message> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<Message> messages) {
        this.messages = messages;
    }

    /**
     * Matches by Message.equals, that is by id. A message whose id is already present replaces the
     * old entry at the same index; any other message is appended. contains and indexOf each scan
     * the list.
     */
    public void appendMessage(Message message){
        if(messages.contains(message)){
            messages.set(messages.indexOf(message), message);
        }else {
            messages.add(message);
        }
    }

    public Date getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Date create_time) {
        this.create_time = create_time;
    }

    private void fromObject(JSONObject object){
        //Base
        setId(G.data.getString(object, "id"));
        setUnread_count(G.data.getInt(object, "unread_count"));
        setBuddy_id(G.data.getString(object, "user_id"));

        //Relation
        setBuddy(G.data.getUser(object, "user"));
        // last_message is replaced with a new Message parsed from the last_message object.
        setLast_message(new Message(G.data.getObject(object, "last_message")));

        //Extra
        setCreate_time(G.data.getTime(object, "create_time"));

        Log.d("MessageThread", this.toString());
    }

    @Override
    public String toString() {
        return "MessageThread{" +
                "id='" + id + '\'' +
                ", user_id='" + buddy_id + '\'' +
                ", buddy=" + buddy +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MessageThread that = (MessageThread) o;

        if (id != null ? !id.equals(that.id) : that.id != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public int compareTo(@NonNull MessageThread another) {
        // Returns 0 for the same instance before any time is read.
        if(this == another){
            return 0;
        }
        // When both threads have a last message, the newer last message sorts first; otherwise the
        // threads' own create_time values decide, also newest first.
        if(this.last_message != null
                & another.last_message != null){
            return -last_message.getCreate_time()
                    .compareTo(another.last_message.getCreate_time());
        }
        return -create_time.compareTo(another.create_time);
    }

    //Request
    public void load(final Request.RequestCallback callback){
        G.request.loadMessageThread(this, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // The thread is refreshed from the message_thread object before the caller's
                // onSuccess runs.
                fromObject(G.data.getObject(response, "message_thread"));
                callback.onSuccess(response);
            }

            @Override
            public void onError(int error_code, String reasons) {
                // Errors are logged through G.e and passed on unchanged.
                G.e("MessageThread", error_code, reasons);
                callback.onError(error_code, reasons);
            }
        });
    }

    public void loadMessages(LimitManager limit, final Request.RequestCallback callback){
        G.request.loadMessages(this, limit, new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Merging by id turns a reloaded message into an update, not a duplicate. With A
                // (id 1) held and a response of A' (id 1) and B (id 2), A' replaces A and B is
                // appended.
                for(JSONObject object: G.data.getObjects(response, "messages")){
                    appendMessage(new Message(object));
                }
                // Sorting after the merge restores newest-first order however the pages arrived,
                // and it is done before the caller is notified.
                Collections.sort(messages);
                callback.onSuccess(response);
            }

            @Override
            public void onError(int error_code, String reasons) {
                G.e("MessageThread", error_code, reasons);
                callback.onError(error_code, reasons);
            }
        });
    }
}
