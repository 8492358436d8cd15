/*
 * Lazy process-wide singleton holding the application Context and the API key. setApiKey also
 * passes the key to SessionStore as the session cookie. getInstance is unsynchronized, and
 * getContext and getSharedPreferences depend on setContext having been called first.
 */
package app.session2;

import android.content.Context;
import android.content.SharedPreferences;

import app.session.SessionStore;

import java.util.ArrayList;

public class AppSession {
  private Context context;
  private String apiKey;
  private static AppSession instance;
  private AppSession() {
    new ArrayList<>();
  }
  
  public static AppSession getInstance() {
    if (instance == null) {
      instance = new AppSession();
    }
    return instance;
  }


  public Context getContext() {
    return context;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  public void setApiKey(String v) {
    // Null is normalised to "", so the cookie and getApiKey never receive null.
    apiKey = v == null ? "" : v;
    SessionStore.setSessionCookie(apiKey);
  }
  
  public String getApiKey() {
    if (apiKey == null) {
      apiKey = "";
    }
    return apiKey;
  }

  public SharedPreferences getSharedPreferences() {
    return context.getSharedPreferences("UniAppSp", Context.MODE_PRIVATE);
  }
}
