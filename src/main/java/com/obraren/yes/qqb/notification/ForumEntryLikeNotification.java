/*
 * Represents a like notification on a forum entry and wraps the nested "forum_entry" object as its
 * direct child. The title fills a string template with the sender's nickname and either the entry
 * title or, when that title is empty, the entry content.
 */
package com.obraren.yes.qqb.notification;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.forum.ForumEntry;
import com.obraren.yes.qqb.global.G;

import org.json.JSONObject;

public class ForumEntryLikeNotification extends BaseNotification {
    public ForumEntryLikeNotification(JSONObject jsonData) {
        super(jsonData);

        // Replaces the child that the superclass built from the whole JSON with one built from the
        // nested "forum_entry" object.
        setDirect_child(G.data.getObject(jsonData, "forum_entry"));
    }

    @Override
    public void setDirect_child(JSONObject jsonData) {
        setDirect_child(new ForumEntry(jsonData, 0));
    }

    @Override
    public String getObjectTitle() {
        int format;
        // An empty title marks a liked comment rather than an entry; its content then stands in
        // for the title, and the cast below relies on the child being a ForumEntry.
        boolean commentComment = getDirect_child().getObjectTitle().equals("");

        if (commentComment) {
            format = R.string.notification_string_forum_comment_like;
        } else {
            format = R.string.notification_string_forum_entry_like;
        }

        return G.ui.fillPlaceholder(
                format,
                getSender().getNickname(),
                commentComment ? ((ForumEntry) getDirect_child()).getContent() : getDirect_child().getObjectTitle()
        );
    }
}
