package app;

/** A record decoded by PackedDataDecoder: raw bytes followed by text. */
public class BlobRecord {
    public byte[] data;
    public String text;
}
