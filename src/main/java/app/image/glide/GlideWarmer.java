/*
 * warmUp has an empty body, so calling it does nothing.
 */
package app.image.glide;

public class GlideWarmer {

    public static void warmUp() {
    }

}
