package app.video.fragment;

import app.ui.fragment2.BaseNavFragment;

import org.json.JSONObject;

/**
 * A detection settings page whose changes AlarmSetActivity's save button sends, under the page's
 * detection type.
 */
public abstract class AlarmTypeFragment extends BaseNavFragment {
    /** The settings changed on this page, e.g. {"sms":true}. */
    public abstract JSONObject getChangedSettings();
}
