/*
 * Shows the current user's nickname, icon, credit total and progress from the current level toward
 * the next one. onCreate binds the views, sends unregistered users to registration and calls
 * update. update asks for the user data twice, once through the G.getCurrentUser ready callback
 * and once through a fresh G.currentUser.load, and both end in display. display rewrites every
 * view from G.currentUser, so it can run any number of times and the latest call decides what is
 * shown.
 */
package com.obraren.yes.qqb.user;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.Data;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.registration.RegistrationLandingView;

import org.json.JSONObject;

public class UserCreditsView extends AppCompatActivity {
    @InjectView(R.id.user_nickname) TextView textNickname;
    @InjectView(R.id.user_icon) ImageView imageIcon;

    @InjectView(R.id.user_credit) TextView textCredit;

    @InjectView(R.id.progress_credit) ProgressBar progressCredit;

    @InjectView(R.id.level_title_current) TextView textCurrentTitle;
    @InjectView(R.id.level_credit_current) TextView textCurrentCredit;

    @InjectView(R.id.level_title_next) TextView textNextTitle;
    @InjectView(R.id.level_credit_next) TextView textNextCredit;

    @InjectView(R.id.toolbar) Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        G.setActivityContext(this);

        setContentView(R.layout.user_credits_view);
        ButterKnife.inject(this);

        if(!G.currentUser.registered){
            finish();
            G.navigate(RegistrationLandingView.class);
        }

        update();

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.my_credits);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        G.setActivityContext(this);
    }

    private void update() {
        G.getCurrentUser(new Data.DataReadyCallback() {
            @Override
            public void onDataReady() {
                display();
            }
        });
        // This second request refreshes the user; on success it redraws over whatever the first
        // callback showed.
        G.currentUser.load(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                display();
            }

            // A failed load is ignored, and the screen keeps whatever display last wrote.
            @Override
            public void onError(int errCode, String msg) {

            }
        });
    }

    private void display() {
        G.ui.setText(textNickname, G.currentUser.getNickname());
        G.ui.setIcon(imageIcon, G.currentUser);

        G.ui.setText(textCredit, String.valueOf(G.currentUser.getCredit()) + getString(R.string.credit));

        UserLevel currentUserLevel = G.currentUser.getCurrent_level();
        UserLevel nextUserLevel = G.currentUser.getNext_level();

        // The current level shows its title followed by its level number in brackets, while the
        // next level shows only its title.
        G.ui.setText(textCurrentTitle, currentUserLevel.getTitle() + " [" + String.valueOf(currentUserLevel.getLevel()) + "]");
        G.ui.setColor(G.currentUser, textCurrentTitle);
        G.ui.setText(textCurrentCredit, String.valueOf(currentUserLevel.getCredit_required()) + getString(R.string.credit));

        G.ui.setText(textNextTitle, nextUserLevel.getTitle());
        G.ui.setColor(G.currentUser, textNextTitle);
        G.ui.setText(textNextCredit, String.valueOf(nextUserLevel.getCredit_required()) + getString(R.string.credit));

        // Progress bar spans the credit range between the current and the next level
        int offset = currentUserLevel.getCredit_required();
        // For example, if the current level requires 100 credits, the next requires 250 and the
        // user has 175, then max is 150 and progress is 75, which fills half the bar.
        progressCredit.setMax(nextUserLevel.getCredit_required() - offset);
        progressCredit.setProgress(G.currentUser.getCredit() - offset);

        // This lines up the credit text with the start of the bar's track by copying the bar's
        // left padding into the text's left margin. The cast requires the text's parent to be a
        // RelativeLayout.
        RelativeLayout.LayoutParams paramsCredit = (RelativeLayout.LayoutParams) textCredit.getLayoutParams();
        paramsCredit.leftMargin = progressCredit.getPaddingLeft();
        textCredit.setLayoutParams(paramsCredit);
    }
}
