/*
 * Lazily created singleton holding PlatformUrls, with a pass-through that clears
 * AndMusicApiService's data and an enabled flag that starts true and has no setter here.
 */
package app.speaker.session;

import android.content.Context;

import app.session2.AppSession;

import com.evrerel.universalapp.andmusic.http.AndMusicApiService;
import com.evrerel.universalapp.andmusic.mirobex.base.url.PlatformUrls;

public class SpeakerSessionManager {
    private static SpeakerSessionManager instance;

    public static SpeakerSessionManager getInstance() {
        if (instance == null) {
            synchronized (SpeakerSessionManager.class) {
                if (instance == null) {
                    instance = new SpeakerSessionManager();
                }
            }
        }
        return instance;
    }

    public void clearCache() {
        AndMusicApiService.clearData();
    }

    public void init(Context context) {
        connection = new PlatformUrls(context);
    }


    private PlatformUrls connection;

    /**
     * A new PlatformUrls is built from AppSession's context on each call and stored, replacing
     * whatever init set.
     */
    public PlatformUrls getConnection() {
        connection = new PlatformUrls(AppSession.getInstance().getContext());
        return connection;
    }

    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }
}
