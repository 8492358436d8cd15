package app.encoding.base;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * This class defines methods for encoding character bytes. Sub-classes define
 * how a single atom is encoded and how many bytes go into an atom and a line.
 */
public abstract class CharacterEncoder {

    /*
     * Stream that understands "printing"
     */
    public PrintStream out;

    /*
     * Return the number of bytes that should be encoded at once. This is the
     * size of the atom.
     */
    public abstract int bytesPerAtom();

    /*
     * Returns the maximum number of bytes that should appear on a line? This
     * method is used by the encodeBuffer method.
     */
    public abstract int bytesPerLine();

    /*
     * Encode the prefix that ought to be placed before the first atom on a line.
     * This method, and its companion (encodeLineSuffix()), are needed for the
     * encodeBuffer method.
     */
    public void encodeLinePrefix(OutputStream outStream, int length) throws IOException {
    }

    /*
     * Encode the suffix that ought to follow the last atom on a line.
     */
    public void encodeLineSuffix(OutputStream aStream) throws IOException {
        out.println();
    }

    /* encode the prefix that ought to be placed before the entire buffer. */
    public void encodeBufferPrefix(OutputStream aStream) throws IOException {
        // out is created only here, so encodeLineSuffix can print through it only after this
        // prefix has run. A subclass that overrides this method must still set out.
        out = new PrintStream(aStream);
    }

    /* encode the suffix that ought to be placed after the entire buffer. */
    public void encodeBufferSuffix(OutputStream aStream) throws IOException {
    }

    /*
     * Encode the <i>bytesPerAtom</i> bytes pointed to by <i>data</i> in
     * <tt>buffer</tt> starting a <i>offset</i>.
     */
    public abstract void encodeAtom(OutputStream outStream, byte data[], int offset, int length)
            throws IOException;

    /*
     * Encode bytes from the input stream, and write them as text characters to the
     * output stream. This method will run until it exhausts the input stream.
     */
    public void encodeBuffer(InputStream inStream, OutputStream outStream)
            throws IOException {
        int j;
        int numBytes;
        // The buffer holds exactly one line. Every read fills it unless the input ends first.
        byte tmpbuffer[] = new byte[bytesPerLine()];

        encodeBufferPrefix(outStream);

        while (true) {
            numBytes = readBytes(inStream, tmpbuffer);
            // Empty input writes only the buffer prefix and suffix, with no lines.
            if (numBytes == 0) {
                break;
            }
            encodeLinePrefix(outStream, numBytes);
            for (j = 0; j < numBytes; j += bytesPerAtom()) {
                // The last atom of the final line may be short. With 3 bytes per atom and numBytes
                // 10, atoms start at 0, 3 and 6 with length 3, and at 9 with length 1.
                if ((j + bytesPerAtom()) <= numBytes) {
                    encodeAtom(outStream, tmpbuffer, j, bytesPerAtom());
                } else {
                    encodeAtom(outStream, tmpbuffer, j, (numBytes) - j);
                }
            }
            // A short line means the input is exhausted, so that line gets no line suffix. A full
            // final line gets its suffix, and the next read then returns 0.
            if (numBytes < bytesPerLine()) {
                break;
            } else {
                encodeLineSuffix(outStream);
            }
        }
        encodeBufferSuffix(outStream);
    }

    /*
     * Handy little function to encode a byte array as a string.
     */
    public String encode(byte[] array) {
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ByteArrayInputStream byteIn = new ByteArrayInputStream(array);
        try {
            encodeBuffer(byteIn, byteOut);
            // ISO-8859-1 maps each output byte to exactly one char. Any exception during encoding
            // becomes an Error.
            return byteOut.toString("8859_1");
        } catch (Exception e) {
            throw new Error("CharacterEncoder.encode internal error");
        }
    }

    public int readBytes(InputStream inStream, byte buffer[])
            throws IOException {
        int bytesRead = 0;
        // Reads one byte at a time until the buffer is full or the stream ends. A count below
        // buffer.length therefore means end of stream.
        while (bytesRead < buffer.length) {
            int read = inStream.read();
            if (read == -1)
                break;
            buffer[bytesRead++] = (byte) read;
        }
        return bytesRead;
    }
}
