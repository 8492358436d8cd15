package trace.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads what identifies the device from /proc/cpuinfo.
 */
public final class RuntimeUtil {

    private RuntimeUtil() {
    }

    /** The CPU's Serial line, else its Hardware line; null when neither can be read. */
    public static String getCpuInfo() {
        String hardware = null;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String key = line.substring(0, colon).trim();
                String value = line.substring(colon + 1).trim();
                if ("Serial".equals(key) && !value.isEmpty()) {
                    return value;
                }
                if ("Hardware".equals(key) && !value.isEmpty()) {
                    hardware = value;
                }
            }
        } catch (IOException e) {
            return null;
        }
        return hardware;
    }
}
