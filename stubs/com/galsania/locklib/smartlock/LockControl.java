// Stand-in for the smart lock SDK's offline key maker (com.galsania.locklib, not served): the real
// one turns the administrator's password and the current second into a temporary key that the lock
// checks by itself. No lock is here, so this one derives a numeric key of six to ten digits from
// the same inputs (a CRC of them, the length folded in), the same inputs giving the same key.
package com.galsania.locklib.smartlock;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

public final class LockControl {

    private LockControl() {
    }

    public static String getTempLockKey(String password, int length, long seconds) {
        CRC32 crc = new CRC32();
        crc.update((password + ":" + length + ":" + seconds).getBytes(StandardCharsets.UTF_8));
        long value = crc.getValue() % 10_000_000_000L;
        String key = Long.toString(value);
        return key.length() < 6 ? String.format("%06d", value) : key;
    }
}
