/*
 * Process-wide singleton that is created lazily on the first getInstance call, using
 * double-checked locking.
 */
package com.zenritor.community.feature.cloudtalk;

import android.content.Context;

public class CloudTalkManager {

    private static final String TAG = "CloudTalk";

    /**
     * volatile makes the instance written inside the synchronized block visible to threads that
     * read it in the unlocked first check.
     */
    private static volatile CloudTalkManager instance;

    private CloudTalkManager() {

    }

    public static CloudTalkManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check, done under the
        // lock, stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (CloudTalkManager.class) {
                if (instance == null) {
                    instance = new CloudTalkManager();
                }
            }
        }
        return instance;
    }

    public void initCloudTalk() {
    }

    public void loginVoIP(Context context) {
    }

    public void logoutVoIP(Context context) {
    }

}
