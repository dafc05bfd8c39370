/*
 * Activity where a user signing up fills in nickname, gender, city and email, then registers.
 * onCreate binds the views, configures each input from G.currentUser and wires the toolbar back
 * button to a quit confirmation. The Done menu item runs save, which validates the inputs, copies
 * them into G.currentUser and calls register. Server errors either show a specific message or
 * offer a snackbar that reruns save from the start.
 */
package com.obraren.yes.qqb.registration;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Location;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.user.CityDialog;
import com.obraren.yes.qqb.user.User;
import com.obraren.yes.qqb.widget.ButtonListItem;
import com.obraren.yes.qqb.widget.EditListItem;
import com.obraren.yes.qqb.widget.RadioListItem;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class RegistrationUserInfoView extends AppCompatActivity {
    @InjectView(R.id.user_nickname) EditListItem inputNickname;
    @InjectView(R.id.user_gender) RadioListItem inputGender;
    @InjectView(R.id.user_city_id) ButtonListItem inputCity;
    @InjectView(R.id.user_email) EditListItem inputEmail;
    @InjectView(R.id.toolbar) Toolbar toolbar;
    private Menu menu;
    private Calendar tempDOB = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        G.setActivityContext(this);
        setContentView(R.layout.registration_user_info_view);
        // Must follow setContentView, since the views are looked up in the layout just set; using
        // any input field before this line would hit null.
        ButterKnife.inject(this);

        inputNickname
                .setContent(R.drawable.ic_person_white_24dp, R.string.nickname, "")
                .setType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
                .setRequired();

        // The Date(int,int,int) constructor counts years from 1900 and months from 0, so this is 1
        // January 1980; it overwrites any date of birth already on the current user.
        G.currentUser.setDob(new Date(80, 0, 1));
        tempDOB.setTime(G.currentUser.getDob());

        // Each option pairs a label with a User.Gender value; setValue receives the user's current
        // gender, and save later reads the chosen Gender back through getValue.
        inputGender
                .setContent(R.drawable.ic_wc_white_24dp, R.string.gender)
                .addOption(0, R.string.gender_male, User.Gender.M)
                .addOption(0, R.string.gender_female, User.Gender.F)
                .addOption(0, R.string.gender_others, User.Gender.X)
                .setValue(G.currentUser.getGender());

        // The city item holds an Integer id: the TextConversion turns it into display text through
        // Location.getCity, and a click opens CityDialog starting from the current id.
        inputCity
                .setContent(R.drawable.ic_location_city_white_24dp,R.string.city,
                        G.currentUser.getCity_id(), new ButtonListItem.TextConversion() {
                    @Override
                    public String toString(Object value) {
                        return Location.getCity(((Integer)value)).toString();
                    }
                },  new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CityDialog cityDialog = new CityDialog();
                        cityDialog.show(getSupportFragmentManager(), "City", (Integer) inputCity.getValue(),
                                new CityDialog.CityDialogCallback() {
                                    @Override
                                    public void onDialogPositiveClick(int city_id) {
                                        // Only a positive click changes the item; cancelling
                                        // leaves the earlier city id in place.
                                        inputCity.update(city_id);
                                    }

                                    @Override
                                    public void onDialogNegativeClick() {

                                    }
                                });
                    }
                });

        inputEmail
                .setContent(R.drawable.ic_email_white_24dp, R.string.email, G.currentUser.getEmail())
                .setType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                .setRequired();

        G.ui.setColor(getResources().getColor(R.color.primary), inputNickname, inputGender, inputCity,  inputEmail);

        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(R.string.user_edit);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming quit goes to RegistrationLandingView and closes this screen without
                // calling save; the back choice passes a null listener.
                G.ui.showSimpleConfirm(R.string.quit, R.string.error_required, R.string.quit,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                G.navigate(RegistrationLandingView.class);
                                finish();
                            }
                        }, R.string.back, null);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_user_edit_view, menu);
        this.menu = menu;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Done item triggers save; every item is still handed to the superclass.
        if (item.getItemId() == R.id.action_done)
            save();
        return super.onOptionsItemSelected(item);
    }

    private void save() {
        // A city id of 0 counts as no city chosen, so a valid nickname and email with city 0 still
        // get the error toast and nothing is sent.
        if (!G.ui.areValid(inputNickname, inputEmail) || ((Integer) inputCity.getValue() == 0)) {
            G.toast(R.string.error_input);

        } else {
            // The inputs are written into G.currentUser before register runs, so after a failed
            // request the user object already holds the new values.
            G.currentUser.setNickname(inputNickname.getText());
            G.currentUser.setGender((User.Gender) inputGender.getValue());
            G.currentUser.setCity((Integer) inputCity.getValue());
            G.currentUser.setEmail(inputEmail.getText());

            G.currentUser.register(new Request.RequestCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    G.toast(R.string.register_successful);
                    // The activity closes first, then G.navigate is called with the current user.
                    finish();
                    G.navigate(G.currentUser);
                }

                @Override
                public void onError(int err, String msg) {
                    // Error 53 shows the nickname-in-use message and 54 the email-in-use message,
                    // leaving the user to edit that field; any other code offers a retry.
                    if (err == 53)
                        G.toast(R.string.nickname_used);
                    else if (err == 54)
                        G.toast(R.string.email_used);
                    else
                        G.snackbarRetry(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry runs save again in full, revalidating and recopying the
                                // current inputs rather than resending the earlier request.
                                save();
                            }
                        });
                }
            });
        }
    }
}
