/*
 * Stand-in server (see StandInServer): draws an image code (digits) as a small PNG for the image-code
 * endpoint, with seven-segment digits so that no font is needed.
 */
package standin.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class CodeImage {

    private static final int W = 20, H = 32, GAP = 6, T = 3;
    /** Segments a..g of each digit, as bits 0..6. */
    private static final int[] SEGMENTS = {0x3f, 0x06, 0x5b, 0x4f, 0x66, 0x6d, 0x7d, 0x07, 0x7f, 0x6f};

    private CodeImage() {
    }

    static byte[] png(String digits) {
        int width = GAP + digits.length() * (W + GAP), height = H + 2 * GAP;
        byte[][] ink = new byte[height][width];
        for (int i = 0; i < digits.length(); i++) {
            int s = SEGMENTS[digits.charAt(i) - '0'], x = GAP + i * (W + GAP), y = GAP, m = y + H / 2;
            if ((s & 1) != 0) fill(ink, x, y, W, T);                    // a
            if ((s & 2) != 0) fill(ink, x + W - T, y, T, H / 2);        // b
            if ((s & 4) != 0) fill(ink, x + W - T, m, T, H / 2);        // c
            if ((s & 8) != 0) fill(ink, x, y + H - T, W, T);            // d
            if ((s & 16) != 0) fill(ink, x, m, T, H / 2);               // e
            if ((s & 32) != 0) fill(ink, x, y, T, H / 2);               // f
            if ((s & 64) != 0) fill(ink, x, m - T / 2, W, T);           // g
        }
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (byte[] row : ink) {
                    z.write(0);
                    for (byte b : row) {
                        // dark blue digits on a light grey ground
                        z.write(b != 0 ? new byte[]{0x1a, 0x3c, (byte) 0x8c} : new byte[]{(byte) 0xee, (byte) 0xee, (byte) 0xee});
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(out);
            data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[]{8, 2, 0, 0, 0});
            chunk(data, "IHDR", header.toByteArray());
            chunk(data, "IDAT", raw.toByteArray());
            chunk(data, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void fill(byte[][] ink, int x, int y, int w, int h) {
        for (int j = y; j < y + h; j++) {
            for (int i = x; i < x + w; i++) {
                ink[j][i] = 1;
            }
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        out.writeInt(body.length);
        out.write(name);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }
}
