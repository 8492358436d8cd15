/*
 * Describes one themed topic with its id, name, type, cover, description, publish time, language,
 * author and status, plus a list of Section entries. All values go through plain accessors.
 */
package app.model;

import java.util.List;

public class SpecialTopic {
    private String id;
    private String name;
    /**
     * type and status are strings here, unlike the int status fields of the page classes, so
     * comparisons must use equals rather than ==.
     */
    private String type;
    private String coverUrl;
    private String desc;
    private String publishTime;
    private String lang;
    private String author;
    private String status;
    /**
     * Null until setSections runs and held by reference; the getter returns the stored list
     * itself.
     */
    private List<Section> sections;

    public String getAuthor() {
        return author;
    }

    public List<Section> getSections() {
        return sections;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getDesc() {
        return desc;
    }

    public String getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getLang() {
        return lang;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
