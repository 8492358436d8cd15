package com.v2.clsdk.common.utils;

import org.simpleframework.xml.core.Persister;

import java.io.Writer;

/** The camera settings' XML, written from and read into the settings beans (Simple XML). */
public class XmlUtils {
    private static final XmlUtils INSTANCE = new XmlUtils();

    private final Persister persister = new Persister();

    public static XmlUtils getInstance() {
        return INSTANCE;
    }

    public void serialize(Object source, Writer out) throws Exception {
        persister.write(source, out);
    }

    /** Reads xml into a new type; elements that the type does not name are passed over. */
    public <T> T deserialize(Class<? extends T> type, String xml) throws Exception {
        return persister.read(type, xml, false);
    }
}
