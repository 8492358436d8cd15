/*
 * Presenter contract for temporary passwords: select or delete one, react to start and stop, and
 * load the list for a set of properties.
 */
package com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model;

import com.evrerel.universalapp.smarthome.http.model.base.Property;

import io.reactivex.Observable;

import java.util.List;

public interface TemporaryPasswordPresenter {
    void selectPassword(LockTemporaryPassword item);

    Observable<String> deletePassword(LockTemporaryPassword item);

    void onStart();

    void onStop();

    Observable<List<LockTemporaryPassword>> loadPasswords(List<Property> propertyList);
}
