/*
 * Models one chat message, filled either field by field or from a JSON object read through G.data,
 * and presents itself to shared code through ObjectInterface. Identity rests on id alone, so
 * equals and hashCode let lists find and replace a message by id. compareTo orders messages newest
 * first by create_time. fromMe compares the sender with G.currentUser, and the adapters use it to
 * pick row layouts and unread badges.
 */
package com.obraren.yes.qqb.message;

import android.support.annotation.NonNull;
import android.util.Log;

import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.helper.ObjectInterface;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class Message implements ObjectInterface, Comparable<Message> {

    //Base
    private String id;
    private String thread_id;
    private String sender_id;
    private String content;

    //Extra
    private Date create_time = new Date();

    //Constructor
    public Message(){}

    /**
     * Stores each argument as given; a null create_time here replaces the default of the
     * construction time.
     */
    public Message(String id, String thread_id, String sender_id, String content, Date create_time){
        this.id = id;
        this.thread_id = thread_id;
        this.sender_id = sender_id;
        this.content = content;
        this.create_time = create_time;
    }

    public Message(JSONObject message) {
        fromObject(message);
    }

    //Method
    public boolean fromMe(){
        // Needs sender_id and G.currentUser to be set; the match is exact string equality with the
        // current user's id.
        return  sender_id.equals(G.currentUser.getId());
    }

    //Interface
    @Override
    public G.ClassType getObjectType(){
        return G.ClassType.MESSAGE;
    }

    @Override
    public String getObjectId() {
        // Reports the thread id rather than the message id, so ObjectInterface users treat a
        // message as pointing at its thread.
        return this.thread_id;
    }

    @Override
    public String getObjectTitle() {
        return this.content;
    }

    @Override
    public String getObjectIcon() {
        return null;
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

    public String getThread_id() {
        return thread_id;
    }

    public void setThread_id(String thread_id) {
        this.thread_id = thread_id;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreate_time() {
        return create_time;
    }

    public void setCreate_time(Date create_time) {
        this.create_time = create_time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Message message = (Message) o;

        // Only id takes part: two messages with the same id are equal whatever their content or
        // time, and two null ids also count as equal.
        if (id != null ? !id.equals(message.id) : message.id != null) return false;

        return true;
    }

    /**
     * Overwrites every field, including the default create_time, with what G.data reads; the
     * thread id comes from the message_thread_id key.
     */
    private void fromObject(JSONObject object){
        //Base
        setId(G.data.getString(object, "id"));
        setThread_id(G.data.getString(object, "message_thread_id"));
        setSender_id(G.data.getString(object, "sender_id"));
        setContent(G.data.getString(object, "content"));

        //Extra
        setCreate_time(G.data.getTime(object, "create_time"));

        Log.d("Message", this.toString());
    }

    @Override
    public String toString() {
        return "Message{" +
                "id='" + id + '\'' +
                ", sender_id='" + sender_id + '\'' +
                ", content='" + content + '\'' +
                ", thread_id='" + thread_id + '\'' +
                '}';
    }

    @Override
    public int hashCode() {
        // Hashes id alone to stay consistent with equals; a null id hashes to 0.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public int compareTo(@NonNull Message another) {
        // Negated so later times sort first: a message at 10:05 compared with one at 10:00 gives a
        // negative value, so it comes before it.
        return -create_time.compareTo(another.create_time);
    }
}
