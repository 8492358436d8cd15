/*
 * Resolves a content or file Uri to a filesystem path by asking the owning provider for its DATA
 * column. getPath picks a branch by API level. On KitKat and later, document Uris from the media
 * and downloads providers are first mapped to a MediaStore or downloads query. Plain content Uris
 * are queried directly, and file Uris return their own path. Any Uri that cannot be resolved
 * yields null.
 */
package app.common.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 根据URI获取文件的真实路径
 *
 */
public class UriPathUtils {

    public static String getPath(final Context context, final Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return getPathKitKat(context, uri);
        } else {
            return getPathLegacy(context, uri);
        }
    }


    /**
     * Reads the DATA value of the first row only; a null cursor, an empty result or any exception
     * during the query all give null.
     */
    private static String getDataColumn(final Context context, final Uri uri, final String selection, final String[] selectionArgs) {
        Cursor cursor = null;
        String column = null;
        final String[] projection = {MediaStore.Files.FileColumns.DATA};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int index = cursor.getColumnIndexOrThrow(projection[0]);
                column = cursor.getString(index);
            }
        } catch (Exception e) {
        } finally {
            // Closing in finally releases the cursor even when the query or the read throws.
            if (cursor != null) cursor.close();
        }
        return column;
    }

    private static boolean isDownloadsDocument(final Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    @SuppressLint("NewApi")
    private static String getPathKitKat(final Context context, final Uri uri) {
        final boolean isKitKatDocument = DocumentsContract.isDocumentUri(context, uri);

        if (isKitKatDocument) {
            final String docId = DocumentsContract.getDocumentId(uri);

            if (isMediaDocument(uri)) {
                // Media document ids carry a type prefix before a colon. For example, "image:42"
                // gives id 42, which is then matched against _ID in the external files table.
                final String id = docId.split(":")[1];
                final String selection = MediaStore.Files.FileColumns._ID + "=?";
                final String[] selectionArgs = {id};
                return getDataColumn(context, MediaStore.Files.getContentUri("external"), selection, selectionArgs);
            } else if (isDownloadsDocument(uri)) {
                try {
                    // The downloads id must parse as a long, e.g. "15" is appended to the public
                    // downloads Uri as /15; a non-numeric id returns null.
                    final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // A content Uri that is not a document Uri goes straight to the resolver query.
            return getDataColumn(context, uri, null, null);
        } else if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }

        // Document Uris from other providers, and schemes other than content or file, end here.
        return null;
    }

    private static boolean isMediaDocument(final Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    private static String getPathLegacy(final Context context, final Uri uri) {
        // Before KitKat every Uri, whatever its scheme, is passed to the resolver query.
        return getDataColumn(context, uri, null, null);
    }
}
