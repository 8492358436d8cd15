/*
 * Same shape: a Result<Object> built with a null value through a protected constructor.
 */
package app.base;

import net.landevex.Result;

public class EmptyItem extends Result<Object> {


    protected EmptyItem() {
        super(null);
    }


}
