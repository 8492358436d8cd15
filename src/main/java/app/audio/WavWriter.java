/*
 * Writes a PCM WAV file in three steps that must come in order: open() creates the file and writes
 * a header built by WavHeader, writeData() appends raw sample bytes and adds their length to
 * dataSize, and close() patches the RIFF and data size fields before closing the stream. Calling
 * writeData() or close() without an open stream returns false or true without touching any file.
 * open() on a writer that is already open finalises the previous file first.
 */
package app.audio;

import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class WavWriter {
    private DataOutputStream output;
    private String filePath;
    private int dataSize = 0;

    private boolean writeHeader(int sampleRate, int channelCount, int audioFormat) {
        if (null == output) {
            return false;
        }

        // The header goes out with WavHeader's own size values; the real sizes are only known at
        // close().
        WavHeader header = new WavHeader(sampleRate, channelCount, audioFormat);

        try {
            // With four-character ids the fields written here total 44 bytes, the layout that the
            // fixed offsets 4 and 40 in updateHeaderSizes rely on.
            output.writeBytes(header.riffId);
            output.write(intToBytes(header.riffSize), 0, 4);
            output.writeBytes(header.waveId);

            output.writeBytes(header.fmtId);
            output.write(intToBytes(header.fmtSize), 0, 4);
            output.write(shortToBytes(header.audioFormat), 0, 2);
            output.write(shortToBytes(header.channels), 0, 2);
            output.write(intToBytes(header.sampleRate), 0, 4);
            output.write(intToBytes(header.byteRate), 0, 4);
            output.write(shortToBytes(header.blockAlign), 0, 2);
            output.write(shortToBytes(header.bitsPerSample), 0, 2);

            output.writeBytes(header.dataId);
            output.write(intToBytes(header.dataSize), 0, 4);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static byte[] intToBytes(int value) {
        // WAV fields are little-endian, so 16000 (0x3E80) becomes the bytes 80 3E 00 00.
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
    }

    private static byte[] shortToBytes(short value) {
        return ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(value).array();
    }

    private boolean updateHeaderSizes() {
        if (output == null) {
            return false;
        }

        try {
            // A second handle is opened on the same path; the DataOutputStream wraps a
            // FileOutputStream with no buffer, so every byte written so far is already in the
            // file.
            RandomAccessFile raf = new RandomAccessFile(filePath, "rw");
            // The RIFF size counts everything after its own 8 bytes: 44 - 8 = 36 plus the data, so
            // one second of 16 kHz mono 16-bit audio (32000 bytes) gives 32036.
            int riffSize = 36 + dataSize;
            raf.seek(4);
            raf.write(intToBytes(riffSize), 0, 4);
            int tailSize = dataSize;
            // Offset 40 is the data chunk's size field, just after the "data" id; it takes the raw
            // byte count, 32000 in the example.
            raf.seek(40);
            raf.write(intToBytes(tailSize), 0, 4);
            raf.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean close() throws IOException {
        boolean ret = true;

        if (output != null) {
            // The header is patched before the stream is closed, and the stream is closed even if
            // patching fails; the return value then reports false.
            ret = updateHeaderSizes();
            output.close();
            output = null;
        }

        return ret;
    }

    public boolean open(String filePath, int sampleRate, int channelCount, int audioFormat) throws IOException {
        if (output != null) {
            close();
        }

        this.filePath = filePath;
        dataSize = 0;
        // FileOutputStream truncates an existing file at this path.
        output = new DataOutputStream(new FileOutputStream(filePath));
        return writeHeader(sampleRate, channelCount, audioFormat);
    }

    public boolean writeData(byte[] data, int offset, int size) {
        if (output == null) {
            return false;
        }

        try {
            output.write(data, offset, size);
            // dataSize grows only when the write succeeded, so the patched sizes match the bytes
            // actually written.
            dataSize += size;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
