/*
 * Holds five strings: a name, role, title, label and remark, set and read through plain accessors.
 * SingerInfo and SongInfo each keep a list of these.
 */
package app.model;

public class Credit {
    /**
     * Any field that was never set reads as null.
     */
    private String name;
    private String role;
    private String title;
    private String label;
    private String remark;

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getRole() {
        return role;
    }

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
