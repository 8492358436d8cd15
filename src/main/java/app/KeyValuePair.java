package app;

/** A record decoded by PackedDataDecoder. */
public class KeyValuePair {
    public String key;
    public String value;
}
