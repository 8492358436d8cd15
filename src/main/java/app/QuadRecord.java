package app;

/** A record decoded by PackedDataDecoder. */
public class QuadRecord {
    public String first;
    public String second;
    public String third;
    public String fourth;
}
