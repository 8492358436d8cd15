// Stand-in for the Migu music SDK's (czlylibary, not served) bean MusicSheetInfo: one song sheet
package com.rich.czlylibary.bean;

public class MusicSheetInfo {
    private String musicSheetId;
    private String title;
    private String imgUrl;
    private String musicCount;
    private String description;

    public String getMusicSheetId() {
        return musicSheetId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMusicCount() {
        return musicCount;
    }

    public String getDescription() {
        return description;
    }
}
