/*
 * Holds one channel page with a flat PlaylistPage, a title, a tag list, song summaries and a
 * string cursor. It matches GroupChannelPage field for field, except that its page is not grouped.
 * All fields are public and have getters and setters, so both routes share one value.
 */
package app.model;

import java.util.List;

public class SongChannelPage {
    public int status;
    public String title;
    public List<String> tags;
    public PlaylistPage page;
    public List<SongSummary> entries;
    public String cursor;

    public List<String> getTags() {
        return tags;
    }

    public PlaylistPage getPage() {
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

    public void setPage(PlaylistPage page) {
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
