/*
 * Runs the download in doInBackground, off the main thread, and names the file after the version
 * so that different versions get separate files. Then onPostExecute, on the main thread, shows a
 * load-failed toast for a null result. Otherwise it opens the saved file through the FileProvider
 * with the package-archive type. Both steps use the application context from AppController, so it
 * must already be created.
 */
package com.obraren.yes.qqb.helper;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.obraren.yes.qqb.AppController;
import com.obraren.yes.qqb.R;
import com.obraren.yes.qqb.global.G;
import com.obraren.yes.qqb.global.Request;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the APK named by the update check to app storage, then hands it to the installer.
 */
public class UpdateApp extends AsyncTask<Void, Void, java.io.File> {
    static String TAG = "UpdateApp";
    private final String version;
    private final String apkPath;

    public UpdateApp(String version, String apkPath) {
        this.version = version;
        this.apkPath = apkPath;
    }

    @Override
    protected java.io.File doInBackground(Void... voids) {
        Context context = AppController.getInstance();
        java.io.File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Falls back to internal files when external storage is not available.
        java.io.File apk = new java.io.File(dir != null ? dir : context.getFilesDir(), "qqb_" + version + ".apk");
        // A relative apkPath is appended to Request.SITE_ENTRY, adding "/" only when it lacks one,
        // so "files/a.apk" and "/files/a.apk" both give SITE_ENTRY + "/files/a.apk". An http or
        // https URL in any letter case is used as is.
        String url = apkPath.matches("(?i)https?://.*") ? apkPath
                : Request.SITE_ENTRY + (apkPath.startsWith("/") ? "" : "/") + apkPath;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            } finally {
                // Runs after both streams are closed, whether the copy succeeded or threw.
                connection.disconnect();
            }
            return apk;
        } catch (Exception e) {
            Log.e(TAG, "download " + url, e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(java.io.File apk) {
        if (apk == null) {
            G.toast(R.string.load_failed);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(AppController.getInstance(), "com.obraren.yes.qqb.fileprovider", apk), "application/vnd.android.package-archive");
        // NEW_TASK is required to start an activity from the application context, and the read
        // grant lets the installer open the content Uri.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        AppController.getInstance().startActivity(intent);
    }
}
