/*
 * Drives the profile editor opened from the main screen's edit menu item. The first test picks an
 * icon and two photos by answering the pickers, deletes one photo after confirming, and edits text
 * and contact fields. It then checks that the saved profile shows them. The second test checks
 * that a malformed email and another user's nickname are both refused.
 */
package com.obraren.yes.qqb.user;

import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.main.MainActivity;
import com.obraren.yes.qqb.widget.RadioListItem;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class UserEditViewTest extends AccountSteps {

    /**
     * Calls MainActivity's menu-item listener directly with a fake item instead of opening a menu.
     */
    private static UserEditView edit(MainActivity main) {
        main.onMenuItemClick(new RoboMenuItem(R.id.action_edit_user));
        return next(main, UserEditView.class);
    }

    /** Taps the button and answers the picker it opened with that result. */
    private static void pick(UserEditView edit, int button, Intent result) {
        edit.findViewById(button).performClick();
        // receiveResult must be given the very Intent the screen started for a result. It is taken
        // from the shadow right after the click, so this helper only works for buttons that start
        // an activity for a result.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, RESULT_OK, result);
    }

    @Test
    public void editFieldsIconAndPhotosThenTheProfileShowsThem() throws Exception {
        MainActivity main = main();
        registerNew(main, nick("改前"), "secret1");
        UserEditView edit = edit(main);

        pick(edit, R.id.button_select_icon, new Intent().setData(picture("icon")));
        until("the new icon", () -> !G.currentUser.getIcon_code().isEmpty());
        Intent two = new Intent();
        // The two pictures arrive as ClipData items, the way a multi-select pick returns them; the
        // clip label is empty.
        two.setClipData(ClipData.newRawUri("", picture("a")));
        two.getClipData().addItem(new ClipData.Item(picture("b")));
        pick(edit, R.id.button_add_images, two);
        ViewGroup photos = (ViewGroup) edit.rowImages.getChildAt(0);
        until("two photos", () -> photos.getChildCount() == 2);
        photos.getChildAt(0).findViewById(R.id.button_delete).performClick();
        // Deleting a photo asks first; only the positive button of that latest dialog removes it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until("one photo left", () -> photos.getChildCount() == 1);

        // A new RadioListItem with two options reports the first option's value, M, before
        // anything is chosen.
        RadioListItem row = new RadioListItem(edit).addOption(0, R.string.gender_male, User.Gender.M).addOption(1, R.string.gender_female, User.Gender.F);
        assertEquals(User.Gender.M, row.getValue());
        edit.inputEducation.setEnabled(false);
        // Disabling the education item must also disable its radio buttons.
        assertFalse(((ViewGroup) edit.inputEducation.findViewById(R.id.layout_radios1)).getChildAt(0).isEnabled());

        String nickname = nick("改后");
        type(edit.inputNickname, nickname);
        type(edit.inputAutograph, "今天天气不错");
        edit.checkShowContact.performClick();
        type(edit.inputPhoneContact, "13911112222");
        shadowOf(edit).clickMenuItem(R.id.action_done);
        until("saved", edit::isFinishing);

        UserView profile = tap(main, R.id.button_my_profile, UserView.class);
        until("the changes", () -> shows(profile, nickname) && shows(profile, "今天天气不错") && shows(profile, "13911112222"));
        assertEquals(1, ((ViewGroup) profile.rowImages.getChildAt(0)).getChildCount());
        assertFalse(G.currentUser.getIcon_code().isEmpty());
    }

    @Test
    public void editRefusesABadEmailAndAUsedNickname() throws Exception {
        // otherUser registers another user and then performs a fresh install. It must run before
        // this test registers its own user, and it leaves a nickname that is already taken.
        User other = otherUser();
        MainActivity main = main();
        registerNew(main, nick("重名"), "secret1");
        UserEditView edit = edit(main);
        type(edit.inputEmail, "not-an-email");
        shadowOf(edit).clickMenuItem(R.id.action_done);
        // The malformed email is checked without waiting, so it is refused before anything is
        // sent.
        assertEquals(string(R.string.error_input), toast());

        type(edit.inputEmail, nick("ok") + "@mail.example");
        type(edit.inputNickname, other.getNickname());
        shadowOf(edit).clickMenuItem(R.id.action_done);
        // The nickname clash only comes back from the backend, so the toast is waited for, and the
        // editor must stay open.
        until("the refusal", () -> string(R.string.nickname_used).equals(toast()));
        assertFalse(edit.isFinishing());
    }
}
