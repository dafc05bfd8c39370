/*
 * Checks the About screen against the backend. It shows G.VERSION, and an update check at that
 * version answers with the version_is_latest toast. With G.VERSION lowered, a second check brings
 * up a dialog naming the real version. Its positive button starts a package-installer Intent for a
 * readable content Uri.
 */
package com.obraren.yes.qqb.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;

import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AboutUsViewTest extends AccountSteps {

    @Test
    public void aboutShowsTheVersionAndTheUpdateCheckAnswersFromTheBackend() {
        AboutUsView about = tap(main(), R.id.button_about_us, AboutUsView.class);
        assertTrue(shows(about, G.VERSION));
        about.buttonCheckUpdate.performClick();
        until("the answer", () -> string(R.string.version_is_latest).equals(toast()));

        String latest = G.VERSION;
        // Lowering the shared static version makes the backend's version newer, so this check
        // should offer an update. The finally block puts the real value back so later tests are
        // not affected.
        G.VERSION = "1.0.0001";
        try {
            about.buttonCheckUpdate.performClick();
            until("the prompt", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(shadowOf(prompt).getMessage().toString().contains(latest));
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            final Intent[] installer = new Intent[1];
            // The one-element array lets the lambda keep the Intent it polled. Robolectric's
            // getNextStartedActivity takes the Intent off its queue, so the value must be stored
            // when first seen.
            until("the installer", () -> (installer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
            assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
            assertEquals("application/vnd.android.package-archive", installer[0].getType());
            assertEquals("content", installer[0].getData().getScheme());
            assertTrue((installer[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
            try (Cursor apk = RuntimeEnvironment.getApplication().getContentResolver().query(installer[0].getData(), null, null, null, null)) {
                assertTrue(apk.moveToFirst());
                // Reading the Uri back through the content resolver proves the package file exists
                // behind it, with a size of 22 bytes.
                assertEquals(22, apk.getLong(apk.getColumnIndex(OpenableColumns.SIZE)));
            }
        } finally {
            G.VERSION = latest;
        }
    }
}
