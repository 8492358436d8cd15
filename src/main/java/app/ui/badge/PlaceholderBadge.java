/*
 * Badge stub whose setCount always throws a NullPointerException, storing nothing.
 */
package app.ui.badge;

public class PlaceholderBadge{
    public void setCount(int count){
        throw null;
    }

}
