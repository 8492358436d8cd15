/*
 * Holds a genre name, its description and an array of sub-genre names. The getter returns the
 * stored array itself, so edits to it change this object.
 */
package app.model;

public class Genre {
    private String name;
    private String[] subGenres;
    private String description;

    public String[] getSubGenres() {
        return subGenres;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public void setSubGenres(String[] subGenres) {
        this.subGenres = subGenres;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }
}
