package app;

/** A record decoded by PackedDataDecoder. */
public class TripleRecord {
    public String first;
    public String second;
    public String third;
}
