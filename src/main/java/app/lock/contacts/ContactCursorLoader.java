/*
 * Wraps CursorLoader so that a failing contacts query yields a null cursor instead of throwing,
 * with the cause kept in loadError. ContactsLoader checks both the cursor and this field before
 * building its list.
 */
package app.lock.contacts;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

import app.log2.TagLogger;

public class ContactCursorLoader extends CursorLoader {
    private static final TagLogger logger = TagLogger.getLogger(ContactCursorLoader.class.getSimpleName());

    public Throwable loadError;

    public ContactCursorLoader(Context context, Uri uri, String[] projection, String selection, String[]
            selectionArgs, String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Cursor loadInBackground() {
        try {
            return super.loadInBackground();
        } catch (Throwable e) {
            logger.debug(e.getMessage());
            // The caught cause is only logged at debug level and stored here.
            loadError = e;
        }
        return null;
    }
}
