/*
 * A key-length-value item whose toBytes writes the key, one length byte and then the value. A null
 * key or value becomes an empty array, and the two-argument constructors fix the key length at 2.
 */
package ble.protocol.message;

public class TlvItem {
    private byte[] key;
    private byte[] value;
    private int keyLength;


    public TlvItem(int keyLength, byte[] key, byte[] value) {
        this.keyLength = keyLength;
        this.key = key != null ? key : new byte[0];
        this.value = value != null ? value : new byte[0];
    }

    public TlvItem(byte[] key, byte value) {
        this(key, new byte[]{value});
    }

    public TlvItem(byte[] key, byte[] value) {
        this(2,key, value);
    }


    public byte[] getKey() {
        return key;
    }

    public byte[] getValue() {
        return value;
    }

    public byte[] toBytes() {

        // Encodes only when the key has exactly keyLength bytes and the value is non-empty, and
        // otherwise returns an empty array; ATTR_MODE with value 2 gives 00 15 01 02. The length
        // byte is a plain cast, so a value over 255 bytes wraps.
        if (key.length == keyLength && value.length > 0) {
            byte[] data = new byte[keyLength + 1 + value.length];

            System.arraycopy(key, 0, data, 0, keyLength);
            data[keyLength] = (byte) value.length;
            System.arraycopy(value, 0, data, keyLength + 1, value.length);
            return data;
        }
        return new byte[0];
    }
}
