/*
 * Holds one tag group: an id, a title, a url string and a list of tag strings, each stored and
 * returned unchanged.
 */
package app.model;

import java.util.List;

public class TagGroup {
    private String id;
    private String title;
    private String url;
    /**
     * The list itself is kept, not copied, so later changes to it are visible here.
     */
    private List<String> tags;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }
}
