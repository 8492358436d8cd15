/*
 * Describes an image asset by width, height, id and file path. It is built only through
 * Parser.parse, from the w, h, id and p keys of a JSON object.
 */
package app.shape;

import org.json.JSONObject;

public class ImageAsset {

    public static class Parser {

        private Parser() {

        }

        /**
         * Uses the opt accessors, so a missing key yields the library default instead of throwing.
         * The path field comes from the p key.
         */
        public static ImageAsset parse(JSONObject json) {
            int width = json.optInt("w");
            int height = json.optInt("h");
            String id = json.optString("id");
            String fileName = json.optString("p");
            return new ImageAsset(width, height, id, fileName);
        }
    }

    private ImageAsset(int width, int height, String assetId, String fileName) {
        this.width = width;
        this.height = height;
        this.assetId = assetId;
        this.path = fileName;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    private final int width;
    private final int height;
    private final String assetId;
    private final String path;
}
