/*
 * Describes a singer with an id, name, picture URL and other text fields, a Profile, a Stats block
 * and a list of Credit entries. Each setter stores the given value as it is and each getter
 * returns it. A Credit list or Stats object obtained here is therefore shared with this object.
 * Fields never set read as null.
 */
package app.model;

import java.util.List;

public class SingerInfo {
    private String singerId;
    private String name;
    private String picUrl;
    private String alias;
    private String region;
    /**
     * profile and stats are single objects held by reference, not copies.
     */
    private Profile profile;
    private String genre;
    private String language;
    private String country;
    /**
     * birthday is a plain string, so no date parsing or validation happens here, and an empty
     * string is kept as given.
     */
    private String birthday;
    private Stats stats;
    private String bio;
    /**
     * credits holds the caller's List itself, so adding to the list returned by getCredits changes
     * this singer's credits.
     */
    private List<Credit> credits;
    /**
     * website is stored as text and is not checked to be a valid URL.
     */
    private String website;
    private String note;

    public void setRegion(String region) {
        this.region = region;
    }

    public void setCredits(List<Credit> credits) {
        this.credits = credits;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getBio() {
        return bio;
    }

    public Profile getProfile() {
        return profile;
    }

    public String getName() {
        return name;
    }

    public String getBirthday() {
        return birthday;
    }

    public Stats getStats() {
        return stats;
    }

    public String getGenre() {
        return genre;
    }

    public String getLanguage() {
        return language;
    }

    public String getCountry() {
        return country;
    }

    public String getAlias() {
        return alias;
    }

    public String getSingerId() {
        return singerId;
    }

    public String getWebsite() {
        return website;
    }

    public String getRegion() {
        return region;
    }

    public List<Credit> getCredits() {
        return credits;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getNote() {
        return note;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setStats(Stats stats) {
        this.stats = stats;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setSingerId(String singerId) {
        this.singerId = singerId;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
