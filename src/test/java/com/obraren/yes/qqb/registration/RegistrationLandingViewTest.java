/*
 * Runs the registration landing screen in its modes. Mode 2 registers a new phone with an SMS code
 * and hands off to the user info form. Mode 0 logs in or resets a password, and mode 1 appears
 * only in a code request expected to fail. Each test starts from open, which waits for the
 * anonymous user, and calls freshInstall between a registration and the next attempt. Errors
 * asserted right after a tap come without waiting, while refusals that need a round trip are
 * awaited with until.
 */
package com.obraren.yes.qqb.registration;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Location;
import com.obraren.yes.qqb.user.AccountSteps;
import com.obraren.yes.qqb.user.User;
import com.obraren.yes.qqb.user.UserView;
import com.obraren.yes.qqb.widget.EditListItem;

import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistrationLandingViewTest extends AccountSteps {

    /** The landing screen in that mode, once its anonymous user exists. */
    private static RegistrationLandingView open(int mode) {
        RegistrationLandingView landing = start(RegistrationLandingView.class, landing(mode));
        // Typing starts only once G.currentUser reports loaded.
        until("the anonymous user", () -> G.currentUser.loaded);
        return landing;
    }

    /** Types the phone and asks for the SMS code. */
    private static void requestCode(RegistrationLandingView landing, String phone) {
        type(landing.itemLoginKey, phone);
        landing.buttonRequestCode.performClick();
        // Callers read smsCode for the phone only after this wait, once the screen shows the code
        // was sent.
        until("the code sent", () -> shows(landing, string(R.string.verification_code_sent)));
    }

    /** Mode 2 up to the user info form: phone, SMS code, password. */
    private static RegistrationUserInfoView verifyPhone(RegistrationLandingView landing) {
        String phone = newPhone();
        requestCode(landing, phone);
        type(landing.itemVerificationCode, smsCode(phone));
        type(landing.itemPassword, "secret1");
        landing.buttonRegister.performClick();
        // A verified phone finishes the landing screen and starts the user info form, which next
        // picks up.
        until("the phone verified", landing::isFinishing);
        return next(landing, RegistrationUserInfoView.class);
    }

    private static Dialog cityDialog(RegistrationUserInfoView info) {
        info.inputCity.findViewById(R.id.layout_input).performClick();
        // The dialog belongs to a DialogFragment tagged "City", so its Dialog is reached through
        // the fragment manager once the fragment exists.
        until("the city dialog", () -> info.getSupportFragmentManager().findFragmentByTag("City") != null);
        return ((DialogFragment) info.getSupportFragmentManager().findFragmentByTag("City")).getDialog();
    }

    private static void pickCity(RegistrationUserInfoView info, int button) {
        cityDialog(info).findViewById(button).performClick();
    }

    /**
     * Clicks each radio child in layout_radios1 whose tag equals the value, for example the child
     * tagged User.Gender.F. With no match nothing is clicked.
     */
    private static void checkOption(View radioItem, Object value) {
        ViewGroup radios = radioItem.findViewById(R.id.layout_radios1);
        for (int i = 0; i < radios.getChildCount(); i++)
            if (value.equals(radios.getChildAt(i).getTag())) radios.getChildAt(i).performClick();
    }

    @Test
    public void registerByPhoneAndSmsCodeShowsTheOwnProfile() {
        RegistrationUserInfoView info = verifyPhone(open(2));
        assertTrue(G.currentUser.getDob().before(new Date()));
        String nickname = nick("新人");
        type(info.inputNickname, nickname);
        checkOption(info.inputGender, User.Gender.F);
        // The Guangzhou shortcut is tapped first. The dialog is then reopened to change province
        // and tap another shortcut, so the last choice must win.
        pickCity(info, R.id.city_guangzhou);
        Dialog dialog = cityDialog(info);
        ((Spinner) dialog.findViewById(R.id.province)).setSelection(1);
        Spinner cities = dialog.findViewById(R.id.city);
        // Selecting province 1 must refill the city spinner, whose selection becomes that
        // province's first city name.
        until("another province's cities", () -> Location.getCities(1).get(0).getName().equals(cities.getSelectedItem()));
        dialog.findViewById(R.id.city_shanghai).performClick();
        // The form must show Location.getCity(3), the city the Shanghai tap is expected to set,
        // and not the earlier Guangzhou choice.
        assertTrue(shows(info, Location.getCity(3).toString()));
        type(info.inputEmail, nick("new") + "@mail.example");
        // The done menu item submits the form. Registration finishes this screen and opens the
        // user's own profile.
        shadowOf(info).clickMenuItem(R.id.action_done);
        until("registered", info::isFinishing);
        assertEquals(string(R.string.register_successful), toast());

        UserView profile = next(info, UserView.class);
        until("the profile", () -> shows(profile, nickname) && shows(profile, Location.getCity(3).toString()));
        assertFalse(profile.isFinishing());
        assertTrue(G.currentUser.registered);
        assertEquals(User.Gender.F, G.currentUser.getGender());
    }

    @Test
    public void registrationRefusesABadPhoneAWrongCodeNoCityAndAUsedNickname() throws Exception {
        // A first registration takes a nickname, then freshInstall lets the rest run as a new
        // anonymous user.
        String taken = registerNew(open(2), nick("先来"), "secret1").getNickname();
        freshInstall();
        RegistrationLandingView landing = open(2);
        // Seven digits fail the phone format check, and its toast is asserted without waiting.
        type(landing.itemLoginKey, "1390000");
        landing.buttonRequestCode.performClick();
        assertEquals(string(R.string.error_phone_format), toast());

        String phone = newPhone();
        requestCode(landing, phone);
        String code = smsCode(phone);
        // Picks a code that cannot match: 0000, or 1111 when the real code is 0000.
        type(landing.itemVerificationCode, code.equals("0000") ? "1111" : "0000");
        type(landing.itemPassword, "secret1");
        landing.buttonRegister.performClick();
        // The wrong code leaves the landing screen open with a retry. Retyping the right code then
        // completes verification.
        until("the retry", () -> shows(landing, string(R.string.load_failed)));
        assertFalse(landing.isFinishing());
        type(landing.itemVerificationCode, code);
        landing.buttonRegister.performClick();
        until("the phone verified", landing::isFinishing);

        RegistrationUserInfoView info = next(landing, RegistrationUserInfoView.class);
        type(info.inputNickname, taken);
        type(info.inputEmail, nick("mail") + "@mail.example");
        shadowOf(info).clickMenuItem(R.id.action_done);
        // With no city picked, done is refused with error_input straight away, before the taken
        // nickname comes into play.
        assertEquals(string(R.string.error_input), toast());
        pickCity(info, R.id.city_beijing);
        shadowOf(info).clickMenuItem(R.id.action_done);
        // With a city picked the form is submitted and the used nickname is refused, so the user
        // stays unregistered.
        until("the refusal", () -> string(R.string.nickname_used).equals(toast()));
        assertFalse(info.isFinishing());
        assertFalse(G.currentUser.registered);
    }

    @Test
    public void aFailedCodeRequestLeavesTheButtonForAnotherTry() {
        RegistrationLandingView landing = open(1);
        type(landing.itemLoginKey, newPhone());
        landing.buttonRequestCode.performClick();
        // In mode 1 a code request for a new phone is expected to fail, and the button must stay
        // enabled for another try.
        until("the failure", () -> shows(landing, string(R.string.verification_code_failed)));
        assertTrue(landing.buttonRequestCode.isEnabled());
    }

    @Test
    public void anEditRowBuiltInCodeTakesText() {
        // Builds the row in code with the landing screen as context, to check that type also works
        // on a row that was not inflated from a layout.
        EditListItem item = new EditListItem(open(0));
        type(item, "secret1");
        assertEquals("secret1", item.getText());
    }

    @Test
    public void logInWithPhoneThenWithEmail() throws Exception {
        User user = registerNew(open(0), nick("老用户"), "secret1");
        // The same account logs in once by phone and once by email, each time after freshInstall,
        // so the id differs before login and matches after.
        for (String key : new String[]{user.getPhone(), user.getEmail()}) {
            freshInstall();
            RegistrationLandingView landing = open(0);
            assertFalse(user.getId().equals(G.currentUser.getId()));
            type(landing.itemLoginKey, key);
            type(landing.itemPassword, "secret1");
            landing.buttonLogin.performClick();
            until("logged in", landing::isFinishing);
            assertEquals(user.getId(), G.currentUser.getId());
            assertTrue(G.currentUser.registered);
            assertEquals(user.getNickname(), G.currentUser.getNickname());
        }
    }

    @Test
    public void loginRefusesAShortOrAWrongPassword() throws Exception {
        User user = registerNew(open(0), nick("老用户"), "secret1");
        freshInstall();
        RegistrationLandingView landing = open(0);
        type(landing.itemLoginKey, user.getPhone());
        // A 3-character password is rejected at once with error_input. A wrong but well-formed one
        // is awaited and gets login_failed.
        type(landing.itemPassword, "123");
        landing.buttonLogin.performClick();
        assertEquals(string(R.string.error_input), toast());
        type(landing.itemPassword, "secret2");
        landing.buttonLogin.performClick();
        until("the refusal", () -> string(R.string.login_failed).equals(toast()));
        assertFalse(landing.isFinishing());
        assertFalse(G.currentUser.registered);
    }

    @Test
    public void resetThePasswordBySmsThenLogInWithTheNewOne() throws Exception {
        User user = registerNew(open(0), nick("忘了"), "secret1");
        freshInstall();
        RegistrationLandingView landing = open(0);
        landing.textForgotPassword.performClick();
        // Tapping forgot password relabels the login button to password_reset, and the same button
        // then submits the reset.
        assertEquals(string(R.string.password_reset), landing.buttonLogin.getText().toString());
        requestCode(landing, user.getPhone());
        String code = smsCode(user.getPhone());
        // Uses the same mismatching-code choice as in registration: 1111 if the real code is 0000,
        // otherwise 0000.
        type(landing.itemVerificationCode, code.equals("0000") ? "1111" : "0000");
        type(landing.itemPassword, "newpass1");
        landing.buttonLogin.performClick();
        until("the retry", () -> shows(landing, string(R.string.load_failed)));
        type(landing.itemVerificationCode, code);
        landing.buttonLogin.performClick();
        until("reset", landing::isFinishing);

        // A new landing screen, opened without freshInstall, proves the reset by logging in with
        // newpass1.
        RegistrationLandingView login = open(0);
        type(login.itemLoginKey, user.getPhone());
        type(login.itemPassword, "newpass1");
        login.buttonLogin.performClick();
        until("logged in", login::isFinishing);
        assertEquals(user.getId(), G.currentUser.getId());
    }
}
