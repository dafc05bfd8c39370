/*
 * Edits the signed-in user's profile: onCreate sends an unregistered user to
 * RegistrationLandingView, and otherwise fills each form row from G.currentUser and wires the
 * buttons. Picking an icon, taking a photo or selecting images returns through onActivityResult to
 * upload. upload sends the images at once, then reloads the user so that showImages redraws the
 * icon and the photo row. The done menu item runs save, which validates the nickname, email and
 * phone rows, copies every row into G.currentUser and sends updateBasic. On success it closes the
 * screen.
 */
package com.obraren.yes.qqb.user;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Location;
import com.obraren.yes.qqb.global.Request;
import com.obraren.yes.qqb.global.UI;
import com.obraren.yes.qqb.helper.RetryManager;
import com.obraren.yes.qqb.registration.RegistrationLandingView;
import com.obraren.yes.qqb.widget.ButtonListItem;
import com.obraren.yes.qqb.widget.EditListItem;
import com.obraren.yes.qqb.widget.ImageRow;
import com.obraren.yes.qqb.widget.RadioListItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * Edits G.currentUser. The fields that updateUser sends are saved from the done item; the icon
 * and the photos are uploaded as soon as they are picked.
 */
public class UserEditView extends AppCompatActivity {
    @InjectView(R.id.user_icon) ImageView imageIcon;
    @InjectView(R.id.button_select_icon) Button buttonSelectIcon;
    @InjectView(R.id.button_take_photo) Button buttonTakePhoto;
    @InjectView(R.id.user_nickname) EditListItem inputNickname;
    @InjectView(R.id.user_autograph) EditListItem inputAutograph;
    @InjectView(R.id.user_dob) ButtonListItem inputDob;
    @InjectView(R.id.user_gender) RadioListItem inputGender;
    @InjectView(R.id.user_target_gender) RadioListItem inputTargetGender;
    @InjectView(R.id.user_relationship_status) RadioListItem inputRelationshipStatus;
    @InjectView(R.id.user_height) EditListItem inputHeight;
    @InjectView(R.id.user_weight) EditListItem inputWeight;
    @InjectView(R.id.user_education) RadioListItem inputEducation;
    @InjectView(R.id.user_occupation) EditListItem inputOccupation;
    @InjectView(R.id.user_city_id) ButtonListItem inputCity;
    @InjectView(R.id.user_show_contact) CheckBox checkShowContact;
    @InjectView(R.id.user_email) EditListItem inputEmail;
    @InjectView(R.id.user_phone_contact) EditListItem inputPhoneContact;
    @InjectView(R.id.user_qq) EditListItem inputQq;
    @InjectView(R.id.user_wechat) EditListItem inputWechat;
    @InjectView(R.id.user_images) ImageRow rowImages;
    @InjectView(R.id.button_add_images) ImageButton buttonAddImages;
    @InjectView(R.id.toolbar) Toolbar toolbar;

    /**
     * One RetryManager serves the failures of both reload and save.
     */
    RetryManager retry = new RetryManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        G.setActivityContext(this);
        setContentView(R.layout.user_edit_view);
        // Binding happens before the registration check, so a guest's early return leaves the
        // views bound but unfilled.
        ButterKnife.inject(this);

        // A guest cannot edit a profile: this screen closes, the registration landing screen
        // opens, and the return skips all the form setup.
        if (!G.currentUser.registered) {
            finish();
            G.navigate(RegistrationLandingView.class);
            return;
        }
        User user = G.currentUser;

        // Nickname and email are the rows marked required; save checks them, along with the phone
        // row, before sending anything.
        inputNickname.setContent(R.drawable.ic_person_white_24dp, R.string.nickname, user.getNickname())
                .setType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME).setRequired();
        inputAutograph.setContent(R.drawable.ic_edit_white_24dp, R.string.autograph, user.getAutograph())
                .setType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        // The row stores a Date and shows it through G.toSystemString. The click handler seeds the
        // picker from that stored value, not from the user object, so an unsaved pick remains when
        // the picker is reopened.
        inputDob.setContent(R.drawable.ic_cake_white_24dp, R.string.dob, user.getDob(), new ButtonListItem.TextConversion() {
            @Override
            public String toString(Object value) {
                return G.toSystemString((Date) value, false);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh Calendar is made per click, and only year, month and day are replaced,
                // so the stored time of day is kept.
                final Calendar dob = Calendar.getInstance();
                dob.setTime((Date) inputDob.getValue());
                new DatePickerDialog(UserEditView.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        // DatePicker months run from 0 to 11, the same as Calendar, so no
                        // conversion is needed: choosing March 5, 1990 gives set(1990, 2, 5).
                        dob.set(year, month, day);
                        inputDob.update(dob.getTime());
                    }
                }, dob.get(Calendar.YEAR), dob.get(Calendar.MONTH), dob.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Options pair a label with an enum constant, and save casts getValue back to User.Gender.
        inputGender.setContent(R.drawable.ic_wc_white_24dp, R.string.gender)
                .addOption(0, R.string.gender_male, User.Gender.M)
                .addOption(0, R.string.gender_female, User.Gender.F)
                .addOption(0, R.string.gender_others, User.Gender.X)
                .setValue(user.getGender());
        // Target gender adds MF for both genders and uses X for not saying, whereas the gender row
        // labels X as others.
        inputTargetGender.setContent(R.drawable.ic_people_white_24dp, R.string.target_gender)
                .addOption(0, R.string.gender_male, User.Gender.M)
                .addOption(0, R.string.gender_female, User.Gender.F)
                .addOption(0, R.string.gender_both, User.Gender.MF)
                .addOption(0, R.string.not_say, User.Gender.X)
                .setValue(user.getTarget_gender());
        inputRelationshipStatus.setContent(R.drawable.ic_favorite_white_24dp, R.string.relationship_status)
                .addOption(0, R.string.relationship_status_available, User.RelationshipStatus.A)
                .addOption(0, R.string.relationship_status_occupied, User.RelationshipStatus.O)
                .addOption(0, R.string.relationship_status_married, User.RelationshipStatus.M)
                .addOption(0, R.string.not_say, User.RelationshipStatus.X)
                .setValue(user.getRelationship_status());
        // Height and weight get no input type here, and save reads them with getInt and getDouble.
        inputHeight.setContent(R.drawable.ic_accessibility_white_24dp, R.string.height, user.getHeight());
        inputWeight.setContent(R.drawable.ic_accessibility_white_24dp, R.string.weight, user.getWeight());
        inputEducation.setContent(R.drawable.ic_school_white_24dp, R.string.education_level)
                .addOption(0, R.string.education_below_tertiary, User.EducationLevel.BELOW_TERTIARY)
                .addOption(0, R.string.education_tertiary, User.EducationLevel.TERTIARY)
                .addOption(0, R.string.education_undergrad, User.EducationLevel.UNDERGRAD)
                .addOption(1, R.string.education_postgrad, User.EducationLevel.POSTGRAD)
                .addOption(1, R.string.not_say, User.EducationLevel.X)
                .setValue(user.getEducation_level());
        inputOccupation.setContent(R.drawable.ic_business_white_24dp, R.string.occupation, user.getOccupation());
        // The item holds an Integer city id, as in RegistrationUserInfoView.
        inputCity.setContent(R.drawable.ic_location_city_white_24dp, R.string.city, user.getCity_id(), new ButtonListItem.TextConversion() {
            @Override
            public String toString(Object value) {
                // Location.getCity turns the stored id into the shown text. update(city_id)
                // autoboxes the dialog's int, so the value stays an Integer that this cast and
                // save's cast accept.
                return Location.getCity((Integer) value).toString();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is seeded with the row's current city, and cancelling changes
                // nothing.
                new CityDialog().show(getSupportFragmentManager(), "City", (Integer) inputCity.getValue(),
                        new CityDialog.CityDialogCallback() {
                            @Override
                            public void onDialogPositiveClick(int city_id) {
                                // Only the row changes; the user object keeps the old city until
                                // save.
                                inputCity.update(city_id);
                            }

                            @Override
                            public void onDialogNegativeClick() {
                            }
                        });
            }
        });
        // The contact rows below are filled whatever this box says, and save stores the flag
        // separately.
        checkShowContact.setChecked(user.isShowContact());
        inputEmail.setContent(R.drawable.ic_email_white_24dp, R.string.email, user.getEmail())
                .setType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS).setRequired();
        inputPhoneContact.setContent(R.drawable.ic_phone_white_24dp, R.string.phone, user.getPhone_contact())
                .setType(InputType.TYPE_CLASS_PHONE);
        // QQ uses a number keyboard but is still read and saved as text.
        inputQq.setContent(R.drawable.ic_chat_white_24dp, R.string.qq, user.getQq()).setType(InputType.TYPE_CLASS_NUMBER);
        inputWechat.setContent(R.drawable.ic_chat_white_24dp, R.string.wechat, user.getWechat());

        // Editable before the images are set, so each box gets its delete button.
        rowImages.setEditable(true);
        showImages();

        buttonSelectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                G.ui.selectIcon();
            }
        });
        buttonTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                G.ui.takePhoto();
            }
        });
        buttonAddImages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                G.ui.selectImages();
            }
        });

        // Tints every form row and the add-images button with the primary color in one call.
        G.ui.setColor(getResources().getColor(R.color.primary), inputNickname, inputAutograph, inputDob,
                inputGender, inputTargetGender, inputRelationshipStatus, inputHeight, inputWeight, inputEducation,
                inputOccupation, inputCity, inputEmail, inputPhoneContact, inputQq, inputWechat, buttonAddImages);

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.user_edit);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
        }
        // Hides the keyboard before finishing; the close icon discards any edits that save has not
        // sent.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                G.ui.hideKeyboard();
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this activity with G again when it returns to the front, for example after the
        // camera or a picker.
        G.setActivityContext(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_user_edit_view, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, done included, still returns super's result.
        if (item.getItemId() == R.id.action_done)
            save();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled picker or camera has nothing to upload.
        if (resultCode != RESULT_OK) return;
        // The request code picks the source. A gallery icon comes through G.ui.onIconSelected, and
        // a camera shot uses the static UI.imageUri instead of the intent. A multi-selection fills
        // a new list through G.ui.onImagesSelected.
        if (requestCode == UI.SELECT_ICON_RESULT) upload(G.ui.onIconSelected(intent), null);
        else if (requestCode == UI.CAMERA_ICON_REQUEST) upload(UI.imageUri, null);
        else if (requestCode == UI.SELECT_IMAGES_RESULT) {
            ArrayList<Uri> uris = new ArrayList<>();
            G.ui.onImagesSelected(intent, uris);
            upload(null, uris);
        }
    }

    /**
     * Both redraws read G.currentUser, so they show whatever the last load or edit left there.
     */
    private void showImages() {
        G.ui.setIcon(imageIcon, G.currentUser);
        rowImages.setImages(G.currentUser);
    }

    /**
     * Uploads the icon, or else the photos, then reloads the user to show the new image codes.
     */
    private void upload(final Uri icon, final ArrayList<Uri> images) {
        // One callback serves both kinds of upload, and its retry re-sends the same icon or list,
        // captured as finals.
        Request.RequestCallback callback = new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                reload();
            }

            @Override
            public void onError(int code, String message) {
                // The snackbar's retry calls upload again with the same arguments, so another
                // failure shows a new snackbar.
                G.snackbarRetry(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        upload(icon, images);
                    }
                });
            }
        };
        // A non-null icon takes priority; the images are sent only when icon is null.
        if (icon != null) G.currentUser.updateIcon(icon, callback);
        else G.currentUser.updateImages(images, callback);
    }

    /**
     * Fetches the user again after an upload, so the redraw shows the server's new image codes.
     */
    private void reload() {
        G.currentUser.load(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                showImages();
            }

            @Override
            public void onError(int code, String message) {
                // On failure RetryManager gets the code and message, and its retry calls reload
                // again.
                retry.retry(code, message, new RetryManager.RetryInterface() {
                    @Override
                    public void onRetry() {
                        reload();
                    }
                });
            }
        });
    }

    /**
     * The user's fields take the form's values before the request is sent; a retry reads the
     * form again.
     */
    private void save() {
        // Nickname, email and phone are checked before any field is touched, so invalid input
        // leaves G.currentUser unchanged.
        if (!G.ui.areValid(inputNickname, inputEmail, inputPhoneContact)) {
            G.toast(R.string.error_input);
            return;
        }
        User user = G.currentUser;
        user.setNickname(inputNickname.getText());
        user.setAutograph(inputAutograph.getText());
        user.setDob((Date) inputDob.getValue());
        user.setGender((User.Gender) inputGender.getValue());
        user.setTarget_gender((User.Gender) inputTargetGender.getValue());
        user.setRelationship_status((User.RelationshipStatus) inputRelationshipStatus.getValue());
        // A negative height or weight is clamped to 0: -5 saves as 0, and 170 stays 170.
        user.setHeight(Math.max(0, inputHeight.getInt()));
        user.setWeight(Math.max(0, inputWeight.getDouble()));
        user.setEducation_level((User.EducationLevel) inputEducation.getValue());
        user.setOccupation(inputOccupation.getText());
        user.setCity((Integer) inputCity.getValue());
        user.setShowContact(checkShowContact.isChecked());
        user.setEmail(inputEmail.getText());
        user.setPhone_contact(inputPhoneContact.getText());
        user.setQq(inputQq.getText());
        user.setWechat(inputWechat.getText());
        // The user object has already been changed here, so a failed update leaves the edited
        // values in G.currentUser.
        user.updateBasic(new Request.RequestCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                G.ui.hideKeyboard();
                finish();
            }

            @Override
            public void onError(int code, String message) {
                // Codes 53 and 54 show the nickname-taken and email-taken messages and offer no
                // retry. Any other code goes through RetryManager, whose retry calls save again
                // and so reads the form anew.
                if (code == 53)
                    G.toast(R.string.nickname_used);
                else if (code == 54)
                    G.toast(R.string.email_used);
                else
                    retry.retry(code, message, new RetryManager.RetryInterface() {
                        @Override
                        public void onRetry() {
                            save();
                        }
                    });
            }
        });
    }
}
