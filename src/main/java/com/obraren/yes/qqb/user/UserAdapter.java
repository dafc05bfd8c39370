/*
 * Lists users in a RecyclerView, one user_item row each, with nickname, level, gender symbol,
 * avatar, a subscribe toggle and a message button. onBindViewHolder fills the row through G.ui
 * helpers and colours the level and gender text by gender. Tapping the message button opens a
 * message thread with that user, and tapping the row opens the user.
 */
package com.obraren.yes.qqb.user;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.message.MessageThreadView;

import java.util.ArrayList;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.UserSubscriptionViewHolder> {
    private ArrayList<User> users;

    public UserAdapter(ArrayList<User> users) {
        this.users = users;
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public void onBindViewHolder(UserSubscriptionViewHolder holder, int position) {
        // The holder is never recycled, so every bind works on a freshly inflated row.
        holder.setIsRecyclable(false);

        // Declared final so the message button's listener can capture it.
        final User user = users.get(position);
        // Kept for the row's click handler. It is null until the first bind.
        holder.user = user;
        // bind Data to views
        G.ui.setText(holder.textUserNickname, user.getNickname());
        G.ui.setText(holder.textUserLevel, user.getLevelString());
        G.ui.setText(holder.textUserGender, user.getGenderSymbol());

        G.ui.setIcon(holder.iconUser, user);
        G.ui.setSubscribeButton(holder.toggleSubscribe, user);
        G.ui.setDrawableColor(
                G.ui.getAccentColor(),
                holder.buttonMessge);
        // A new listener is set on every bind and replaces any earlier one on the button.
        holder.buttonMessge.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                G.navigate(MessageThreadView.class, user);
            }
        });

        // Gender X gives the secondary text colour, M gives the male colour, and any other gender
        // gives the accent colour. The same colour goes to both the level and the gender text.
        G.ui.setColor(
                G.res.getColor(
                        user.getGender() == User.Gender.X ? R.color.secondary_text :
                                user.getGender() == User.Gender.M ? R.color.male : R.color.accent),
                holder.textUserLevel, holder.textUserGender);
    }

    @Override
    public UserSubscriptionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.user_item, viewGroup, false);

        return new UserSubscriptionViewHolder(view);
    }

    public static class UserSubscriptionViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private User user;

        @InjectView(R.id.user_nickname)
        protected TextView textUserNickname;

        @InjectView(R.id.user_level)
        protected TextView textUserLevel;

        @InjectView(R.id.user_gender)
        protected TextView textUserGender;

        @InjectView(R.id.user_icon)
        protected ImageView iconUser;

        @InjectView(R.id.button_message)
        protected Button buttonMessge;

        @InjectView(R.id.toggle_subscribe)
        ToggleButton toggleSubscribe;

        public UserSubscriptionViewHolder(View view) {
            super(view);

            ButterKnife.inject(this, view);

            view.setOnClickListener(this);
        }

        /**
         * Navigates with the user stored by the last bind.
         */
        public void onClick(View view) {
            G.navigate(user);
        }
    }
}
