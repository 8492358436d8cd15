/*
 * A Result with a null value that only subclasses or this package can construct.
 */
package app.base;

import net.landevex.Result;

public class EmptyBean extends Result<Object> {


    protected EmptyBean() {
        super(null);
    }


}
