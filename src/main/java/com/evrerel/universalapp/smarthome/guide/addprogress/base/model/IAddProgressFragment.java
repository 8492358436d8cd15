/*
 * Contract for a step fragment: an RxLifecycle provider of fragment events that also names the
 * progress type it represents.
 */
package com.evrerel.universalapp.smarthome.guide.addprogress.base.model;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

public interface IAddProgressFragment extends LifecycleProvider<FragmentEvent> {


    String getProgressType();

}
