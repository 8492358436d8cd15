/*
 * Holds four string fields about a person listed on songs and playlists. Each is set and read
 * through plain accessors with no validation, and any field never set reads as null.
 */
package app.model;

public class Artist {
    private String name;
    private String role;
    private String avatarUrl;
    private String remark;

    public String getRole() {
        return role;
    }

    public String getRemark() {
        return remark;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
