/*
 * Data holder for a list of operating content entries. Each entry has a title, subtitle, image and
 * action URLs, a content id, type, status, extra data and a featured flag. The class only stores
 * and reads values, with no parsing or validation.
 */
package app.operating;

import java.util.List;

public class OperatingContentList {
    /**
     * The list is public and is also returned by getItems, so the two share the same list; it
     * stays null until assigned.
     */
    public List<OperatingContent> items;

    public List<OperatingContent> getItems() {
        return items;
    }

    public static class OperatingContent {
        private boolean featured;
        private String extra;
        private String type;
        private String status;
        private String contentId;
        private String imgUrl;
        private String actionUrl;
        private String title;
        private String subtitle;

        public String getActionUrl() {
            return actionUrl;
        }

        public String getContentId() {
            return contentId;
        }

        public String getExtra() {
            return extra;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getStatus() {
            return status;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public boolean isFeatured() {
            return featured;
        }

        /**
         * Only type, status, contentId, imgUrl, title and actionUrl are printed. featured, extra
         * and subtitle do not appear in the string.
         */
        @Override
        public String toString() {
            return "OperatingContent{" +
                    "type='" + type + '\'' +
                    ", status='" + status + '\'' +
                    ", contentId='" + contentId + '\'' +
                    ", imgUrl='" + imgUrl + '\'' +
                    ", title='" + title + '\'' +
                    ", actionUrl='" + actionUrl + '\'' +
                    '}';
        }
    }
}
