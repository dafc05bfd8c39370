/*
 * Feeds a list of messages to a RecyclerView and picks one of two row layouts by whether the
 * current user sent each message. getItemViewType decides the type, onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder fills the content, a date header and a time through
 * G.ui. The list is held by reference, so the caller's later changes show once the adapter is
 * notified.
 */
package com.obraren.yes.qqb.message;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder>{

    /**
     * View-type constants; ME and BUDDY must stay distinct because onCreateViewHolder switches on
     * them.
     */
    private static class LayoutTypes{
        static final int ME = 0;
        static final int BUDDY = 1;
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder{

        @InjectView(R.id.layout_message) protected LinearLayout layoutMessage;
        @InjectView(R.id.message_content) protected TextView textContent;
        @InjectView(R.id.message_time) protected TextView textTime;
        @InjectView(R.id.message_date) protected TextView textDate;


        /**
         * Set on every bind to the message the row shows.
         */
        private Message message;


        public MessageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

    }

    private ArrayList<Message> messages;

    public MessageAdapter(ArrayList<Message> messages){
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public Message getMessage(int position){
        return messages.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // fromMe reads G.currentUser, so that user must be set before the list is laid out.
        if(getMessage(position).fromMe()){
            return LayoutTypes.ME;
        } else {
            return LayoutTypes.BUDDY;
        }
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, int position) {
        // Rows stay out of the recycle pool because this method only ever hides the date view and
        // never shows it again, so a reused row would keep a GONE date.
        holder.setIsRecyclable(false);

        Message message = getMessage(position);
        holder.message = message;

        G.ui.setText(holder.textContent, message.getContent());
        G.ui.setDate(holder.textDate, message.getCreate_time(), false);
        // An empty date text after setDate with false switches the text to R.string.today;
        // otherwise 0 is passed to G.ui.setText.
        G.ui.setText(holder.textDate,
            holder.textDate.getText().equals("") ? R.string.today : 0);
        // Hide the date when the next message is from the same day
        if(position < messages.size()-1
                && message.getCreate_time().getYear() == getMessage(position+1).getCreate_time().getYear()
                && message.getCreate_time().getMonth() == getMessage(position+1).getCreate_time().getMonth()
                && message.getCreate_time().getDate() == getMessage(position+1).getCreate_time().getDate()){
            // The size check keeps the last row from reading past the list, so that row always
            // keeps its date. With two messages on the same calendar day at positions 0 and 1, row
            // 0 hides its date and row 1 shows it. Days are compared in the default time zone.
            holder.textDate.setVisibility(View.GONE);
        }
        G.ui.setTime(holder.textTime, message.getCreate_time());
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int layout;
        switch (viewType){
            case LayoutTypes.ME:
                layout = R.layout.message_item_me;
                break;
            // Any type other than ME, BUDDY included, gets the buddy layout.
            default:
                layout = R.layout.message_item_buddy;
        }

        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(layout, viewGroup, false);

        return new MessageViewHolder(itemView);
    }
}
