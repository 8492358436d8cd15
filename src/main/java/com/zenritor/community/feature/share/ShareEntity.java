package com.zenritor.community.feature.share;

/**
 * What an H5 page asks to share (its bridge's share call, read from JSON): a link with its title
 * and description.
 */
public class ShareEntity {
    private String title;
    private String description;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
