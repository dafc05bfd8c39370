/*
 * Notification about a new subscriber. The constructor turns the "sender" JSON object into a User
 * stored as the direct child, and the title fills a subscription string with getSender()'s
 * nickname.
 */
package com.obraren.yes.qqb.notification;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.user.User;

import org.json.JSONObject;

public class UserSubscriptionNotification extends BaseNotification {
    @Override
    public void setDirect_child(JSONObject object) {
        this.setDirect_child(new User(object));
    }

    @Override
    public String getObjectTitle() {
        return G.ui.fillPlaceholder(R.string.notification_string_subscription, getSender().getNickname());
    }

    public UserSubscriptionNotification(JSONObject object) {
        super(object);

        this.setDirect_child(G.data.getObject(object, "sender"));
    }
}
