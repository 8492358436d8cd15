/*
 * Base for serializable device settings: each one names its Command, encodes itself into a
 * ByteBuffer and supplies a list of default instances.
 */
package com.calrovia.android.ble.core.serializer;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.List;

abstract public class AbstractConfig implements Serializable {

    abstract public Command getCommand();

    abstract public ByteBuffer createBuffer();

    public abstract List<? extends AbstractConfig> defaultValue();

}
