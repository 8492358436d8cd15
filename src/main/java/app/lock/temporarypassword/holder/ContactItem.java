/*
 * Holds one contact together with its sort letter and list position; the fields are only stored
 * and returned, without checks.
 */
package app.lock.temporarypassword.holder;

import com.evrerel.universalapp.smarthome.devices.lock.temporarypassword.model.ContactEntity;

public class ContactItem {

    private String sortLetters;
    /**
     * Stays 0 until setPosition is called.
     */
    private int position;
    private ContactEntity contact;

    public ContactEntity getContact() {
        return contact;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setContact(ContactEntity contact) {
        this.contact = contact;
    }
    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getSortLetters() {
        return this.sortLetters;
    }

    public int getPosition() {
        return position;
    }
}
