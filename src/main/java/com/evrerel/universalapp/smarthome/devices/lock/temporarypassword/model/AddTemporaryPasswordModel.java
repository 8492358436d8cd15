/*
 * Contract for adding a temporary lock password for a user and phone within a time window and use
 * count, delivered as an Observable.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model;

import app.lock.temporarypassword.holder.LockPasswordResult;

import com.evrerel.universalapp.base.view.BaseView;

import io.reactivex.Observable;

public interface AddTemporaryPasswordModel {
    Observable<LockPasswordResult> addTemporaryPassword(BaseView baseView, String userName, String cellPhone, long startTime, long endTime, int availableTimes);
}
