package app;

/** A record decoded by PackedDataDecoder. */
public class NamedPair {
    public String name;
    public String value;
}
