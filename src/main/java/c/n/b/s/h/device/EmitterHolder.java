package c.n.b.s.h.device;

import io.reactivex.Emitter;

/**
 * emitter 占位，只用来存放 emitter
 */

public class EmitterHolder {
    /**
     * Public and mutable; null until a caller assigns it.
     */
    public Emitter<Object> emitter;
}
