/*
 * Result subclass holding two independent payloads, a SongChannelPage in searchVoiceBox and a
 * GroupChannelPage in searchVoiceBoxS; each has its own getter and setter, and either may stay
 * null while the other is set.
 */
package com.rich.czlylibary.bean;

import app.model.GroupChannelPage;
import app.model.SongChannelPage;

public class SearchSongsForVoiceBox extends Result{

    private SongChannelPage searchVoiceBox;
    private GroupChannelPage searchVoiceBoxS;



    public SongChannelPage getSearchVoiceBox() {
        return searchVoiceBox;
    }

    public GroupChannelPage getSearchVoiceBoxS() {
        return searchVoiceBoxS;
    }

    public void setSearchVoiceBox(SongChannelPage searchVoiceBox) {
        this.searchVoiceBox = searchVoiceBox;
    }

    public void setSearchVoiceBoxS(GroupChannelPage searchVoiceBoxS) {
        this.searchVoiceBoxS = searchVoiceBoxS;
    }

}
