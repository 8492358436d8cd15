/*
 * Value type constructed from an integer width and an integer height.
 */
package app.model2;

public class Size {
    public Size(int width, int height) {

    }
}
