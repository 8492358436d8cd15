/*
 * Turns bytes into text one line at a time and leaves the format of each line to subclasses.
 * encodeBuffer reads the input in chunks of getBufferSize() bytes. It cuts each chunk into runs of
 * getBytesPerLine() bytes for encodeLine and calls the prefix and suffix hooks around them. encode
 * runs the same path from a byte array and returns the output as an ISO-8859-1 string.
 */
package app.core.codec;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class BaseEncoder {

    /**
     * Created by beginEncoding and used by encodeLineSuffix, so beginEncoding has to run before
     * any line suffix is written.
     */
    public PrintStream out;

    public BaseEncoder() {
    }

    public abstract int getBytesPerLine();

    /**
     * Fills the buffer one byte at a time and returns how many bytes it got. A 57-byte buffer over
     * a 10-byte stream returns 10, and an empty buffer returns 0 at once, which makes encodeBuffer
     * stop before encoding anything.
     */
    public int readInput(InputStream input, byte[] bufferToUse) throws IOException {
        for (int x = 0; x < bufferToUse.length; x++) {
            int next = input.read();
            if (next == -1) {
                // end of stream: return the number of bytes read so far
                return x;
            }
            bufferToUse[x] = (byte) next;
        }
        return bufferToUse.length;
    }

    public String encode(byte[] bytesToEncode) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(bytesToEncode);
        try {
            encodeBuffer(in, stream);
            return stream.toString("8859_1");
        } catch (Exception e) {
            // Any failure, including an unsupported charset name, is rethrown as an unchecked
            // Error.
            throw new Error("CharacterEncoder.encode internal error");
        }
    }

    public void encodeBuffer(InputStream inStream, OutputStream outStream) throws IOException {
        int j;
        int numBytes;
        // Take a 72-byte buffer with 54 bytes per line: a full chunk gives one 54-byte line and
        // one 18-byte line. A chunk shorter than the buffer ends the loop without a line suffix.
        // Input that is an exact multiple of the buffer size gets a suffix after every chunk and
        // stops when the next read returns 0.
        byte[] tmpbuffer = new byte[getBufferSize()];
        beginEncoding(outStream);
        while (true) {
            numBytes = readInput(inStream, tmpbuffer);
            if (numBytes == 0) {
                break;
            }
            encodeBufferPrefix(outStream, numBytes);
            for (j = 0; j < numBytes; j += getBytesPerLine()) {
                if (j + getBytesPerLine() <= numBytes) {
                    encodeLine(outStream, tmpbuffer, j, getBytesPerLine());
                } else {
                    encodeLine(outStream, tmpbuffer, j, numBytes - j);
                }
            }
            if (numBytes < getBufferSize()) {
                break;
            }
            encodeLineSuffix(outStream);
        }
        encodeBufferSuffix(outStream);
    }

    public void beginEncoding(OutputStream output) throws IOException {
        out = new PrintStream(output);
    }

    public abstract int getBufferSize();

    public void encodeBufferPrefix(OutputStream output, int length) throws IOException {
    }

    public abstract void encodeLine(OutputStream aStream, byte[] theBytes, int offset, int length) throws IOException;

    public void encodeLineSuffix(OutputStream aStream) throws IOException {
        out.println();
    }

    public void encodeBufferSuffix(OutputStream output) throws IOException {
    }
}
