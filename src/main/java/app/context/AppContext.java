/*
 * Process-wide holder for the application Context; getContext returns null until init stores
 * context.getApplicationContext().
 */
package app.context;

import android.content.Context;

public class AppContext {

    private Context context;

    private AppContext(){
    }

    public final static AppContext INSTANCE = new AppContext();

    public Context getContext(){
        return context;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }


}
