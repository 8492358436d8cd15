/*
 * Holds only a public intent action constant and has no behaviour.
 */
package com.zenritor.community.feature.more.community.video;

public class VideoServiceAgreementActivity {

    public static final String ACTION_VIEW_BY_OWNER = "com.zenritor.community.intent.action.owner";
}
