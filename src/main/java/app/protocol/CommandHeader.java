/*
 * Models an eight-slot header made of a two-element transType, a three-element infoType, one
 * directType and a two-element sequence, and converts between that layout and a single byte
 * through ByteUtils2. The field constructor copies the parts into fresh arrays and derives
 * checksum from them; the byte constructor splits a byte back into the same slots.
 */
package app.protocol;

import app.util3.ByteUtils2;

public class CommandHeader {

    private byte[] transType = new byte[2];

    private byte[] infoType = new byte[3];

    private byte directType;

    private byte[] sequence = new byte[2];

    private byte checksum;

    public CommandHeader(byte[] transType, byte[] infoType, byte directType, byte[] sequense) {
        // Slots 0-1 hold transType, 2-4 infoType, 5 directType and 6-7 sequence. The byte
        // constructor reads the same positions, so the two constructors must change together.
        byte[] bits = new byte[8];
        System.arraycopy(transType, 0, bits, 0, 2);
        System.arraycopy(infoType, 0, bits, 2, 3);
        bits[5] = directType;
        System.arraycopy(sequense, 0, bits, 6, 2);
        System.arraycopy(transType, 0, this.transType, 0, 2);
        System.arraycopy(infoType, 0, this.infoType, 0, 3);
        this.directType = directType;
        System.arraycopy(sequense, 0, this.sequence, 0, 2);
        // If fromBits throws, the exception is printed and checksum keeps its default of 0.
        try {
            checksum = ByteUtils2.fromBits(bits);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public byte getDirectType() {
        return directType;
    }

    public byte[] getInfoType() {
        return infoType;
    }

    public byte[] getSequence() {
        return sequence;
    }

    public byte[] getTransType() {
        return transType;
    }

    public byte getChecksum() {
        return checksum;
    }

    /**
     * Setters replace parts without recomputing checksum. The array setters clone their input,
     * while the getters return the held arrays.
     */
    public void setDirectType(byte directType) {
        this.directType = directType;
    }

    public void setInfoType(byte[] infoType) {
        this.infoType = infoType.clone();
    }

    public void setSequence(byte[] sequense) {
        this.sequence = sequense.clone();
    }

    public void setTransType(byte[] transType) {
        this.transType = transType.clone();
    }

    public void setChecksum(byte checksum) {
        this.checksum = checksum;
    }

    /**
     * Only the parts are restored from the byte; checksum stays 0 on this path.
     */
    public CommandHeader(byte commandHeader) {
        transType = new byte[2];
        infoType = new byte[3];
        sequence = new byte[2];
        byte[] tmp = ByteUtils2.toBits(commandHeader);
        System.arraycopy(tmp, 0, transType, 0, 2);
        System.arraycopy(tmp, 2, infoType, 0, 3);
        directType = tmp[5];
        System.arraycopy(tmp, 6, sequence, 0, 2);
    }
}
