/*
 * RecyclerView adapter that shows a list of notifications held by reference from the caller. Each
 * row shows the title with a clickable sender nickname, the creation date, the sender's icon and,
 * for most types, the icon of the related object. Tapping the row or its title opens the direct
 * child, and tapping the sender icon opens the sender.
 */
package com.obraren.yes.qqb.notification;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.user.User;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder> {
    /**
     * Held by reference, so changes the owner makes show up after notifyDataSetChanged.
     */
    private ArrayList<BaseNotification> notifications;

    public static class NotificationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @InjectView(R.id.user_icon) protected ImageView imageSenderIcon;
        @InjectView(R.id.notification_content) protected TextView textTitle;
        @InjectView(R.id.notification_time) protected TextView textTime;
        @InjectView(R.id.notification_icon) protected ImageView imageIcon;

        /**
         * Set on every bind so the click handlers act on the notification the row currently shows.
         */
        BaseNotification notification;
        User sender;

        public NotificationViewHolder(View itemView) {
            super(itemView);

            // Must run before the listener setup below, since this call assigns imageSenderIcon.
            ButterKnife.inject(this, itemView);

            itemView.setOnClickListener(this);

            imageSenderIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the icon view along with the sender to the navigation helper.
                    G.navigate(sender, imageSenderIcon);
                }
            });
        }

        @Override
        public void onClick(View v) {
            G.navigate(notification.getDirect_child());
        }
    }

    public NotificationAdapter(ArrayList<BaseNotification> notifications, Context context) {
        this.notifications = notifications;
    }

    public ArrayList<BaseNotification> getNotifications() {
        return notifications;
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        // Marks the holder as not recyclable, so RecyclerView does not hand these views to another
        // position.
        holder.setIsRecyclable(false);

        final BaseNotification notification = notifications.get(position);
        holder.notification = notification;
        holder.sender = notification.getSender();

        G.ui.setLink(notification.getDirect_child(), holder.textTitle);

        holder.textTitle.setText(notification.getTitle());
        // LinkMovementMethod is what makes the ClickableSpan on the sender's nickname respond to
        // taps.
        holder.textTitle.setMovementMethod(LinkMovementMethod.getInstance());
        holder.textTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                G.navigate(notification.getDirect_child());
            }
        });
        holder.textTitle.setMaxLines(2);
        holder.textTitle.setEllipsize(TextUtils.TruncateAt.END);

        G.ui.setDate(holder.textTime, notification.getCreate_time(), true);
        G.ui.setIcon(holder.imageSenderIcon, notification.getSender());

        // Shows the object icon only for non-subscription notifications whose child has an icon
        // code other than "blank" or the empty string.
        if (!(notification instanceof UserSubscriptionNotification) &&
                !notification.getDirect_child().getObjectIcon().equals("blank") &&
                !notification.getDirect_child().getObjectIcon().equals("")) {
            holder.imageIcon.setVisibility(View.VISIBLE);
        	G.ui.setIcon(holder.imageIcon, notification.getDirect_child());
        }

    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates without attaching to the parent, because RecyclerView adds the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_item, viewGroup, false);

        return new NotificationViewHolder(v);
    }

}
