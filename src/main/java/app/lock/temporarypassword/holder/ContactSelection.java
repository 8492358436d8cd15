/*
 * Wraps one ContactEntity; ContactsLoader builds a list of these for the user picker.
 */
package app.lock.temporarypassword.holder;

import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.ContactEntity;

public class ContactSelection {
    private ContactEntity contact;

    public ContactEntity getContact() {
        return contact;
    }

    public void setContact(ContactEntity contact) {
        this.contact = contact;
    }
}
