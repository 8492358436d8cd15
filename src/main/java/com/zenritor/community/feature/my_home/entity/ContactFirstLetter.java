package com.zenritor.community.feature.my_home.entity;

/**
 * Header row of the contact list: the first letter of the contacts that follow it.
 */
public class ContactFirstLetter {
    private final String letter;

    public ContactFirstLetter(String letter) {
        this.letter = letter;
    }

    public String getLetter() {
        return letter;
    }
}
