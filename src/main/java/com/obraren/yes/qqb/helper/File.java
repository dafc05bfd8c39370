package com.obraren.yes.qqb.helper;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.obraren.yes.qqb.AppController;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Local image files: the readable path behind a Uri, and a copy with its EXIF rotation applied.
 */
public class File {
    static String TAG = "File";

    /**
     * A file:// Uri gives its path, a MediaStore Uri its DATA column; any other content (e.g. a
     * document Uri) is copied into the cache directory. Null when nothing can be read.
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new java.io.File(path).canRead()) return path;
            }
        } catch (Exception e) {
            Log.d(TAG, "getPath no DATA for " + uri);
        }
        java.io.File copy = new java.io.File(context.getCacheDir(), "upload_" + Math.abs(uri.toString().hashCode()));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return copy.getPath();
        } catch (Exception e) {
            Log.e(TAG, "getPath " + uri, e);
            return null;
        }
    }

    /**
     * A JPEG copy turned upright when the EXIF orientation asks for a rotation; otherwise uri itself.
     */
    public static Uri correctOrientation(Uri uri) {
        Context context = AppController.getInstance();
        String path = getPath(context, uri);
        if (path == null) return uri;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            Bitmap bitmap = degrees == 0 ? null : BitmapFactory.decodeFile(path);
            if (bitmap == null) return uri;
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            java.io.File rotated = new java.io.File(context.getCacheDir(), "rotated_" + new java.io.File(path).getName());
            try (OutputStream out = new FileOutputStream(rotated)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return Uri.fromFile(rotated);
        } catch (IOException e) {
            Log.e(TAG, "correctOrientation " + path, e);
            return uri;
        }
    }
}
