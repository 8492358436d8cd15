/*
 * Groups constant int resource ids under nested holder classes that can't be instantiated, one for
 * string ids and one for style ids.
 */
package app.resource;

public final class AppResources {
    private AppResources() {
    }

    public static final class StringRes {
        private StringRes() {
        }

        public static final int app_name = 2131820817;
    }

    public static final class StyleRes {
        private StyleRes() {
        }

        public static final int AppBaseTheme = 2131886106;
        public static final int AppTheme = 2131886108;
    }
}
