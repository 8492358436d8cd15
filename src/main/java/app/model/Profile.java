package app.model;

/**
 * A singer's or song's profile in the Migu catalogue; the song list shows its image.
 */
public class Profile {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
