/*
 * Shows the list of message threads in a RecyclerView with one row layout for every row. Each row
 * shows the buddy's nickname and icon, the last message and its time, and an unread badge, all set
 * through G.ui. Tapping a row passes its bound thread to G.navigate. The thread list is held by
 * reference.
 */
package com.obraren.yes.qqb.message;

import android.support.v7.widget.RecyclerView;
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

public class MessageThreadAdapter extends RecyclerView.Adapter<MessageThreadAdapter.MessageThreadViewHolder> {

    public static class MessageThreadViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        @InjectView(R.id.user_icon) protected ImageView iconUser;
        @InjectView(R.id.user_nickname) protected TextView textUserNickname;
        @InjectView(R.id.thread_last_message) protected TextView textLastMessage;
        @InjectView(R.id.thread_unread_message_count) protected TextView textUnreadMessageCount;
        @InjectView(R.id.thread_last_message_time) protected TextView textLastMessageTime;

        /**
         * Assigned on each bind so that onClick opens the thread this row currently shows.
         */
        MessageThread thread;

        public MessageThreadViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // The whole row is the click target.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            G.navigate(thread);
        }
    }

    private ArrayList<MessageThread> threads;

    public MessageThreadAdapter(ArrayList<MessageThread> threads){
        this.threads = threads;
    }

    @Override
    public int getItemCount() {
        return threads.size();
    }

    @Override
    public void onBindViewHolder(MessageThreadViewHolder holder, int position) {
        // The holder is kept out of the recycle pool, so it is not reused for other positions.
        holder.setIsRecyclable(false);
        MessageThread thread = threads.get(position);
        holder.thread = thread;
        User buddy = thread.getBuddy();

        G.ui.setText(holder.textUserNickname, buddy.getNickname());
        G.ui.setIcon(holder.iconUser, buddy);
        // Reads the last message with no null check, so every bound thread needs one, as
        // fromObject sets.
        G.ui.setText(holder.textLastMessage, thread.getLast_message().getContent());
        G.ui.setDate(holder.textLastMessageTime, thread.getLast_message().getCreate_time(), true);

        // The badge and the accent color show only when the buddy sent the last message and the
        // count is nonzero. Three unread with the buddy's message last shows "3"; the same count
        // with the user's own message last hides the badge.
        if(!thread.getLast_message().fromMe() && thread.getUnread_count() != 0){
            G.ui.setColor(G.ui.getAccentColor(), holder.textLastMessageTime);
            G.ui.setText(holder.textUnreadMessageCount, String.valueOf(thread.getUnread_count()));
            holder.textUnreadMessageCount.setVisibility(View.VISIBLE);
        } else {
            // Both branches set color and visibility, so no earlier state on these views carries
            // over.
            G.ui.setColor(G.ui.getSecondaryColor(), holder.textLastMessageTime);
            holder.textUnreadMessageCount.setVisibility(View.GONE);
        }

    }

    @Override
    public MessageThreadViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.message_thread_item, viewGroup, false);
        return new MessageThreadViewHolder(itemView);
    }
}
