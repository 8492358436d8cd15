/*
 * An AsyncTask whose background step throws AbstractMethodError, so subclasses must override
 * doInBackground.
 */
package app.base;

import android.os.AsyncTask;

public class ProgressTask extends AsyncTask<Integer, Integer, Void> {

    @Override
    protected Void doInBackground(Integer... progress) {
        throw new AbstractMethodError();
    }
}
