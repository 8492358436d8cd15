/*
 * Names one tag category by id and name and holds its TagGroup list, which is null until set and
 * returned by reference.
 */
package app.model;

import java.util.List;

public class TagCategory {
    private String id;
    private String name;
    private List<TagGroup> groups;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<TagGroup> getGroups() {
        return groups;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGroups(List<TagGroup> groups) {
        this.groups = groups;
    }
}
