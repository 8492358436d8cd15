/*
 * Holds one channel page whose playlist listing is grouped, pairing a PlaylistGroupPage with a
 * title, tag list, song summaries and a string cursor. Every field is public and also has a getter
 * and setter, so both routes read and write the same value.
 */
package app.model;

import java.util.List;

public class GroupChannelPage {
    public int status;
    public String title;
    public List<String> tags;
    public PlaylistGroupPage page;
    public List<SongSummary> entries;
    /**
     * The cursor is stored as given, and no code here builds or checks it.
     */
    public String cursor;

    public List<String> getTags() {
        return tags;
    }

    public PlaylistGroupPage getPage() {
        return page;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public List<SongSummary> getEntries() {
        return entries;
    }

    public String getCursor() {
        return cursor;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setPage(PlaylistGroupPage page) {
        this.page = page;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setEntries(List<SongSummary> entries) {
        this.entries = entries;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }
}
