/*
 * Holds a lazily created shared instance whose readiness flag starts false and is read through
 * isReady.
 */
package andlink.gateway;

import app.log2.TagLogger;

public class AndlinkState {

    public static AndlinkState instance;
    private boolean ready = false;

    static {
        TagLogger.getLogger(AndlinkState.class.getSimpleName());
    }

    private AndlinkState(){

    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static AndlinkState getInstance() {
        if(instance==null){
            instance = new AndlinkState();
        }
        return instance;
    }

    public boolean isReady() {
        return ready;
    }


}
