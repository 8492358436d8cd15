/*
 * A Result<Object> that hands a service object, status and request tag straight to the Result
 * constructor.
 */
package app.base;

import net.landevex.RequestTag;
import net.landevex.Result;
import net.landevex.Status;

public class ParamBean extends Result<Object> {


    public ParamBean(Object service, Status mStatus, RequestTag mTag) {
        super(service, mStatus, mTag);
    }


}
