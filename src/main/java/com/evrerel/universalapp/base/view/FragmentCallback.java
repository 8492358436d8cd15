package com.evrerel.universalapp.base.view;

/**
 * Lets a fragment hand a result to its host: tag names what happened, data carries the value.
 */
public interface FragmentCallback {

    <T> void onFragmentInteractionCallback(String tag, T data);
}
